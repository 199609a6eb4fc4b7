/*
 * Reads a voucher's id, code and two discount amounts from JSON. Missing discounts become
 * Float.NaN rather than 0, so an absent value stays distinct from a real zero. Test with
 * Float.isNaN, since NaN compares unequal to everything, itself included.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.Voucher;

public class VoucherConverter {

    public static Voucher fromJson(JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        return new Voucher(
                jsonObject.has("objectId") ? jsonObject.get("objectId").getAsString() : null,
                jsonObject.has("code") ? jsonObject.get("code").getAsString() : null,
                jsonObject.has("discountValue") ? jsonObject.get("discountValue").getAsFloat() : Float.NaN,
                jsonObject.has("discountPercentage") ? jsonObject.get("discountPercentage").getAsFloat() : Float.NaN
        );
    }
}
