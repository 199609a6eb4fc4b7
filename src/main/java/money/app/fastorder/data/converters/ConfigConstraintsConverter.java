/*
 * Reads a step's choice rules from a Gson JSON object into ConfigStepConstraints, with absent
 * flags defaulting to false.
 */
package money.app.fastorder.data.converters;

import com.google.gson.JsonObject;

import money.app.fastorder.data.model.menu.ConfigStepConstraints;

public class ConfigConstraintsConverter {
    public static ConfigStepConstraints fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }

        // Absent maxChoices and minChoices become -1, which keeps them apart from an explicit 0;
        // for example an object holding only minChoices 1 yields min 1 and max -1.
        return new ConfigStepConstraints(
                // Id
                object.has("objectId") ? object.get("objectId").getAsString() : null,
                // Is Single Choice
                object.has("singleChoice") ? object.get("singleChoice").getAsBoolean() : false,
                // Is Mandatory
                object.has("isMandatory") ? object.get("isMandatory").getAsBoolean() : false,
                // Is Price Enabled
                object.has("isPriceEnabled") ? object.get("isPriceEnabled").getAsBoolean() : false,
                // Max Choices
                object.has("maxChoices") ? object.get("maxChoices").getAsInt() : -1,
                // Min Choices
                object.has("minChoices") ? object.get("minChoices").getAsInt() : -1
        );
    }
}
