/*
 * Subclass that connects view lookup to the fragment lifecycle. onCreate installs this fragment's
 * own notifier while init_ registers the fragment as its listener, then restores the previous
 * notifier. onViewCreated fires that notifier, and onViewChanged then finds mLstTipOptions and
 * calls setupViews. displayTipOptions is rerouted through the UI thread. The class also keeps a
 * bean map keyed by class, and a builder.
 */
package money.app.fastorder.ui.checkout.waiterTips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.data.model.WaiterTipOption;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentWaiterTips_
    extends FragmentWaiterTips
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers makes registerOnViewChangedListener in init_ attach to this
        // fragment's notifier. Restoring the previous one afterwards keeps registrations made
        // elsewhere separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, because contentView_
        // is null then.
        return ((T)(((contentView_ == null)?null:contentView_.findViewById(id))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment_waiter_tips layout is inflated only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_waiter_tips, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both view references are cleared so the destroyed view is not kept. The next
        // onViewChanged fills mLstTipOptions again.
        contentView_ = null;
        mLstTipOptions = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass's onViewCreated, so setupViews runs with the view already in
        // place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentWaiterTips_.FragmentBuilder_ builder() {
        return new FragmentWaiterTips_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(final Class<T> beanClass) {
        // Unchecked cast; returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(final Class<T> beanClass, final T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLstTipOptions = ((LinearLayout) hasViews.internalFindViewById(R.id.lst_tip_options));
        setupViews();
    }

    @Override
    public void displayTipOptions(final List<WaiterTipOption> options) {
        // Queues the superclass method on the UI thread with zero delay. The isAdded check in the
        // superclass covers the fragment being removed in the meantime.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentWaiterTips_.super.displayTipOptions(options);
            }
        }, 0L);
    }

    /**
     * A fragment builder for {@link FragmentWaiterTips FragmentWaiterTips}, which can be used to supply arguments more easily.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentWaiterTips_.FragmentBuilder_, FragmentWaiterTips>
    {


        @Override
        public FragmentWaiterTips build() {
            // Unlike newInstance, this path leaves the view model and listener fields unset and
            // only attaches the builder's arguments.
            FragmentWaiterTips_ fragment_ = new FragmentWaiterTips_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
