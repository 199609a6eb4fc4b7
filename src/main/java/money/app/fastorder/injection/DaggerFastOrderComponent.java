/*
 * Wires the app's object graph. Each public inject method hands its argument to a private inject
 * helper, which fills that screen's, dialog's or receiver's fields through the matching member
 * injectors. The values come from the private factory methods above them. Apart from the two
 * DoubleCheck providers set up in initialize and whatever FastOrderModule hands back, each call to
 * a factory method builds new objects together with a new chain of their dependencies. So
 * repositories, managers, API clients and view models are not shared between injections through
 * this class, while AccountService and FOAnalytics are. Instances come only from Builder, which
 * requires a FastOrderModule before build.
 */
package money.app.fastorder.injection;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOAnalytics_Factory;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.FONotificationPresenter;
import money.app.fastorder.bll.MenuManager;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.bll.SharedPrefsManager_Factory;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountRepository;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.local.AccountService_Factory;
import money.app.fastorder.dal.local.OrderRepository;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.local.VenueRepository;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.dal.remote.RemoteAccountRepository;
import money.app.fastorder.dal.remote.RemoteMenuRepository;
import money.app.fastorder.dal.remote.RemoteOrderRepository;
import money.app.fastorder.dal.remote.RemoteVenuesRepository;
import money.app.fastorder.dal.remote.RemoteWalletRepository;
import money.app.fastorder.dal.remote.requestInterceptors.AuthRequestInterceptor;
import money.app.fastorder.dal.remote.restClients.FacebookApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.receivers.FOPushNotificationReceiver_MembersInjector;
import money.app.fastorder.ui.account.AccountSetupActivity;
import money.app.fastorder.ui.account.AccountSetupActivity_MembersInjector;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.account.CountryChooserActivity;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity_MembersInjector;
import money.app.fastorder.ui.account.FragmentAccount;
import money.app.fastorder.ui.account.FragmentAccount_MembersInjector;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.account.LoginActivity_MembersInjector;
import money.app.fastorder.ui.account.SmsAuthActivity;
import money.app.fastorder.ui.account.SmsAuthActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;
import money.app.fastorder.ui.cart.CartActivity;
import money.app.fastorder.ui.cart.CartActivity_MembersInjector;
import money.app.fastorder.ui.cart.CartOrderViewModel;
import money.app.fastorder.ui.cart.VoucherDialog;
import money.app.fastorder.ui.cart.VoucherDialog_MembersInjector;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_MembersInjector;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress_MembersInjector;
import money.app.fastorder.ui.checkout.emersonBuilding.FragmentEmersonBuildings;
import money.app.fastorder.ui.checkout.emersonBuilding.FragmentEmersonBuildings_MembersInjector;
import money.app.fastorder.ui.checkout.paymentMethod.DialogChoosePaymentOption;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod_MembersInjector;
import money.app.fastorder.ui.checkout.stradale.FragmentAISBOrderInfo;
import money.app.fastorder.ui.currentOrder.ActiveOrderViewModel;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder_MembersInjector;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder_MembersInjector;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder_MembersInjector;
import money.app.fastorder.ui.currentOrder.atTheTable.TableOrderViewModel_Factory;
import money.app.fastorder.ui.home.FragmentSingleMerchantHome;
import money.app.fastorder.ui.home.FragmentSingleMerchantHome_MembersInjector;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.home.MainActivity_MembersInjector;
import money.app.fastorder.ui.landing.LandingActivity;
import money.app.fastorder.ui.landing.LandingActivity_MembersInjector;
import money.app.fastorder.ui.menu.productDetails.FragmentProductDetails;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity_MembersInjector;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigStep;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigSummary;
import money.app.fastorder.ui.menu.productList.FragmentMenuCategory;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders_MembersInjector;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity_MembersInjector;
import money.app.fastorder.ui.payment.AddCardActivity;
import money.app.fastorder.ui.payment.AddCardActivity_MembersInjector;
import money.app.fastorder.ui.payment.FragmentEWalletAccount;
import money.app.fastorder.ui.payment.FragmentEWalletAccount_MembersInjector;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions_MembersInjector;
import money.app.fastorder.ui.payment.ProcessTransactionActivity;
import money.app.fastorder.ui.payment.ProcessTransactionActivity_MembersInjector;
import money.app.fastorder.ui.payment.WalletAccountViewModel;
import money.app.fastorder.ui.promo.FragmentPromoPush;
import money.app.fastorder.ui.promo.FragmentPromoPush_MembersInjector;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivityViewModel;
import money.app.fastorder.ui.sendOrder.SendOrderActivity_MembersInjector;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivityViewModel;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_MembersInjector;
import money.app.fastorder.ui.venuesMap.FragmentTableInputSheet;
import money.app.fastorder.ui.venuesMap.FragmentTableInputSheet_MembersInjector;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet_MembersInjector;
import money.app.fastorder.ui.venuesMap.FragmentVenuesMap;
import money.app.fastorder.ui.venuesMap.FragmentVenuesMap_MembersInjector;
import money.app.fastorder.ui.venuesMap.TableOrderJoinConfirmationActivity;
import money.app.fastorder.ui.venuesMap.TableOrderJoinConfirmationActivity_MembersInjector;
import money.app.fastorder.ui.venuesMap.VenuesMapViewModel;

