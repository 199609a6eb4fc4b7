/*
 * ArrayAdapter that shows a list of PaymentTransaction rows. getView reuses a recycled row when
 * one is offered. Otherwise it inflates item_transaction and keeps its four views in a holder
 * stored as the row's tag. bindDataToView then fills in the date, amount, merchant name and
 * refunded badge from the transaction at that position.
 */
package money.app.fastorder.ui.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.PaymentTransactionStatus;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.ui.utils.TimestampFormatter;

public class TransactionAdapter extends ArrayAdapter<PaymentTransaction> {

    private Context mContext;
    /**
     * Indexed directly by position in getView, so it has to match the items the adapter reports.
     */
    private List<PaymentTransaction> mPaymentTransactions;

    public TransactionAdapter(Context context, List<PaymentTransaction> paymentTransactions) {
        // -1 as the resource id is not used for rows, because getView inflates item_transaction
        // itself.
        super(context, -1, paymentTransactions);
        this.mContext = context;
        mPaymentTransactions = paymentTransactions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        TransactionItemViewHolder holder;

        // check if view is available to be reused or we need to inflate a new one
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, null, false);

            holder = new TransactionItemViewHolder();
            holder.mDate = (TextView) view.findViewById(R.id.txt_transaction_date);
            holder.mAmount = (PriceView) view.findViewById(R.id.txt_transaction_amount);
            holder.mMerchant = (TextView) view.findViewById(R.id.txt_transaction_merchant);
            holder.mTxtRefunded = (TextView) view.findViewById(R.id.txt_transaction_refunded);

            //we will keep track of the views for a row in a holder object within the view,
            //so we do not have to load them every time from the view hierarchy
            view.setTag(holder);
        }
        else {
            // A recycled row is expected to carry the holder set when it was inflated.
            holder = (TransactionItemViewHolder) view.getTag();
        }

        bindDataToView(holder, mPaymentTransactions.get(position));

        return view;
    }

    private void bindDataToView(TransactionItemViewHolder holder, PaymentTransaction paymentTransaction) {
        // Shows the time elapsed since creation; a null getCreatedAt() would throw here.
        holder.mDate.setText(TimestampFormatter.getElapsedTime(paymentTransaction.getCreatedAt().getTime()));
        holder.mAmount.setAmount(paymentTransaction.getAmount());
        // Falls back to a fixed label when the venue is missing or its name is null or empty.
        if (paymentTransaction.getVenue() != null && !TextUtils.isEmpty(paymentTransaction.getVenue().getName())) {
            holder.mMerchant.setText(paymentTransaction.getVenue().getName());
        } else {
            holder.mMerchant.setText("Merchant name");
        }

        // Only Refunded shows the badge; every other status hides it, which also resets a recycled
        // row that showed it before.
        if (paymentTransaction.getStatus() == PaymentTransactionStatus.Refunded) {
            holder.mTxtRefunded.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTxtRefunded.setVisibility(View.GONE);
        }
    }

    /**
     * Caches a row's four views so rebinding skips findViewById.
     */
    private class TransactionItemViewHolder {
        TextView mDate;
        PriceView mAmount;
        TextView mMerchant;
        TextView mTxtRefunded;
    }
}
