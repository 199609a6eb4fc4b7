package money.app.fastorder.ui.utils.twoLineDropDown;

/**
 * One row of TwoLineDropdownAdapter. The title is what the filter matches and what the field
 * shows once picked, so it should not be null.
 */
public class TwoLineDropDownItem {

    private String mTitle;

    private String mDescription;

    public TwoLineDropDownItem(String title, String description) {
        mTitle = title;
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
