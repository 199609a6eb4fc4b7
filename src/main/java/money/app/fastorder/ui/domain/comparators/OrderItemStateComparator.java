/*
 * Moves confirmed order items after items in any other state; items on the same side of that split
 * compare equal, so a stable sort keeps their relative order.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.order.OrderItem;

public class OrderItemStateComparator implements Comparator<OrderItem> {

    @Override
    public int compare(OrderItem a, OrderItem b){
        if(a.getState().equals(OrderItem.State.CONFIRMED) && !b.getState().equals(OrderItem.State.CONFIRMED) ){
            return 1;
        }
        else if(!a.getState().equals(OrderItem.State.CONFIRMED) && b.getState().equals(OrderItem.State.CONFIRMED) ){
            return -1;
        }
        else{
            return 0;
        }
    }
}
