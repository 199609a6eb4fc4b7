/*
 * A ViewPager adapter over a stack of checkout step fragments: it starts with one, new steps are
 * pushed onto the end, and the step at the end counts as current. Each push or pop calls
 * notifyDataSetChanged, and getItemPosition makes the pager rebuild every page.
 */
package money.app.fastorder.ui.checkout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.ui.utils.SmartFragmentStatePagerAdapter;

public class OrderCheckoutConfigAdapter extends SmartFragmentStatePagerAdapter {
    private List<BaseOrderCheckoutFragment> mOrderCheckoutFragments = new ArrayList<>();
    public OrderCheckoutConfigAdapter(FragmentManager fm, BaseOrderCheckoutFragment baseOrderCheckoutFragment) {
        super(fm);
        // The first fragment is added here, so the list holds one entry until steps are added or
        // removed.
        mOrderCheckoutFragments.add(baseOrderCheckoutFragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Position maps straight to the list index, so the pager's page count follows the list
        // size.
        return mOrderCheckoutFragments.get(position);
    }

    @Override
    public int getCount() {
        return mOrderCheckoutFragments.size();
    }

    public BaseOrderCheckoutFragment getCurrentFragment() {
        // The last fragment is the current one; if removeLastFragment has emptied the list, this
        // throws IndexOutOfBoundsException.
        return mOrderCheckoutFragments.get(mOrderCheckoutFragments.size()-1);
    }

    public void insertNextFragment(BaseOrderCheckoutFragment nextFragment) {
        mOrderCheckoutFragments.add(nextFragment);
        // Tells the pager the count changed so the new step gets a page.
        notifyDataSetChanged();
    }

    public void removeLastFragment() {
        // Removing from an empty list throws IndexOutOfBoundsException, so callers must keep at
        // least one step before calling.
        mOrderCheckoutFragments.remove(mOrderCheckoutFragments.size()-1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // This is needed in order to refresh the UI for all items in the ViewPager
        return POSITION_NONE;
    }
}
