/*
 * Subclass of FragmentCurrentPickupOrder that supplies its view plumbing and threading. onCreate
 * registers it with a private OnViewChangedNotifier, and onCreateView inflates the layout.
 * onViewCreated then fires the notifier so onViewChanged can look up every view field, attach the
 * click handlers and call setupViews. The sync, cancel and pickup methods are re-run on
 * BackgroundExecutor and their UI callbacks through UiThreadExecutor, each by delegating to the
 * superclass. onDestroyView drops every view reference after the superclass has done its own
 * cleanup.
 */
package money.app.fastorder.ui.currentOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentCurrentPickupOrder_ extends FragmentCurrentPickupOrder implements BeanHolder, HasViews, OnViewChangedListener {
  /**
   * Per-instance notifier that collects this fragment as a listener during onCreate and fires once
   * its view exists.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Root view from onCreateView; it is null before that and after onDestroyView, and
   * internalFindViewById then returns null.
   */
  private View contentView_;
  /**
   * Backs getBean and putBean, keyed by class; a later put for the same class replaces the earlier
   * object.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle bundle) {
    // The global notifier is swapped so init_ registers on this instance's notifier, then restored
    // after super.onCreate so other components get theirs back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_==null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the superclass takes priority; only when it is null is
    // fragment_current_pickup_order inflated, unattached, since the fragment manager adds it to
    // the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_current_pickup_order, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing every bound view lets the old hierarchy be collected while the fragment instance
    // lives on; the next onViewChanged binds them again.
    contentView_ = null;
    mSwipeRefreshContainer = null;
    mImgVenueLogo = null;
    mTxtOrderNumber = null;
    mTxtVenueName = null;
    mContainerOrderPlacedDisabled = null;
    mContainerOrderPlaced = null;
    mContainerOrderConfirmedDisabled = null;
    mContainerOrderConfirmed = null;
    mContainerOrderReadyDisabled = null;
    mContainerOrderReady = null;
    mTxtOrderETA = null;
    mBtnCancelOrder = null;
    mBtnConfirmPickup = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views are bound only here, after the superclass's onViewCreated has returned.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Alternative to newInstance: it builds with an arguments bundle but sets no
   * OrderUpdateListener.
   */
  public static FragmentCurrentPickupOrder_.FragmentBuilder_ builder() {
    return new FragmentCurrentPickupOrder_.FragmentBuilder_();
  }

  @Override
  public <T> T getBean(Class<T> key) {
    // Unchecked cast; a class that was never put gives null.
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }

  @Override
  public void triggerSyncActiveOrder() {
    // This and each UI-side override below wrap the superclass call in a Runnable for
    // UiThreadExecutor with zero delay, so the background sync, cancel and pickup paths can call
    // them and still touch views on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentCurrentPickupOrder_.super.triggerSyncActiveOrder();
      }
    }, 0L);
  }

  @Override
  public void completeActiveOrderSync(final boolean success) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentCurrentPickupOrder_.super.completeActiveOrderSync(success);
      }
    }, 0L);
  }

  @Override
  public void onCancelOrderSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentCurrentPickupOrder_.super.onCancelOrderSuccess();
      }
    }, 0L);
  }

  @Override
  public void onConfirmOrderPickupSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentCurrentPickupOrder_.super.onConfirmOrderPickupSuccess();
      }
    }, 0L);
  }

  @Override
  public void onActionError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentCurrentPickupOrder_.super.onActionError();
      }
    }, 0L);
  }

  @Override
  public void resetLoadingButtonState(final ButtonCircularLoading loadingButton) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FragmentCurrentPickupOrder_.super.resetLoadingButtonState(loadingButton);
      }
    }, 0L);
  }

  @Override
  public void syncActiveOrder() {
    // This and each background override below run the superclass body on BackgroundExecutor with
    // zero delay. Any throwable escaping it, including unchecked ones the superclass does not
    // catch, goes to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
      @Override
      public void execute() {
        try {
          FragmentCurrentPickupOrder_.super.syncActiveOrder();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void cancelOrder() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
      @Override
      public void execute() {
        try {
          FragmentCurrentPickupOrder_.super.cancelOrder();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void confirmOrderPickup() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
      @Override
      public void execute() {
        try {
          FragmentCurrentPickupOrder_.super.confirmOrderPickup();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the inflated layout has no view with that id.
    mSwipeRefreshContainer = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_container);
    mImgVenueLogo = (ImageView) hasViews.internalFindViewById(R.id.img_venue_logo);
    mTxtOrderNumber = (TextView) hasViews.internalFindViewById(R.id.txt_order_number);
    mTxtVenueName = (TextView) hasViews.internalFindViewById(R.id.txt_venue_name);
    mContainerOrderPlacedDisabled = (ViewGroup) hasViews.internalFindViewById(R.id.container_order_placed_disabled);
    mContainerOrderPlaced = (ViewGroup) hasViews.internalFindViewById(R.id.container_order_placed);
    mContainerOrderConfirmedDisabled = (ViewGroup) hasViews.internalFindViewById(R.id.container_order_confirmed_disabled);
    mContainerOrderConfirmed = (ViewGroup) hasViews.internalFindViewById(R.id.container_order_confirmed);
    mContainerOrderReadyDisabled = (ViewGroup) hasViews.internalFindViewById(R.id.container_order_ready_disabled);
    mContainerOrderReady = (ViewGroup) hasViews.internalFindViewById(R.id.container_order_ready);
    mTxtOrderETA = (TextView) hasViews.internalFindViewById(R.id.txt_order_eta);
    mBtnCancelOrder = (ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_cancel_order);
    mBtnConfirmPickup = (ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_confirm_pickup);
    // The directions and view-order buttons are not kept in fields; they only get click handlers.
    View view_btn_directions = hasViews.internalFindViewById(R.id.btn_directions);
    View view_btn_view_order = hasViews.internalFindViewById(R.id.btn_view_order);
    if (view_btn_directions!=null) {
      view_btn_directions.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FragmentCurrentPickupOrder_.this.onButtonDirectionsPressed();
        }
      });
    }
    if (view_btn_view_order!=null) {
      view_btn_view_order.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FragmentCurrentPickupOrder_.this.onButtonViewOrderPressed();
        }
      });
    }
    if (mBtnCancelOrder!=null) {
      mBtnCancelOrder.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The clicked view passed on is the same instance as mBtnCancelOrder, since the listener
          // is set on that field.
          FragmentCurrentPickupOrder_.this.onButtonCancelOrderPressed((ButtonCircularLoading)view);
        }
      });
    }
    if (mBtnConfirmPickup!=null) {
      mBtnConfirmPickup.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FragmentCurrentPickupOrder_.this.onButtonConfirmPickupPressed((ButtonCircularLoading)view);
        }
      });
    }
    // Runs last because it uses mSwipeRefreshContainer, which is bound above.
    setupViews();
  }

  /**
   * FragmentBuilder implementation whose build creates this subclass and attaches the collected
   * arguments.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentCurrentPickupOrder_.FragmentBuilder_, FragmentCurrentPickupOrder> {
    @Override
    public FragmentCurrentPickupOrder build() {
      FragmentCurrentPickupOrder_ fragment_ = new FragmentCurrentPickupOrder_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
