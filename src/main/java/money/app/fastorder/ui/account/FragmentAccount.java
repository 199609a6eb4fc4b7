/*
 * Shows the signed-in account's profile, the app version and, when the flavour enables delivery,
 * the customer's delivery addresses, and offers logout and adding an address. Dependencies are
 * injected in onCreate, the version label is set once the views are bound, and each onResume
 * refills the profile fields from the current account and restarts the address fetch.
 * fetchAddresses loads the list from the order manager and hands either the list or an error to
 * the two display methods. The display methods only touch views and are run on the UI thread by
 * the FragmentAccount_ subclass, while the fetch itself runs off it.
 */
package money.app.fastorder.ui.account;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.checkout.deliveryAddress.DeliveryAddressAdapter;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.domain.comparators.AddressAvailabilityComparator;
import money.app.fastorder.ui.landing.LandingActivity;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_account)
public class FragmentAccount extends BaseFragment {

    @Inject
    OrderManager        mOrderManager;

    @ViewById(R.id.img_avatar)
    ImageView           mImgAvatar;
    @ViewById(R.id.txt_full_name)
    TextView            mTxtFullName;
    @ViewById(R.id.txt_phone_number)
    TextView            mTxtPhoneNumber;
    @ViewById(R.id.txt_email)
    TextView            mTxtEmail;

    @ViewById(R.id.container_rut)
    ViewGroup           mContainerRut;
    @ViewById(R.id.txt_rut)
    TextView            mTxtRut;

    @ViewById(R.id.container_delivery_addresses)
    ViewGroup           mContainerDeliveryAddresses;
    @ViewById(R.id.container_error_view)
    ViewGroup           mContainerErrorView;
    @ViewById(R.id.container_loading_spinner)
    ProgressBar         mLoadingSpinner;
    @ViewById(R.id.lst_addresses)
    LinearLayout        mLstAddresses;

    @Inject
    AccountSetupViewModel mViewModel;
    @Inject
    IFlavourConfig      mFlavourConfig;
    @ViewById(R.id.txt_app_version)
    TextView            mTxtAppVersion;

    /**
     * Returns the FragmentAccount_ subclass because its overrides bind the view fields, attach the
     * click handlers and move fetchAddresses and the display methods onto their threads; a plain
     * FragmentAccount would leave every view field null.
     */
    public static FragmentAccount newInstance() {
        return new FragmentAccount_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before the base onCreate so the injected fields, including the account
        // service that setupAccountUI and fetchAddresses read, are set before any later lifecycle
        // step uses them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void setupViews() {
        // The version label is a format string filled with the installed package's version name.
        try {
            mTxtAppVersion.setText(String.format(getString(R.string.label_app_version),
                    getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the failure is only logged and the version label keeps
            // whatever text the layout gave it.
            FOCrashlytics.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile fields and the address list are reloaded on every resume, not once, so edits
        // made in activities started from here, like the address setup, show up on return.
        setupAccountUI();
        if (mFlavourConfig.isOrderDeliveryEnabled()) {
            mContainerDeliveryAddresses.setVisibility(View.VISIBLE);
            // Spinner on and list hidden until displayAddresses or displayErrorLoadingAddresses
            // replaces this state.
            mLoadingSpinner.setVisibility(View.VISIBLE);
            mLstAddresses.setVisibility(View.GONE);
            fetchAddresses();
        } else {
            mContainerDeliveryAddresses.setVisibility(View.GONE);
        }
    }

    @Click(R.id.btn_add_address)
    public void onNewAddressButtonPressed() {
        DeliveryAddressSetupActivity.startActivity(getActivity(), null);
    }

    public void setupAccountUI() {
        ImageUtils.displayCircleImageFromUrl(
                getContext(),
                mAccountService.getCurrentAccount().getAvatarUrl(),
                mImgAvatar,
                R.drawable.placeholder_avatar);
        // Each getter call fetches the current account again; all of these lines need it to be
        // non-null while this fragment is shown.
        mTxtFullName.setText(mAccountService.getCurrentAccount().getFullName());
        mTxtPhoneNumber.setText(mAccountService.getCurrentAccount().getPhoneNumber());
        mTxtEmail.setText(mAccountService.getCurrentAccount().getEmail());
        // The rut row is hidden entirely for flavours that disable it, and its text is then never
        // set.
        if(mFlavourConfig.isRutEnabled()) {
            mContainerRut.setVisibility(View.VISIBLE);
            mTxtRut.setText(mAccountService.getCurrentAccount().getRut());
        } else {
            mContainerRut.setVisibility(View.GONE);
        }
    }

    @Click(R.id.btn_logout)
    public void onButtonLogoutPressed() {
        try {
            // The landing screen, opened with its back stack cleared, is reached only when logout
            // completes; on an SQLException the user stays here and sees a generic error toast.
            mViewModel.logout();
            LandingActivity.startActivityClearStack(getActivity());
        } catch (SQLException e) {
            FOCrashlytics.logException(e);
            Toasty.error(getActivity(), getString(R.string.error_generic)).show();
        }
    }

    /**
     * Only the five listed exception types are caught, each logged and turned into the retryable
     * error view; any other throwable leaves this method.
     */
    @Background
    public void fetchAddresses() {
        try {
            displayAddresses(mOrderManager.getCustomerAddresses(mAccountService.getCurrentAccount()));
        } catch (NotFoundException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingAddresses();
        } catch (TimeoutException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingAddresses();
        } catch (GenericException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingAddresses();
        } catch (IOException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingAddresses();
        } catch (NoInternetException e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingAddresses();
        }
    }

    @UiThread
    public void displayAddresses(List<Address> addresses) {
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.GONE);
        mLstAddresses.setVisibility(View.VISIBLE);
        // Sorts the caller's list in place by AddressAvailabilityComparator before drawing, so the
        // list passed in is itself reordered.
        Collections.sort(addresses, new AddressAvailabilityComparator());
        // The adapter is built and drawn straight into mLstAddresses in PROFILE_VIEW mode; no
        // reference to it is kept.
        new DeliveryAddressAdapter(getActivity(), mLstAddresses, FragmentDeliveryAddress.IntentType.PROFILE_VIEW, addresses, null).draw();
    }

    @UiThread
    public void displayErrorLoadingAddresses() {
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.VISIBLE);
        // Retry shows the spinner again but leaves the error view visible until a new fetch
        // succeeds.
        WarningView.create(getContext(), R.string.error_loading_addresses, mContainerErrorView, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                // Retry runs the same fetch path as onResume, so its result again arrives through
                // the two display methods.
                mLoadingSpinner.setVisibility(View.VISIBLE);
                fetchAddresses();
            }
        }).show();
    }
}
