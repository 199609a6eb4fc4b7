/*
 * Subclass that carries out LoginActivity's annotations at runtime. onCreate registers this
 * instance for view-change callbacks, runs the parent's creation, then sets the layout. Setting
 * the layout fires onViewChanged, which binds every annotated field, attaches the click handlers
 * and finally calls setupViews. Methods marked for the UI thread are re-posted through
 * UiThreadExecutor, and background ones run through BackgroundExecutor. IntentBuilder_ starts this
 * screen from a context or from either kind of fragment.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.bll.countryCode.CountryCode;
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

public final class LoginActivity_ extends LoginActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that tells registered listeners, here this activity, when the content
     * view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean storage for BeanHolder, keyed by class. A second putBean for the same class replaces
     * the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while the parent's onCreate runs, so registration in
        // init_ targets this instance's notifier. The previous notifier is then restored so
        // unrelated objects created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. The override below then notifies listeners, so
        // views are bound and setupViews runs at this point.
        setContentView(R.layout.activity_login);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // cast, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the content is set, so fields are re-bound
        // whenever the layout is replaced.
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

    public static LoginActivity_ .IntentBuilder_ intent(Context context) {
        return new LoginActivity_ .IntentBuilder_(context);
    }

    public static LoginActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoginActivity_ .IntentBuilder_(fragment);
    }

    public static LoginActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new LoginActivity_ .IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id. A view missing from the layout leaves its field null, and
        // its click handler is skipped below.
        mContainerCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_country_code));
        mContainerPlaceholderCountryCode = ((ViewGroup) hasViews.internalFindViewById(R.id.container_placeholder_country_code));
        mImgCountryFlag = ((ImageView) hasViews.internalFindViewById(R.id.img_country_flag));
        mTxtCountryCode = ((TextView) hasViews.internalFindViewById(R.id.txt_country_code));
        mEdtPhoneNumber = ((EditText) hasViews.internalFindViewById(R.id.edt_phone_number));
        mBtnPhoneLogin = ((ButtonCircularLoading) hasViews.internalFindViewById(R.id.btn_phone_login));
        mBtnLoginLater = hasViews.internalFindViewById(R.id.btn_login_later);
        View view_btn_login_facebook = hasViews.internalFindViewById(R.id.btn_login_facebook);
        View view_btn_login_google = hasViews.internalFindViewById(R.id.btn_login_google);
        // Click handlers are attached only to views that exist, and each forwards to the matching
        // annotated method of the parent.
        if (view_btn_login_facebook!= null) {
            view_btn_login_facebook.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LoginActivity_ .this.onFacebookLoginPressed();
                }

            }
            );
        }
        if (view_btn_login_google!= null) {
            view_btn_login_google.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LoginActivity_ .this.onGoogleLoginPressed();
                }

            }
            );
        }
        if (mBtnPhoneLogin!= null) {
            mBtnPhoneLogin.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LoginActivity_ .this.onButtonPhoneLoginPressed();
                }

            }
            );
        }
        if (mContainerCountryCode!= null) {
            mContainerCountryCode.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LoginActivity_ .this.onCountryCodeContainerPressed();
                }

            }
            );
        }
        if (mContainerPlaceholderCountryCode!= null) {
            mContainerPlaceholderCountryCode.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LoginActivity_ .this.onCountryCodePlaceholderContainerPressed();
                }

            }
            );
        }
        if (mBtnLoginLater!= null) {
            mBtnLoginLater.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    LoginActivity_ .this.onBtnSkipLoginPressed();
                }

            }
            );
        }
        // Called last because setupViews uses the bound phone field and skip button.
        setupViews();
    }

    @Override
    public void displayLoginError() {
        // Re-posts the parent's method to the main thread with no delay, so background callers can
        // use it safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_ .super.displayLoginError();
            }

        }, 0L);
    }

    @Override
    public void dismissLoadingLogin() {
        // Uses the same 1000 ms delay as the parent's annotation, so every caller sees the spinner
        // stop one second later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_ .super.dismissLoadingLogin();
            }

        }, 1000L);
    }

    @Override
    public void onLoginSuccess(final Account account, final AccountSetupActivity.ActionIntent actionIntent) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_ .super.onLoginSuccess(account, actionIntent);
            }

        }
        , 0L);
    }

    @Override
    public void displayCountryCode(final CountryCode countryCode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginActivity_ .super.displayCountryCode(countryCode);
            }

        }
        , 0L);
    }

    @Override
    public void loginWithFacebook(final AccessToken accessToken) {
        // Runs the parent's login on a BackgroundExecutor task with an empty id, no delay and an
        // empty serial key. Any Throwable is handed to the thread's default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginWithFacebook(accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loginWithGoogle(final GoogleSignInAccount googleAccount) {
        // Same background wrapping as the Facebook route, applied to Google sign-in.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginWithGoogle(googleAccount);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loginWithPhoneNumber(final String phoneNumber) {
        // Same background wrapping, applied to the phone-number lookup.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginWithPhoneNumber(phoneNumber);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder that targets LoginActivity_ and remembers an optional fragment, so a result can be
     * delivered to that fragment instead of the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch target order: support fragment, then platform fragment, then an Activity context.
         * A plain context cannot receive a result, so it falls back to startActivity and drops the
         * request code.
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
            // Returned after the launch, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
