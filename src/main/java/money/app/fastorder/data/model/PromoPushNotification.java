/*
 * Serializable promotion notification with a title, short and long descriptions, a photo URL and
 * two timestamps. It has no OrmLite annotations, so it is only passed around in memory. All fields
 * are set once by the constructor and read through getters, with no setters.
 */
package money.app.fastorder.data.model;

import java.io.Serializable;

public class PromoPushNotification implements Serializable {

    private String mId;
    private String mTitle;
    private String mDescriptionShort;
    private String mDescriptionLong;
    private String mPhotoUrl;
    private long mCreatedAt;
    private long mUpdatedAt;


    ////////////////////////////////////////////////////////////
    //// Constructor(s)
    ////////////////////////////////////////////////////////////

    public PromoPushNotification(String id, String title, String descriptionShort,
                                 String descriptionLong, String photoUrl,  long createdAt, long updatedAt) {
        // Nulls are accepted for every string, and nothing is validated or derived.
        mId = id;
        mTitle = title;
        mDescriptionShort = descriptionShort;
        mDescriptionLong = descriptionLong;
        mPhotoUrl = photoUrl;
        mCreatedAt = createdAt;
        mUpdatedAt = updatedAt;
    }


    ////////////////////////////////////////////////////////////
    //// Methods
    ////////////////////////////////////////////////////////////


    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescriptionShort() {
        return mDescriptionShort;
    }

    public String getDescriptionLong() {
        return mDescriptionLong;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }
}
