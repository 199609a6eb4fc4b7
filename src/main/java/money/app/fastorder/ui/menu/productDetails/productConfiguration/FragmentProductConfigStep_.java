/*
 * Binds the step fragment's views through the AndroidAnnotations view-change notifier. onCreate
 * temporarily installs this instance's notifier so init_ registers the fragment on it.
 * onCreateView inflates the step layout when the superclass returns no view, and onViewCreated
 * fires the notifier. That call reaches onViewChanged, which looks up the title, description and
 * options list and then runs setupViews. onDestroyView drops those references, and the next view
 * creation binds them again.
 */
package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentProductConfigStep_
    extends FragmentProductConfigStep
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ attaches to whichever notifier is current, so this
        // instance's notifier is swapped in first, and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs or after onDestroyView, because contentView_ is
        // null then.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The step layout is inflated only when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_config_step, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references releases the destroyed view; setupViews must not run until
        // onViewChanged sets them again.
        contentView_ = null;
        mTxtTitle = null;
        mTxtDescription = null;
        mRVOptions = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires onViewChanged, so views are looked up and setupViews runs each time a view is
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentProductConfigStep_.FragmentBuilder_ builder() {
        return new FragmentProductConfigStep_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean is stored for the class.
        return ((T)beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTxtTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_title));
        mTxtDescription = ((TextView) hasViews.internalFindViewById(R.id.txt_description));
        mRVOptions = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_options));
        // setupViews dereferences these views, so it must run only after this lookup.
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentProductConfigStep_.FragmentBuilder_, FragmentProductConfigStep>
    {


        @Override
        public FragmentProductConfigStep build() {
            // The new fragment gets the builder's argument bundle and nothing else.
            FragmentProductConfigStep_ fragment_ = new FragmentProductConfigStep_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
