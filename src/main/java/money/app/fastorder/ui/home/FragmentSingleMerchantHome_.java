/*
 * Concrete single-merchant home fragment. It inflates the layout and, once the view exists, binds
 * the view fields and click handlers. It moves the parent's work onto the right threads:
 * retrieveVenue and subscribeVenue run on a background executor, and the three display methods are
 * posted to the UI thread, so the parent's background work can call them. A builder creates
 * instances that carry an arguments bundle, and a map keyed by class stores beans.
 */
package money.app.fastorder.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.utils.LoadingView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSingleMerchantHome_
    extends FragmentSingleMerchantHome
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier; onViewCreated fires it so that onViewChanged binds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> ,Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is installed while init_ registers this listener and restored
        // afterwards, so the registration lands on this fragment's notifier and not on whichever
        // one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so binding at those times
        // yields null fields.
        return (((contentView_) == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is used when there is one; otherwise the fixed layout is
        // inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_single_merchant_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields lets displayVenueDetails see mTxtAddress as null and skip views
        // that are gone.
        contentView_ = null;
        mLoadingView = null;
        mImgCover = null;
        mTxtAddress = null;
        mTxtHours = null;
        mContainerOrderTypePickup = null;
        mContainerOrderTypeDelivery = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here because the content view now exists and internalFindViewById can find
        // the child views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentSingleMerchantHome_.FragmentBuilder_ builder() {
        return new FragmentSingleMerchantHome_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T > T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; the click bindings below check for
        // that.
        mLoadingView = ((LoadingView) hasViews.internalFindViewById(R.id.container_loading_menu));
        mImgCover = ((ImageView) hasViews.internalFindViewById(R.id.img_cover));
        mTxtAddress = ((TextView) hasViews.internalFindViewById(R.id.txt_address));
        mTxtHours = ((TextView) hasViews.internalFindViewById(R.id.txt_hours));
        mContainerOrderTypePickup = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_type_pickup));
        mContainerOrderTypeDelivery = ((ViewGroup) hasViews.internalFindViewById(R.id.container_order_type_delivery));
        {
            View view = hasViews.internalFindViewById(R.id.btn_open_maps);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentSingleMerchantHome_.this.onBtnOpenMapsPressed();
                    }

                }
                );
            }
        }
        if (mContainerOrderTypePickup!= null) {
            mContainerOrderTypePickup.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentSingleMerchantHome_.this.onBtnPickupPressed();
                }

            }
            );
        }
        if (mContainerOrderTypeDelivery!= null) {
            mContainerOrderTypeDelivery.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentSingleMerchantHome_.this.onBtnDeliveryPressed();
                }

            }
            );
        }
        // Runs last because it sets the visibility of the containers bound just above.
        setupViews();
    }

    @Override
    public void displayVenueDetails() {
        // Posts with no delay, so this call returns at once and the update runs later on the main
        // thread; that is why the parent checks isAdded and the bound views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSingleMerchantHome_.super.displayVenueDetails();
            }

        }
        , 0L);
    }

    @Override
    public void handleVenueSubscribed(final Subscription subscription) {
        // Also posted, so by the time it runs the fragment may be detached, which the parent's
        // isAdded check handles.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSingleMerchantHome_.super.handleVenueSubscribed(subscription);
            }

        }
        , 0L);
    }

    @Override
    public void displayGenericNetworkingError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSingleMerchantHome_.super.displayGenericNetworkingError();
            }

        }
        , 0L);
    }

    @Override
    public void retrieveVenue() {
        // Runs on a background thread so the blocking load stays off the UI thread; a Throwable
        // that the parent's Exception catch misses goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentSingleMerchantHome_.super.retrieveVenue();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void subscribeVenue(final Venue venue) {
        // The id "cancellable_task" tags this task so that BackgroundExecutor can cancel it by
        // that id; errors are handled as in retrieveVenue.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancellable_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentSingleMerchantHome_.super.subscribeVenue(venue);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentSingleMerchantHome_.FragmentBuilder_, FragmentSingleMerchantHome>
    {


        @Override
        public FragmentSingleMerchantHome build() {
            // The arguments collected by the builder are attached to the new fragment.
            FragmentSingleMerchantHome_ fragment_ = new FragmentSingleMerchantHome_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
