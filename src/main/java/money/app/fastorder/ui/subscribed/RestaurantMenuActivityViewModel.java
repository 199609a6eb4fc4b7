/*
 * Holds the menu for the active subscription. loadMenu fetches it through MenuManager for
 * SubscribeManager's active subscription and keeps it, and getMenu returns that result.
 */
package money.app.fastorder.ui.subscribed;

import javax.inject.Inject;

import money.app.fastorder.bll.MenuManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.data.model.menu.Menu;

public class RestaurantMenuActivityViewModel {

    private SubscribeManager mSubscribeManager;
    private MenuManager mMenuManager;
    private Menu mMenu;

    @Inject
    public RestaurantMenuActivityViewModel(SubscribeManager subscribeManager, MenuManager menuManager) {
        mSubscribeManager = subscribeManager;
        mMenuManager = menuManager;
    }

    /**
     * Blocking call. getMenu returns null until a load succeeds, and keeps the previous menu if a
     * later load throws before the assignment.
     */
    public void loadMenu() throws Exception {
        mMenu = mMenuManager.fetchMenu(mSubscribeManager.getActiveSubscription());
    }

    public Menu getMenu() {
        return mMenu;
    }

}
