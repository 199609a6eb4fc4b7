package money.app.fastorder.ui.checkout.deliveryAddress;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;
import money.app.fastorder.ui.utils.AddressFormattingUtils;

/**
 * Builds one row per address into a caller-supplied LinearLayout, like WalletCardAdapter. At
 * checkout a tap picks an address inside the delivery area; on the profile a tap opens the address
 * for editing.
 */
public class DeliveryAddressAdapter {

    private Activity mContext;
    private LinearLayout mParentLayout;
    private FragmentDeliveryAddress.IntentType mIntentType;
    private List<Address> mAddresses;
    private Address mSelectedAddress;
    private OnDeliveryAddressSelectedListener mOnDeliveryAddressSelectedListener;

    public DeliveryAddressAdapter(Activity context, LinearLayout parent, FragmentDeliveryAddress.IntentType intentType,
                                  List<Address> addresses, OnDeliveryAddressSelectedListener listener) {
        mContext = context;
        mParentLayout = parent;
        mIntentType = intentType;
        mAddresses = addresses;
        mOnDeliveryAddressSelectedListener = listener;
    }

    /**
     * Lets a redrawn list keep the choice already made at checkout.
     */
    public void setSelectedAddress(Address address) {
        mSelectedAddress = address;
    }

    /**
     * Clears and rebuilds every row, so the highlighting always matches mSelectedAddress.
     */
    public void draw() {
        mParentLayout.removeAllViews();
        for (Address address : mAddresses) {
            mParentLayout.addView(createView(address));
        }
    }

    private View createView(Address address) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_delivery_address, null, false);

        AddressItemViewHolder viewHolder = new AddressItemViewHolder();
        viewHolder.mItemRoot = itemLayout.findViewById(R.id.root);
        viewHolder.mContainer = itemLayout.findViewById(R.id.container_content);
        viewHolder.mRadioButton = itemLayout.findViewById(R.id.item_radio);
        viewHolder.mTxtLabel = itemLayout.findViewById(R.id.txt_address_label);
        viewHolder.mTxtAddress = itemLayout.findViewById(R.id.txt_address);
        viewHolder.mTxtOutOfArea = itemLayout.findViewById(R.id.txt_address_out_of_area);

        viewHolder.mTxtLabel.setText(address.getLabel());
        viewHolder.mTxtLabel.setVisibility(TextUtils.isEmpty(address.getLabel()) ? View.GONE : View.VISIBLE);
        viewHolder.mTxtAddress.setText(AddressFormattingUtils.getLongFormat(mContext, address));
        viewHolder.mTxtOutOfArea.setVisibility(address.isInDeliveryArea() ? View.GONE : View.VISIBLE);

        if (mIntentType == FragmentDeliveryAddress.IntentType.PROFILE_VIEW) {
            viewHolder.mRadioButton.setVisibility(View.GONE);
            viewHolder.mItemRoot.setOnClickListener((View view) ->
                    DeliveryAddressSetupActivity.startActivity(mContext, address));
            return itemLayout;
        }

        // Compared by id: the list is fetched again on every resume, so the objects change.
        boolean selected = mSelectedAddress != null && TextUtils.equals(address.getId(), mSelectedAddress.getId());
        viewHolder.mContainer.setBackground(mContext.getResources().getDrawable(selected
                ? R.drawable.checkout_option_config_selected : R.drawable.checkout_option_config_default));
        viewHolder.mRadioButton.setChecked(selected);

        // The venue does not deliver outside its area, so such an address can't be chosen.
        if (address.isInDeliveryArea()) {
            viewHolder.mItemRoot.setOnClickListener((View view) -> {
                mSelectedAddress = address;
                draw();
                mOnDeliveryAddressSelectedListener.onAddressSelected(address);
            });
        } else {
            viewHolder.mRadioButton.setVisibility(View.INVISIBLE);
            viewHolder.mItemRoot.setAlpha(.5f);
        }

        return itemLayout;
    }

    private class AddressItemViewHolder {
        ViewGroup mItemRoot;
        ViewGroup mContainer;
        AppCompatRadioButton mRadioButton;
        TextView mTxtLabel;
        TextView mTxtAddress;
        TextView mTxtOutOfArea;
    }
}
