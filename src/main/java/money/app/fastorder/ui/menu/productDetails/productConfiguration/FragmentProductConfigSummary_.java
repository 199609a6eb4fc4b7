/*
 * Subclasses FragmentProductConfigSummary to inflate its layout and bind its widget fields through
 * the AndroidAnnotations runtime API. During onCreate this instance's notifier is made the current
 * one, so init_ registers the fragment as its own view-changed listener. After onViewCreated the
 * notifier calls onViewChanged, which looks up each widget by id in the stored content view and
 * then calls setupViews. onDestroyView clears the content view and every bound widget field, and
 * the next view creation binds fresh ones. The nested builder creates instances of this subclass
 * from a supplied argument bundle.
 */
package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentProductConfigSummary_
    extends FragmentProductConfigSummary
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ current and returns the previous notifier,
        // so the registration inside init_ lands on this instance's notifier; restoring the
        // previous one afterwards keeps the swap confined to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * You should check that self is not null and self.getActivity() is not null before calling this method
     */
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the view kept from onCreateView, so before it exists or after
        // onDestroyView every lookup returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; the fragment_product_config_summary
        // layout is inflated only when it returns null, with attachToRoot false so the container
        // is not attached here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_config_summary, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and widget references lets the destroyed view hierarchy be released
        // while the fragment object itself lives on.
        contentView_ = null;
        mTxtName = null;
        mTxtIngredients = null;
        mTxtBasePrice = null;
        mTxtQuantity = null;
        mRVConfigs = null;
        mTxtPrice = null;
        mTxtItemCount = null;
        mBtnIncreaseCount = null;
        mBtnDecreaseCount = null;
        mEdtInstructions = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the content view exists, so onViewChanged can resolve widgets through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A static helper to build the FragmentProductConfigSummary_ instance with the appropriated arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Beans are keyed by their exact class; a class never stored yields null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Note that R.id.txt_price binds to mTxtBasePrice, while R.id.txt_items_final_price binds
        // to mTxtPrice.
        mTxtName = hasViews.internalFindViewById(R.id.txt_name);
        mTxtIngredients = hasViews.internalFindViewById(R.id.txt_ingredients);
        mTxtBasePrice = hasViews.internalFindViewById(R.id.txt_price);
        mTxtQuantity = hasViews.internalFindViewById(R.id.txt_quantity);
        mRVConfigs = hasViews.internalFindViewById(R.id.rv_selected_configs);
        mTxtPrice = hasViews.internalFindViewById(R.id.txt_items_final_price);
        mTxtItemCount = hasViews.internalFindViewById(R.id.txt_product_quantity);
        mBtnIncreaseCount = hasViews.internalFindViewById(R.id.btn_add_count);
        mBtnDecreaseCount = hasViews.internalFindViewById(R.id.btn_remove_count);
        mEdtInstructions = hasViews.internalFindViewById(R.id.edt_instructions);
        // setupViews runs only after all ten widget fields are assigned, so it can rely on any of
        // them.
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentProductConfigSummary>
    {


        @Override
        public FragmentProductConfigSummary build() {
            // Builds this subclass rather than the base fragment, so the view binding above takes
            // effect; args is the bundle collected by the builder.
            FragmentProductConfigSummary_ fragment_ = new FragmentProductConfigSummary_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
