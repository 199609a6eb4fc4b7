/*
 * Declares the backend calls the app makes, grouped by account, venues and subscriptions, orders,
 * promotions and wallet. FastOrderApiClient asks Retrofit to build the implementation. Most calls
 * return the raw JsonObject, which repositories such as RemoteWalletRepository check and convert
 * themselves. cancelOrder and confirmOrderPickup return Call<Void>, so no body is parsed for them.
 * Every POST carries @FormUrlEncoded because Retrofit accepts @Field parameters only on
 * form-encoded methods.
 */
package money.app.fastorder.dal.remote.restClients;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's endpoints. Reads are GETs with query parameters, everything else a form POST.
 * Every answer carries its payload under "result"; null arguments are left out of the request.
 */
public interface FastOrderService {

    // Account

    @FormUrlEncoded
    @POST("api/registerCustomer")
    Call<JsonObject> registerCustomer(@Field("platform") String platform,
                                      @Field("installationId") String installationId);

    /**
     * Three identifying query parameters; a null one is dropped from the query string.
     */
    @GET("api/requestAccountInfo")
    Call<JsonObject> requestAccountInfo(@Query("facebookId") String facebookId,
                                        @Query("googleId") String googleId,
                                        @Query("phoneNumber") String phoneNumber);

    /**
     * Sends the whole profile, including the social ids, as form fields next to customerId in one
     * request.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<JsonObject> login(@Field("customerId") String customerId,
                           @Field("firstName") String firstName,
                           @Field("lastName") String lastName,
                           @Field("email") String email,
                           @Field("rut") String rut,
                           @Field("phoneNumber") String phoneNumber,
                           @Field("avatarUrl") String avatarUrl,
                           @Field("facebookId") String facebookId,
                           @Field("googleId") String googleId);

    /**
     * The pin is a String, so leading zeros are sent as typed; a number type would drop them.
     */
    @FormUrlEncoded
    @POST("api/validateCustomerAccount")
    Call<JsonObject> validateCustomerAccount(@Field("customerId") String customerId,
                                             @Field("pin") String pin);

    /**
     * Needs only the customer id to resend the code.
     */
    @FormUrlEncoded
    @POST("api/resendAuthenticationSms")
    Call<JsonObject> resendAuthenticationSms(@Field("customerId") String customerId);

    /**
     * The same profile fields as login, but without facebookId and googleId.
     */
    @FormUrlEncoded
    @POST("api/updateAccountInfo")
    Call<JsonObject> updateAccountInfo(@Field("customerId") String customerId,
                                       @Field("firstName") String firstName,
                                       @Field("lastName") String lastName,
                                       @Field("email") String email,
                                       @Field("rut") String rut,
                                       @Field("phoneNumber") String phoneNumber,
                                       @Field("avatarUrl") String avatarUrl);

    /**
     * isSaved is a primitive boolean, so it is always sent as "true" or "false", unlike the String
     * fields, which may be null.
     */
    @FormUrlEncoded
    @POST("api/saveAddress")
    Call<JsonObject> saveAddress(@Field("addressId") String addressId,
                                 @Field("customerId") String customerId,
                                 @Field("city") String city,
                                 @Field("street") String street,
                                 @Field("streetNumber") String streetNumber,
                                 @Field("apartment") String apartment,
                                 @Field("floor") String floor,
                                 @Field("notes") String notes,
                                 @Field("isSaved") boolean isSaved,
                                 @Field("label") String label);

    /**
     * Saved addresses are keyed by the customer.
     */
    @GET("api/getCustomerSavedAddresses")
    Call<JsonObject> getCustomerSavedAddresses(@Query("customerId") String customerId);

    /**
     * Delivery addresses are keyed by the subscription rather than by the customer.
     */
    @GET("api/getDeliveryAvailableAddresses")
    Call<JsonObject> getDeliveryAvailableAddresses(@Query("subscriptionId") String subscriptionId);

    // Venues and subscriptions

    @GET("api/getVenues")
    Call<JsonObject> getVenues(@Query("customerId") String customerId,
                               @Query("orderType") int orderType,
                               @Query("latitude") double latitude,
                               @Query("longitude") double longitude);

    /**
     * Looks the venue up by merchantCode and order type, with no location sent.
     */
    @GET("api/getSingleMerchantVenue")
    Call<JsonObject> getSingleMerchantVenue(@Query("merchantCode") String merchantCode,
                                            @Query("orderType") int orderType);

    // The sixth argument carries the table number, the seventh a scanned QR code.
    @FormUrlEncoded
    @POST("api/subscribeVenue")
    Call<JsonObject> subscribeVenue(@Field("venueId") String venueId,
                                    @Field("customerId") String customerId,
                                    @Field("orderType") int orderType,
                                    @Field("latitude") double latitude,
                                    @Field("longitude") double longitude,
                                    @Field("tableNumber") String tableNumber,
                                    @Field("code") String code);

    /**
     * Takes only customerId; no venue or subscription id is sent.
     */
    @FormUrlEncoded
    @POST("api/unsubscribeVenue")
    Call<JsonObject> unsubscribeVenue(@Field("customerId") String customerId);

