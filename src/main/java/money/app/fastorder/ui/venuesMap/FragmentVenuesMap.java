/*
 * Shows a map and a bottom-sheet list of venues near the device for one order type (delivery,
 * pickup or at the table), or a list of events, and starts an order by subscribing the current
 * account to a venue. Control runs from setupViews to the async map callback, which checks
 * location permission and settings and then starts fused location updates. The first fix with
 * non-zero coordinates goes to onLocationRetrieved, which builds the bottom sheet and starts
 * loadVenues on a background thread. loadVenues then hands off to populateData on the UI thread to
 * fill the list and the map markers. Tab changes reload venues or events; picking a venue or
 * scanning a QR code subscribes and opens the restaurant menu. The order type, current location,
 * map and bottom-sheet behavior are fields shared by all these paths, and the sheet handlers need
 * onLocationRetrieved to have run first.
 */
package money.app.fastorder.ui.venuesMap;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueEvent;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.flavourSpecific.FragmentStradaleAisbIntro;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.AddressFormattingUtils;
import money.app.fastorder.ui.utils.VenueScheduleUtils;
import money.app.fastorder.ui.utils.WarningView;
import money.app.fastorder.utils.InternetConnectionUtils;
import money.app.fastorder.utils.LocationUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public class FragmentVenuesMap extends BaseFragment {

    /**
     * Tag stored on each tab; DINE_IN stands for Venue.OrderType.AT_THE_TABLE, and EVENTS has no
     * order type and switches to the events list instead.
     */
    private enum HomeTab {
        DELIVERY,
        PICKUP,
        DINE_IN,
        EVENTS
    }

    public static FragmentVenuesMap newInstance() {
        return new FragmentVenuesMap_();
    }

    @ViewById
    TabLayout mTabOrderTypes;

    /**
     * Besides the loading state, this container is the parent every WarningView in this class is
     * shown in.
     */
    @ViewById
    ViewGroup mContainerLoadingLocation;
    @ViewById
    ViewGroup mContainerLoadingVenues;
    @ViewById
    ViewGroup mContainerNearbyVenues;
    @ViewById
    ViewGroup mContainerMasterVenuesList;

    @ViewById
    ViewGroup mHeaderDelivery;
    @ViewById
    ViewGroup mHeaderPickup;
    @ViewById
    ViewGroup mHeaderTableOrders;
    @ViewById
    TextView mTxtCurrentAddress;
    @ViewById
    TextView mTxtPickupHeader;

    @ViewById
    ViewGroup mContainerEmptyNearbyRestaurants;
    @ViewById
    RecyclerView mRVNearbyVenues;
    @ViewById
    RecyclerView mRVEvents;
    @ViewById
    FloatingActionButton mBtnNearbyList;

    /**
     * Its height sets the sheet peek height, and tapping it hides the sheet while it is clickable.
     */
    @ViewById
    View mMapOverlay;

    @ViewById
    MapView mMapView;

    @Inject
    VenuesMapViewModel mViewModel;
    @Inject
    IFlavourConfig mFlavourConfig;

    /**
     * Kept from onCreate because MapView.onCreate can only run later, in setupViews, once the
     * views are bound.
     */
    private Bundle mSavedInstanceState;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mGoogleMap;
    /**
     * Links each added marker back to its VenueLocation so a marker tap can open that venue; it is
     * rebuilt on every populateData.
     */
    private HashMap<Marker, VenueLocation> mVenueMarkers;
    /**
     * Set by setupOrderTypeTabs and the tab listener; it stays null when no order type is enabled.
     */
    private Venue.OrderType mSelectedOrderType;
    /**
     * Null until the first usable fix arrives; tab switches reload venues only once it is set.
     */
    private Location mCurrentLocation;
    /**
     * Zoom-15 camera target on the current location, built in setupUiLoadingVenues and replayed
     * whenever the sheet collapses or hides.
     */
    private CameraUpdate mNearbyVenuesCameraUpdate;
    private BottomSheetBehavior mBottomSheetBehavior;
    private boolean mIsMapLoaded;
    private SubscribingDialog mSubscribingDialog;
    /**
     * Sheet peek height in pixels, 66% of the overlay height, and also the map's bottom padding so
     * the map centre sits above the peeked sheet; it is 0 before the first fix.
     */
    private int mBottomSheetPeekExpanded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the views are bound, so mViewModel and mFlavourConfig are ready
        // when setupOrderTypeTabs runs.
        FastOrderApp.component().inject(this);
        mSavedInstanceState = savedInstanceState;
    }

    @AfterViews
    public void setupViews() {
        setupOnBackListener();

        // MapView must be given onCreate before getMapAsync; the other lifecycle overrides forward
        // the rest of the lifecycle to it.
        mMapView.onCreate(mSavedInstanceState);
        mMapView.getMapAsync(mOnMapReadyCallback);

        setupOrderTypeTabs();
    }

    @Override
    public void onStart() {
        if (mMapView != null) {
            mMapView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        // Turns back on the my-location layer that onPause switched off, provided permission is
        // still granted.
        if (mGoogleMap != null && !mGoogleMap.isMyLocationEnabled() && LocationUtils.isPermissionGranted(getActivity())) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        mMapView.onResume();
        super.onResume();
        // Clears the current account's venue subscription every time the fragment resumes,
        // including on return from the menu that handleVenueSubscribed opens.
        unsubscribeVenue();
    }

    public void unsubscribeVenue() {
        mViewModel.unsubscribeVenue(mAccountService.getCurrentAccount());
    }

    @Override
    public void onPause() {
        if (mGoogleMap != null && mGoogleMap.isMyLocationEnabled() && LocationUtils.isPermissionGranted(getActivity())) {
            mGoogleMap.setMyLocationEnabled(false);
        }
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
        // Cancels background and UI-thread tasks registered under "cancelable_task" (loadVenues
        // uses this id), so no venue load keeps running after the fragment stops.
        BackgroundExecutor.cancelAll("cancelable_task", true);
        UiThreadExecutor.cancelAll("cancelable_task");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disconnects the client and removes location updates here as well, because the location
        // callback only does so once a usable fix arrives.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(mLocationCallback);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // location permission request
            case LocationUtils.REQUEST_CODE_LOCATION_PERMISSION:
                // An empty result array counts as a denial, so it also shows the permission
                // warning.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If the map is not ready yet, nothing more happens here; onMapReady checks
                    // the permission itself when it runs.
                    if (mGoogleMap != null) {
                        mGoogleMap.setMyLocationEnabled(true);
                        startLocationRetrieval();
                    }
                } else {
                    displayMissingLocationPermissionDialog();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setupOnBackListener() {
        if (!isAdded()) {
            return;
        }

        // The root view has to be focusable and focused to receive key events. Back then
        // re-collapses a hidden sheet instead of leaving, and returns false in every other case so
        // the host handles it.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
            return false;
        });
    }

    @Click(R.id.mMapOverlay)
    public void onMapOverlayClicked() {
        // Needs mBottomSheetBehavior, which is only assigned in onLocationRetrieved.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Click(R.id.mBtnNearbyList)
    public void onBtnNearbyListPressed() {
        // Restores the sheet and hides the button that was shown when the sheet was hidden.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBtnNearbyList.setVisibility(View.GONE);
    }

    @Click(R.id.btnScanQr)
    public void onBtnScanQrPressed() {
        QrScannerActivity.startActivityForResult(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4582 with result code 0 and a non-null Intent leads here. The qrData
        // extra is then subscribed with the selected order type and no venue, behind a dialog the
        // user cannot cancel.
        if (requestCode == 4582 && resultCode == 0 && data != null) {
            String qrData = data.getStringExtra("qrData");
            mSubscribingDialog = new SubscribingDialog(getContext(), null);
            mSubscribingDialog.setCancelable(false);
            mSubscribingDialog.show();
            subscribeVenueByQr(qrData);
        }
    }

    /**
     * Collects the enabled order types in the order delivery, pickup, table. Tabs appear only when
     * more than one type is enabled or events are enabled. For example, with delivery only and
     * events off, the list size is 1, so the tabs are hidden and the else branch selects DELIVERY.
     */
    @SuppressWarnings("ResourceType")
    @UiThread
    public void setupOrderTypeTabs() {
        if (mTabOrderTypes == null) {
            return;
        }

        ArrayList<Venue.OrderType> orderTypeList = new ArrayList<>();

        if (mFlavourConfig.isOrderDeliveryEnabled()) {
            orderTypeList.add(Venue.OrderType.DELIVERY);
        }

        if (mFlavourConfig.isOrderPickupEnabled()) {
            orderTypeList.add(Venue.OrderType.PICKUP);
        }

        if (mFlavourConfig.isOrderAtTheTableEnabled()) {
            orderTypeList.add(Venue.OrderType.AT_THE_TABLE);
        }

        if (orderTypeList.size() > 1 || mFlavourConfig.isEventsEnabled()) {
            mTabOrderTypes.setVisibility(View.VISIBLE);
            // The first enabled type in the list order becomes the initial selection.
            mSelectedOrderType = orderTypeList.get(0);

            // All four tabs are created, but only the enabled ones are added, so the switch below
            // can refer to any of them.
            TabLayout.Tab tabDelivery = mTabOrderTypes.newTab();
            TabLayout.Tab tabPickup = mTabOrderTypes.newTab();
            TabLayout.Tab tabDineIn = mTabOrderTypes.newTab();
            TabLayout.Tab tabEvents = mTabOrderTypes.newTab();

            if (mFlavourConfig.isOrderDeliveryEnabled()) {
                tabDelivery.setText(getString(R.string.tab_title_delivery));
                tabDelivery.setIcon(getResources().getDrawable(R.drawable.ic_order_type_delivery));
                tabDelivery.setTag(HomeTab.DELIVERY);
                mTabOrderTypes.addTab(tabDelivery);
            }

            if (mFlavourConfig.isOrderPickupEnabled()) {
                tabPickup.setText(getString(R.string.tab_title_pickup));
                tabPickup.setIcon(getResources().getDrawable(R.drawable.ic_order_type_pickup));
                tabPickup.setTag(HomeTab.PICKUP);
                mTabOrderTypes.addTab(tabPickup);
            }

            if (mFlavourConfig.isOrderAtTheTableEnabled()) {
                tabDineIn.setText(R.string.tab_title_at_the_table);
                tabDineIn.setIcon(getResources().getDrawable(R.drawable.ic_order_type_eat_out));
                tabDineIn.setTag(HomeTab.DINE_IN);
                mTabOrderTypes.addTab(tabDineIn);
            }

            if (mFlavourConfig.isEventsEnabled()) {
                tabEvents.setText(R.string.tab_title_events);
                tabEvents.setIcon(getResources().getDrawable(R.drawable.ic_tab_promos));
                tabEvents.setTag(HomeTab.EVENTS);
                mTabOrderTypes.addTab(tabEvents);
            }

            mTabOrderTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Every added tab carries a HomeTab tag, so the cast always finds one.
                    HomeTab homeTab = (HomeTab) tab.getTag();

                    switch (homeTab) {
                        case DELIVERY:
                        case PICKUP:
                        case DINE_IN:
                            // Maps the tab to its order type; DINE_IN becomes AT_THE_TABLE.
                            switch (homeTab) {
                                case DELIVERY:
                                    mSelectedOrderType = Venue.OrderType.DELIVERY;
                                    break;

                                case PICKUP:
                                    mSelectedOrderType = Venue.OrderType.PICKUP;
                                    break;

                                case DINE_IN:
                                    mSelectedOrderType = Venue.OrderType.AT_THE_TABLE;
                                    break;
                            }

                            setupUIVenuesList();

                            // Before the first fix only the UI switches. onLocationRetrieved later
                            // loads venues for whichever type is selected by then.
                            if (mCurrentLocation != null) {
                                // Cancels a still-running loadVenues under the shared id before
                                // starting the one for the new type.
                                BackgroundExecutor.cancelAll("cancelable_task", true);
                                loadVenues(mSelectedOrderType, mCurrentLocation);
                            }
                            break;

                        case EVENTS:
                            setupUIEvents();
                            BackgroundExecutor.cancelAll("cancelable_task", true);
                            loadEvents();
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // mSelectedOrderType only ever holds an order type, so the events tab is never chosen
            // here.
            switch (mSelectedOrderType) {
                case DELIVERY:
                    mTabOrderTypes.selectTab(tabDelivery);
                    break;

                case PICKUP:
                    mTabOrderTypes.selectTab(tabPickup);
                    break;

                case AT_THE_TABLE:
                    mTabOrderTypes.selectTab(tabDineIn);
                    break;
            }
        } else {
            mTabOrderTypes.setVisibility(View.GONE);

            // In this branch pickup wins over delivery, the reverse of the tab order. When nothing
            // is enabled, mSelectedOrderType stays null.
            if (mFlavourConfig.isOrderPickupEnabled()) {
                mSelectedOrderType = Venue.OrderType.PICKUP;
            } else if (mFlavourConfig.isOrderDeliveryEnabled()) {
                mSelectedOrderType = Venue.OrderType.DELIVERY;
            } else if (mFlavourConfig.isOrderAtTheTableEnabled()) {
                mSelectedOrderType = Venue.OrderType.AT_THE_TABLE;
            }
        }
    }

    @UiThread
    public void setupUIVenuesList() {
        mContainerMasterVenuesList.setVisibility(View.VISIBLE);
        mRVEvents.setVisibility(View.GONE);
    }

    @UiThread
    public void setupUIEvents() {
        mContainerMasterVenuesList.setVisibility(View.GONE);
        mRVEvents.setVisibility(View.VISIBLE);
    }

    @UiThread
    public void displayMissingLocationPermissionDialog() {
        if (!isAdded()) {
            return;
        }

        // Retry asks for the permission again; the answer arrives in onRequestPermissionsResult.
        WarningView.create(getActivity(), R.string.warning_no_location_permissions_content, mContainerLoadingLocation, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                LocationUtils.requestPermissions(getActivity());
            }
        })
                .setActionText(R.string.action_give_location_permission)
                .setDrawable(getResources().getDrawable(R.drawable.graphic_location_setting))
                .show();
    }

    @UiThread
    public void displayGoogleApiConnectionFailedDialog() {
        if (!isAdded()) {
            return;
        }

        // Retry builds a fresh GoogleApiClient through startLocationRetrieval.
        WarningView.create(getActivity(), R.string.api_connection_failed, mContainerLoadingLocation, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                startLocationRetrieval();
            }
        }).show();
    }

    @UiThread
    public void displayLocationUnavailableDialog() {
        if (!isAdded()) {
            return;
        }

        WarningView.create(getActivity(), R.string.warning_no_location_content, mContainerLoadingLocation, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                // Retries location retrieval only if location services are now on; otherwise it
                // shows this same warning again.
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    startLocationRetrieval();
                } else {
                    displayLocationUnavailableDialog();
                }
            }
        })
                .setDrawable(getResources().getDrawable(R.drawable.graphic_location_setting))
                .show();
    }

    @UiThread
    public void displayNetworkUnavailableDialog() {
        if (!isAdded()) {
            return;
        }

        WarningView.create(getActivity(), R.string.warning_no_network_content, mContainerLoadingLocation, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                // Shown only from onLocationRetrieved, so mCurrentLocation is already set when
                // retry reloads the venues.
                if (InternetConnectionUtils.isInternetConnectionAvailable(getActivity())) {
                    loadVenues(mSelectedOrderType, mCurrentLocation);
                } else {
                    displayNetworkUnavailableDialog();
                }
            }
        }).show();
    }

    @UiThread
    public void displayErrorLoadingVenuesDialog() {
        if (!isAdded()) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.message_error_loading_venues)
                .setPositiveButton(R.string.action_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries with the same order type and location as the failed load.
                        loadVenues(mSelectedOrderType, mCurrentLocation);
                    }
                })
                .show();
    }

    private void startLocationRetrieval() {
        if (!isAdded()) {
            return;
        }

        // Each call builds a new client and replaces the field. Once connected, it asks for
        // high-accuracy fused updates every 100 ms, delivered to mLocationCallback, which stops
        // them after the first usable fix.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {

                        // The connection can complete after the fragment is detached, when
                        // getActivity would no longer serve.
                        if (!isAdded()) {
                            return;
                        }

                        LocationRequest locationRequest = LocationRequest.create();
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        locationRequest.setInterval(100);

                        LocationServices.getFusedLocationProviderClient(getActivity()).requestLocationUpdates(locationRequest, mLocationCallback, null);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        // Do nothing
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        // A failed connection shows a warning whose retry calls this method again.
                        displayGoogleApiConnectionFailedDialog();
                    }
                })
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @UiThread
    public void onLocationRetrieved(Location location) {
        mCurrentLocation = location;

        // The sheet behavior is created here, on the first fix, so every handler that touches the
        // sheet depends on this having run.
        mBottomSheetBehavior = BottomSheetBehavior.from(mContainerNearbyVenues);
        mBottomSheetBehavior.setHideable(true);

        // Peek height is derived from the overlay height; for example, a 1000 px overlay gives
        // (int)(1000 * 0.66) = 660 px.
        mBottomSheetPeekExpanded = (int) (mMapOverlay.getHeight() * 0.66f);
        mBottomSheetBehavior.setPeekHeight(mBottomSheetPeekExpanded);

        // The loading overlay fades out over 300 ms and is set to GONE at the end, so it no longer
        // blocks touches.
        if (mContainerLoadingLocation.getVisibility() == View.VISIBLE) {
            mContainerLoadingLocation.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Do nothing
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mContainerLoadingLocation != null) {
                                mContainerLoadingLocation.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Do nothing
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            // Do nothing
                        }
                    })
                    .start();
        }

        // Checks connectivity before loading; with no connection it shows the network warning,
        // whose retry calls loadVenues.
        if (InternetConnectionUtils.isInternetConnectionAvailable(getActivity())) {
            loadVenues(mSelectedOrderType, mCurrentLocation);
        } else {
            displayNetworkUnavailableDialog();
        }
    }

    /**
     * Runs off the UI thread under the cancellable id. location must be non-null, and only the
     * listed exception types lead to the retry dialog.
     */
    @Background(id = "cancelable_task")
    public void loadVenues(Venue.OrderType orderType, Location location) {
        try {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Posts the UI reset before the blocking view-model call, so the map is cleared and
            // the loading view shows while venues are fetched.
            setupUiLoadingVenues(latLng);

            // The view model stores the result; populateData reads it back through
            // getVenueLocations and getCurrentAddress.
            mViewModel.loadVenues(mAccountService.getCurrentAccount(), orderType, location);
            populateData();
        } catch (NotFoundException e) {
            // Every failure is logged and then offered as a retry dialog.
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        } catch (TimeoutException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        } catch (GenericException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        } catch (IOException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingVenuesDialog();
        }
    }

    @UiThread
    public void setupUiLoadingVenues(LatLng latLng) {
        // Detaches the sheet callback so that hiding the sheet here does not move the camera or
        // show the list button. populateData re-attaches it when done.
        mBottomSheetBehavior.removeBottomSheetCallback(mVenuesListBottomSheetCallback);
        // Removes the previous markers; mVenueMarkers is replaced in populateData.
        mGoogleMap.clear();

        mNearbyVenuesCameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0f);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        mContainerLoadingVenues.setVisibility(View.VISIBLE);

        mBtnNearbyList.setVisibility(View.GONE);

        // The camera moves only once the map exists. The bottom padding centres the location above
        // the peeked sheet.
        if (mIsMapLoaded) {
            try {
                mGoogleMap.setPadding(0, 0, 0, mBottomSheetPeekExpanded);
                mGoogleMap.moveCamera(mNearbyVenuesCameraUpdate);
            } catch (Exception e) {
                FOCrashlytics.logException(e);
            }
        }
    }

    @UiThread
    public void populateData() {
        if (!isAdded()) {
            return;
        }

        // All three headers are hidden first, so exactly the one for the current type shows
        // afterwards.
        mHeaderDelivery.setVisibility(View.GONE);
        mHeaderPickup.setVisibility(View.GONE);
        mHeaderTableOrders.setVisibility(View.GONE);

        List<VenueLocation> venueLocationList = mViewModel.getVenueLocations();

        switch (mSelectedOrderType) {
            case PICKUP:
                mHeaderPickup.setVisibility(View.VISIBLE);
                // Fills the nearby-restaurants label with the venue count; for example, three
                // venues insert "3".
                mTxtPickupHeader.setText(String.format(getResources().getString(R.string.label_nearby_restaurants), String.valueOf(venueLocationList.size())));
                break;

            case DELIVERY:
                mHeaderDelivery.setVisibility(View.VISIBLE);

                if (mViewModel.getCurrentAddress() != null) {
                    // Shows the short address only when both street name and number are present,
                    // otherwise a placeholder. With no address at all, the text is left as it was.
                    if (mViewModel.getCurrentAddress().getStreetName() != null && mViewModel.getCurrentAddress().getStreetNumber() != null) {
                        mTxtCurrentAddress.setText(AddressFormattingUtils.getShortFormat(mViewModel.getCurrentAddress()));
                    } else {
                        mTxtCurrentAddress.setText(R.string.placeholder_current_location);
                    }
                }
                break;

            case AT_THE_TABLE:
                mHeaderTableOrders.setVisibility(View.VISIBLE);
                break;
        }

        if (!venueLocationList.isEmpty()) {
            mContainerEmptyNearbyRestaurants.setVisibility(View.GONE);
            mRVNearbyVenues.setVisibility(View.VISIBLE);
            mRVNearbyVenues.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // Tapping a venue in the list follows the same rules as below. The two hard-coded ids
            // always open the intro sheet, whose listener subscribes. Other open venues subscribe
            // for pickup or delivery, or open the table-number sheet for table orders. Other
            // closed venues get a dialog with their opening time that can still subscribe to
            // browse the menu.
            mRVNearbyVenues.setAdapter(new NearbyVenuesAdapter(getActivity(), mSelectedOrderType, venueLocationList, venue -> {

                if (VenueScheduleUtils.isOpen(venue)) {

                    if (venue.getRemoteId().equals("SMukmX55wF") || venue.getRemoteId().equals("2DFqeMa2XP"))
                    {
                        FragmentStradaleAisbIntro
                                .newInstance(venue, mStradaleAisbIntroListener)
                                .show(getFragmentManager(), UUID.randomUUID().toString());
                    }
                    else {

                        switch (mSelectedOrderType) {
                            case PICKUP:
                            case DELIVERY:

                                mSubscribingDialog = new SubscribingDialog(getContext(), venue);
                                mSubscribingDialog.setCancelable(false);
                                mSubscribingDialog.show();

                                subscribeVenue(venue);

                                break;

                            case AT_THE_TABLE:
                                FragmentTableInputSheet fragmentDialog = FragmentTableInputSheet.newInstance(venue, mViewModel.getCurrentAddress());
                                fragmentDialog.show(getFragmentManager(), venue.getRemoteId());
                                break;
                        }
                    }
                    }
                    else {

                        if (venue.getRemoteId().equals("SMukmX55wF") || venue.getRemoteId().equals("2DFqeMa2XP"))
                        {
                            FragmentStradaleAisbIntro
                                    .newInstance(venue, mStradaleAisbIntroListener)
                                    .show(getFragmentManager(), UUID.randomUUID().toString());
                        }
                        else {
                        new AlertDialog.Builder(getContext()).setTitle(VenueScheduleUtils.getReadableOpeningTime(getContext(), venue.getSchedule()))
                                .setMessage(getContext().getString(R.string.warning_restaurant_closed_description))
                                .setPositiveButton(getContext().getString(R.string.explore_menu), (dialog, which) -> {

                                    mSubscribingDialog = new SubscribingDialog(getContext(), venue);
                                    mSubscribingDialog.setCancelable(false);
                                    mSubscribingDialog.show();

                                    subscribeVenue(venue);
                                })
                                .setNegativeButton(getContext().getString(R.string.action_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                        }
                    }
                }
            ));
            mRVNearbyVenues.setHasFixedSize(true);
        } else {
            mContainerEmptyNearbyRestaurants.setVisibility(View.VISIBLE);
            mRVNearbyVenues.setVisibility(View.GONE);
        }

        // Starts one background task per venue to load its pin; each marker is added on the UI
        // thread as its bitmap is ready.
        mVenueMarkers = new HashMap<>();
        for (VenueLocation location : venueLocationList) {
            loadMapMarker(location);
        }

        mContainerLoadingVenues.setVisibility(View.GONE);
        // Pickup and delivery start with the sheet collapsed over the map, and table orders start
        // expanded. The callback is only attached after the state is set.
        switch (mSelectedOrderType){
            case PICKUP:
            case DELIVERY:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case AT_THE_TABLE:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
        }

        mBottomSheetBehavior.addBottomSheetCallback(mVenuesListBottomSheetCallback);
    }

    /**
     * Downloads the venue's own pin when a URL is given and scales it to a square of map_pin_size.
     * Any failure, including a bad URL, a network error or a stream that does not decode, falls
     * back to the generic pin at the same size.
     */
    @Background
    public void loadMapMarker(VenueLocation location) {
        if (!isAdded() || getContext() == null) {
            return;
        }

        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.generic_map_pin);
        int markerSize = (int) getResources().getDimension(R.dimen.map_pin_size);

        if (!TextUtils.isEmpty(location.getVenue().getPinUrl())) {
            try {
                URL url = new URL(location.getVenue().getPinUrl());
                try (InputStream pinStream = url.openConnection().getInputStream()) {
                    Bitmap pinBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(pinStream), markerSize, markerSize, false);
                    displayMapMarker(location, pinBitmap);
                }
            } catch (Exception e) {
                FOCrashlytics.logException(e);
                displayMapMarker(location, Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), markerSize, markerSize, false));
            }
        } else {
            displayMapMarker(location, Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), markerSize, markerSize, false));
        }
    }

    /**
     * If adding the marker throws, it is logged and the method calls itself with the generic pin.
     */
    @UiThread
    public void displayMapMarker(VenueLocation location, Bitmap pinBitmap) {
        if (!isAdded()) {
            return;
        }

        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.generic_map_pin);

        try {
            Marker marker = mGoogleMap.addMarker(
                    new MarkerOptions()
                            .position(new LatLng(location.getVenue().getLatitude(), location.getVenue().getLongitude()))
                            .icon(BitmapDescriptorFactory.fromBitmap(pinBitmap))
                            .title(location.getVenue().getName())
            );
            // The marker is recorded so the marker click listener can find its venue.
            mVenueMarkers.put(marker, location);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            int markerSize = (int) getResources().getDimension(R.dimen.map_pin_size);
            displayMapMarker(location, Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), markerSize, markerSize, false));
        }
    }

    @UiThread
    public void subscribeVenue(Venue venue) {
        try {
            // Subscribes with the tapped venue, the current account and the selected type, with
            // null in the last two slots. Any exception dismisses the dialog and shows a generic
            // error toast.
            Subscription subscription = mViewModel.subscribeVenue(venue, mAccountService.getCurrentAccount(), mSelectedOrderType, null, null);
            handleVenueSubscribed(subscription);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displaySubscriptionError();
        }
    }

    @UiThread
    public void subscribeVenueByQr(String qrData) {
        try {
            // The QR variant passes no venue and gives the scanned text as the last argument.
            Subscription subscription = mViewModel.subscribeVenue(null, mAccountService.getCurrentAccount(), mSelectedOrderType, null, qrData);
            handleVenueSubscribed(subscription);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displaySubscriptionError();
        }
    }

    @UiThread
    public void handleVenueSubscribed(Subscription subscription) {
        // Dismisses the blocking dialog, if any, before opening the menu. The returned
        // Subscription is not read here.
        if (mSubscribingDialog != null){
            mSubscribingDialog.dismiss();
        }

        mSubscribingDialog = null;
        RestaurantMenuActivity.startActivity(getActivity());
    }

    @UiThread
    public void displaySubscriptionError() {
        if (mSubscribingDialog != null) {
            mSubscribingDialog.dismiss();
        }
        mSubscribingDialog = null;

        Toasty.error(getActivity(), getString(R.string.error_generic)).show();
    }

    @Background
    public void loadEvents() {
        try {
            // On failure it logs the exception and shows the same generic error toast used for
            // subscriptions.
            List<VenueEvent> venueEvents = mViewModel.getVenueEvents(mAccountService.getCurrentAccount());
            displayEvents(venueEvents);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displaySubscriptionError();
        }
    }

    @UiThread
    public void displayEvents(List<VenueEvent> venueEvents) {
        // Drops the result if the user left the events tab before it arrived.
        TabLayout.Tab selectedTab = mTabOrderTypes.getTabAt(mTabOrderTypes.getSelectedTabPosition());
        if (selectedTab == null || selectedTab.getTag() != HomeTab.EVENTS) {
            return;
        }
        mRVEvents.setVisibility(View.VISIBLE);
        mRVEvents.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRVEvents.setAdapter(new EventsAdapter(getActivity(), venueEvents));
        mRVNearbyVenues.setHasFixedSize(true);
    }

    private OnMapReadyCallback mOnMapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {

            // The map can become ready after the fragment is detached.
            if (!isAdded()) {
                return;
            }

            // Once the map is stored, setupUiLoadingVenues may move the camera.
            mGoogleMap = googleMap;
            mIsMapLoaded = true;

            // Missing permission shows the permission warning. Otherwise the my-location layer is
            // turned on and location retrieval starts, or the location-disabled warning shows if
            // location services are off.
            if (!LocationUtils.isPermissionGranted(getActivity())) {
                displayMissingLocationPermissionDialog();
            } else {
                mGoogleMap.setMyLocationEnabled(true);
                if (LocationUtils.isLocationEnabled(getActivity())) {
                    startLocationRetrieval();
                } else {
                    displayLocationUnavailableDialog();
                }
            }

            if (getActivity() != null) {
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
                mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
                mGoogleMap.setBuildingsEnabled(false);

                // Pickup and delivery open the venue details sheet and show the marker's info
                // window, while table orders open the table-number sheet. Returning true stops the
                // map's default marker handling.
                mGoogleMap.setOnMarkerClickListener(marker -> {
                    VenueLocation location = mVenueMarkers.get(marker);

                    // Markers missing from the map, such as ones from an earlier load, are
                    // ignored.
                    if (location != null) {
                        switch (mSelectedOrderType) {
                            case PICKUP:
                            case DELIVERY:
                                FragmentVenueDetailsSheet fragment = FragmentVenueDetailsSheet.newInstance(mSelectedOrderType, mVenueMarkers.get(marker), mViewModel.getCurrentAddress());
                                fragment.show(getFragmentManager(), marker.getId());
                                marker.showInfoWindow();
                                break;

                            case AT_THE_TABLE:
                                FragmentTableInputSheet fragmentDialog = FragmentTableInputSheet.newInstance(mVenueMarkers.get(marker).getVenue(), mViewModel.getCurrentAddress());
                                fragmentDialog.show(getFragmentManager(), mVenueMarkers.get(marker).getVenue().getRemoteId());
                                break;
                        }
                    }

                    return true;
                });

                // Padding uses the current peek value, which is 0 until the first fix.
                mGoogleMap.setPadding(0, 0, 0, mBottomSheetPeekExpanded);
            }
        }
    };

    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            if (!isAdded() || getActivity() == null) {
                return;
            }

            // Only a fix with both coordinates non-zero is accepted; for example, latitude 0 with
            // longitude 12.5 is skipped and the next update is awaited.
            if (locationResult != null && locationResult.getLastLocation() != null && locationResult.getLastLocation().getLongitude() != 0 && locationResult.getLastLocation().getLatitude() != 0) {

                // Stops the client and the updates before handing off, so each
                // startLocationRetrieval delivers at most one location to onLocationRetrieved.
                if (mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.disconnect();
                }

                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
                fusedLocationProviderClient.removeLocationUpdates(this);

                onLocationRetrieved(locationResult.getLastLocation());
            }

            super.onLocationResult(locationResult);
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    };

    private FragmentStradaleAisbIntro.StradaleAisbIntroListener mStradaleAisbIntroListener = new FragmentStradaleAisbIntro.StradaleAisbIntroListener() {
        @Override
        public void onViewMenuSelected(Venue venue) {
            // The intro sheet's view-menu action subscribes the same way as the pickup and
            // delivery path.
            mSubscribingDialog = new SubscribingDialog(getContext(), venue);
            mSubscribingDialog.setCancelable(false);
            mSubscribingDialog.show();
            subscribeVenue(venue);
        }
    };

    BottomSheetBehavior.BottomSheetCallback mVenuesListBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Both branches wait for a camera target to exist. Collapsed restores the peek
            // padding, makes the overlay tappable and hides the list button. Hidden removes the
            // padding, disables the overlay and shows the button to bring the list back. Both then
            // re-animate to the nearby-venues camera, and other states are ignored.
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    if (mNearbyVenuesCameraUpdate != null) {
                        mGoogleMap.setPadding(0, 0, 0, mBottomSheetPeekExpanded);
                        mMapOverlay.setClickable(true);
                        mBtnNearbyList.setVisibility(View.GONE);
                        try {
                            mGoogleMap.animateCamera(mNearbyVenuesCameraUpdate);
                        } catch (Exception e) {
                            FOCrashlytics.logException(e);
                        }
                    }
                    break;

                case BottomSheetBehavior.STATE_HIDDEN:
                    if (mNearbyVenuesCameraUpdate != null) {
                        mMapOverlay.setClickable(false);
                        mBtnNearbyList.setVisibility(View.VISIBLE);
                        mGoogleMap.setPadding(0, 0, 0, 0);
                        try {
                            mGoogleMap.animateCamera(mNearbyVenuesCameraUpdate);
                        } catch (Exception e) {
                            FOCrashlytics.logException(e);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
