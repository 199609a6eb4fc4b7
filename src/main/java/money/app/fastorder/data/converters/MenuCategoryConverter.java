package money.app.fastorder.data.converters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.data.model.menu.MenuCategory;
import money.app.fastorder.data.model.menu.MenuProduct;

/**
 * Maps menu categories and links them into a parent and child tree.
 */
public class MenuCategoryConverter {

    /**
     * Converts a whole list of {@link JsonObject} into a list of {@link MenuCategory}.
     * @param json The list of categories as json
     * @return The list of categories as instances of MenuCategory.
     */
    public static List<MenuCategory> fromJson(JsonArray json) {
        List<MenuCategory> list = new ArrayList<>();
        if (json == null) {
            return null;
        }
        for (int i = 0; i < json.size(); i++) {
            JsonElement element = json.get(i);
            MenuCategory category = MenuCategoryConverter.fromJson(element.getAsJsonObject());
            list.add(category);
        }

        // Only root categories are returned. Children are reachable only through
        // getChildCategories, and a category whose parent id matches no root-reachable category is
        // dropped from the result.
        return processMenuCategories(list);
    }

    /**
     * Converter method that converts a json object into a {@link MenuCategory}
     * @param object The json object
     * @return The instance of MenuCategory
     */
    public static MenuCategory fromJson(JsonObject object) {
        if (object == null) {
            return null;
        }

        // A missing position is -1 and a missing type is 0.
        MenuCategory category = new MenuCategory(
            // Id
            object.has("objectId") ? object.get("objectId").getAsString() : null,
            // Name
            object.has("name") ? object.get("name").getAsString() : null,
            // Description
            object.has("description") ? object.get("description").getAsString() : null,
            // Position
            object.has("position") ? object.get("position").getAsInt() : -1,
            // Type
            object.has("type") ? object.get("type").getAsInt() : 0,
            // Photo Url
            object.has("photoURL") ? object.get("photoURL").getAsString() : null,
            // Parent Id
            object.has("parentId") ? object.get("parentId").getAsString() : null,
            // Products
            MenuProductConverter.fromJson(object.getAsJsonArray("products")),
            // Config Steps
            object.has("configSteps") ? ConfigStepConverter.fromJson(object.get("configSteps").getAsJsonArray()) : null,
            // Created At
            object.has("createdAt") ? object.get("createdAt").getAsLong() : 0,
            // Updated At
            object.has("updatedAt") ? object.get("updatedAt").getAsLong() : 0
        );

        // The back-reference is set after construction because each product needs the finished
        // category object.
        if(category.getMenuProducts() != null){
            for(MenuProduct product : category.getMenuProducts()) {
                product.setMenuCategory(category);
            }
        }

        return category;
    }

    /**
     * We process the categories and set correctly the parent and child
     * categories.
     * @param list This is the list of result categories from the API
     * @return This is the prepared list of categories
     */
    private static List<MenuCategory> processMenuCategories(List<MenuCategory> list) {
        // A root is a category with no parent id; roots keep their JSON order.
        List<MenuCategory> preparedList = new ArrayList<>();
        for (MenuCategory category : list) {
            if (category.getParentCategoryId() == null) {
                preparedList.add(category);
                parseCategoryNode(category, list);
            }
        }

        return preparedList;
    }

    /**
     * Parses a node of the category tree. It sets the related nodes.
     * @param category Category node we are using
     * @param list List of all categories
     */
    private static void parseCategoryNode(MenuCategory category, List<MenuCategory> list) {
        // Each pass scans the whole list, so building the tree costs roughly the square of the
        // category count. A parent cycle, such as A under B and B under A, is never reached from a
        // root, but a category naming itself as parent would recurse without end.
        for (MenuCategory searchCategory : list) {
            if (searchCategory.getParentCategoryId() != null
              && searchCategory.getParentCategoryId().equals(category.getRemoteId())) {
                // Set parent category
                searchCategory.setParentCategory(category);

                // The child list is created lazily, so a leaf keeps null rather than an empty
                // list.
                if(category.getChildCategories() == null) {
                    category.setChildCategories(new ArrayList<MenuCategory>());
                }

                category.getChildCategories().add(searchCategory);
                // Depth-first recursion attaches grandchildren before the next sibling is found,
                // so the call depth grows with the tree depth.
                parseCategoryNode(searchCategory, list);
            }
        }
    }
}
