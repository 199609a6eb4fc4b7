/*
 * Extends the account screen with the wiring behind its annotations: it inflates fragment_account,
 * looks up each view field and click target once the view exists, and clears those references when
 * the view is destroyed. The lookup runs through a notifier: onCreate registers this fragment on
 * its own notifier, and onViewCreated fires it, which binds the fields, wires the add-address and
 * logout buttons and then calls setupViews. fetchAddresses is moved onto a background executor and
 * the two display methods onto the UI thread, each by wrapping the parent's method in a task. A
 * nested builder and a class-keyed bean map complete it.
 */
package money.app.fastorder.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentAccount_
    extends FragmentAccount
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; putBean replaces any earlier entry for that class and getBean
     * returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own while init_ registers, so
        // the registration lands on onViewChangedNotifier_; the notifier that was current before
        // is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or after onDestroyView; the unchecked cast takes
        // the caller's expected type on trust, so a wrong type fails at the caller's assignment.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the parent onCreateView produced no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_account, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed these references stay null until the next onViewCreated
        // binds them again.
        contentView_ = null;
        mImgAvatar = null;
        mTxtFullName = null;
        mTxtPhoneNumber = null;
        mTxtEmail = null;
        mContainerRut = null;
        mTxtRut = null;
        mContainerDeliveryAddresses = null;
        mContainerErrorView = null;
        mLoadingSpinner = null;
        mLstAddresses = null;
        mTxtAppVersion = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, so views are bound and setupViews runs again after
        // every view creation, not just the first.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentAccount_.FragmentBuilder_ builder() {
        return new FragmentAccount_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T)(beans_.get(clazz)));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null; the two buttons are null-checked below, but these fields are
        // assigned exactly as found.
        mImgAvatar = ((ImageView) hasViews.internalFindViewById(R.id.img_avatar));
        mTxtFullName = ((TextView) hasViews.internalFindViewById(R.id.txt_full_name));
        mTxtPhoneNumber = ((TextView) hasViews.internalFindViewById(R.id.txt_phone_number));
        mTxtEmail = ((TextView) hasViews.internalFindViewById(R.id.txt_email));
        mContainerRut = ((ViewGroup) hasViews.internalFindViewById(R.id.container_rut));
        mTxtRut = ((TextView) hasViews.internalFindViewById(R.id.txt_rut));
        mContainerDeliveryAddresses = ((ViewGroup) hasViews.internalFindViewById(R.id.container_delivery_addresses));
        mContainerErrorView = ((ViewGroup) hasViews.internalFindViewById(R.id.container_error_view));
        mLoadingSpinner = ((ProgressBar) hasViews.internalFindViewById(R.id.container_loading_spinner));
        mLstAddresses = ((LinearLayout) hasViews.internalFindViewById(R.id.lst_addresses));
        mTxtAppVersion = ((TextView) hasViews.internalFindViewById(R.id.txt_app_version));
        View view_btn_add_address = hasViews.internalFindViewById(R.id.btn_add_address);
        View view_btn_logout = hasViews.internalFindViewById(R.id.btn_logout);
        if (view_btn_add_address!= null) {
            view_btn_add_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentAccount_.this.onNewAddressButtonPressed();
                }

            }
            );
        }
        if (view_btn_logout!= null) {
            view_btn_logout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentAccount_.this.onButtonLogoutPressed();
                }

            }
            );
        }
        // Called last so setupViews sees every field already bound.
        setupViews();
    }

    @Override
    public void displayAddresses(final List<Address> addresses) {
        // The parent's body is posted as a task with no delay to the UI thread executor, so the
        // background fetch never touches views on its own thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAccount_.super.displayAddresses(addresses);
            }

        }
        , 0);
    }

    @Override
    public void displayErrorLoadingAddresses() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAccount_.super.displayErrorLoadingAddresses();
            }

        }
        , 0);
    }

    @Override
    public void fetchAddresses() {
        // Wraps the parent's fetch in a task for the background executor; a throwable that escapes
        // the parent's catches is handed to the default uncaught exception handler instead of
        // staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentAccount_.super.fetchAddresses();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentAccount_.FragmentBuilder_, FragmentAccount>
    {


        @Override
        public FragmentAccount build() {
            // Creates the subclass, not FragmentAccount, and attaches the argument bundle
            // collected through the builder.
            FragmentAccount_ fragment_ = new FragmentAccount_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