/**
 * Implements every FastOrderComponent overload. Its only fields are the module and four providers
 * set once in initialize, so one instance can serve any number of inject calls for as long as it
 * is kept.
 */
public final class DaggerFastOrderComponent implements FastOrderComponent {
  /**
   * Read by the factory methods on every call, for provideContext, provideFlavourConfig and
   * provideSubscription. It cannot be null, because Builder.build throws when no module was set.
   */
  private final FastOrderModule fastOrderModule;

  /**
   * Unscoped, so each get asks the module for the context again. Only the two factories wired in
   * initialize consume it; the factory methods below call
   * FastOrderModule_ProvideContextFactory.provideContext directly instead.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Unscoped and used only as an input to AccountService_Factory. The SharedPrefsManager the
   * AccountService ends up holding is therefore a different object from the ones
   * sharedPrefsManager() hands to screens and repositories.
   */
  private Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  /**
   * The DoubleCheck wrapper makes the first get create the AccountService; every later get, from
   * any thread, returns that same instance. All managers, view models and screens that take an
   * AccountService from this component therefore share one object.
   */
  private Provider<AccountService> accountServiceProvider;

  /**
   * Single-instance like accountServiceProvider; FOAnalytics_Factory takes no inputs. Screens that
   * receive FOAnalytics through both a base-class field and their own field get the same object in
   * both.
   */
  private Provider<FOAnalytics> fOAnalyticsProvider;

  /**
   * Reachable only from Builder.build. The field must be assigned before any factory method runs,
   * because they read this.fastOrderModule rather than the parameter; initialize itself works from
   * the parameter.
   */
  private DaggerFastOrderComponent(FastOrderModule fastOrderModuleParam) {
    this.fastOrderModule = fastOrderModuleParam;
    initialize(fastOrderModuleParam);
  }

