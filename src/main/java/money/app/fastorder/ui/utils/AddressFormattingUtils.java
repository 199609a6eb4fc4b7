/*
 * Builds display strings for an Address: a short "street, number" form, and a long form that joins
 * street, number, apartment and floor with label strings taken from the app's resources.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Address;

public class AddressFormattingUtils {

    public static String getShortFormat(Address address) {
        return address.getStreetName() + ", " + address.getStreetNumber();
    }

    /**
     * Street and number are always written; apartment and floor are added only when
     * TextUtils.isEmpty is false, so null or "" leaves them out.
     */
    public static String getLongFormat(Context context, Address address) {
        String addressFormatted = "";
        addressFormatted += address.getStreetName() + context.getString(R.string.label_address_street_number) + address.getStreetNumber();

        if(!TextUtils.isEmpty(address.getApartment())) {
            addressFormatted += context.getString(R.string.label_address_apartment) + address.getApartment();
        }

        if(!TextUtils.isEmpty(address.getFloor())) {
            addressFormatted += context.getString(R.string.label_address_floor) + address.getFloor();
        }

        return addressFormatted;
    }
}
