/*
 * Holds one venue event as an immutable value. The constructor sets every field once, the getters
 * only expose them, and there are no setters or persistence annotations.
 */
package money.app.fastorder.data.model;

public class VenueEvent {
    private String mId;
    private String mName;
    private String mDescription;
    private String mPhotoUrl;
    private String mEventUrl;
    private long mDate;

    public VenueEvent(String id, String name, String description, String photoUrl, String eventUrl, long date) {
        mId = id;
        mName = name;
        mDescription = description;
        mPhotoUrl = photoUrl;
        mEventUrl = eventUrl;
        mDate = date;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getEventUrl() {
        return mEventUrl;
    }

    public long getDate() {
        return mDate;
    }
}
