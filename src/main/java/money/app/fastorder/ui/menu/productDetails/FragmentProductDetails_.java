/*
 * Subclass that binds FragmentProductDetails to its layout through the AndroidAnnotations view
 * API. onCreate briefly installs this fragment's own notifier and registers the fragment on it.
 * onViewCreated then fires that notifier, which calls onViewChanged. onViewChanged assigns each
 * view field by id, wires the allergens button and calls setupViews. onDestroyView clears these
 * fields again. The builder creates the same subclass with the collected arguments.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentProductDetails_
        extends FragmentProductDetails
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is currently installed. init_
        // must therefore run between swapping in this fragment's notifier and restoring the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView. The unchecked cast means a view
        // of the wrong type fails at the caller's assignment.
        return ((contentView_ == null) ? null : ((T)(contentView_.findViewById(id))));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A view from the base class takes priority, and the layout is inflated only when the base
        // returns none. attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references stops the fragment from holding the destroyed view hierarchy
        // while it lives without a view. mOrderItem is kept, so a later view creation rebinds the
        // same item.
        contentView_ = null;
        mImgPhoto = null;
        mEmptyView = null;
        mTxtName = null;
        mTxtIngredients = null;
        mTxtQuantity = null;
        mTxtDescription = null;
        mTxtPrice = null;
        mContainerPrefs = null;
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
        // Fires after the base onViewCreated, so onViewChanged sees a fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentProductDetails_.FragmentBuilder_ builder() {
        return new FragmentProductDetails_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T>T getBean(Class<T> beanClass) {
        // Returns null for a class that has never been stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        // The map holds one bean per class, so storing again under the same class replaces the
        // earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the allergens button is null-checked. The other fields are dereferenced by
        // setupViews without checks, so the layout must contain those ids.
        mImgPhoto = ((ImageView) hasViews.internalFindViewById(R.id.img_photo));
        mEmptyView = hasViews.internalFindViewById(R.id.empty_view);
        mTxtName = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        mTxtIngredients = ((TextView) hasViews.internalFindViewById(R.id.txt_ingredients));
        mTxtQuantity = ((TextView) hasViews.internalFindViewById(R.id.txt_quantity));
        mTxtDescription = ((TextView) hasViews.internalFindViewById(R.id.txt_description));
        mTxtPrice = ((PriceView) hasViews.internalFindViewById(R.id.txt_price));
        mContainerPrefs = ((ViewGroup) hasViews.internalFindViewById(R.id.container_quantity_notes));
        mTxtItemCount = ((TextView) hasViews.internalFindViewById(R.id.txt_product_quantity));
        mBtnIncreaseCount = hasViews.internalFindViewById(R.id.btn_add_count);
        mBtnDecreaseCount = hasViews.internalFindViewById(R.id.btn_remove_count);
        mEdtInstructions = ((EditText) hasViews.internalFindViewById(R.id.edt_instructions));
        View view_btn_allergens_info = hasViews.internalFindViewById(R.id.btn_allergens_info);
        if (view_btn_allergens_info!= null) {
            view_btn_allergens_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentProductDetails_.this.onBtnAllergensPressed();
                }
            });
        }
        // Runs only after every field is assigned, once for each view creation.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentProductDetails_.FragmentBuilder_, FragmentProductDetails>
    {

        @Override
        public FragmentProductDetails build() {
            // Builds the subclass so that the view binding and setupViews still happen for
            // fragments made through the builder.
            FragmentProductDetails_ fragment_ = new FragmentProductDetails_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
