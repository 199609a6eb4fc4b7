/*
 * Serializable holder of a student name, grade and pickup point. It is filled through either the
 * three-argument constructor or the no-argument constructor plus setters. The static toJson turns
 * it into a Gson JsonObject.
 */
package money.app.fastorder.data.model.flavourSpecific;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class StradaleAISBOrderInfo implements Serializable {

    private String mAisbStudentName;

    private String mAisbStudentGrade;

    private String mAisbPickupPoint;

    /**
     * Leaves all three fields null until the setters run.
     */
    public StradaleAISBOrderInfo() {

    }

    public StradaleAISBOrderInfo(String aisbStudentName, String aisbGrade, String aisbPickupPoint) {
        mAisbStudentName = aisbStudentName;
        mAisbStudentGrade = aisbGrade;
        mAisbPickupPoint = aisbPickupPoint;
    }

    public String getAisbStudentName() {
        return mAisbStudentName;
    }

    public void setAisbStudentName(String aisbStudentName) { mAisbStudentName = aisbStudentName; }

    public String getAisbStudentGrade() {
        return mAisbStudentGrade;
    }

    public void setAisbStudentGrade(String aisbStudentGrade) { mAisbStudentGrade = aisbStudentGrade; }

    public String getAisbPickupPoint() {
        return mAisbPickupPoint;
    }

    public void setAisbPickupPoint(String aisbPickupPoint) { mAisbPickupPoint = aisbPickupPoint; }

    /**
     * A null input gives null, not an empty object. For a non-null input, Gson's addProperty
     * stores a null String as JSON null, so studentName, studentGrade and pickupPoint are always
     * present as keys even when unset.
     */
    public static JsonObject toJson(StradaleAISBOrderInfo aisbOrderInfo) {
        if (aisbOrderInfo == null) return null;

        JsonObject aisbOrderInfoJson = new JsonObject();
        aisbOrderInfoJson.addProperty("studentName", aisbOrderInfo.getAisbStudentName());
        aisbOrderInfoJson.addProperty("studentGrade", aisbOrderInfo.getAisbStudentGrade());
        aisbOrderInfoJson.addProperty("pickupPoint", aisbOrderInfo.getAisbPickupPoint());
        return aisbOrderInfoJson;
    }
}
