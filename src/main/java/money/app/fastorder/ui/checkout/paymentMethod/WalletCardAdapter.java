/*
 * Builds one row per wallet card inside a given LinearLayout and tracks which card the user
 * picked. draw clears the layout and adds a row for each card through createView. A click on a row
 * stores that card as the selection, redraws every row so the chosen one gets the selected
 * background, and then passes the card to the listener. The selection lives only in this object
 * and is set only by a click.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.WalletCard;

public class WalletCardAdapter {
    private Context mContext;
    private LinearLayout mParentLayout;
    private List<WalletCard> mWalletCards;
    /**
     * Card chosen by the last click, null until then; createView compares each card with it using
     * equals to pick the background.
     */
    private WalletCard mSelectedCard;
    private OnOnlinePaymentMethodChangedListener mOnOnlinePaymentMethodChangedListener;

    public WalletCardAdapter(Context context,
                             LinearLayout parentLayout,
                             List<WalletCard> walletCards,
                             OnOnlinePaymentMethodChangedListener onOnlinePaymentMethodChangedListener) {
        this.mContext = context;
        this.mParentLayout = parentLayout;
        this.mWalletCards = walletCards;
        this.mOnOnlinePaymentMethodChangedListener = onOnlinePaymentMethodChangedListener;
    }

    /**
     * Removing all views first lets draw run again without stacking duplicate rows; rows appear in
     * list order.
     */
    public void draw() {
        mParentLayout.removeAllViews();
        for (WalletCard walletCard : mWalletCards) {
            mParentLayout.addView(createView(walletCard));
        }
    }

    private void notifyDataSetChanged() {
        mParentLayout.removeAllViews();
        draw();
    }

    /**
     * Each call inflates a fresh row with no parent, fills it from the card and wires its click;
     * the caller adds it to the layout.
     */
    public View createView(WalletCard walletCard) {

        View cardItem = LayoutInflater.from(mContext).inflate(R.layout.item_payment_card, null, false);

        WalletCardItemViewHolder viewHolder = new WalletCardItemViewHolder();
        viewHolder.mItemRoot = cardItem.findViewById(R.id.root);
        viewHolder.mContainer = cardItem.findViewById(R.id.card_container);
        viewHolder.mTxtCardAlias = cardItem.findViewById(R.id.txt_card_alias);
        viewHolder.mTxtEndingIn = cardItem.findViewById(R.id.txt_ending_in);
        viewHolder.mTxtLastDigits = cardItem.findViewById(R.id.txt_last_digits);
        viewHolder.mImgCardProvider = cardItem.findViewById(R.id.img_card_provider);

        //Update Background
        if (walletCard.equals(mSelectedCard)) {
            viewHolder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.checkout_option_config_selected));
        } else {
            viewHolder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.checkout_option_config_default));
        }

        //Set Required Data
        switch (walletCard.getCardProvider()) {
            case VISA:
                viewHolder.mTxtCardAlias.setText("Visa");
                break;

            case MASTERCARD:
                viewHolder.mTxtCardAlias.setText("Mastercard");
                break;
            case MAESTRO:
                viewHolder.mTxtCardAlias.setText("Maestro");
                break;
        }

        viewHolder.mTxtLastDigits.setText(walletCard.getLastDigits());

        switch (walletCard.getCardProvider()) {
            case VISA:
                viewHolder.mImgCardProvider.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_card_visa));
                break;

            case MASTERCARD:
                viewHolder.mImgCardProvider.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_card_mastercard));
                break;
            case MAESTRO:
                viewHolder.mImgCardProvider.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_card_maestro));
                break;
        }

        //Set listeners

        viewHolder.mItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the redraw so the new rows pick up the highlight;
                // the listener is told last, once the rows already show the choice.
                mSelectedCard = walletCard;
                notifyDataSetChanged();

                mOnOnlinePaymentMethodChangedListener.onCardSelected(mSelectedCard);
            }
        });

        return cardItem;
    }

    /**
     * Holds one row's view lookups only while createView fills that row; it is not kept with the
     * view.
     */
    private class WalletCardItemViewHolder {
        ViewGroup mItemRoot;
        ViewGroup mContainer;
        ImageView mImgCardProvider;
        TextView mTxtCardAlias;
        TextView mTxtEndingIn;
        TextView mTxtLastDigits;
    }
}
