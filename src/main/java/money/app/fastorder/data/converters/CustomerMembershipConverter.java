/*
 * Builds a CustomerMembership from Gson JSON, taking its discount value and percentage from the
 * discount object as converted by VoucherConverter.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.CustomerMembership;
import money.app.fastorder.data.model.Voucher;

class CustomerMembershipConverter {


    public static CustomerMembership fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }

        Voucher discount = VoucherConverter.fromJson(object.getAsJsonObject("discount"));

        // A null voucher yields a null membership rather than one without a discount.
        if (discount != null) {
            return new CustomerMembership(
                    object.has("objectId") ? object.get("objectId").getAsString() : null,
                    object.has("name") ? object.get("name").getAsString() : null,
                    discount.getDiscountValue(),
                    discount.getDiscountPercentage()
            );
        }

        return null;
    }
}
