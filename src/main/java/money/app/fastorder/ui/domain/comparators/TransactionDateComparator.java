/*
 * Sorts payment transactions newest first by the getTime() value of their creation date; equal
 * times compare equal.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.wallet.PaymentTransaction;

public class TransactionDateComparator implements Comparator<PaymentTransaction> {

    @Override
    public int compare(PaymentTransaction a, PaymentTransaction b){
        if(a.getCreatedAt().getTime() > b.getCreatedAt().getTime()){
            // For example, times 2000 and 1000 return -1, so a precedes b.
            return -1;
        }
        else if(a.getCreatedAt().getTime() < b.getCreatedAt().getTime()){
            return 1;
        }
        else{
            return 0;
        }
    }
}
