/*
 * Lists the members-injection methods the component implements: each inject call fills the @Inject
 * fields of the object passed in, resolving them from the component's modules. Dagger only injects
 * types listed here, so a new class that relies on @Inject fields needs its own overload, and that
 * overload must be called before those fields are read. The overloads cover analytics, a push
 * receiver and the app's activities, fragments and dialogs.
 */
package money.app.fastorder.injection;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.ui.account.AccountSetupActivity;
import money.app.fastorder.ui.account.CountryChooserActivity;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;
import money.app.fastorder.ui.account.FragmentAccount;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.account.SmsAuthActivity;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.cart.CartActivity;
import money.app.fastorder.ui.cart.VoucherDialog;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.emersonBuilding.FragmentEmersonBuildings;
import money.app.fastorder.ui.checkout.paymentMethod.DialogChoosePaymentOption;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.checkout.stradale.FragmentAISBOrderInfo;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder;
import money.app.fastorder.ui.home.FragmentSingleMerchantHome;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.landing.LandingActivity;
import money.app.fastorder.ui.menu.productDetails.FragmentProductDetails;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigStep;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigSummary;
import money.app.fastorder.ui.menu.productList.FragmentMenuCategory;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.payment.AddCardActivity;
import money.app.fastorder.ui.payment.FragmentEWalletAccount;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions;
import money.app.fastorder.ui.payment.ProcessTransactionActivity;
import money.app.fastorder.ui.promo.FragmentPromoPush;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.venuesMap.FragmentTableInputSheet;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet;
import money.app.fastorder.ui.venuesMap.FragmentVenuesMap;
import money.app.fastorder.ui.venuesMap.TableOrderJoinConfirmationActivity;

public interface FastOrderGraph {

    /**
     * Non-UI types are injected from the same component as the screens, so any singleton-scoped
     * binding they use is the same instance.
     */
    void inject(FOAnalytics fOAnalytics);

    /**
     * Nothing injects the receiver automatically; its fields stay null until this method is called
     * on it.
     */
    void inject(FOPushNotificationReceiver pushNotificationReceiver);

    void inject(AccountSetupActivity activity);

    void inject(CountryChooserActivity activity);

    void inject(DeliveryAddressSetupActivity activity);

    void inject(FragmentAccount activity);

    void inject(LoginActivity activity);

    void inject(SmsAuthActivity activity);

    /**
     * Overloads are chosen by static type at compile time: passing a subclass typed as
     * BaseActivity injects only fields declared in BaseActivity and its supertypes, not those of
     * the subclass.
     */
    void inject(BaseActivity activity);

    /**
     * The same static-type rule applies to fragments: a subclass without its own overload here
     * gets only BaseFragment's fields.
     */
    void inject(BaseFragment activity);

    void inject(CartActivity activity);

    /**
     * Each dialog type needs its own overload here for the fields it declares to be filled.
     */
    void inject(VoucherDialog fragment);

    void inject(OrderCheckoutActivity activity);

    void inject(FragmentDeliveryAddress fragment);

    void inject(FragmentEmersonBuildings fragment);

    void inject(DialogChoosePaymentOption dialog);

    void inject(FragmentChoosePaymentMethod fragment);

    void inject(FragmentAISBOrderInfo fragment);

    void inject(FragmentCurrentDeliveryOrder fragment);

    void inject(FragmentCurrentPickupOrder fragment);

    void inject(FragmentCurrentTableOrder fragment);

    void inject(FragmentSingleMerchantHome home);

    /**
     * A type with its own overload gets its declared fields plus those of its supertypes in one
     * call.
     */
    void inject(MainActivity activity);

    void inject(LandingActivity landingActivity);

    void inject(FragmentProductDetails fragment);

    void inject(ProductDisplayActivity activity);

    void inject(FragmentProductConfigStep fragment);

    void inject(FragmentProductConfigSummary fragment);

    void inject(FragmentMenuCategory fragment);

    void inject(FragmentHistoryOrders fragment);

    void inject(OrderDetailsActivity activity);

    void inject(AddCardActivity activity);

    void inject(FragmentEWalletAccount fragment);

    void inject(FragmentOnlinePaymentOptions fragment);

    void inject(ProcessTransactionActivity activity);

    void inject(FragmentPromoPush fragment);

    void inject(QrScannerActivity activity);

    /**
     * Overloads are resolved by parameter type only; the parameter names carry no meaning for
     * Dagger.
     */
    void inject(SendOrderActivity activity);

    void inject(RestaurantMenuActivity activity);

    void inject(FragmentTableInputSheet fragment);

    void inject(FragmentVenueDetailsSheet fragment);

    void inject(FragmentVenuesMap fragment);

    /**
     * When a listed type is removed or renamed, its overload here must change too, or the import
     * stops compiling.
     */
    void inject(TableOrderJoinConfirmationActivity activity);
}
