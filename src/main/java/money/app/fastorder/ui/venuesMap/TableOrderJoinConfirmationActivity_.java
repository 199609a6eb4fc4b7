/*
 * Subclass that turns TableOrderJoinConfirmationActivity's annotations into runtime behaviour. In
 * onCreate it installs its own OnViewChangedNotifier, registers itself, runs the parent onCreate,
 * restores the previous notifier, and then sets the layout. Each setContentView override fires
 * onViewChanged, which looks up the annotated views, attaches the click handlers and calls
 * setupViews. resetOrder is moved onto BackgroundExecutor, and the two result callbacks onto the
 * main thread through UiThreadExecutor. IntentBuilder_ builds launch intents from a Context or
 * from either kind of Fragment.
 */
package money.app.fastorder.ui.venuesMap;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableOrderJoinConfirmationActivity_ extends TableOrderJoinConfirmationActivity implements BeanHolder, HasViews, OnViewChangedListener {
  /**
   * Notifier owned by this instance. Every setContentView override calls it to rebind the views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Backs BeanHolder with one bean per class key. Putting the same class again replaces the
   * earlier bean, and an unknown class returns null.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is made current around init_ and super.onCreate, so the
    // registration in init_ attaches this activity to its own notifier. The previous notifier is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so injection and the participants extra are ready
    // when onViewChanged calls setupViews.
    setContentView(R.layout.activity_table_order_join_confirmation);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // View lookups used by onViewChanged go through the activity's findViewById.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each content change fires onViewChanged again, which reassigns the view fields and runs
    // setupViews once more.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static TableOrderJoinConfirmationActivity_.IntentBuilder_ intent(Context context) {
    return new TableOrderJoinConfirmationActivity_.IntentBuilder_(context);
  }

  public static TableOrderJoinConfirmationActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new TableOrderJoinConfirmationActivity_.IntentBuilder_(supportFragment);
  }

  public static TableOrderJoinConfirmationActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new TableOrderJoinConfirmationActivity_.IntentBuilder_(fragment);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> classType) {
    return (T) beans_.get(classType);
  }

  @Override
  public <T> void putBean(Class<T> classType, T bean) {
    beans_.put(classType, bean);
  }

  /**
   * A view missing from the layout leaves its field null, and click handlers are attached only to
   * buttons that exist. setupViews is called last, after every field is assigned.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    mToolbar = hasViews.internalFindViewById(R.id.toolbar);
    mTxtToolbarTitle = hasViews.internalFindViewById(R.id.txt_toolbar_title);
    mTxtHeader = hasViews.internalFindViewById(R.id.txt_header);
    mRvGuests = hasViews.internalFindViewById(R.id.rv_guests);
    mBtnResetOrder = hasViews.internalFindViewById(R.id.btn_reset_order);
    View view_btn_join_order = hasViews.internalFindViewById(R.id.btn_join_order);
    if (view_btn_join_order != null) {
      view_btn_join_order.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TableOrderJoinConfirmationActivity_.this.onBtnJoinOrderPressed();
        }
      });
    }
    if (mBtnResetOrder != null) {
      mBtnResetOrder.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TableOrderJoinConfirmationActivity_.this.onBtnResetOrderPressed();
        }
      });
    }
    setupViews();
  }

  @Override
  public void onResetOrderSuccess() {
    // Posts the parent method to the main thread with no delay. Calling super inside the Runnable
    // skips this override, so the task is not posted again.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TableOrderJoinConfirmationActivity_.super.onResetOrderSuccess();
      }
    }, 0);
  }

  @Override
  public void onResetOrderError() {
    // Same hand-off to the main thread as onResetOrderSuccess, for the error path.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TableOrderJoinConfirmationActivity_.super.onResetOrderError();
      }
    }, 0);
  }

  @Override
  public void resetOrder() {
    // Runs the parent resetOrder on a background thread. Anything that escapes it is passed to the
    // default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          TableOrderJoinConfirmationActivity_.super.resetOrder();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Keeps the fragment it was built from, if any, so startForResult can send the result to that
   * fragment instead of the host activity.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<TableOrderJoinConfirmationActivity_.IntentBuilder_> {
    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TableOrderJoinConfirmationActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), TableOrderJoinConfirmationActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), TableOrderJoinConfirmationActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the androidx fragment first, then the platform fragment, then an Activity context. A
      // plain Context can't receive results, so it falls back to startActivity and the request
      // code has no effect.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