  /**
   * Callers must pass a FastOrderModule to the returned builder before calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new helper on every call, so one object graph can hold several. For example,
   * subscriptionRepository() creates two: one for itself and one inside venueRepository().
   */
  private FastOrderSqlHelper fastOrderSqlHelper() {
    return new FastOrderSqlHelper(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule));
  }

  /**
   * Not cached. LandingActivity, CartActivity, LoginActivity and SmsAuthActivity each get their
   * own instance, and accountManager() builds two: one inside accountRepository() and one passed
   * directly.
   */
  private SharedPrefsManager sharedPrefsManager() {
    return new SharedPrefsManager(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule));
  }

  /**
   * Mixes fresh and shared parts: a new helper and a new SharedPrefsManager, but the single
   * AccountService from the DoubleCheck provider.
   */
  private AccountRepository accountRepository() {
    return new AccountRepository(fastOrderSqlHelper(), accountServiceProvider.get(), sharedPrefsManager());
  }

  /**
   * Each client gets its own new AuthRequestInterceptor. The method is called repeatedly within
   * one graph, so accountManager(), orderManager() and similar methods end up holding more than
   * one client.
   */
  private FastOrderApiClient fastOrderApiClient() {
    return new FastOrderApiClient(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule), new AuthRequestInterceptor());
  }

  /**
   * The FastOrderApiClient created here is separate from the one accountManager() passes alongside
   * this repository.
   */
  private RemoteAccountRepository remoteAccountRepository() {
    return new RemoteAccountRepository(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule), fastOrderApiClient(), new FacebookApiClient());
  }

  /**
   * Counting through the calls gives two FastOrderApiClient instances (one here, one in
   * remoteAccountRepository), two SharedPrefsManager instances (one here, one in
   * accountRepository) and one helper. The AccountService is the shared instance.
   */
  private AccountManager accountManager() {
    return new AccountManager(accountRepository(), remoteAccountRepository(), fastOrderApiClient(), sharedPrefsManager(), accountServiceProvider.get());
  }

  /**
   * Used by LandingActivity, MainActivity, LoginActivity, SmsAuthActivity, AccountSetupActivity
   * and FragmentAccount. Each of them receives its own view model and its own AccountManager
   * graph.
   */
  private AccountSetupViewModel accountSetupViewModel() {
    return new AccountSetupViewModel(accountManager(), accountServiceProvider.get());
  }

  private VenueRepository venueRepository() {
    return new VenueRepository(fastOrderSqlHelper());
  }

  /**
   * SubscriptionRepository and the VenueRepository it wraps each get their own FastOrderSqlHelper.
   */
  private SubscriptionRepository subscriptionRepository() {
    return new SubscriptionRepository(fastOrderSqlHelper(), venueRepository());
  }

  /**
   * Its FastOrderApiClient is independent of any client held by other managers injected into the
   * same screen.
   */
  private SubscribeManager subscribeManager() {
    return new SubscribeManager(fastOrderApiClient(), subscriptionRepository());
  }

  private OrderRepository orderRepository() {
    return new OrderRepository(fastOrderSqlHelper());
  }

  private FONotificationPresenter fONotificationPresenter() {
    return new FONotificationPresenter(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule));
  }

  private RemoteOrderRepository remoteOrderRepository() {
    return new RemoteOrderRepository(fastOrderApiClient());
  }

  /**
   * Builds two clients (one passed here, one inside RemoteOrderRepository), one OrderRepository
   * with its own helper and one FONotificationPresenter; only the AccountService is shared.
   * Screens such as MainActivity, FragmentAccount and OrderDetailsActivity each get their own
   * OrderManager.
   */
  private OrderManager orderManager() {
    return new OrderManager(fastOrderApiClient(), orderRepository(), fONotificationPresenter(), remoteOrderRepository(), accountServiceProvider.get());
  }

  /**
   * Not cached here: every subscribed screen's injection calls the module's provideSubscription
   * again with a new SubscriptionRepository. Whether two screens see the same Subscription object
   * depends entirely on what the module returns.
   */
  private Subscription subscription() {
    return fastOrderModule.provideSubscription(subscriptionRepository());
  }

  /**
   * The OrderManager and SubscribeManager built here belong only to this view model. Both
   * CartActivity and RestaurantMenuActivity call it, so each gets its own cart view model.
   */
  private CartOrderViewModel cartOrderViewModel() {
    return new CartOrderViewModel(orderManager(), subscribeManager());
  }

  /**
   * Builds its own FONotificationPresenter and client, separate from those inside any OrderManager
   * built for the same target.
   */
  private PromotionManager promotionManager() {
    return new PromotionManager(fastOrderApiClient(), accountServiceProvider.get(), fONotificationPresenter());
  }

  /**
   * The three fields are filled in this order from three independent graphs. The receiver
   * therefore holds two FONotificationPresenter instances (one in the OrderManager, one in the
   * PromotionManager) and a Subscription from a fresh provideSubscription call.
   */
  private FOPushNotificationReceiver injectFOPushNotificationReceiver(FOPushNotificationReceiver instance) {
    FOPushNotificationReceiver_MembersInjector.injectMOrderManager(instance, orderManager());
    FOPushNotificationReceiver_MembersInjector.injectMSubscription(instance, subscription());
    FOPushNotificationReceiver_MembersInjector.injectMPromotionManager(instance, promotionManager());
    return instance;
  }

  /**
   * The view model's OrderManager is new, not the one any other screen holds.
   */
  private SendOrderActivityViewModel sendOrderActivityViewModel() {
    return new SendOrderActivityViewModel(orderManager());
  }

  private RemoteWalletRepository remoteWalletRepository() {
    return new RemoteWalletRepository(fastOrderApiClient());
  }

  /**
   * One client per WalletManager, reached through the new RemoteWalletRepository.
   */
  private WalletManager walletManager() {
    return new WalletManager(remoteWalletRepository());
  }

  private WalletAccountViewModel walletAccountViewModel() {
    return new WalletAccountViewModel(walletManager());
  }

  /**
   * Both current-order fragments call this, so pickup and delivery fragments each hold a distinct
   * ActiveOrderViewModel.
   */
  private ActiveOrderViewModel activeOrderViewModel() {
    return new ActiveOrderViewModel(orderManager());
  }

  private RemoteVenuesRepository remoteVenuesRepository() {
    return new RemoteVenuesRepository(fastOrderApiClient());
  }

  /**
   * Called by FragmentVenuesMap, FragmentSingleMerchantHome, FragmentVenueDetailsSheet and
   * FragmentTableInputSheet. Each gets its own view model, so state held in one is not visible to
   * another through this component. The flavour config is fetched from the module on every call.
   */
  private VenuesMapViewModel venuesMapViewModel() {
    return new VenuesMapViewModel(remoteVenuesRepository(), subscribeManager(), promotionManager(), FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
  }

  private RemoteMenuRepository remoteMenuRepository() {
    return new RemoteMenuRepository(fastOrderApiClient());
  }

  private MenuManager menuManager() {
    return new MenuManager(remoteMenuRepository());
  }

  /**
   * When RestaurantMenuActivity is injected, this and cartOrderViewModel() each build a
   * SubscribeManager, so the activity ends up with two separate ones.
   */
  private RestaurantMenuActivityViewModel restaurantMenuActivityViewModel() {
    return new RestaurantMenuActivityViewModel(subscribeManager(), menuManager());
  }

  /**
   * Typed as Object and created through the factory's static newInstance, so this class never
   * names the view model's own type. FragmentCurrentTableOrder_MembersInjector accepts it in that
   * form.
   */
  private Object tableOrderViewModel() {
    return TableOrderViewModel_Factory.newInstance(orderManager(), accountServiceProvider.get());
  }

  /**
   * Order matters: the context provider must exist before the SharedPrefsManager and
   * AccountService factories that take it are created. Likewise the SharedPrefsManager provider
   * must exist before AccountService_Factory.create, or those factories would capture null
   * providers.
   */
  private void initialize(final FastOrderModule fastOrderModuleParam) {
    this.provideContextProvider = FastOrderModule_ProvideContextFactory.create(fastOrderModuleParam);
    this.sharedPrefsManagerProvider = SharedPrefsManager_Factory.create(provideContextProvider);
    // DoubleCheck.provider wraps the raw factory so it runs at most once; the unscoped context and
    // SharedPrefsManager providers are consulted only on that first get.
    this.accountServiceProvider = DoubleCheck.provider(AccountService_Factory.create(provideContextProvider, sharedPrefsManagerProvider));
    this.fOAnalyticsProvider = DoubleCheck.provider(FOAnalytics_Factory.create());
  }

  /**
   * The parameter name does not match its type; the argument is a LandingActivity and is routed to
   * injectLandingActivity.
   */
  @Override
  public void inject(LandingActivity fragment) {
    injectLandingActivity(fragment);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(CartActivity cartActivity) {
    injectCartActivity(cartActivity);
  }

  /**
   * Leaves the argument untouched; nothing is assigned to a FOAnalytics passed in here.
   */
  @Override
  public void inject(FOAnalytics foAnalytics) {
  }

  @Override
  public void inject(FOPushNotificationReceiver receiver) {
    injectFOPushNotificationReceiver(receiver);
  }

  @Override
  public void inject(FragmentHistoryOrders fragment) {
    injectFragmentHistoryOrders(fragment);
  }

  /**
   * Leaves the argument untouched; a FragmentMenuCategory receives no fields from this overload.
   */
  @Override
  public void inject(FragmentMenuCategory fragment) {
  }

  @Override
  public void inject(SendOrderActivity activity) {
    injectSendOrderActivity(activity);
  }

  @Override
  public void inject(OrderDetailsActivity activity) {
    injectOrderDetailsActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(FragmentEWalletAccount fragment) {
    injectFragmentEWalletAccount(fragment);
  }

  @Override
  public void inject(FragmentOnlinePaymentOptions fragment) {
    injectFragmentOnlinePaymentOptions(fragment);
  }

  @Override
  public void inject(OrderCheckoutActivity fragment) {
    injectOrderCheckoutActivity(fragment);
  }

  @Override
  public void inject(FragmentCurrentPickupOrder fragment) {
    injectFragmentCurrentPickupOrder(fragment);
  }

  @Override
  public void inject(FragmentVenuesMap fragment) {
    injectFragmentVenuesMap(fragment);
  }

  @Override
  public void inject(AddCardActivity activity) {
    injectAddCardActivity(activity);
  }

  @Override
  public void inject(ProcessTransactionActivity activity) {
    injectProcessTransactionActivity(activity);
  }

  @Override
  public void inject(RestaurantMenuActivity activity) {
    injectRestaurantMenuActivity(activity);
  }

  @Override
  public void inject(VoucherDialog fragment) {
    injectVoucherDialog(fragment);
  }

  @Override
  public void inject(CountryChooserActivity fragment) {
    injectCountryChooserActivity(fragment);
  }

  /**
   * Leaves the argument untouched; a DialogChoosePaymentOption receives no fields from this
   * overload.
   */
  @Override
  public void inject(DialogChoosePaymentOption fragment) {
  }

  @Override
  public void inject(FragmentProductConfigSummary fragment) {
    injectFragmentProductConfigSummary(fragment);
  }

  /**
   * Java picks an inject overload by the argument's declared type at compile time. A
   * FragmentAccount held in a BaseFragment variable lands here and gets only the two base fields,
   * not its OrderManager, view model or flavour config.
   */
  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  @Override
  public void inject(FragmentAISBOrderInfo fragment) {
    injectFragmentAISBOrderInfo(fragment);
  }

  @Override
  public void inject(FragmentEmersonBuildings fragment) {
    injectFragmentEmersonBuildings(fragment);
  }

  @Override
  public void inject(FragmentCurrentTableOrder fragment) {
    injectFragmentCurrentTableOrder(fragment);
  }

  @Override
  public void inject(FragmentSingleMerchantHome fragment) {
    injectFragmentSingleMerchantHome(fragment);
  }

  @Override
  public void inject(FragmentPromoPush fragment) {
    injectFragmentPromoPush(fragment);
  }

  @Override
  public void inject(FragmentCurrentDeliveryOrder fragment) {
    injectFragmentCurrentDeliveryOrder(fragment);
  }

  @Override
  public void inject(FragmentDeliveryAddress fragment) {
    injectFragmentDeliveryAddress(fragment);
  }

  @Override
  public void inject(FragmentChoosePaymentMethod fragment) {
    injectFragmentChoosePaymentMethod(fragment);
  }

  @Override
  public void inject(FragmentProductDetails fragment) {
    injectFragmentProductDetails(fragment);
  }

  @Override
  public void inject(FragmentVenueDetailsSheet fragment) {
    injectFragmentVenueDetailsSheet(fragment);
  }

  @Override
  public void inject(AccountSetupActivity activity) {
    injectAccountSetupActivity(activity);
  }

  @Override
  public void inject(SmsAuthActivity activity) {
    injectSmsAuthActivity(activity);
  }

  /**
   * Overload choice follows the declared type, so any activity passed as BaseActivity reaches this
   * method and gets only FOAnalytics and AccountService, whatever its subclass needs.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(QrScannerActivity activity) {
    injectQrScannerActivity(activity);
  }

  @Override
  public void inject(TableOrderJoinConfirmationActivity activity) {
    injectTableOrderJoinConfirmationActivity(activity);
  }

  @Override
  public void inject(DeliveryAddressSetupActivity activity) {
    injectDeliveryAddressSetupActivity(activity);
  }

  @Override
  public void inject(ProductDisplayActivity activity) {
    injectProductDisplayActivity(activity);
  }

  @Override
  public void inject(FragmentAccount fragment) {
    injectFragmentAccount(fragment);
  }

  @Override
  public void inject(FragmentProductConfigStep fragment) {
    injectFragmentProductConfigStep(fragment);
  }

  @Override
  public void inject(FragmentTableInputSheet fragment) {
    injectFragmentTableInputSheet(fragment);
  }

  /**
   * Unlike other activities here, only LandingActivity's own view model and SharedPrefsManager
   * fields are set; the BaseActivity injector is not called for it.
   */
  private LandingActivity injectLandingActivity(LandingActivity instance) {
    LandingActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    LandingActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    return instance;
  }

  /**
   * Fields are filled base class first, then subclass. The AccountSetupViewModel, SubscribeManager
   * and OrderManager come from three separate graphs, so the activity's OrderManager is not the
   * one inside any other object it holds.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    MainActivity_MembersInjector.injectMAccountSetupViewModel(instance, accountSetupViewModel());
    MainActivity_MembersInjector.injectMSubscribeManager(instance, subscribeManager());
    MainActivity_MembersInjector.injectMOrderManager(instance, orderManager());
    MainActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * Three layers in order: BaseActivity fields, the BaseSubscribedActivity subscription, then
   * CartActivity's own view model, SharedPrefsManager and flavour config.
   */
  private CartActivity injectCartActivity(CartActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    CartActivity_MembersInjector.injectMViewModel(instance, cartOrderViewModel());
    CartActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    CartActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  private FragmentHistoryOrders injectFragmentHistoryOrders(FragmentHistoryOrders instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentHistoryOrders_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  /**
   * The Subscription is set before the view model, following the same base-then-subclass order as
   * the other subscribed activities.
   */
  private SendOrderActivity injectSendOrderActivity(SendOrderActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    SendOrderActivity_MembersInjector.injectMViewModel(instance, sendOrderActivityViewModel());
    return instance;
  }

  private OrderDetailsActivity injectOrderDetailsActivity(OrderDetailsActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    OrderDetailsActivity_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    LoginActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    LoginActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    return instance;
  }

  private FragmentEWalletAccount injectFragmentEWalletAccount(FragmentEWalletAccount instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentEWalletAccount_MembersInjector.injectMViewModel(instance, walletAccountViewModel());
    return instance;
  }

  /**
   * This fragment gets a WalletManager directly; FragmentEWalletAccount instead gets one wrapped
   * in a WalletAccountViewModel, and each is a separate instance.
   */
  private FragmentOnlinePaymentOptions injectFragmentOnlinePaymentOptions(FragmentOnlinePaymentOptions instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentOnlinePaymentOptions_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  private OrderCheckoutActivity injectOrderCheckoutActivity(OrderCheckoutActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    OrderCheckoutActivity_MembersInjector.injectMOrderManager(instance, orderManager());
    OrderCheckoutActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * FOAnalytics is injected twice, once through BaseFragment and once into the fragment's own
   * field. Both gets hit the DoubleCheck provider, so both fields reference the same object.
   */
  private FragmentCurrentPickupOrder injectFragmentCurrentPickupOrder(FragmentCurrentPickupOrder instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentCurrentPickupOrder_MembersInjector.injectMViewModel(instance, activeOrderViewModel());
    FragmentCurrentPickupOrder_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    return instance;
  }

  /**
   * The view model and flavour config come from separate module calls; the view model's own
   * flavour config is fetched again inside venuesMapViewModel().
   */
  private FragmentVenuesMap injectFragmentVenuesMap(FragmentVenuesMap instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentVenuesMap_MembersInjector.injectMViewModel(instance, venuesMapViewModel());
    FragmentVenuesMap_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  private AddCardActivity injectAddCardActivity(AddCardActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    AddCardActivity_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  private ProcessTransactionActivity injectProcessTransactionActivity(ProcessTransactionActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    ProcessTransactionActivity_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  /**
   * Receives two view models that each hold their own SubscribeManager; the cart one also carries
   * its own OrderManager graph.
   */
  private RestaurantMenuActivity injectRestaurantMenuActivity(RestaurantMenuActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    RestaurantMenuActivity_MembersInjector.injectMCartOrderViewModel(instance, cartOrderViewModel());
    RestaurantMenuActivity_MembersInjector.injectMViewModel(instance, restaurantMenuActivityViewModel());
    return instance;
  }

  /**
   * Filled only through VoucherDialog's own injector; no BaseFragment fields and no AccountService
   * are set, in contrast to the fragments that go through BaseFragment_MembersInjector.
   */
  private VoucherDialog injectVoucherDialog(VoucherDialog instance) {
    VoucherDialog_MembersInjector.injectMPromotionManager(instance, promotionManager());
    VoucherDialog_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only the two BaseActivity fields are set; the activity gets no dependencies of its own.
   */
  private CountryChooserActivity injectCountryChooserActivity(CountryChooserActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Only the two base fields are set, as for FragmentProductConfigStep and FragmentProductDetails.
   */
  private FragmentProductConfigSummary injectFragmentProductConfigSummary(
      FragmentProductConfigSummary instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private FragmentAISBOrderInfo injectFragmentAISBOrderInfo(FragmentAISBOrderInfo instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    return instance;
  }

  private FragmentEmersonBuildings injectFragmentEmersonBuildings(
      FragmentEmersonBuildings instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentEmersonBuildings_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  /**
   * The view model reaches the injector typed as Object from tableOrderViewModel(). FOAnalytics is
   * set twice, once in the base and once in the fragment's own field, both to the single shared
   * instance.
   */
  private FragmentCurrentTableOrder injectFragmentCurrentTableOrder(
      FragmentCurrentTableOrder instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentCurrentTableOrder_MembersInjector.injectMViewModel(instance, tableOrderViewModel());
    FragmentCurrentTableOrder_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    FragmentCurrentTableOrder_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * The flavour config is set before the view model, the reverse of FragmentVenuesMap; no field
   * here depends on another, so the order has no effect.
   */
  private FragmentSingleMerchantHome injectFragmentSingleMerchantHome(
      FragmentSingleMerchantHome instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentSingleMerchantHome_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    FragmentSingleMerchantHome_MembersInjector.injectMViewModel(instance, venuesMapViewModel());
    return instance;
  }

  private FragmentPromoPush injectFragmentPromoPush(FragmentPromoPush instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentPromoPush_MembersInjector.injectMPromotionManager(instance, promotionManager());
    return instance;
  }

  /**
   * Same shape as the pickup fragment: base fields, subscription, a new ActiveOrderViewModel, then
   * FOAnalytics again into the fragment's own field.
   */
  private FragmentCurrentDeliveryOrder injectFragmentCurrentDeliveryOrder(
      FragmentCurrentDeliveryOrder instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentCurrentDeliveryOrder_MembersInjector.injectMViewModel(instance, activeOrderViewModel());
    FragmentCurrentDeliveryOrder_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    return instance;
  }

  private FragmentDeliveryAddress injectFragmentDeliveryAddress(FragmentDeliveryAddress instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentDeliveryAddress_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  /**
   * Gets its own WalletManager, separate from any held by the checkout activity that hosts it.
   */
  private FragmentChoosePaymentMethod injectFragmentChoosePaymentMethod(
      FragmentChoosePaymentMethod instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentChoosePaymentMethod_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  private FragmentProductDetails injectFragmentProductDetails(FragmentProductDetails instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Filled through the sheet's own injector only, including its own AccountService field; it gets
   * a VenuesMapViewModel distinct from the map fragment's.
   */
  private FragmentVenueDetailsSheet injectFragmentVenueDetailsSheet(
      FragmentVenueDetailsSheet instance) {
    FragmentVenueDetailsSheet_MembersInjector.injectMViewModel(instance, venuesMapViewModel());
    FragmentVenueDetailsSheet_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    FragmentVenueDetailsSheet_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private AccountSetupActivity injectAccountSetupActivity(AccountSetupActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    AccountSetupActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    AccountSetupActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * The view model and the SharedPrefsManager are independent. The SharedPrefsManager inside the
   * view model's AccountRepository is not the one set here.
   */
  private SmsAuthActivity injectSmsAuthActivity(SmsAuthActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    SmsAuthActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    SmsAuthActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private QrScannerActivity injectQrScannerActivity(QrScannerActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Subscribed activity: the base fields, then the Subscription, then a new OrderManager.
   */
  private TableOrderJoinConfirmationActivity injectTableOrderJoinConfirmationActivity(
      TableOrderJoinConfirmationActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    TableOrderJoinConfirmationActivity_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  /**
   * The only target that receives an AccountManager directly rather than through
   * AccountSetupViewModel.
   */
  private DeliveryAddressSetupActivity injectDeliveryAddressSetupActivity(
      DeliveryAddressSetupActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    DeliveryAddressSetupActivity_MembersInjector.injectMAccountManager(instance, accountManager());
    return instance;
  }

  private ProductDisplayActivity injectProductDisplayActivity(ProductDisplayActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    ProductDisplayActivity_MembersInjector.injectMCartOrderViewModel(instance, cartOrderViewModel());
    return instance;
  }

  /**
   * OrderManager and AccountSetupViewModel come from separate graphs, so the fragment holds two
   * unrelated FastOrderApiClient chains, plus more inside the view model.
   */
  private FragmentAccount injectFragmentAccount(FragmentAccount instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentAccount_MembersInjector.injectMOrderManager(instance, orderManager());
    FragmentAccount_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    FragmentAccount_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  private FragmentProductConfigStep injectFragmentProductConfigStep(
      FragmentProductConfigStep instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Same pattern as FragmentVenueDetailsSheet: its own injector sets all three fields, and its
   * view model is a new instance.
   */
  private FragmentTableInputSheet injectFragmentTableInputSheet(FragmentTableInputSheet instance) {
    FragmentTableInputSheet_MembersInjector.injectMViewModel(instance, venuesMapViewModel());
    FragmentTableInputSheet_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    FragmentTableInputSheet_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Collects the single required module; build may be called more than once, and each call yields
   * a separate component with its own single AccountService and FOAnalytics.
   */
  public static final class Builder {
    private FastOrderModule fastOrderModule;

    private Builder() {
    }

    public Builder fastOrderModule(FastOrderModule fastOrderModule) {
      // Rejects null immediately with a NullPointerException rather than deferring the failure to
      // build.
      this.fastOrderModule = Preconditions.checkNotNull(fastOrderModule);
      return this;
    }

    /**
     * @deprecated This module need not be created explicitly; the component does not use it.
     */
    @Deprecated
    public Builder fastOrderDataModule(FastOrderDataModule fastOrderDataModule) {
      // Passing null still throws NullPointerException, while a non-null module is dropped and
      // never stored.
      Preconditions.checkNotNull(fastOrderDataModule);
      return this;
    }

    public FastOrderComponent build() {
      // Throws IllegalStateException naming FastOrderModule if fastOrderModule was never called.
      // That guarantees the component's module field is non-null for every factory method.
      Preconditions.checkBuilderRequirement(fastOrderModule, FastOrderModule.class);
      return new DaggerFastOrderComponent(fastOrderModule);
    }
  }
}
