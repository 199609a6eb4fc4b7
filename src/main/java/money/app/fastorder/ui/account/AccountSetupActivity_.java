/*
 * Extends the account setup screen by finding its views, wiring their clicks and moving some calls
 * onto other threads. In onCreate, setContentView fires a view-changed notification whose handler,
 * onViewChanged, fills the widget fields, attaches click handlers and then calls setupViews. The
 * display* methods are sent to the main thread, while login and saveAccountDetails run on a
 * background executor. IntentBuilder_ builds the Intent that opens this class and starts it from
 * an activity, a platform fragment or a support fragment.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountSetupActivity_
    extends AccountSetupActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onCreate makes it current only while init_ and
     * super.onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds objects by class key; getBean returns null for a class that was never put, and its
     * unchecked cast trusts putBean to have stored a matching type.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    public<T > T getBean(Class<T > beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T > void putBean(Class<T > beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ lands on it rather
        // than on whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must come before super.onCreate so that it falls inside the window where
        // this notifier is current.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so that registrations elsewhere go to the notifier that
        // was current before.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call drives the notification chain, so view fields stay null during super.onCreate
        // and only become usable once onViewChanged has run.
        setContentView(R.layout.activity_account_setup);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener on the notifier made current in onCreate, so that a
        // later notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after inflating, so replacing the content view
        // binds the fields again against the new hierarchy.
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
     * Entry points for opening this screen; chain builder calls on the result and end with start
     * or startForResult.
     */
    public static AccountSetupActivity_.IntentBuilder_ intent(Context context) {
        return new AccountSetupActivity_.IntentBuilder_(context);
    }

    public static AccountSetupActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AccountSetupActivity_.IntentBuilder_(fragment);
    }

    public static AccountSetupActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AccountSetupActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks that id, so a field can be null
        // if the layout changes.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mTxtToolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_toolbar_title));
        mImgAvatar = ((ImageView) hasViews.internalFindViewById(R.id.img_avatar));
        mEdtFirstName = ((EditText) hasViews.internalFindViewById(R.id.edt_first_name));
        mEdtLastName = ((EditText) hasViews.internalFindViewById(R.id.edt_last_name));
        mEdtEmail = ((EditText) hasViews.internalFindViewById(R.id.edt_email));
        mContainerEdtRut = ((ViewGroup) hasViews.internalFindViewById(R.id.container_edt_rut));
        mSpinnerIdType = ((Spinner) hasViews.internalFindViewById(R.id.spinner_id_type));
        mEdtRut = ((EditText) hasViews.internalFindViewById(R.id.edt_rut));
        mImgCountryFlag = ((ImageView) hasViews.internalFindViewById(R.id.img_country_flag));
        mTxtCountryCode = ((TextView) hasViews.internalFindViewById(R.id.txt_country_code));
        mEdtPhoneNumber = ((EditText) hasViews.internalFindViewById(R.id.edt_phone_number));
        mContainerSignUpInputs = ((ViewGroup) hasViews.internalFindViewById(R.id.container_sign_up_inputs));
        mContainerLoginWelcome = ((ViewGroup) hasViews.internalFindViewById(R.id.container_login_welcome));
        mTxtWelcome = ((TextView) hasViews.internalFindViewById(R.id.txt_welcome));
        mContainerCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_country_code));
        mContainerPlaceholderCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_placeholder_country_code));
        mContainerTermsConditions = ((ViewGroup) hasViews.internalFindViewById(R.id.container_terms_and_conditions));
        mTxtTermsConditions = ((TextView) hasViews.internalFindViewById(R.id.txt_terms_and_conditions));
        mCheckBoxTermsConditions = ((AppCompatCheckBox) hasViews.internalFindViewById(R.id.terms_conditions_checkbox));
        mBtnAccountAction = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_account_action));
        {
            View view = hasViews.internalFindViewById(R.id.container_country_code);
            // A click handler is attached only when the layout contains the view; a missing view
            // is skipped without error.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onCountryCodeContainerPressed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.container_placeholder_country_code);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onCountryCodePlaceholderContainerPressed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_account_action);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onButtonActionActionPressed();
                    }

                }
                );
            }
        }
        // Runs last so that setupViews sees every bound field and every click handler already in
        // place.
        setupViews();
    }

    @Override
    public void displayErrorMessage() {
        // Hands the message to UiThreadExecutor so that background work such as login can call it
        // without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call runs the base behaviour directly; calling
                // displayErrorMessage here would repost through this override forever.
                AccountSetupActivity_.super.displayErrorMessage();
            }

        }
        , 0L);
    }

    @Override
    public void displayInvalidRutErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayInvalidRutErrorMessage();
            }

        }
        , 0L);
    }

    @Override
    public void displayInvalidPhoneErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayInvalidPhoneErrorMessage();
            }

        }
        , 0L);
    }

    @Override
    public void displayOutOfCoverageAreaErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayOutOfCoverageAreaErrorMessage();
            }

        }
        , 0L);
    }

    @Override
    public void displayAccountUpdateSuccess(final Account account) {
        // The account parameter is final so the Runnable can capture it for the delayed call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayAccountUpdateSuccess(account);
            }

        }
        , 0L);
    }

    @Override
    public void displayLoginSuccess(final Account account, final boolean shouldNavigateBack) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AccountSetupActivity_.super.displayLoginSuccess(account, shouldNavigateBack);
            }

        }
        , 0L);
    }

    @Override
    public void login(final Account account) {
        // Returns at once and runs the base login on BackgroundExecutor, keeping the caller and
        // the main thread free of the network and database work.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AccountSetupActivity_.super.login(account);
                } catch (final Throwable e) {
                    // A Throwable thrown by the background call is handed to the default
                    // uncaught-exception handler, so the failure is reported rather than lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void saveAccountDetails(final Account account) {
        // Same threading as login: the save returns immediately and any result must come back
        // through the display* methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AccountSetupActivity_.super.saveAccountDetails(account);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds an Intent aimed at this class and remembers which fragment, if any, should receive
     * the activity result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AccountSetupActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AccountSetupActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), AccountSetupActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AccountSetupActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context,
            // so the result reaches whichever caller built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context so the caller can chain a transition step after starting.
            return new PostActivityStarter(context);
        }

    }

}
