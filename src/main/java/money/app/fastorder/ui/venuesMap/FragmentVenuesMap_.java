/*
 * Subclass of FragmentVenuesMap that wires its views and threading through AndroidAnnotations.
 * onCreate registers this fragment as a view listener, onCreateView inflates the map layout when
 * the base class returns no view, and onViewCreated then triggers onViewChanged, which binds every
 * view field, attaches click handlers and finally calls setupViews. The overridden UI methods
 * forward to the base implementation on the main thread through UiThreadExecutor, and the loading
 * and subscribing methods forward to it on BackgroundExecutor threads, so either kind can be
 * called from any thread. onDestroyView nulls the bound fields so they hold no views until the
 * next binding.
 */
package money.app.fastorder.ui.venuesMap;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.VenueEvent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentVenuesMap_ extends FragmentVenuesMap
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Root of the inflated layout; null before onCreateView and after onDestroyView, in which case
   * internalFindViewById returns null.
   */
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Per-instance store keyed by class for getBean and putBean; one value per class, a second put
   * replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so registrations made in init_ and during super.onCreate
    // attach here, then puts the previous one back for whoever owned it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_ == null ? null : (T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the base class wins; the map layout is inflated only when it returns null,
    // without attaching, since the container attaches it.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_venues_map, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fragment can outlive its view, so every bound field is cleared here and set again by the
    // next onViewChanged.
    contentView_ = null;
    mContainerLoadingLocation = null;
    mContainerLoadingVenues = null;
    mTabOrderTypes = null;
    mContainerMasterVenuesList = null;
    mRVEvents = null;
    mMapView = null;
    mMapOverlay = null;
    mBtnNearbyList = null;
    mContainerNearbyVenues = null;
    mHeaderDelivery = null;
    mTxtCurrentAddress = null;
    mHeaderPickup = null;
    mTxtPickupHeader = null;
    mHeaderTableOrders = null;
    mRVNearbyVenues = null;
    mContainerEmptyNearbyRestaurants = null;
  }

  /**
   * Builder that collects arguments and returns an instance of this wired subclass.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // super.onViewCreated runs before the fields are bound, so code in it sees them as null; the
    // notify call below performs the binding.
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T> T getBean(Class<T> key) {
    // Unchecked cast; returns null for a class never stored.
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  /**
   * Each lookup returns null when the id is missing from the layout, and a click handler is
   * attached only to a view that was found.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    mContainerLoadingLocation = (ViewGroup) hasViews.internalFindViewById(R.id.container_loading_location);
    mContainerLoadingVenues = (ViewGroup) hasViews.internalFindViewById(R.id.container_loading_venues);
    mTabOrderTypes = (TabLayout) hasViews.internalFindViewById(R.id.tab_order_type);
    mContainerMasterVenuesList = (ViewGroup) hasViews.internalFindViewById(R.id.container_master_venues_list);
    mRVEvents = (RecyclerView) hasViews.internalFindViewById(R.id.rv_events);
    mMapView = (MapView) hasViews.internalFindViewById(R.id.venues_map);
    mMapOverlay = hasViews.internalFindViewById(R.id.view_map_touch_interceptor);
    mBtnNearbyList = (FloatingActionButton) hasViews.internalFindViewById(R.id.btn_nearby_list);
    mContainerNearbyVenues = (ViewGroup) hasViews.internalFindViewById(R.id.container_nearby_venues);
    mHeaderDelivery = (ViewGroup) hasViews.internalFindViewById(R.id.header_delivery);
    mTxtCurrentAddress = (TextView) hasViews.internalFindViewById(R.id.txt_delivery_address);
    mHeaderPickup = (ViewGroup) hasViews.internalFindViewById(R.id.header_pickup);
    mTxtPickupHeader = (TextView) hasViews.internalFindViewById(R.id.txt_nearby_restaurants);
    mHeaderTableOrders = (ViewGroup) hasViews.internalFindViewById(R.id.header_table_orders);
    mRVNearbyVenues = (RecyclerView) hasViews.internalFindViewById(R.id.rv_nearby_venues);
    mContainerEmptyNearbyRestaurants = (ViewGroup) hasViews.internalFindViewById(R.id.container_empty_nearby_restaurants);
    // The scan button is not kept as a field; it only needs its click handler.
    View view_btn_scan_qr = hasViews.internalFindViewById(R.id.btn_scan_qr);
    if (mMapOverlay != null) {
      mMapOverlay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FragmentVenuesMap_.this.onMapOverlayClicked();
        }
      });
    }
    if (mBtnNearbyList != null) {
      mBtnNearbyList.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FragmentVenuesMap_.this.onBtnNearbyListPressed();
        }
      });
    }
    if (view_btn_scan_qr != null) {
      view_btn_scan_qr.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FragmentVenuesMap_.this.onBtnScanQrPressed();
        }
      });
    }
    // Runs last so setupViews sees every field already bound and every handler attached.
    setupViews();
  }

  @Override
  public void setupOrderTypeTabs() {
    // Moves the base call onto the main thread; the first argument is the id that UiThreadExecutor
    // groups tasks under for cancellation.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.setupOrderTypeTabs();
      }
    }, 0);
  }

  @Override
  public void setupUIVenuesList() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.setupUIVenuesList();
      }
    }, 0);
  }

  @Override
  public void setupUIEvents() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.setupUIEvents();
      }
    }, 0);
  }

  @Override
  public void displayMissingLocationPermissionDialog() {
    // Dialog displays share the "cancelable_task" id, so they can be cancelled as one group with
    // the loading work below.
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displayMissingLocationPermissionDialog();
      }
    }, 0);
  }

  @Override
  public void displayGoogleApiConnectionFailedDialog() {
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displayGoogleApiConnectionFailedDialog();
      }
    }, 0);
  }

  @Override
  public void displayLocationUnavailableDialog() {
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displayLocationUnavailableDialog();
      }
    }, 0);
  }

  @Override
  public void displayNetworkUnavailableDialog() {
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displayNetworkUnavailableDialog();
      }
    }, 0);
  }

  @Override
  public void displayErrorLoadingVenuesDialog() {
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displayErrorLoadingVenuesDialog();
      }
    }, 0);
  }

  /**
   * The location is final so the posted Runnable can capture it and hand it to the base method
   * later.
   */
  @Override
  public void onLocationRetrieved(final Location location) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.onLocationRetrieved(location);
      }
    }, 0);
  }

  @Override
  public void setupUiLoadingVenues(final LatLng myLocation) {
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.setupUiLoadingVenues(myLocation);
      }
    }, 0);
  }

  @Override
  public void populateData() {
    // Unlike the other UI calls, populateData waits 300 ms after being posted before it runs.
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.populateData();
      }
    }, 300);
  }

  @Override
  public void displayMapMarker(final VenueLocation venueLocation, final Bitmap venueLogo) {
    UiThreadExecutor.runTask("cancelable_task", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displayMapMarker(venueLocation, venueLogo);
      }
    }, 0);
  }

  /**
   * Results of subscribeVenue come through here, so the background subscription can report without
   * switching threads itself.
   */
  @Override
  public void handleVenueSubscribed(final Subscription subscription) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.handleVenueSubscribed(subscription);
      }
    }, 0);
  }

  @Override
  public void displaySubscriptionError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displaySubscriptionError();
      }
    }, 0);
  }

  @Override
  public void displayEvents(final List<VenueEvent> events) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentVenuesMap_.super.displayEvents(events);
      }
    }, 0);
  }

  @Override
  public void unsubscribeVenue() {
    // Runs the base method on a BackgroundExecutor thread; any Throwable is handed to the default
    // uncaught handler so it is reported like a crash on a plain thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          FragmentVenuesMap_.super.unsubscribeVenue();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadVenues(final Venue.OrderType orderType, final Location location) {
    // Arguments are captured as finals and passed unchanged to the base loader on the worker
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 0L, "") {
      @Override
      public void execute() {
        try {
          FragmentVenuesMap_.super.loadVenues(orderType, location);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadMapMarker(final VenueLocation venueLocation) {
    // Marker loading waits 300 ms on the worker before it starts.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable_task", 300L, "") {
      @Override
      public void execute() {
        try {
          FragmentVenuesMap_.super.loadMapMarker(venueLocation);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void subscribeVenue(final Venue venue) {
    // The base subscription call runs here off the main thread, and its outcome reaches the UI
    // through the main-thread wrappers of handleVenueSubscribed and displaySubscriptionError.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cancellable_task", 0L, "") {
      @Override
      public void execute() {
        try {
          FragmentVenuesMap_.super.subscribeVenue(venue);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void subscribeVenueByQr(final String qrCodeData) {
    // The scanned QR text is passed unchanged to the base method.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cancellable_task", 0L, "") {
      @Override
      public void execute() {
        try {
          FragmentVenuesMap_.super.subscribeVenueByQr(qrCodeData);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadEvents() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("cancellable_task", 0L, "") {
      @Override
      public void execute() {
        try {
          FragmentVenuesMap_.super.loadEvents();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentVenuesMap> {

    @Override
    public FragmentVenuesMap build() {
      // Builds this subclass rather than the base fragment, so the view binding and thread routing
      // above take effect, and hands it the collected arguments.
      FragmentVenuesMap_ fragment_ = new FragmentVenuesMap_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
