/*
 * Extends the address setup screen to bind its views, attach the save click handler and move calls
 * onto the right threads. onCreate registers the activity with its own notifier around the parent
 * onCreate and then sets the layout; each setContentView overload fires onViewChanged, which looks
 * up every view, wires the save button and calls setupViews. saveAddress is handed to a background
 * executor, while onAddressSaved and displayErrorSavingAddress are posted to the UI thread, so the
 * parent's save logic can block on the network and still touch views from the UI thread.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeliveryAddressSetupActivity_
    extends DeliveryAddressSetupActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the listeners registered while it is the current notifier; the setContentView
     * overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current for the duration of init_ puts the activity on its own
        // listener list; the previous notifier is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, so the injected fields and the address
        // extra are ready by the time onViewChanged calls setupViews.
        setContentView(R.layout.activity_delivery_address_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null, and a view of another type throws ClassCastException at its
        // cast.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mEdtCity = ((EditText) hasViews.internalFindViewById(R.id.edt_city));
        mEdtStreetName = ((EditText) hasViews.internalFindViewById(R.id.edt_street_name));
        mEdtStreetNumber = ((EditText) hasViews.internalFindViewById(R.id.edt_street_number));
        mEdtApartment = ((EditText) hasViews.internalFindViewById(R.id.edt_apartment));
        mEdtFloor = ((EditText) hasViews.internalFindViewById(R.id.edt_floor));
        mEdtNotes = ((EditText) hasViews.internalFindViewById(R.id.edt_notes));
        mCheckBoxSaveAddress = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.checkbox_save_address));
        mEdtAddressLabel = ((EditText) hasViews.internalFindViewById(R.id.edt_address_label));
        mBtnSaveAddress = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_save_address));
        // The click handler is attached only when the button exists, so a layout without it has no
        // save action.
        if (mBtnSaveAddress!= null) {
            mBtnSaveAddress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DeliveryAddressSetupActivity_.this.onButtonSaveAddressPressed();
                }

            }
            );
        }
        // Runs last, after every field is bound, and again whenever the content view is replaced.
        setupViews();
    }

    @Override
    public void onAddressSaved() {
        // Posts the parent's success handling to the UI thread with no delay, since it is called
        // from the background save.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeliveryAddressSetupActivity_.super.onAddressSaved();
            }

        }
        , 0L);
    }

    @Override
    public void displayErrorSavingAddress() {
        // Also called from the background save, so the button and toast updates are posted to the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeliveryAddressSetupActivity_.super.displayErrorSavingAddress();
            }

        }
        , 0L);
    }

    @Override
    public void saveAddress(final Address address) {
        // The caller returns at once while the parent's saveAddress runs on the executor's thread
        // with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DeliveryAddressSetupActivity_.super.saveAddress(address);
                } catch (Throwable e) {
                    // Anything the parent's saveAddress does not catch goes to the default
                    // uncaught exception handler; in that case neither onAddressSaved nor
                    // displayErrorSavingAddress is called.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this screen from a context or either kind of fragment; startForResult
     * sends the request through the fragment when one was given, so that fragment's
     * onActivityResult gets the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, DeliveryAddressSetupActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DeliveryAddressSetupActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DeliveryAddressSetupActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to deliver a result, so the request
                        // code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
