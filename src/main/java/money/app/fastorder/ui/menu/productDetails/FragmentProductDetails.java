/*
 * Shows one order item's photo, name, price, quantity, description and ingredients. For items that
 * are not configurable, it also lets the user edit notes and the item count. The item arrives
 * serialized in the fragment arguments and is read in onCreate. Once the views are bound,
 * setupViews fills them and wires listeners. These listeners write the user's edits straight into
 * the OrderItem instance this fragment holds, so notes and count changes live on that object
 * rather than in the views.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.UUID;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.menu.FragmentAllergensInfo;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.utils.FloatUtils;

public class FragmentProductDetails extends BaseFragment {

    private static final String ARG_ORDER_ITEM = "orderItem";

    ImageView mImgPhoto;
    View mEmptyView;
    TextView mTxtName;
    TextView mTxtIngredients;
    TextView mTxtQuantity;
    TextView mTxtDescription;
    PriceView mTxtPrice;
    ViewGroup mContainerPrefs;
    TextView mTxtItemCount;
    View mBtnIncreaseCount;
    View mBtnDecreaseCount;
    EditText mEdtInstructions;

    private OrderItem mOrderItem;

    /**
     * Builds the FragmentProductDetails_ subclass, because that subclass binds the view fields and
     * calls setupViews once the view exists.
     */
    public static FragmentProductDetails newInstance(OrderItem orderItem) {
        FragmentProductDetails fragment = new FragmentProductDetails_();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER_ITEM, orderItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);

        // mOrderItem stays null without arguments, and setupViews calls its getters unchecked.
        // Instances must therefore come from newInstance or the builder with this argument set.
        if (getArguments() != null) {
            mOrderItem = (OrderItem) getArguments().getSerializable(ARG_ORDER_ITEM);
        }
    }

    /**
     * Runs after every view field is assigned. Each optional text view is shown only when it has
     * content, so a view left visible from an earlier call does not show stale data.
     */
    public void setupViews() {

        // A null or empty URL shows the empty placeholder view instead of the image.
        if (TextUtils.isEmpty(mOrderItem.getPhotoUrl())) {
            mImgPhoto.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mImgPhoto.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            ImageUtils.displayImageFromUrl(getContext(), mOrderItem.getPhotoUrl(), mImgPhoto, R.drawable.placeholder_product_food);
        }

        mTxtName.setText(mOrderItem.getName());

        // A price of NaN or exactly 0 hides the price view. For example, 0f hides it, while 3.5f
        // shows it through setAmount.
        if (!Float.isNaN(mOrderItem.getPrice()) && mOrderItem.getPrice() != 0) {
            mTxtPrice.setVisibility(View.VISIBLE);
            mTxtPrice.setAmount(mOrderItem.getPrice());
        } else {
            mTxtPrice.setVisibility(View.GONE);
        }

        if (mOrderItem.getQuantity() != 0) {
            mTxtQuantity.setVisibility(View.VISIBLE);
            // The text is the formatted quantity and the measurement unit, joined by a single
            // space.
            mTxtQuantity.setText(String.format("%s %s", FloatUtils.formatQuantity(mOrderItem.getQuantity()), mOrderItem.getMeasurementUnit()));
        } else {
            mTxtQuantity.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mOrderItem.getDescription())) {
            mTxtDescription.setVisibility(View.VISIBLE);
            mTxtDescription.setText(mOrderItem.getDescription());
        } else {
            mTxtDescription.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mOrderItem.getIngredients())) {
            mTxtIngredients.setVisibility(View.VISIBLE);
            mTxtIngredients.setText(mOrderItem.getIngredients());
        } else {
            mTxtIngredients.setVisibility(View.GONE);
        }

        // Configurable items lose the notes and count container here. The two blocks below wire
        // notes and count only for items that are not configurable.
        if (mOrderItem.isConfigurable()) {
            mContainerPrefs.setVisibility(View.GONE);
        }

        if (!mOrderItem.isConfigurable()) {

            // The text is set before the watcher is added, so filling in the saved notes does not
            // write them back through onTextChanged.
            mEdtInstructions.setText(mOrderItem.getNotes());
            mEdtInstructions.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke replaces the item's notes with the whole current text.
                    mOrderItem.setNotes(s.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        if (!mOrderItem.isConfigurable()) {

            // The label resource is filled with the count as a string. Each button below refreshes
            // the same label after changing the count.
            mTxtItemCount.setText(String.format(getString(R.string.label_product_quantity_count), String.valueOf(mOrderItem.getCount())));

            mBtnIncreaseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderItem.incrementCount();
                    mTxtItemCount.setText(String.format(getString(R.string.label_product_quantity_count), String.valueOf(mOrderItem.getCount())));
                }
            });
            mBtnDecreaseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOrderItem.decrementCount();
                    mTxtItemCount.setText(String.format(getString(R.string.label_product_quantity_count), String.valueOf(mOrderItem.getCount())));
                }
            });
        }
    }

    public void onBtnAllergensPressed() {
        BottomSheetDialogFragment fragment = FragmentAllergensInfo.newInstance();
        // A random tag gives each press its own tag, so each press shows a new sheet.
        fragment.show(getFragmentManager(), UUID.randomUUID().toString());
    }
}
