/*
 * Extends UnsecuredNetworkActivity with AndroidAnnotations' view binding and intent builder APIs.
 * In onCreate it briefly installs its own OnViewChangedNotifier so that init_ registers this
 * activity as the listener, then restores the previous notifier and sets the layout. Each
 * setContentView override notifies that listener. onViewChanged then looks up the toolbar and its
 * title view and calls setupViews. The nested IntentBuilder_ starts the activity from a Context, a
 * support fragment or a platform fragment, and a class-keyed map backs getBean and putBean.
 */
package money.app.fastorder.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnsecuredNetworkActivity_ extends UnsecuredNetworkActivity
    implements BeanHolder, HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the static notifier makes the registration in init_ land on this instance's
    // notifier, and restoring it afterwards leaves any outer notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate returns, so the view lookup and setupViews run
    // once the base class has finished creating.
    setContentView(R.layout.activity_unsecured_network);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  public static UnsecuredNetworkActivity_.IntentBuilder_ intent(Context context) {
    return new UnsecuredNetworkActivity_.IntentBuilder_(context);
  }

  public static UnsecuredNetworkActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new UnsecuredNetworkActivity_.IntentBuilder_(supportFragment);
  }

  public static UnsecuredNetworkActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new UnsecuredNetworkActivity_.IntentBuilder_(fragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null for a class never passed to putBean; a later putBean for the same class
    // replaces the earlier bean.
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view whose id is missing from the layout comes back null; setupViews runs only after both
    // fields are assigned.
    mToolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    mTxtToolbarTitle = (TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title);
    setupViews();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<UnsecuredNetworkActivity_.IntentBuilder_> {
    private androidx.fragment.app.Fragment fragmentSupport_;

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, UnsecuredNetworkActivity_.class);
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), UnsecuredNetworkActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), UnsecuredNetworkActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The starter is chosen in order: support fragment, then platform fragment, then an Activity
      // context. A plain Context cannot receive a result, so there the intent is started with
      // startActivity and requestCode is not used.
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
