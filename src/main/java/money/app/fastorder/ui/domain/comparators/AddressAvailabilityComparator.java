/*
 * Puts addresses inside the delivery area ahead of those outside it.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.Address;

public class AddressAvailabilityComparator implements Comparator<Address> {

    @Override
    public int compare(Address a, Address b){
        if(a.isInDeliveryArea() && b.isInDeliveryArea()){
            // Two addresses on the same side of the delivery area compare equal, so a stable sort
            // such as List.sort keeps their existing relative order.
            return 0;
        }
        else if(a.isInDeliveryArea()){
            return -1;
        }
        else if(b.isInDeliveryArea()){
            return 1;
        }
        else{
            return 0;
        }
    }
}
