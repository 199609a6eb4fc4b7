/*
 * Holds one row group for the product list: a header string, its category, and a copy of that
 * category's products taken at construction. Later changes to the category's own list don't reach
 * this copy.
 */
package money.app.fastorder.ui.menu.productList;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.menu.MenuProduct;

public class MenuSubcategoryLeaf {

    private String mHeader;
    private MenuCategory mMenuCategory;
    private List<MenuProduct> mMenuProducts;

    public MenuSubcategoryLeaf(String header, MenuCategory menuCategory){
        mHeader = header;
        mMenuCategory = menuCategory;
        // The category and its product list must be non-null here.
        mMenuProducts = new ArrayList<>(mMenuCategory.getMenuProducts());
    }

    public MenuCategory getMenuCategory() {
        return mMenuCategory;
    }

    public String getHeader() {
        return mHeader;
    }

    /**
     * Add 1 because need to map for the "title"
     */
    public int getSize(){
        // Three products give a size of 4: one header row followed by three product rows.
        return this.mMenuProducts.size() + 1;
    }

    public List<MenuProduct> getProducts(){
        return mMenuProducts;
    }
}
