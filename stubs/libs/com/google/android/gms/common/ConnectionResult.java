// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): the
// stand-in GoogleApiClient always connects, so it carries nothing.
package com.google.android.gms.common;

public class ConnectionResult {
}
