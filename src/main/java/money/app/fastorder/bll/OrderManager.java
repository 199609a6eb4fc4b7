/*
 * Coordinates order work between the server API, a remote order repository and a local order
 * store. Calls that go straight to the API run synchronously, check the response with
 * RetrofitErrorHandler, then convert the "result" member of the JSON body into model objects, so
 * failures surface as checked exceptions. Local store writes and reads are wrapped so that an
 * SQLException is logged and swallowed, and reads then return null. Push-driven updates run on a
 * new thread that replaces the locally stored active orders with the server's list, shows a status
 * notification and posts EventOrderStatusChanged to EventBus subscribers.
 */
package money.app.fastorder.bll;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.local.OrderRepository;
import money.app.fastorder.dal.remote.RemoteOrderRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.AddressConverter;
import money.app.fastorder.data.converters.OrderConverter;
import money.app.fastorder.data.converters.OrderItemConverter;
import money.app.fastorder.data.converters.flavourSpecific.EmersonBuildingConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;
import money.app.fastorder.data.model.WaiterTipOption;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;
import money.app.fastorder.data.model.flavourSpecific.StradaleAISBOrderInfo;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.CartOrder;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.data.model.order.HistoryOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.receivers.FOPushNotificationReceiver;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class OrderManager {
    private FastOrderApiClient mApiClient;
    /**
     * Local database of orders; most methods here catch and log its SQLExceptions, but
     * cancelOrder, confirmOrderPickup and syncActiveOrders let them propagate.
     */
    private OrderRepository mOrderRepository;
    /**
     * Server-side order calls; syncActiveOrders copies its active order list into
     * mOrderRepository.
     */
    private RemoteOrderRepository mRemoteOrderRepository;
    /**
     * Supplies the current account id that syncActiveOrders uses for the server query.
     */
    private AccountService mAccountService;
    /**
     * Shows order status notifications from the background threads in onOrderUpdated and
     * onQuickActionConfirmed.
     */
    private FONotificationPresenter mFONotificationPresenter;

    @Inject
    public OrderManager(FastOrderApiClient apiClient, OrderRepository commandRepository,
                        FONotificationPresenter foNotificationPresenter,
                        RemoteOrderRepository remoteOrderRepository,
                        AccountService accountService) {
        mApiClient = apiClient;
        mOrderRepository = commandRepository;
        mFONotificationPresenter = foNotificationPresenter;
        mRemoteOrderRepository = remoteOrderRepository;
        mAccountService = accountService;
    }

    public void closeExistingTableOrder(Account account) throws NoInternetException, NotFoundException,
                                                                TimeoutException, GenericException, IOException {
        // execute() blocks the calling thread until the server answers; assertForErrors turns an
        // error response into one of the declared exceptions, and nothing is returned on success.
        RetrofitErrorHandler.assertForErrors(mApiClient.getService().closeExistingTableOrder(account.getId()).execute());
    }

    public List<EmersonBuilding> getEmersonBuildings() throws NoInternetException,
            IOException, GenericException, TimeoutException, NotFoundException {
        Response<JsonObject> response = mApiClient.getService().getEmersonBuildings().execute();
        RetrofitErrorHandler.assertForErrors(response);
        // assertForErrors runs first, so the body is only read for a successful response, which is
        // expected to hold a "result" array.
        return EmersonBuildingConverter.fromJson(response.body().get("result").getAsJsonArray());
    }

    public CartOrder getCartOrderPreview(CartOrder cartOrder, Account account) throws NoInternetException, NotFoundException,
            TimeoutException, GenericException, IOException {
        // A missing cart is reported as NotFoundException before any request is made.
        if (cartOrder == null) {
            throw new NotFoundException("Null cart order");
        }

        // Items are sent as a JSON array string, and a cart without a voucher sends null for the
        // voucher id. The returned CartOrder is built from the response's result object; the
        // argument is only read.
        Response response = mApiClient.getService()
                .getCartOrderPreview(account.getId(),
                                     OrderItemConverter.toJsonArray(cartOrder.getOrderItems()).toString(),
                                     cartOrder.getVoucher() != null ? cartOrder.getVoucher().getRemoteId() : null).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return OrderConverter.fromJson(((JsonObject) response.body()).get("result").getAsJsonObject(),
                                       CartOrder.class);
    }

    public DraftOrder openOrder(CartOrder cartOrder, Account account) throws NoInternetException, NotFoundException,
            TimeoutException, GenericException, IOException {

        if (cartOrder == null) {
            throw new NotFoundException("Null cart order");
        }

        // Same request shape as getCartOrderPreview, but this endpoint opens the order on the
        // server and the result is read as a DraftOrder. Nothing is stored locally.
        Response response = mApiClient.getService()
                .openOrder(account.getId(),
                        OrderItemConverter.toJsonArray(cartOrder.getOrderItems()).toString(),
                        cartOrder.getVoucher() != null ? cartOrder.getVoucher().getRemoteId() : null).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return OrderConverter.fromJson(((JsonObject) response.body()).get("result").getAsJsonObject(),
                DraftOrder.class);
    }

    public void processOrder(Subscription subscription, String notes, Venue.PaymentOption paymentOption,
                             Address address, EmersonBuilding emersonBuilding, StradaleAISBOrderInfo aisbOrderInfo,
                             WaiterTipOption optionTip)
            throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException {

        // Extra order info: tip option if given, else AISB info, else building
        String buildingJson = emersonBuilding != null ? EmersonBuildingConverter.toJsonObject(emersonBuilding).toString() : null;
        String aisbInfoJson = aisbOrderInfo != null ? StradaleAISBOrderInfo.toJson(aisbOrderInfo).toString() : buildingJson;
        // For example, when both aisbOrderInfo and optionTip are given, only the tip JSON reaches
        // the server; when all three are null, tipsJson is null.
        String tipsJson = optionTip != null ? WaiterTipOption.toJson(optionTip).toString() : aisbInfoJson;

        // paymentOption is sent as its ordinal(), so the position of each constant in
        // Venue.PaymentOption is the value the server receives. The address is optional, and its
        // id is sent as null when it is absent.
        Response response = mApiClient.getService()
                .processOrder(subscription.getId(),
                              notes,
                              paymentOption.ordinal(),
                              address != null ? address.getId() : null,
                              tipsJson).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // The venue is not read from the response but taken from the subscription before the order
        // is saved.
        ActiveOrder activeOrder = OrderConverter.fromJson(((JsonObject) response.body()).get("result").getAsJsonObject(),
                                                          ActiveOrder.class);

        activeOrder.setVenue(subscription.getVenue());

        // A failed local save is only logged: the order has already been placed on the server, so
        // the method still returns normally.
        try {
            mOrderRepository.save(activeOrder);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    public List<Address> getCustomerAddresses(Account account)
            throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException {
        Response<JsonObject> response = mApiClient.getService().getCustomerSavedAddresses(account.getId()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // Saved addresses for the account, parsed from the "result" array.
        return AddressConverter.fromJson(response.body().get("result").getAsJsonArray());
    }

    public List<Address> getDeliveryAvailableAddresses(Subscription subscription)
            throws NotFoundException, TimeoutException, GenericException, IOException, NoInternetException {
        Response<JsonObject> response = mApiClient.getService().getDeliveryAvailableAddresses(subscription.getId()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // Queried by subscription id rather than account id.
        return AddressConverter.fromJson(response.body().get("result").getAsJsonArray());
    }

    /**
     * The save and delete wrappers below log an SQLException and return normally, so callers
     * cannot tell whether the local write happened.
     */
    public void save(CartOrder cartOrder) {
        try {
            mOrderRepository.save(cartOrder);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    public void save(ActiveOrder order) {
        try {
            mOrderRepository.save(order);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    public void save(OrderItem orderItem) {
        try {
            mOrderRepository.save(orderItem);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    /**
     * Returns null, not an empty list, when the local query fails, so callers have to check for
     * null.
     */
    public List<ActiveOrder> getActiveOrders() {
        try {
            return mOrderRepository.getAllActiveOrders();
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
        return null;
    }

    /**
     * Looks up the local active order that matches the given dailyUpdateCounter; it returns null
     * on SQL failure.
     */
    public ActiveOrder getActiveOrder(int dailyUpdateCounter) {
        try {
            return mOrderRepository.getActiveOrder(dailyUpdateCounter);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }

        return null;
    }

    /**
     * Passes the repository's result through, or returns null when the query fails.
     */
    public CartOrder getCartOrder(Venue venue) {
        try {
            return mOrderRepository.getCartOrder(venue);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
        return null;
    }

    public void clearCartOrder(Venue venue) {
        try {
            // Fetches the venue's cart first and then deletes that object; both steps share one
            // catch, so a failed lookup skips the delete.
            mOrderRepository.delete(mOrderRepository.getCartOrder(venue));
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    public void deleteOrderItem(OrderItem orderItem) {
        try {
            mOrderRepository.delete(orderItem);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    public void deleteVoucher(Voucher voucher) {
        try {
            mOrderRepository.delete(voucher);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }
    }

    /**
     * The work runs on a new thread because syncActiveOrders makes blocking network and database
     * calls. A notification is shown whenever the thread finishes normally or with one of the
     * caught exceptions: with the matching order when one is found, otherwise with null.
     */
    public void onOrderUpdated(final Venue venue, final String orderRemoteId,
                               final long updateRemoteId,
                               final FOPushNotificationReceiver.OrderUpdateStatus orderUpdateStatus) {
        new Thread(() -> {
            try {
                List<ActiveOrder> activeOrders = syncActiveOrders(venue);

                // If no active order has orderRemoteId, correspondingActiveOrder stays null and
                // the notification is shown without an order, the same as for an empty list.
                if (!activeOrders.isEmpty()) {
                    ActiveOrder correspondingActiveOrder = null;

                    for (ActiveOrder activeOrder : activeOrders) {
                        if (activeOrder.getRemoteId().equals(orderRemoteId)) {
                            correspondingActiveOrder = activeOrder;
                            break;
                        }
                    }

                    mFONotificationPresenter.displayOrderStatusUpdateNotification(
                            venue, correspondingActiveOrder, updateRemoteId, orderUpdateStatus);
                } else {
                    mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null,
                            updateRemoteId, orderUpdateStatus);
                }

                // The event is posted only when a subscriber exists, and it is not posted on the
                // failure path, so listeners hear of changes only after a successful sync.
                if (EventBus.getDefault().hasSubscriberForEvent(EventOrderStatusChanged.class)) {
                    EventBus.getDefault().post(new EventOrderStatusChanged());
                }

            } catch (SQLException | IOException | NoInternetException | TimeoutException
                    | GenericException | NotFoundException ex) {
                // A failed sync still notifies the user, but without order details.
                FOCrashlytics.logException(ex);
                mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null,
                        updateRemoteId, orderUpdateStatus);
            }
        }).start();
    }

    /**
     * Any order type other than AT_THE_TABLE_CALL_WAITER is reported as ASK_CHECKOUT_CONFIRMED,
     * and the update id passed is 0.
     */
    public void onQuickActionConfirmed(final Venue venue, final Venue.OrderType orderType) {
        new Thread(() -> {
            try {
                syncActiveOrders(venue);

                mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null, 0,
                        orderType == Venue.OrderType.AT_THE_TABLE_CALL_WAITER ? FOPushNotificationReceiver.OrderUpdateStatus.CALL_WAITER_CONFIRMED :
                                FOPushNotificationReceiver.OrderUpdateStatus.ASK_CHECKOUT_CONFIRMED);

                if (EventBus.getDefault().hasSubscriberForEvent(EventOrderStatusChanged.class)) {
                    EventBus.getDefault().post(new EventOrderStatusChanged());
                }

            } catch (SQLException | IOException | NoInternetException | TimeoutException
                    | GenericException | NotFoundException ex) {
                // The same notification is shown when the sync fails, so the confirmation reaches
                // the user either way.
                FOCrashlytics.logException(ex);
                mFONotificationPresenter.displayOrderStatusUpdateNotification(venue, null, 0,
                        orderType == Venue.OrderType.AT_THE_TABLE_CALL_WAITER ? FOPushNotificationReceiver.OrderUpdateStatus.CALL_WAITER_CONFIRMED :
                                FOPushNotificationReceiver.OrderUpdateStatus.ASK_CHECKOUT_CONFIRMED);
            }
        }).start();
    }

    /**
     * Replaces the local active orders with the server's list for the current account. The local
     * table is emptied before the server orders are saved, and each saved order is given the
     * passed venue. If a save throws, the remaining orders are not saved and the SQLException
     * reaches the caller. The return value is read back from the local store.
     */
    public List<ActiveOrder> syncActiveOrders(Venue venue) throws NotFoundException, NoInternetException,
            TimeoutException, GenericException, IOException, SQLException {
        List<ActiveOrder> activeOrders = mRemoteOrderRepository.getActiveOrders(mAccountService.getCurrentAccount().getId());

        mOrderRepository.deleteAllActiveOrders();

        for (ActiveOrder activeOrder : activeOrders) {
            activeOrder.setVenue(venue);
            mOrderRepository.save(activeOrder);
        }

        return mOrderRepository.getAllActiveOrders();
    }

    public void cancelOrder(Account account, ActiveOrder activeOrder) throws SQLException,
            NotFoundException, NoInternetException, TimeoutException, GenericException, IOException {
        // The server call comes first, so if it throws, the local copy is kept. A failed local
        // delete propagates as an SQLException, unlike the wrappers above.
        mRemoteOrderRepository.cancelOrder(account, activeOrder);

        mOrderRepository.delete(activeOrder);
    }

    public void confirmOrderPickup(Account account, ActiveOrder activeOrder)
            throws NoInternetException, TimeoutException, IOException, NotFoundException,
            GenericException, SQLException {
        // Same order of steps as cancelOrder: remote confirmation first, then local removal.
        mRemoteOrderRepository.confirmOrderPickup(account, activeOrder);

        mOrderRepository.delete(activeOrder);
    }

    public List<HistoryOrder> getHistoryOrders(Account account) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
        // History comes only from the server and is not stored locally.
        return mRemoteOrderRepository.getHistoryOrders(account.getId());
    }

    public ActiveOrder callWaiter(Subscription subscription) throws NoInternetException,
            TimeoutException, IOException, NotFoundException, GenericException {
        // The order returned by the server is given the subscription's venue and saved locally. A
        // failed save is only logged, so the caller still receives the order.
        ActiveOrder activeOrder = mRemoteOrderRepository.callWaiter(subscription.getId());
        activeOrder.setVenue(subscription.getVenue());

        try {
            mOrderRepository.save(activeOrder);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }

        return activeOrder;
    }

    public ActiveOrder askCheckout(Subscription subscription, Venue.PaymentOption paymentOption)
            throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException {
        // Works like callWaiter, but also passes the chosen payment option to the server.
        ActiveOrder activeOrder = mRemoteOrderRepository.askCheckout(subscription.getId(),
                paymentOption);
        activeOrder.setVenue(subscription.getVenue());

        try {
            mOrderRepository.save(activeOrder);
        } catch (SQLException ex) {
            FOCrashlytics.logException(ex);
        }

        return activeOrder;
    }
}
