/*
 * Draws tip options as rows inside a given LinearLayout. draw clears the layout and inflates one
 * row per option. A row tap records that option as selected, redraws every row so only the
 * matching one shows the selected background and a checked radio button, then tells the listener.
 * The selection lives only in this adapter and starts as null.
 */
package money.app.fastorder.ui.checkout.waiterTips;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.WaiterTipOption;

public class WaiterTipsAdapter {

    private Activity mContext;
    private LinearLayout mParentLayout;
    private WaiterTipOption mSelectedTipOption;
    private List<WaiterTipOption> mWaiterTipOptions;
    private OnWaiterTipsChangedListener mOnWaiterTipsChangedListener;

    public WaiterTipsAdapter(Activity context, LinearLayout parent, List<WaiterTipOption> waiterTipOptions, OnWaiterTipsChangedListener listener) {
        mContext = context;
        mParentLayout = parent;
        mWaiterTipOptions = waiterTipOptions;
        mOnWaiterTipsChangedListener = listener;
    }

    public void draw() {
        // Clearing first makes a redraw replace the rows instead of appending duplicates. An empty
        // list leaves the layout empty.
        mParentLayout.removeAllViews();
        for (WaiterTipOption waiterTipOption : mWaiterTipOptions) {
            mParentLayout.addView(createView(waiterTipOption));
        }
    }

    private void notifyDataSetChanged() {
        draw();
    }

    private View createView(WaiterTipOption waiterTipOption) {
        // Inflated with a null parent, so the layout attributes on the row's root are ignored.
        // addView then applies the LinearLayout's default parameters.
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_waiter_tip_option, null, false);

        WaiterTipsAdapter.AddressItemViewHolder viewHolder = new WaiterTipsAdapter.AddressItemViewHolder();
        viewHolder.mItemRoot = itemLayout.findViewById(R.id.root);
        viewHolder.mContainer = itemLayout.findViewById(R.id.container_content);
        viewHolder.mTxtTipReadable = itemLayout.findViewById(R.id.txt_tip_option);
        viewHolder.mRadioButton = itemLayout.findViewById(R.id.item_radio);

        // Exact float comparison: only a percentage of exactly 0 gets the "none" label.
        if (waiterTipOption.getPercentage() == 0f) {
            viewHolder.mTxtTipReadable.setText(mContext.getString(R.string.waiter_tips_option_none));
        } else {
            // The pattern "0.##" with rounding DOWN truncates: 10 gives "10", 12.5 gives "12.5"
            // and 12.345 gives "12.34". The result is inserted into the waiter_tips_option_value
            // format string.
            DecimalFormat df = new DecimalFormat("0.##");
            df.setRoundingMode(RoundingMode.DOWN);
            viewHolder.mTxtTipReadable.setText(String.format(mContext.getString(R.string.waiter_tips_option_value), df.format(waiterTipOption.getPercentage())));
        }

        // Until the first tap mSelectedTipOption is null, so every row is drawn in the default
        // style.
        if (waiterTipOption.equals(mSelectedTipOption)) {
            viewHolder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.checkout_option_config_selected));
            viewHolder.mRadioButton.setChecked(true);
        } else {
            viewHolder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.checkout_option_config_default));
            viewHolder.mRadioButton.setChecked(false);
        }

        viewHolder.mRadioButton.setVisibility(View.VISIBLE);
        viewHolder.mItemRoot.setOnClickListener((View view) -> {
            // The selection is set before the redraw so the rebuilt row for this option appears
            // selected. The listener is called only after the rows are rebuilt.
            mSelectedTipOption = waiterTipOption;
            notifyDataSetChanged();
            mOnWaiterTipsChangedListener.onTipValueSelected(mSelectedTipOption);
        });

        return itemLayout;
    }

    /**
     * Holds the views found in one row while createView sets it up. It is not kept on the view
     * afterwards.
     */
    private class AddressItemViewHolder {
        ViewGroup mItemRoot;
        TextView mTxtTipReadable;
        ViewGroup mContainer;
        AppCompatRadioButton mRadioButton;
    }
}