    /**
     * The menu is requested by subscriptionId, so a subscription must exist before the menu can be
     * fetched.
     */
    @GET("api/getMenu")
    Call<JsonObject> getMenu(@Query("subscriptionId") String subscriptionId);

    // Orders

    @FormUrlEncoded
    @POST("api/getCartOrderPreview")
    Call<JsonObject> getCartOrderPreview(@Field("customerId") String customerId,
                                         @Field("orderItems") String orderItems,
                                         @Field("voucherId") String voucherId);

    /**
     * Takes the same three fields as getCartOrderPreview; orderItems is a single string, so the
     * caller must serialise the cart before calling.
     */
    @FormUrlEncoded
    @POST("api/openOrder")
    Call<JsonObject> openOrder(@Field("customerId") String customerId,
                               @Field("orderItems") String orderItems,
                               @Field("voucherId") String voucherId);

    /**
     * paymentOption is a primitive int and is always sent, while addressId and extraInfo are
     * Strings and may be null.
     */
    @FormUrlEncoded
    @POST("api/processOrder")
    Call<JsonObject> processOrder(@Field("subscriptionId") String subscriptionId,
                                  @Field("notes") String notes,
                                  @Field("paymentOption") int paymentOption,
                                  @Field("addressId") String addressId,
                                  @Field("extraInfo") String extraInfo);

    /**
     * Both order reads are keyed only by the customer.
     */
    @GET("api/getActiveOrder")
    Call<JsonObject> getActiveOrder(@Query("customerId") String customerId);

    @GET("api/getHistoryOrders")
    Call<JsonObject> getHistoryOrders(@Query("customerId") String customerId);

    /**
     * With Call<Void> Retrofit discards the body, so only success or failure comes back.
     */
    @FormUrlEncoded
    @POST("api/cancelOrder")
    Call<Void> cancelOrder(@Field("customerId") String customerId,
                           @Field("orderId") String orderId);

    /**
     * Same shape as cancelOrder: customer and order id in, no body out.
     */
    @FormUrlEncoded
    @POST("api/confirmOrderPickup")
    Call<Void> confirmOrderPickup(@Field("customerId") String customerId,
                                  @Field("orderId") String orderId);

    /**
     * Keyed by the customer alone, not by an order id.
     */
    @FormUrlEncoded
    @POST("api/closeExistingTableOrder")
    Call<JsonObject> closeExistingTableOrder(@Field("customerId") String customerId);

    /**
     * Both at-the-table requests are keyed by the subscription.
     */
    @FormUrlEncoded
    @POST("api/atTheTableCallWaiter")
    Call<JsonObject> atTheTableCallWaiter(@Field("subscriptionId") String subscriptionId);

    /**
     * paymentOption is a primitive int here too, so it is always sent.
     */
    @FormUrlEncoded
    @POST("api/atTheTableAskCheckout")
    Call<JsonObject> atTheTableAskCheckout(@Field("subscriptionId") String subscriptionId,
                                           @Field("paymentOption") int paymentOption);

    /**
     * Takes no parameters at all.
     */
    @GET("api/getEmersonBuildings")
    Call<JsonObject> getEmersonBuildings();

    // Promotions

    @GET("api/validateVoucherCode")
    Call<JsonObject> validateVoucherCode(@Query("code") String code,
                                         @Query("venueId") String venueId,
                                         @Query("customerId") String customerId);

    /**
     * Both ids are sent as form fields.
     */
    @FormUrlEncoded
    @POST("api/logEventPromoPushOpened")
    Call<JsonObject> logEventPromoPushOpened(@Field("customerId") String customerId,
                                             @Field("promoId") String promoId);

    /**
     * Events are requested per customer.
     */
    @GET("api/getVenueEvents")
    Call<JsonObject> getVenueEvents(@Query("customerId") String customerId);

    // Wallet

    @GET("api/getWalletAccount")
    Call<JsonObject> getWalletAccount(@Query("customerId") String customerId);

    /**
     * cardId is optional; when it is null, only walletId is sent.
     */
    @GET("api/getWalletCards")
    Call<JsonObject> getWalletCards(@Query("walletId") String walletId,
                                    @Query("cardId") String cardId);

    /**
     * customerId and returnUrl are the only inputs for a new transaction.
     */
    @FormUrlEncoded
    @POST("api/createTransaction")
    Call<JsonObject> createTransaction(@Field("customerId") String customerId,
                                       @Field("returnUrl") String returnUrl);

    /**
     * Keyed by the customer, not by the wallet.
     */
    @GET("api/getTransactionsHistory")
    Call<JsonObject> getTransactionsHistory(@Query("customerId") String customerId);

    /**
     * Needs only the wallet id.
     */
    @FormUrlEncoded
    @POST("api/generateAddCardUrl")
    Call<JsonObject> generateAddCardUrl(@Field("walletId") String walletId);

    /**
     * amount is a float form field, sent alongside the wallet, the transaction and the return
     * address.
     */
    @FormUrlEncoded
    @POST("api/generateTransactionUrl")
    Call<JsonObject> generateTransactionUrl(@Field("walletId") String walletId,
                                            @Field("transactionId") String transactionId,
                                            @Field("returnUrl") String returnUrl,
                                            @Field("amount") float amount);
}
