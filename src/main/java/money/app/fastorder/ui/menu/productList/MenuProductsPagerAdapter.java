/*
 * Supplies one FragmentMenuCategory page per category of a menu, ordered by MenuCategoryComparator
 * and titled with the category name; every page receives the same product-selection listener.
 */
package money.app.fastorder.ui.menu.productList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import money.app.fastorder.data.model.menu.Menu;
import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.ui.domain.comparators.MenuCategoryComparator;

public class MenuProductsPagerAdapter extends FragmentStatePagerAdapter {
    private List<MenuCategory> mMenuCategories;
    private MenuProductAdapter.OnMenuProductSelected mOnMenuProductSelected;

    public MenuProductsPagerAdapter(FragmentManager fm, Menu currentMenu,
                                    MenuProductAdapter.OnMenuProductSelected onMenuProductSelected) {
        super(fm);
        if (currentMenu != null && currentMenu.getMenuCategories() != null) {
            // Copying into a new list lets the sort below reorder pages without reordering the
            // menu's own list; a null menu or null category list gives zero pages.
            mMenuCategories = new ArrayList<>(currentMenu.getMenuCategories());
        } else
            mMenuCategories = new ArrayList<>();

        Collections.sort(mMenuCategories, new MenuCategoryComparator());
        this.mOnMenuProductSelected = onMenuProductSelected;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment each time the pager asks; the listener is passed directly, not
        // through arguments, so a page recreated from saved state relies on
        // FragmentMenuCategory.onAttach to find one.
        return FragmentMenuCategory.newInstance(mMenuCategories.get(position),
                mOnMenuProductSelected);
    }

    @Override
    public int getCount() {
        return mMenuCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mMenuCategories.get(position).getName();
    }
}
