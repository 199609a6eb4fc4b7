/*
 * Flattens a category tree into a list of MenuSubcategoryLeaf entries, one for each category that
 * has products, and labels each entry with the names on its path joined by " - ". The constructor
 * starts a depth-first walk from the root with an empty header. Entries are appended in pre-order,
 * so a parent with its own products comes before its descendants, and siblings keep the order of
 * getChildCategories(). The root's own name never appears in any header.
 */
package money.app.fastorder.ui.menu.productList;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.MenuCategory;

/**
 * Represents a tree-based model for the subcategories, each subcategory with child categories (more than one) has the "prefix" names concatenated
 * with their children. For example, a category named "Canapes" has children categories called "vegetarian" and "non vegetarian", this model would
 * generate two categories in the form of "Canapes - vegetarian" and "Canapes - non vegetarian"
 */
public class MenuSubcategoriesViewModel {

    private List<MenuSubcategoryLeaf> mMenuSubcategoryLeafs;

    public MenuSubcategoriesViewModel(MenuCategory rootCategory){
        mMenuSubcategoryLeafs = new ArrayList<>();
        // Starting with "" keeps the root's name out of every header, so a direct child's header
        // is just the child's name.
        leafingMenuCategories(rootCategory, "");
    }

    /**
     * Recurses once per category, building the child's header before descending. getMenuProducts()
     * is dereferenced for every visited category, so it must not return null. A category with both
     * children and products gets its own entry under the header it was reached with.
     */
    public void leafingMenuCategories(MenuCategory category, String header){
        if(category.getChildCategories() != null && !category.getChildCategories().isEmpty()) {
            if( !category.getMenuProducts().isEmpty() ){
                if(!header.equals(category.getName()))
                    mMenuSubcategoryLeafs.add(new MenuSubcategoryLeaf(header, category));
                else
                    mMenuSubcategoryLeafs.add(new MenuSubcategoryLeaf(header, category));
            }
            // Example: header "" and a child "Canapes" give "Canapes". That child's children
            // "vegetarian" and "non vegetarian" then give "Canapes - vegetarian" and "Canapes -
            // non vegetarian".
            for (MenuCategory childCategory : category.getChildCategories()) {
                if (childCategory.getChildCategories() == null || childCategory.getChildCategories().isEmpty()) {
                    if (!header.equals(""))
                        leafingMenuCategories(childCategory, header + " - " + childCategory.getName());
                    else
                        leafingMenuCategories(childCategory, header + childCategory.getName());
                } else { //Not a leaf category yet
                    if(!header.equals(""))
                        leafingMenuCategories(childCategory, header + " - " + childCategory.getName());
                    else
                        leafingMenuCategories(childCategory, childCategory.getName());
                }
            }
        }
        else{//Is a "leaf" category
            // A leaf with no products adds nothing, so a branch that holds no products anywhere
            // leaves no trace in the list.
            if( !category.getMenuProducts().isEmpty() )
                mMenuSubcategoryLeafs.add(new MenuSubcategoryLeaf(header, category));
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show here.
     */
    public List<MenuSubcategoryLeaf> getMenuSubcategoryLeafs() {
        return mMenuSubcategoryLeafs;
    }
}
