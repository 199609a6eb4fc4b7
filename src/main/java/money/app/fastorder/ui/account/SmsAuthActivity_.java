/*
 * Concrete SmsAuthActivity that the app actually launches, built on the AndroidAnnotations
 * runtime. It inflates activity_sms_auth, and each time content is set it binds the view fields
 * and click handlers and then calls setupViews. It moves verifyPin and resendSms onto
 * BackgroundExecutor and the four display methods onto UiThreadExecutor, so blocking view-model
 * calls stay off the main thread while toasts and button animations run on it. The nested
 * IntentBuilder_ starts this activity from a Context or from either kind of Fragment, and a
 * class-keyed map backs getBean and putBean.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;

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

/**
 * Use the {@link SmsAuthActivity_#intent(Context)} factory method to
 * create an intent for this activity. 
 * @see org.androidannotations.api.builder.ActivityIntentBuilder
 */
public final class SmsAuthActivity_
    extends money.app.fastorder.ui.account.SmsAuthActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Listeners registered during onCreate attach to it, and it
     * is triggered on every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that init_ registers on it, then restores the
        // previous notifier after super.onCreate so other registrations are not redirected here.
        // setContentView comes last, after SmsAuthActivity.onCreate has read the intent extras,
        // because it triggers onViewChanged and setupViews, which use mAccount.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_sms_auth);
    }

    /**
     * findViewById returns null for ids missing from the layout; onViewChanged null-checks only
     * the two click targets.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies, so views are rebound and setupViews runs again on
     * every call.
     */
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

    /**
     * The three overloads differ only in how startForResult later launches the activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Holds one bean per class: putBean replaces any earlier bean for the same class, and getBean
     * returns null when none is stored. The unchecked cast holds because putBean's typed signature
     * keeps each key and value matched.
     */
    private final Map<Class<?> , Object> beans_ =  new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the view at that id has another type.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mTxtInstructions = ((TextView) hasViews.internalFindViewById(R.id.txt_instructions));
        mEdtAuthPin = ((PinEntryEditText) hasViews.internalFindViewById(R.id.edt_pin_entry));
        mBtnVerifyPin = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_verify_pin));
        // The resend button is not kept as a field. It only gets a click listener, and only if the
        // layout contains it.
        View view_btn_resend_auth_code = hasViews.internalFindViewById(R.id.btn_resend_auth_code);
        if (view_btn_resend_auth_code!= null) {
            view_btn_resend_auth_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SmsAuthActivity_.this.onButtonResendSmsPressed();
                }

            }
            );
        }
        if (mBtnVerifyPin!= null) {
            mBtnVerifyPin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SmsAuthActivity_.this.onButtonVerifyPinPressed();
                }

            }
            );
        }
        // Called last so that every view field above is already assigned.
        setupViews();
    }

    /**
     * Posts the base implementation to the UI thread with no delay, because verifyPin reaches it
     * from a background thread. The other three display overrides wrap their base methods the same
     * way.
     */
    public void displayErrorValidating(final boolean showGenericError) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SmsAuthActivity_.super.displayErrorValidating(showGenericError);
            }

        }
        , 0);
    }

    public void displaySmsResent(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SmsAuthActivity_.super.displaySmsResent(success);
            }

        }
        , 0);
    }

    /**
     * Also reached from inside displayErrorValidating's UI task; because the override is virtual,
     * that call still goes through UiThreadExecutor.
     */
    public void dismissLoadingState() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SmsAuthActivity_.super.dismissLoadingState();
            }

        }
        , 0);
    }

    public void displayValidationSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SmsAuthActivity_.super.displayValidationSuccess();
            }

        }
        , 0);
    }

    /**
     * The base body, including the view-model call and its checked-exception handling, runs as a
     * BackgroundExecutor task. Any Throwable that still escapes goes to the default
     * uncaught-exception handler instead of being dropped by the task.
     */
    public void verifyPin(final String authPin) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SmsAuthActivity_.super.verifyPin(authPin);

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background wrapping as verifyPin, applied to the resend request.
     */
    public void resendSms() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SmsAuthActivity_.super.resendSms();

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Carries the target class and, for fragment launches, the originating fragment. The intent
     * and options used by startForResult come from ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor that ran; a Context-only builder leaves
         * both null.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SmsAuthActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SmsAuthActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SmsAuthActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch precedence is support Fragment, then platform Fragment, then an Activity context.
         * Any other Context falls back to a plain startActivity, which returns no result and
         * ignores requestCode; for example, from an Application context startForResult(5) just
         * opens the screen.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the builder's context, whichever launch path was
            // taken.
            return new PostActivityStarter(context);
        }

    }

}
