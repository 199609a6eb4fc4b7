/*
 * Maps menu products to their own ORMLite table while taking every field and accessor from
 * BaseProduct, adding only the table name. The empty constructor lets ORMLite create instances
 * when reading rows.
 */
package money.app.fastorder.data.model.menu;

import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = MenuProduct.TABLE_NAME)
public class MenuProduct extends BaseProduct {

    public static final String TABLE_NAME = "MenuProduct";

    public MenuProduct() {
        /* empty constructor for ORMLite */
    }

    /**
     * Forwards every argument unchanged to BaseProduct; no value is checked or derived here.
     */
    public MenuProduct(String productRemoteId, String name, String description, String ingredients,
                       float price, String measurementUnit, float quantity, int position,
                       String photoUrl, Collection<ConfigStep> configSteps,
                       MenuCategory category, long createdAt, long updatedAt) {
        super(productRemoteId, name, description, ingredients, price, measurementUnit, quantity,
                position, photoUrl, configSteps, category, createdAt, updatedAt);
    }
}
