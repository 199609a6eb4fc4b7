/*
 * Sorts orders newest first: the larger creation value returns -1 and is placed ahead, and equal
 * values compare equal.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.order.BaseOrder;

public class OrderDateComparator implements Comparator<BaseOrder> {

    @Override
    public int compare(BaseOrder a, BaseOrder b){
        if(a.getCreatedAt() > b.getCreatedAt()){
            return -1;
        }
        else if(a.getCreatedAt() < b.getCreatedAt()){
            return 1;
        }
        else{
            return 0;
        }
    }
}
