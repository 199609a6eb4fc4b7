// Stand-in for Google Play services location's LocationAvailability (com.google.android.gms.location):
// the stand-in client never reports availability, so it carries nothing.
package com.google.android.gms.location;

public class LocationAvailability {
}
