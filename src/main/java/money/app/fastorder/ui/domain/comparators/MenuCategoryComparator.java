/*
 * Sorts menu categories into groups by type value, lowest first, and within each group by
 * ascending position.
 */
package money.app.fastorder.ui.domain.comparators;

import java.util.Comparator;

import money.app.fastorder.data.model.menu.MenuCategory;

/**
 * Orders by type, then by position; ties on both return 0.
 */
public class MenuCategoryComparator implements Comparator<MenuCategory> {

    @Override
    public int compare(MenuCategory a, MenuCategory b){
        if(a.getType() != b.getType()){
            // For example, types 2 and 1 return 1, so b sorts first whatever the two positions
            // are.
            return a.getType() < b.getType() ? -1 : 1;
        }
        else{
            return a.getPosition() < b.getPosition() ? -1 : (a.getPosition() > b.getPosition() ? 1 : 0);
        }
    }
}
