// Stand-in for the app's backend, a server that can't be had here: a small working replacement on
// loopback that keeps its state in memory. Started by the tests and the README's start command.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, a server that can't be had here. It answers every call of
 * money.app.fastorder.dal.remote.restClients.FastOrderService on 127.0.0.1:PORT (the address in
 * src/main/res/values/config.xml), keeps its state in memory and loads venues, menus, vouchers,
 * memberships, events and Emerson buildings from backend-data.json beside it.
 *
 * Paths: /api/NAME answers the service method NAME with {"result": ...}, or with HTTP 400 and
 * {"code": 400|404, "error": message}, the shape RetrofitErrorHandler reads. /pages/... are the
 * web pages the app loads: the add-card page ends on /pages/addCard/done?status=added|failed, the
 * payment page ends on the app's returnUrl with transactionId and status=captured|failed added.
 * /backend/... are the calls a run makes for the other hosts (venue, SMS gateway, payment
 * provider); the static methods below make them, so they reach the one running server from any
 * class loader or process.
 */
public class BackendServer {

    // Keep equal to the port of api_base_url in src/main/res/values/config.xml.
    public static final int PORT = 8089;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    private static final long DAY = 86400000L;
    private static final String TEST_CARD = "4111111111111111";

    private static HttpServer sServer;
    private static boolean sVerbose;

    // The store; every request runs under this lock.
    private static final Object LOCK = new Object();
    private static JsonObject mData;
    private static Map<String, JsonObject> mVenues;
    private static Map<String, JsonObject> mCustomers;
    private static Map<String, JsonObject> mAddresses;
    private static Map<String, JsonObject> mSubscriptions;
    private static Map<String, String> mActiveSubscriptions;   // customer id -> subscription id
    private static Map<String, String> mOpenTables;            // "venue/table" -> session id
    private static Map<String, JsonObject> mDrafts;            // customer id -> opened order
    private static Map<String, JsonObject> mOrders;
    private static Map<String, Integer> mOrderNumbers;         // venue id -> last order number
    private static Map<String, String> mPins;                  // phone number -> last PIN sent
    private static Map<String, JsonObject> mWallets;           // customer id -> wallet account
    private static Map<String, JsonObject> mTransactions;
    private static List<String> mPromoOpenings;
    private static boolean mPaymentsPaid;
    private static JsonObject mFailNext;
    private static int mSequence;
    private static final Random RANDOM = new Random();

    ////////////////////////////////////////////////////////////
    //// Start
    ////////////////////////////////////////////////////////////

    /**
     * Starts the server once per JVM; later calls, or a server already listening on the port,
     * leave it as it is. Its threads are daemons so that a test run can end.
     */
    public static synchronized void start() {
        if (sServer != null || ping()) {
            return;
        }
        RuntimeException[] failure = new RuntimeException[1];
        // Threads inherit the daemon flag of the thread that starts them.
        Thread starter = new Thread(() -> {
            try {
                startServer();
            } catch (IOException e) {
                failure[0] = new IllegalStateException("Backend could not listen on port " + PORT, e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    public static void main(String[] args) throws IOException {
        sVerbose = true;
        startServer();
        System.out.println("Backend stand-in listening on " + BASE_URL);
    }

    private static void startServer() throws IOException {
        synchronized (LOCK) {
            load();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", BackendServer::handle);
        // Made by the dispatcher, the workers are daemons when it is.
        server.setExecutor(Executors.newCachedThreadPool(runnable -> new Thread(runnable, "backend")));
        server.start();
        sServer = server;
    }

    private static void load() {
        InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
        if (in == null) {
            throw new IllegalStateException("backend-data.json is not on the class path");
        }
        mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        mVenues = new LinkedHashMap<>();
        for (JsonElement element : mData.getAsJsonArray("venues")) {
            JsonObject venue = element.getAsJsonObject();
            // Schedules are named in the data file and written out in full here.
            venue.add("schedule", mData.getAsJsonObject("schedules").get(venue.get("schedule").getAsString()));
            venue.addProperty("createdAt", now);
            venue.addProperty("updatedAt", now);
            mVenues.put(venue.get("objectId").getAsString(), venue);
        }
        mCustomers = new LinkedHashMap<>();
        mAddresses = new LinkedHashMap<>();
        mSubscriptions = new HashMap<>();
        mActiveSubscriptions = new HashMap<>();
        mOpenTables = new HashMap<>();
        mDrafts = new HashMap<>();
        mOrders = new LinkedHashMap<>();
        mOrderNumbers = new HashMap<>();
        mPins = new HashMap<>();
        mWallets = new HashMap<>();
        mTransactions = new LinkedHashMap<>();
        mPromoOpenings = new ArrayList<>();
        mPaymentsPaid = false;
        mFailNext = null;
        mSequence = 0;
    }

    ////////////////////////////////////////////////////////////
    //// What other hosts do, on a call that a run makes
    ////////////////////////////////////////////////////////////

    /** The venue confirms the order, ready in etaMinutes. Returns the push data it sends. */
    public static Map<String, String> confirmOrder(String orderId, int etaMinutes) {
        return toMap(control("confirmOrder", "orderId", orderId, "etaMinutes", String.valueOf(etaMinutes)));
    }

    /** The venue needs more time: the order is now ready in etaMinutes. */
    public static Map<String, String> extendOrder(String orderId, int etaMinutes) {
        return toMap(control("extendOrder", "orderId", orderId, "etaMinutes", String.valueOf(etaMinutes)));
    }

    public static Map<String, String> prepareOrder(String orderId) {
        return toMap(control("prepareOrder", "orderId", orderId));
    }

    public static Map<String, String> deliverOrder(String orderId) {
        return toMap(control("deliverOrder", "orderId", orderId));
    }

    /** Finalises the order; at a table it closes the whole table. */
    public static Map<String, String> closeOrder(String orderId) {
        return toMap(control("closeOrder", "orderId", orderId));
    }

    /** The waiter answers a call or brings the bill. */
    public static Map<String, String> confirmQuickAction(String orderId) {
        return toMap(control("confirmQuickAction", "orderId", orderId));
    }

    /** An order as the venue sees it, with the payment option, notes and extra info it was placed with. */
    public static JsonObject placedOrder(String orderId) {
        return control("placedOrder", "orderId", orderId).getAsJsonObject();
    }

    /** The newest order placed (or quick action asked) by anyone, or null. */
    public static String latestOrderId() {
        JsonElement result = control("latestOrderId");
        return result == null ? null : result.getAsString();
    }

    /** The last PIN the SMS gateway sent to this phone number, or null. */
    public static String lastPin(String phoneNumber) {
        JsonElement result = control("lastPin", "phoneNumber", phoneNumber);
        return result == null ? null : result.getAsString();
    }

    /** The venue of the customer's active subscription, as the server keeps it, or null. */
    public static String subscribedVenue(String customerId) {
        JsonElement result = control("subscribedVenue", "customerId", customerId);
        return result == null ? null : result.getAsString();
    }

    /** The promo pushes whose opening the app logged, each as "customerId/promoId". */
    public static String promoOpenings() {
        return control("promoOpenings").toString();
    }

    /** Billing stand-in: payments fail unless a run sets them paid. */
    public static void setPaymentsPaid(boolean paid) {
        control("setPaymentsPaid", "paid", String.valueOf(paid));
    }

    /** The payment provider refunds a transaction (its objectId or id). */
    public static void refundTransaction(String transactionId) {
        control("refundTransaction", "transactionId", transactionId);
    }

    /**
     * Fills in and sends the add-card page (with a test Visa card) or the payment page the app
     * loaded, as the user would, and returns the address the page then goes to.
     */
    public static String submitPage(String pageUrl) {
        return control("submitPage", "url", pageUrl).getAsString();
    }

    /**
     * The next /api call answers with this HTTP status: 400 carries code 400 and this message (a
     * NotFoundException in the app), 5xx a GenericException.
     */
    public static void failNextCall(int httpStatus, String message) {
        control("failNext", "status", String.valueOf(httpStatus), "message", message);
    }

    /** Back to the data file's state. */
    public static void reset() {
        control("reset");
    }

    /** What the QR code on a venue's table holds. */
    public static String tableQrData(String venueId, String tableNumber) {
        return venueId + "/" + tableNumber;
    }

    private static boolean ping() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + "backend/ping").openConnection();
            connection.setConnectTimeout(500);
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private static JsonElement control(String action, String... keysAndValues) {
        start();
        StringBuilder url = new StringBuilder(BASE_URL + "backend/" + action + "?");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                url.append(keysAndValues[i]).append('=').append(encode(keysAndValues[i + 1])).append('&');
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            int status = connection.getResponseCode();
            InputStream body = status == 200 ? connection.getInputStream() : connection.getErrorStream();
            JsonObject answer = JsonParser.parseString(readAll(body)).getAsJsonObject();
            if (status != 200) {
                throw new IllegalStateException(action + ": " + answer);
            }
            return answer.get("result");
        } catch (IOException e) {
            throw new IllegalStateException(action + " failed", e);
        }
    }

    private static Map<String, String> toMap(JsonElement element) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        return map;
    }

    ////////////////////////////////////////////////////////////
    //// HTTP
    ////////////////////////////////////////////////////////////

    /** An answer that is not a success: HTTP 400 with the code the app tells apart. */
    private static class ApiError extends Exception {
        final int mCode;

        ApiError(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String contentType = "application/json";
        String body;
        try {
            Map<String, String> params = params(exchange);
            synchronized (LOCK) {
                if (path.startsWith("/api/") && mFailNext != null) {
                    status = mFailNext.get("status").getAsInt();
                    JsonObject failure = mFailNext;
                    mFailNext = null;
                    throw new ApiError(status == 400 ? 400 : status, failure.get("message").getAsString());
                }
                if (path.startsWith("/api/")) {
                    JsonObject answer = new JsonObject();
                    JsonElement result = api(path.substring(5), params);
                    if (result != null) {
                        answer.add("result", result);
                    }
                    body = answer.toString();
                } else if (path.startsWith("/backend/")) {
                    JsonObject answer = new JsonObject();
                    JsonElement result = hostCall(path.substring(9), params);
                    if (result != null) {
                        answer.add("result", result);
                    }
                    body = answer.toString();
                } else if (path.startsWith("/pages/")) {
                    contentType = "text/html; charset=utf-8";
                    String redirect = path.endsWith("/submit") ? submit(path, params) : null;
                    if (redirect != null) {
                        exchange.getResponseHeaders().set("Location", redirect);
                        status = 302;
                        body = "";
                    } else {
                        body = page(path, params);
                    }
                } else {
                    throw new ApiError(404, "Not found: " + path);
                }
            }
        } catch (ApiError e) {
            if (status == 200) {
                status = 400;
            }
            JsonObject error = new JsonObject();
            error.addProperty("code", e.mCode);
            error.addProperty("error", e.getMessage());
            body = error.toString();
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("error", String.valueOf(e));
            body = error.toString();
        }
        if (sVerbose) {
            System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " -> " + status);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query and form parameters together; Retrofit leaves null arguments out. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseInto(params, exchange.getRequestURI().getRawQuery());
        parseInto(params, readAll(exchange.getRequestBody()));
        return params;
    }

    private static void parseInto(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    ////////////////////////////////////////////////////////////
    //// The service's methods
    ////////////////////////////////////////////////////////////

    private static JsonElement api(String method, Map<String, String> p) throws ApiError {
        switch (method) {
            // Account
            case "registerCustomer": return registerCustomer(p.get("installationId"));
            case "requestAccountInfo": return requestAccountInfo(p);
            case "login": return login(p);
            case "validateCustomerAccount": return validateCustomerAccount(p.get("customerId"), p.get("pin"));
            case "resendAuthenticationSms": sendPin(customer(p.get("customerId"))); return bool(true);
            case "updateAccountInfo": return updateAccountInfo(p);
            case "saveAddress": return saveAddress(p);
            case "getCustomerSavedAddresses": return savedAddresses(customer(p.get("customerId")));
            case "getDeliveryAvailableAddresses": return deliveryAddresses(subscription(p.get("subscriptionId")));
            // Venues and subscriptions
            case "getVenues": return getVenues(p);
            case "getSingleMerchantVenue": return venueJson(venue(mData.get("singleMerchantVenue").getAsString()));
            case "subscribeVenue": return subscribeVenue(p);
            case "unsubscribeVenue": unsubscribe(customer(p.get("customerId")).get("objectId").getAsString()); return bool(true);
            case "getMenu": return menu(venue(subscription(p.get("subscriptionId")).get("_venueId").getAsString()));
            // Orders
            case "getCartOrderPreview": return orderJson(priceOrder(p, false));
            case "openOrder": return orderJson(priceOrder(p, true));
            case "processOrder": return processOrder(p);
            case "getActiveOrder": return activeOrders(customer(p.get("customerId")));
            case "getHistoryOrders": return historyOrders(customer(p.get("customerId")));
            case "cancelOrder": return changeByCustomer(p, 5);
            case "confirmOrderPickup": return changeByCustomer(p, 4);
            case "closeExistingTableOrder": return closeExistingTableOrder(customer(p.get("customerId")));
            case "atTheTableCallWaiter": return quickAction(subscription(p.get("subscriptionId")), 4, null);
            case "atTheTableAskCheckout": return quickAction(subscription(p.get("subscriptionId")), 5, p.get("paymentOption"));
            case "getEmersonBuildings": return emersonBuildings();
            // Promotions
            case "validateVoucherCode": return voucherJson(voucherByCode(p.get("code"), venue(p.get("venueId"))));
            case "logEventPromoPushOpened": mPromoOpenings.add(p.get("customerId") + "/" + p.get("promoId")); return bool(true);
            case "getVenueEvents": return events();
            // Wallet
            case "getWalletAccount": return publicCopy(wallet(customer(p.get("customerId"))));
            case "getWalletCards": return walletById(p.get("walletId")).get("_cards").deepCopy();
            case "createTransaction": return createTransaction(customer(p.get("customerId")), p.get("returnUrl"));
            case "getTransactionsHistory": return transactionHistory(customer(p.get("customerId")));
            case "generateAddCardUrl": return new JsonPrimitive(BASE_URL + "pages/addCard?walletId=" + encode(walletById(p.get("walletId")).get("objectId").getAsString()));
            case "generateTransactionUrl": return transactionUrl(p);
            default: throw new ApiError(404, "Unknown method " + method);
        }
    }

    // Account

    /** Every registration is a new customer, as after a logout the device starts afresh. */
    private static JsonElement registerCustomer(String installationId) {
        JsonObject customer = new JsonObject();
        customer.addProperty("objectId", newId("Cus"));
        customer.addProperty("phoneNumberVerified", false);
        if (installationId != null) {
            customer.addProperty("_installationId", installationId);
        }
        stamp(customer, true);
        mCustomers.put(customer.get("objectId").getAsString(), customer);
        return customerJson(customer);
    }

    /** No "result" when nobody matches, which the app reads as no account. */
    private static JsonElement requestAccountInfo(Map<String, String> p) {
        JsonObject customer = findCustomer("facebookId", p.get("facebookId"));
        if (customer == null) customer = findCustomer("googleId", p.get("googleId"));
        if (customer == null) customer = findCustomer("phoneNumber", p.get("phoneNumber"));
        return customer == null ? null : customerJson(customer);
    }

    /**
     * Logs the device in as the customer who owns this phone (or Facebook or Google id), else
     * completes the device's own customer; either way a new PIN goes to the phone.
     */
    private static JsonElement login(Map<String, String> p) throws ApiError {
        JsonObject current = customer(p.get("customerId"));
        checkProfile(p.get("phoneNumber"), p.get("rut"));
        JsonObject customer = findCustomer("phoneNumber", p.get("phoneNumber"));
        if (customer == null) customer = findCustomer("facebookId", p.get("facebookId"));
        if (customer == null) customer = findCustomer("googleId", p.get("googleId"));
        if (customer == null) customer = current;
        applyProfile(customer, p);
        for (String key : new String[]{"facebookId", "googleId"}) {
            putIfPresent(customer, key, p.get(key));
        }
        customer.addProperty("phoneNumberVerified", false);
        sendPin(customer);
        stamp(customer, false);
        return customerJson(customer);
    }

    private static JsonElement validateCustomerAccount(String customerId, String pin) throws ApiError {
        JsonObject customer = customer(customerId);
        String phone = str(customer, "phoneNumber");
        if (phone == null || pin == null || !pin.equals(mPins.get(phone))) {
            throw new ApiError(404, "Invalid PIN");
        }
        mPins.remove(phone);
        customer.addProperty("phoneNumberVerified", true);
        stamp(customer, false);
        return customerJson(customer);
    }

    private static JsonElement updateAccountInfo(Map<String, String> p) throws ApiError {
        JsonObject customer = customer(p.get("customerId"));
        checkProfile(p.get("phoneNumber"), p.get("rut"));
        JsonObject owner = findCustomer("phoneNumber", p.get("phoneNumber"));
        if (owner != null && owner != customer) {
            throw new ApiError(400, "Invalid phone number: it belongs to another customer");
        }
        boolean phoneChanged = !p.get("phoneNumber").equals(str(customer, "phoneNumber"));
        applyProfile(customer, p);
        if (phoneChanged) {
            customer.addProperty("phoneNumberVerified", false);
            sendPin(customer);
        }
        stamp(customer, false);
        return customerJson(customer);
    }

    /** The messages are the ones AccountSetupActivity tells apart. */
    private static void checkProfile(String phone, String rut) throws ApiError {
        if (phone == null || !phone.matches("\\+\\d{8,15}")) {
            throw new ApiError(400, "Invalid phone number");
        }
        boolean covered = false;
        for (JsonElement code : mData.getAsJsonArray("phoneCountryCodes")) {
            covered |= phone.startsWith(code.getAsString());
        }
        if (!covered) {
            throw new ApiError(400, "Service not available in your phone number country");
        }
        // A Chilean RUT carries its check digit after the hyphen; other ids are taken as typed.
        if (rut != null && rut.contains("-") && !isValidRut(rut)) {
            throw new ApiError(400, "Invalid rut");
        }
    }

    private static boolean isValidRut(String rut) {
        String[] parts = rut.replace(".", "").trim().split("-");
        if (parts.length != 2 || !parts[0].matches("\\d{1,8}") || parts[1].length() != 1) {
            return false;
        }
        int sum = 0;
        int weight = 2;
        for (int i = parts[0].length() - 1; i >= 0; i--) {
            sum += (parts[0].charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int check = 11 - sum % 11;
        char expected = check == 11 ? '0' : check == 10 ? 'K' : (char) ('0' + check);
        return Character.toUpperCase(parts[1].charAt(0)) == expected;
    }

    private static void applyProfile(JsonObject customer, Map<String, String> p) {
        for (String key : new String[]{"firstName", "lastName", "email", "rut", "phoneNumber"}) {
            putIfPresent(customer, key, p.get(key));
        }
        putIfPresent(customer, "profilePhotoUrl", p.get("avatarUrl"));
    }

    /** The SMS gateway: a new 4-digit PIN for the customer's phone. */
    private static void sendPin(JsonObject customer) throws ApiError {
        String phone = str(customer, "phoneNumber");
        if (phone == null) {
            throw new ApiError(404, "Customer has no phone number");
        }
        mPins.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
    }

    private static JsonObject customerJson(JsonObject customer) {
        JsonObject json = publicCopy(customer);
        // The membership follows the verified phone number.
        if (customer.get("phoneNumberVerified").getAsBoolean()) {
            for (JsonElement element : mData.getAsJsonArray("memberships")) {
                JsonObject membership = element.getAsJsonObject();
                if (contains(membership.getAsJsonArray("phoneNumbers"), str(customer, "phoneNumber"))) {
                    JsonObject copy = publicCopy(membership);
                    copy.remove("phoneNumbers");
                    json.add("membership", copy);
                }
            }
        }
        return json;
    }

    private static JsonObject membershipDiscount(JsonObject customer) {
        JsonObject json = customerJson(customer);
        return json.has("membership") ? json.getAsJsonObject("membership").getAsJsonObject("discount") : null;
    }

    // Addresses

    private static JsonElement saveAddress(Map<String, String> p) throws ApiError {
        JsonObject customer = customer(p.get("customerId"));
        String id = p.get("addressId");
        JsonObject address;
        if (id != null) {
            address = mAddresses.get(id);
            if (address == null || !address.get("_customerId").equals(customer.get("objectId"))) {
                throw new ApiError(404, "Address not found");
            }
        } else {
            address = new JsonObject();
            address.addProperty("objectId", newId("Adr"));
            address.add("_customerId", customer.get("objectId"));
            stamp(address, true);
        }
        if (empty(p.get("city")) || empty(p.get("street")) || empty(p.get("streetNumber"))) {
            throw new ApiError(400, "City, street and number are required");
        }
        for (String key : new String[]{"city", "street", "streetNumber", "apartment", "floor", "notes", "label"}) {
            address.remove(key);
            putIfPresent(address, key, p.get(key));
        }
        address.addProperty("isSaved", Boolean.parseBoolean(p.get("isSaved")));
        address.remove("coordinates");
        JsonObject place = locate(p.get("city"), p.get("street"));
        if (place != null) {
            address.add("coordinates", coordinates(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble()));
        }
        stamp(address, false);
        mAddresses.put(address.get("objectId").getAsString(), address);
        return addressJson(address, deliveryVenueOf(customer));
    }

    /** The places of the data file stand in for a geocoder: the street's point, else the city's. */
    private static JsonObject locate(String city, String street) {
        JsonObject places = mData.getAsJsonObject("places");
        for (JsonElement element : places.getAsJsonArray("streets")) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("city").getAsString().equalsIgnoreCase(city.trim())
                    && place.get("street").getAsString().equalsIgnoreCase(street.trim())) {
                return place;
            }
        }
        for (JsonElement element : places.getAsJsonArray("cities")) {
            if (element.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(city.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement savedAddresses(JsonObject customer) {
        JsonArray result = new JsonArray();
        JsonObject venue = deliveryVenueOf(customer);
        for (JsonObject address : addressesOf(customer)) {
            if (address.get("isSaved").getAsBoolean()) {
                result.add(addressJson(address, venue));
            }
        }
        return result;
    }

    private static JsonElement deliveryAddresses(JsonObject subscription) throws ApiError {
        JsonObject venue = venue(subscription.get("_venueId").getAsString());
        JsonArray result = new JsonArray();
        for (JsonObject address : addressesOf(mCustomers.get(subscription.get("_customerId").getAsString()))) {
            JsonObject json = addressJson(address, venue);
            if (json.get("isInDeliveryArea").getAsBoolean()) {
                result.add(json);
            }
        }
        return result;
    }

    private static List<JsonObject> addressesOf(JsonObject customer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject address : mAddresses.values()) {
            if (address.get("_customerId").equals(customer.get("objectId"))) {
                list.add(address);
            }
        }
        return list;
    }

    /** Without a delivery venue, an address counts as in the area when any venue delivers there. */
    private static JsonObject addressJson(JsonObject address, JsonObject venue) {
        JsonObject json = publicCopy(address);
        boolean inArea = false;
        if (address.has("coordinates")) {
            JsonObject c = address.getAsJsonObject("coordinates");
            for (JsonObject candidate : mVenues.values()) {
                if ((venue == null || venue == candidate)
                        && delivers(candidate, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble())) {
                    inArea = true;
                }
            }
        }
        json.addProperty("isInDeliveryArea", inArea);
        return json;
    }

    private static JsonObject deliveryVenueOf(JsonObject customer) {
        JsonObject subscription = activeSubscription(customer);
        return subscription != null && subscription.get("orderType").getAsInt() == 1
                ? mVenues.get(subscription.get("_venueId").getAsString()) : null;
    }

    // Venues and subscriptions

    private static JsonElement getVenues(Map<String, String> p) throws ApiError {
        JsonObject customer = customer(p.get("customerId"));
        int orderType = integer(p.get("orderType"));
        double latitude = Double.parseDouble(p.get("latitude"));
        double longitude = Double.parseDouble(p.get("longitude"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject venue : mVenues.values()) {
            boolean near = orderType == 1 ? delivers(venue, latitude, longitude)
                    : offers(venue, orderType) && distanceKm(venue, latitude, longitude) <= mData.get("searchRadiusKm").getAsDouble();
            if (near) {
                found.add(venue);
            }
        }
        found.sort((a, b) -> Double.compare(distanceKm(a, latitude, longitude), distanceKm(b, latitude, longitude)));
        JsonArray venues = new JsonArray();
        for (JsonObject venue : found) {
            venues.add(venueJson(venue));
        }
        // Where the customer is: one of their addresses within 200 m, else the bare point.
        JsonObject address = null;
        for (JsonObject candidate : addressesOf(customer)) {
            if (candidate.has("coordinates") && distanceKm(candidate.getAsJsonObject("coordinates"), latitude, longitude) <= 0.2) {
                address = addressJson(candidate, null);
            }
        }
        if (address == null) {
            address = new JsonObject();
            address.add("coordinates", coordinates(latitude, longitude));
            boolean inArea = false;
            for (JsonObject venue : mVenues.values()) {
                inArea |= delivers(venue, latitude, longitude);
            }
            address.addProperty("isInDeliveryArea", inArea);
        }
        JsonObject result = new JsonObject();
        result.add("venues", venues);
        result.add("address", address);
        return result;
    }

    private static boolean offers(JsonObject venue, int orderType) {
        return contains(venue.getAsJsonArray("orderTypes"), String.valueOf(orderType));
    }

    private static boolean delivers(JsonObject venue, double latitude, double longitude) {
        return offers(venue, 1) && distanceKm(venue, latitude, longitude) <= venue.get("deliveryRadiusKm").getAsDouble();
    }

    private static double distanceKm(JsonObject point, double latitude, double longitude) {
        double lat1 = Math.toRadians(point.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(longitude - point.get("longitude").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject venueJson(JsonObject venue) {
        JsonObject json = publicCopy(venue);
        json.remove("orderTypes");
        json.remove("deliveryRadiusKm");
        json.remove("menu");
        return json;
    }

    /**
     * At a table, the customer joins whoever is already subscribed to its open order; a QR code
     * names the venue and the table.
     */
    private static JsonElement subscribeVenue(Map<String, String> p) throws ApiError {
        JsonObject customer = customer(p.get("customerId"));
        String customerId = customer.get("objectId").getAsString();
        String venueId = p.get("venueId");
        String table = p.get("tableNumber");
        int orderType = integer(p.get("orderType"));
        if (venueId == null) {
            String code = p.get("code");
            int slash = code == null ? -1 : code.lastIndexOf('/');
            if (slash <= 0 || !mVenues.containsKey(code.substring(0, slash))) {
                throw new ApiError(404, "Invalid code");
            }
            venueId = code.substring(0, slash);
            table = code.substring(slash + 1);
            orderType = 2;
        }
        JsonObject venue = venue(venueId);
        double latitude = Double.parseDouble(p.get("latitude"));
        double longitude = Double.parseDouble(p.get("longitude"));
        if (!offers(venue, orderType)) {
            throw new ApiError(400, "Order type not available at this venue");
        }
        if (orderType == 2 && empty(table)) {
            throw new ApiError(400, "Missing table number");
        }
        unsubscribe(customerId);
        JsonObject subscription = new JsonObject();
        subscription.addProperty("objectId", newId("Sub"));
        subscription.addProperty("orderType", orderType);
        subscription.addProperty("latitude", latitude);
        subscription.addProperty("longitude", longitude);
        subscription.addProperty("_customerId", customerId);
        subscription.addProperty("_venueId", venueId);
        if (orderType == 2) {
            subscription.addProperty("tableNumber", table.trim());
            String key = venueId + "/" + table.trim();
            if (!mOpenTables.containsKey(key)) {
                mOpenTables.put(key, newId("Tbl"));
            }
            subscription.addProperty("_sessionId", mOpenTables.get(key));
        }
        stamp(subscription, true);
        mSubscriptions.put(subscription.get("objectId").getAsString(), subscription);
        mActiveSubscriptions.put(customerId, subscription.get("objectId").getAsString());
        return subscriptionJson(subscription);
    }

    private static JsonObject subscriptionJson(JsonObject subscription) {
        JsonObject json = publicCopy(subscription);
        json.add("venue", venueJson(mVenues.get(subscription.get("_venueId").getAsString())));
        JsonArray participants = new JsonArray();
        for (JsonObject other : participantsOf(subscription)) {
            participants.add(customerJson(mCustomers.get(other.get("_customerId").getAsString())));
        }
        json.add("participants", participants);
        return json;
    }

    /** The active subscriptions to the same open table, this one included. */
    private static List<JsonObject> participantsOf(JsonObject subscription) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : mActiveSubscriptions.values()) {
            JsonObject other = mSubscriptions.get(id);
            if (subscription.has("_sessionId") && subscription.get("_sessionId").equals(other.get("_sessionId"))) {
                list.add(other);
            }
        }
        return list;
    }

    private static void unsubscribe(String customerId) {
        mActiveSubscriptions.remove(customerId);
        mDrafts.remove(customerId);
    }

    private static JsonObject activeSubscription(JsonObject customer) {
        String id = mActiveSubscriptions.get(customer.get("objectId").getAsString());
        return id == null ? null : mSubscriptions.get(id);
    }

    /** Closes the table's order for everyone and starts a new one for this customer. */
    private static JsonElement closeExistingTableOrder(JsonObject customer) throws ApiError {
        JsonObject subscription = activeSubscription(customer);
        if (subscription == null || !subscription.has("_sessionId")) {
            throw new ApiError(404, "No table order");
        }
        closeTable(subscription.get("_sessionId").getAsString());
        String key = subscription.get("_venueId").getAsString() + "/" + subscription.get("tableNumber").getAsString();
        mOpenTables.put(key, newId("Tbl"));
        subscription.addProperty("_sessionId", mOpenTables.get(key));
        return bool(true);
    }

    private static void closeTable(String sessionId) {
        for (JsonObject order : mOrders.values()) {
            if (order.has("_sessionId") && order.get("_sessionId").getAsString().equals(sessionId)
                    && order.get("state").getAsInt() < 4) {
                setState(order, 4);
            }
        }
        mOpenTables.values().remove(sessionId);
    }

    private static JsonElement menu(JsonObject venue) {
        return mData.getAsJsonObject("menus").get(venue.get("menu").getAsString()).deepCopy();
    }

    // Orders

    /**
     * Prices the items from the menu and the chosen options, with the voucher (or else the
     * customer's membership discount) and the venue's fees. An opened order is kept as the
     * customer's draft, which processOrder places.
     */
    private static JsonObject priceOrder(Map<String, String> p, boolean open) throws ApiError {
        JsonObject customer = customer(p.get("customerId"));
        JsonObject subscription = activeSubscription(customer);
        if (subscription == null) {
            throw new ApiError(404, "No active subscription");
        }
        JsonObject venue = venue(subscription.get("_venueId").getAsString());
        int orderType = subscription.get("orderType").getAsInt();
        JsonArray items;
        try {
            items = JsonParser.parseString(p.get("orderItems")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(400, "Invalid order items");
        }
        JsonArray menu = menu(venue).getAsJsonArray();
        JsonArray orderItems = new JsonArray();
        double subtotal = 0;
        int units = 0;
        for (JsonElement element : items) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = priceItem(menu, element.getAsJsonObject());
            orderItems.add(item);
            subtotal += item.get("price").getAsDouble();
            units += item.get("numberOfUnits").getAsInt();
        }
        JsonObject voucher = p.get("voucherId") != null ? voucherById(p.get("voucherId"), venue, customer) : membershipDiscount(customer);
        double discounted = Math.max(0, subtotal);
        if (voucher != null) {
            if (number(voucher, "discountPercentage") > 0) {
                discounted -= discounted * number(voucher, "discountPercentage") / 100;
            } else if (number(voucher, "discountValue") > 0) {
                discounted = Math.max(0, discounted - number(voucher, "discountValue"));
            }
        }
        double packagingFee = orderType == 2 ? 0 : number(venue, "orderItemPackagingFee") * units;
        double freeFrom = number(venue, "orderMinimumAmountFreeDelivery");
        double deliveryFee = orderType == 1 && !(freeFrom > 0 && subtotal >= freeFrom) ? number(venue, "orderDeliveryFee") : 0;

        JsonObject order = new JsonObject();
        if (open) {
            order.addProperty("objectId", newId("Ord"));
        }
        order.addProperty("type", orderType);
        order.addProperty("state", -1);
        order.addProperty("price", round(discounted + packagingFee + deliveryFee));
        order.addProperty("fullPrice", round(subtotal + packagingFee + deliveryFee));
        order.addProperty("deliveryFee", round(deliveryFee));
        order.addProperty("packagingFee", round(packagingFee));
        order.add("orderItems", orderItems);
        if (voucher != null) {
            order.add("voucher", voucherJson(voucher));
        }
        order.addProperty("_itemsPrice", round(subtotal));
        order.add("_customerId", customer.get("objectId"));
        order.add("_venueId", venue.get("objectId"));
        if (subscription.has("_sessionId")) {
            order.add("_sessionId", subscription.get("_sessionId"));
        }
        stamp(order, true);
        if (open) {
            mDrafts.put(customer.get("objectId").getAsString(), order);
        }
        return order;
    }

    private static JsonObject priceItem(JsonArray categories, JsonObject item) throws ApiError {
        String productId = str(item, "menuProductId");
        JsonObject product = null;
        JsonObject category = null;
        for (JsonElement element : categories) {
            for (JsonElement candidate : element.getAsJsonObject().getAsJsonArray("products")) {
                if (candidate.getAsJsonObject().get("objectId").getAsString().equals(productId)) {
                    product = candidate.getAsJsonObject();
                    category = element.getAsJsonObject();
                }
            }
        }
        if (product == null) {
            throw new ApiError(404, "Product not found: " + productId);
        }
        int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
        if (quantity < 1) {
            throw new ApiError(400, "Invalid quantity for " + product.get("name").getAsString());
        }
        // A product without its own steps takes its category's.
        JsonArray steps = product.has("configSteps") ? product.getAsJsonArray("configSteps")
                : category.has("configSteps") ? category.getAsJsonArray("configSteps") : new JsonArray();
        JsonArray chosen = item.has("productConfiguration") ? item.getAsJsonArray("productConfiguration") : new JsonArray();
        double unitPrice = product.get("price").getAsDouble();
        JsonArray configs = new JsonArray();
        int matched = 0;
        for (JsonElement stepElement : steps) {
            JsonObject step = stepElement.getAsJsonObject();
            JsonObject constraints = step.getAsJsonObject("constraints");
            JsonArray selected = new JsonArray();
            for (JsonElement choiceElement : chosen) {
                JsonObject choice = choiceElement.getAsJsonObject();
                if (!step.get("objectId").getAsString().equals(str(choice, "objectId"))) {
                    continue;
                }
                matched++;
                for (JsonElement optionElement : choice.getAsJsonArray("selectedOptions")) {
                    JsonObject option = null;
                    for (JsonElement candidate : step.getAsJsonArray("options")) {
                        if (candidate.getAsJsonObject().get("objectId").getAsString().equals(str(optionElement.getAsJsonObject(), "objectId"))) {
                            option = candidate.getAsJsonObject();
                        }
                    }
                    if (option == null) {
                        throw new ApiError(400, "Invalid option for " + step.get("title").getAsString());
                    }
                    selected.add(option.deepCopy());
                }
            }
            int count = selected.size();
            int min = Math.max(constraints.get("isMandatory").getAsBoolean() ? 1 : 0, constraints.get("minChoices").getAsInt());
            int max = constraints.get("singleChoice").getAsBoolean() ? 1 : constraints.get("maxChoices").getAsInt();
            if (count < min || (max > 0 && count > max)) {
                throw new ApiError(400, "Invalid choice for " + step.get("title").getAsString());
            }
            if (constraints.get("isPriceEnabled").getAsBoolean()) {
                for (JsonElement option : selected) {
                    unitPrice += number(option.getAsJsonObject(), "price");
                }
            }
            if (count > 0) {
                JsonObject config = step.deepCopy();
                config.remove("options");
                config.add("selectedOptions", selected);
                configs.add(config);
            }
        }
        if (matched < chosen.size()) {
            throw new ApiError(400, "Invalid configuration for " + product.get("name").getAsString());
        }
        JsonObject productJson = product.deepCopy();
        productJson.add("configSteps", steps.deepCopy());
        JsonObject orderItem = new JsonObject();
        orderItem.addProperty("objectId", newId("Itm"));
        orderItem.addProperty("numberOfUnits", quantity);
        if (!empty(str(item, "instructions"))) {
            orderItem.addProperty("notes", str(item, "instructions"));
        }
        orderItem.addProperty("price", round(unitPrice * quantity));
        orderItem.add("product", productJson);
        orderItem.add("configs", configs);
        stamp(orderItem, true);
        return orderItem;
    }

    /**
     * Places the customer's opened order. Online payments need a captured transaction that
     * covers it; delivery needs an address in the venue's area and the venue's minimum.
     */
    private static JsonElement processOrder(Map<String, String> p) throws ApiError {
        JsonObject subscription = subscription(p.get("subscriptionId"));
        String customerId = subscription.get("_customerId").getAsString();
        JsonObject order = mDrafts.get(customerId);
        if (order == null) {
            throw new ApiError(404, "No open order");
        }
        JsonObject venue = venue(subscription.get("_venueId").getAsString());
        int orderType = subscription.get("orderType").getAsInt();
        int paymentOption = integer(p.get("paymentOption"));
        if (!contains(venue.getAsJsonArray("paymentOptions"), String.valueOf(paymentOption))
                && !(orderType == 2 && paymentOption == 5)) {
            throw new ApiError(400, "Payment option not available at this venue");
        }
        if (orderType == 1) {
            JsonObject address = p.get("addressId") == null ? null : mAddresses.get(p.get("addressId"));
            if (address == null || !address.get("_customerId").getAsString().equals(customerId)) {
                throw new ApiError(404, "Address not found");
            }
            if (!addressJson(address, venue).get("isInDeliveryArea").getAsBoolean()) {
                throw new ApiError(400, "Address out of delivery area");
            }
            if (order.get("_itemsPrice").getAsDouble() < number(venue, "deliveryOrderMinimumAmount")) {
                throw new ApiError(400, "Order below the delivery minimum");
            }
            order.add("address", addressJson(address, venue));
        }
        if (paymentOption == 2 || paymentOption == 4) {
            JsonObject paid = null;
            for (JsonObject transaction : mTransactions.values()) {
                if (transaction.get("_customerId").getAsString().equals(customerId)
                        && transaction.get("status").getAsInt() == 1 && !transaction.has("_orderId")
                        && transaction.get("amount").getAsDouble() >= order.get("price").getAsDouble() - 0.005) {
                    paid = transaction;
                }
            }
            if (paid == null) {
                throw new ApiError(400, "Payment not completed");
            }
            paid.add("_orderId", order.get("objectId"));
            JsonObject metadata = new JsonObject();
            metadata.add("orderId", order.get("objectId"));
            paid.add("metadata", metadata);
        }
        mDrafts.remove(customerId);
        int number = mOrderNumbers.getOrDefault(venue.get("objectId").getAsString(), 0) + 1;
        mOrderNumbers.put(venue.get("objectId").getAsString(), number);
        order.addProperty("orderNumber", String.valueOf(number));
        order.addProperty("_paymentOption", paymentOption);
        putIfPresent(order, "_notes", p.get("notes"));
        putIfPresent(order, "_extraInfo", p.get("extraInfo"));
        setState(order, 0);
        mOrders.put(order.get("objectId").getAsString(), order);
        return orderJson(order);
    }

    /** A call to the waiter or for the bill, shown at the table as an order without items. */
    private static JsonElement quickAction(JsonObject subscription, int type, String paymentOption) throws ApiError {
        if (!subscription.has("_sessionId")) {
            throw new ApiError(400, "Not at a table");
        }
        JsonObject order = new JsonObject();
        order.addProperty("objectId", newId("Ord"));
        order.addProperty("type", type);
        order.addProperty("price", 0);
        order.addProperty("fullPrice", 0);
        order.add("orderItems", new JsonArray());
        order.add("_customerId", subscription.get("_customerId"));
        order.add("_venueId", subscription.get("_venueId"));
        order.add("_sessionId", subscription.get("_sessionId"));
        putIfPresent(order, "_paymentOption", paymentOption);
        stamp(order, true);
        setState(order, 0);
        mOrders.put(order.get("objectId").getAsString(), order);
        return orderJson(order);
    }

    /** At a table, everything still open on it; elsewhere the customer's own open orders. */
    private static JsonElement activeOrders(JsonObject customer) {
        JsonObject subscription = activeSubscription(customer);
        JsonArray result = new JsonArray();
        for (JsonObject order : mOrders.values()) {
            boolean mine = subscription != null && subscription.has("_sessionId")
                    ? subscription.get("_sessionId").equals(order.get("_sessionId"))
                    : order.get("_customerId").equals(customer.get("objectId")) && !order.has("_sessionId");
            if (mine && order.get("state").getAsInt() < 4) {
                result.add(orderJson(order));
            }
        }
        return result;
    }

    private static JsonElement historyOrders(JsonObject customer) {
        JsonArray result = new JsonArray();
        for (JsonObject order : mOrders.values()) {
            if (order.get("_customerId").equals(customer.get("objectId")) && order.get("type").getAsInt() <= 2
                    && order.get("state").getAsInt() == 4) {
                result.add(orderJson(order));
            }
        }
        // Newest first.
        JsonArray newestFirst = new JsonArray();
        for (int i = result.size() - 1; i >= 0; i--) {
            newestFirst.add(result.get(i));
        }
        return newestFirst;
    }

    /** Cancelling is only possible before the venue confirms; picking up closes the order. */
    private static JsonElement changeByCustomer(Map<String, String> p, int state) throws ApiError {
        JsonObject customer = customer(p.get("customerId"));
        JsonObject order = mOrders.get(p.get("orderId"));
        JsonObject subscription = activeSubscription(customer);
        boolean allowed = order != null && (order.get("_customerId").equals(customer.get("objectId"))
                || subscription != null && subscription.has("_sessionId") && subscription.get("_sessionId").equals(order.get("_sessionId")));
        if (!allowed || order.get("state").getAsInt() >= 4) {
            throw new ApiError(404, "Order not found");
        }
        if (state == 5 && order.get("state").getAsInt() != 0) {
            throw new ApiError(400, "Order already confirmed by the venue");
        }
        setState(order, state);
        return bool(true);
    }

    private static void setState(JsonObject order, int state) {
        order.addProperty("state", state);
        stamp(order, false);
    }

    private static JsonObject orderJson(JsonObject order) {
        JsonObject json = publicCopy(order);
        json.add("venue", venueJson(mVenues.get(order.get("_venueId").getAsString())));
        json.add("submittedBy", customerJson(mCustomers.get(order.get("_customerId").getAsString())));
        return json;
    }

    private static JsonElement emersonBuildings() {
        JsonArray result = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("emersonBuildings")) {
            JsonObject building = element.getAsJsonObject().deepCopy();
            // Delivered today at the readable time.
            String[] time = building.get("deliveryTimeReadable").getAsString().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            building.addProperty("deliveryTimestamp", calendar.getTimeInMillis());
            result.add(building);
        }
        return result;
    }

    // Promotions

    private static JsonObject voucherByCode(String code, JsonObject venue) throws ApiError {
        for (JsonElement element : mData.getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (code != null && voucher.get("code").getAsString().equalsIgnoreCase(code.trim()) && validAt(voucher, venue)) {
                return voucher;
            }
        }
        throw new ApiError(404, "Invalid voucher code");
    }

    /** A voucher, or the customer's own membership discount, by its id. */
    private static JsonObject voucherById(String id, JsonObject venue, JsonObject customer) throws ApiError {
        for (JsonElement element : mData.getAsJsonArray("vouchers")) {
            if (element.getAsJsonObject().get("objectId").getAsString().equals(id) && validAt(element.getAsJsonObject(), venue)) {
                return element.getAsJsonObject();
            }
        }
        JsonObject discount = membershipDiscount(customer);
        if (discount != null && discount.get("objectId").getAsString().equals(id)) {
            return discount;
        }
        throw new ApiError(404, "Invalid voucher code");
    }

    private static JsonObject voucherJson(JsonObject voucher) {
        JsonObject json = publicCopy(voucher);
        json.remove("venueIds");
        return json;
    }

    private static boolean validAt(JsonObject voucher, JsonObject venue) {
        return !voucher.has("venueIds") || contains(voucher.getAsJsonArray("venueIds"), venue.get("objectId").getAsString());
    }

    private static JsonElement events() {
        JsonArray result = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject().deepCopy();
            event.addProperty("date", startOfToday() + event.remove("inDays").getAsLong() * DAY + 20 * 3600000L);
            event.addProperty("eventUrl", BASE_URL + "pages/event?id=" + event.get("objectId").getAsString());
            result.add(event);
        }
        return result;
    }

    // Wallet

    private static JsonObject wallet(JsonObject customer) {
        String customerId = customer.get("objectId").getAsString();
        if (!mWallets.containsKey(customerId)) {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("objectId", newId("Wal"));
            wallet.addProperty("clientId", "client-" + customerId);
            wallet.addProperty("sessionToken", "token-" + newId("Ses"));
            wallet.add("_cards", new JsonArray());
            mWallets.put(customerId, wallet);
        }
        JsonObject wallet = mWallets.get(customerId);
        putIfPresent(wallet, "firstName", str(customer, "firstName"));
        putIfPresent(wallet, "lastName", str(customer, "lastName"));
        putIfPresent(wallet, "phone", str(customer, "phoneNumber"));
        putIfPresent(wallet, "email", str(customer, "email"));
        return wallet;
    }

    private static JsonObject walletById(String walletId) throws ApiError {
        for (JsonObject wallet : mWallets.values()) {
            if (wallet.get("objectId").getAsString().equals(walletId)) {
                return wallet;
            }
        }
        throw new ApiError(404, "Wallet not found");
    }

    private static JsonElement createTransaction(JsonObject customer, String returnUrl) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("objectId", newId("Trx"));
        transaction.addProperty("id", "tx-" + newId(""));
        transaction.addProperty("type", 2);
        transaction.addProperty("amount", 0);
        transaction.addProperty("status", 0);
        transaction.add("metadata", new JsonObject());
        transaction.add("_customerId", customer.get("objectId"));
        putIfPresent(transaction, "_returnUrl", returnUrl);
        JsonObject subscription = activeSubscription(customer);
        if (subscription != null) {
            transaction.add("_venueId", subscription.get("_venueId"));
        }
        stamp(transaction, true);
        mTransactions.put(transaction.get("objectId").getAsString(), transaction);
        return transactionJson(transaction);
    }

    private static JsonObject transaction(String id) throws ApiError {
        for (JsonObject transaction : mTransactions.values()) {
            if (transaction.get("objectId").getAsString().equals(id) || transaction.get("id").getAsString().equals(id)) {
                return transaction;
            }
        }
        throw new ApiError(404, "Transaction not found");
    }

    private static JsonElement transactionUrl(Map<String, String> p) throws ApiError {
        walletById(p.get("walletId"));
        JsonObject transaction = transaction(p.get("transactionId"));
        transaction.addProperty("amount", round(Double.parseDouble(p.get("amount"))));
        putIfPresent(transaction, "_returnUrl", p.get("returnUrl"));
        return new JsonPrimitive(BASE_URL + "pages/pay?transactionId=" + encode(transaction.get("objectId").getAsString()));
    }

    private static JsonElement transactionHistory(JsonObject customer) {
        JsonArray result = new JsonArray();
        List<JsonObject> transactions = new ArrayList<>(mTransactions.values());
        for (int i = transactions.size() - 1; i >= 0; i--) {
            if (transactions.get(i).get("_customerId").equals(customer.get("objectId"))) {
                result.add(transactionJson(transactions.get(i)));
            }
        }
        return result;
    }

    private static JsonObject transactionJson(JsonObject transaction) {
        JsonObject json = publicCopy(transaction);
        if (transaction.has("_venueId")) {
            json.add("venue", venueJson(mVenues.get(transaction.get("_venueId").getAsString())));
        }
        return json;
    }

    ////////////////////////////////////////////////////////////
    //// Pages: add a card, pay
    ////////////////////////////////////////////////////////////

    private static String page(String path, Map<String, String> p) throws ApiError {
        switch (path) {
            case "/pages/addCard":
                walletById(p.get("walletId"));
                return html("Add a card", "<form action='/pages/addCard/submit'>"
                        + "<input type='hidden' name='walletId' value='" + p.get("walletId") + "'>"
                        + "<input name='number' placeholder='Card number'>"
                        + "<input name='expMonth' placeholder='MM'><input name='expYear' placeholder='YYYY'>"
                        + "<button>Add card</button></form>");
            case "/pages/pay":
                JsonObject transaction = transaction(p.get("transactionId"));
                return html("Payment", "<form action='/pages/pay/submit'>"
                        + "<input type='hidden' name='transactionId' value='" + transaction.get("objectId").getAsString() + "'>"
                        + "<p>Amount " + transaction.get("amount").getAsString() + "</p><button>Pay</button></form>");
            case "/pages/addCard/done":
                return html("added".equals(p.get("status")) ? "Card added" : "The card was not added", "");
            case "/pages/pay/done":
                return html("captured".equals(p.get("status")) ? "Paid" : "Payment failed", "");
            case "/pages/event":
                for (JsonElement element : mData.getAsJsonArray("events")) {
                    JsonObject event = element.getAsJsonObject();
                    if (event.get("objectId").getAsString().equals(p.get("id"))) {
                        return html(event.get("name").getAsString(), "<p>" + event.get("description").getAsString() + "</p>");
                    }
                }
                throw new ApiError(404, "Event not found");
            default:
                throw new ApiError(404, "Not found: " + path);
        }
    }

    private static String html(String title, String content) {
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + content + "</body></html>";
    }

    /** What a page's form does when sent; returns where the page goes next. */
    private static String submit(String path, Map<String, String> p) throws ApiError {
        if (path.equals("/pages/addCard/submit")) {
            JsonObject wallet = walletById(p.get("walletId"));
            String number = p.getOrDefault("number", "").replace(" ", "");
            String type = cardType(number);
            if (type == null) {
                return BASE_URL + "pages/addCard/done?status=failed";
            }
            JsonObject card = new JsonObject();
            card.addProperty("objectId", newId("Crd"));
            card.addProperty("cardType", type);
            card.addProperty("lastDigits", number.substring(number.length() - 4));
            card.addProperty("cardAlias", type + " " + number.substring(number.length() - 4));
            card.addProperty("expMonth", p.getOrDefault("expMonth", "12"));
            card.addProperty("expYear", p.getOrDefault("expYear", "2030"));
            card.addProperty("cardStatus", "active");
            wallet.getAsJsonArray("_cards").add(card);
            return BASE_URL + "pages/addCard/done?status=added&cardId=" + card.get("objectId").getAsString();
        }
        if (path.equals("/pages/pay/submit")) {
            JsonObject transaction = transaction(p.get("transactionId"));
            // Billing stand-in: unpaid unless a run set payments paid.
            boolean paid = mPaymentsPaid && transaction.get("status").getAsInt() == 0;
            transaction.addProperty("status", paid ? 1 : 2);
            transaction.addProperty(paid ? "capturedAt" : "failedAt", System.currentTimeMillis());
            JsonArray cards = wallet(mCustomers.get(transaction.get("_customerId").getAsString())).getAsJsonArray("_cards");
            if (paid && cards.size() > 0) {
                transaction.add("card", cards.get(0).deepCopy());
            }
            stamp(transaction, false);
            String back = transaction.has("_returnUrl") ? transaction.get("_returnUrl").getAsString() : BASE_URL + "pages/pay/done";
            return back + (back.contains("?") ? "&" : "?") + "transactionId=" + transaction.get("objectId").getAsString()
                    + "&status=" + (paid ? "captured" : "failed");
        }
        throw new ApiError(404, "Not found: " + path);
    }

    /** Card numbers pass the Luhn check; the brand comes from the first digits. */
    private static String cardType(String number) {
        if (!number.matches("\\d{12,19}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        if (sum % 10 != 0) {
            return null;
        }
        int two = Integer.parseInt(number.substring(0, 2));
        if (number.startsWith("4")) return "Visa";
        if (two >= 51 && two <= 55) return "MasterCard";
        if (two == 50 || two >= 56 && two <= 69) return "Maestro";
        return null;
    }

    ////////////////////////////////////////////////////////////
    //// Control: what other hosts do
    ////////////////////////////////////////////////////////////

    private static JsonElement hostCall(String action, Map<String, String> p) throws ApiError {
        switch (action) {
            case "ping": return bool(true);
            case "reset": load(); return bool(true);
            case "confirmOrder": {
                JsonObject order = order(p.get("orderId"));
                setState(order, 1);
                order.addProperty("deliveryETA", System.currentTimeMillis() + integer(p.get("etaMinutes")) * 60000L);
                return push(7, order, order.get("deliveryETA").getAsLong());
            }
            case "extendOrder": {
                JsonObject order = order(p.get("orderId"));
                order.addProperty("deliveryETA", System.currentTimeMillis() + integer(p.get("etaMinutes")) * 60000L);
                stamp(order, false);
                return push(8, order, order.get("deliveryETA").getAsLong());
            }
            case "prepareOrder": setState(order(p.get("orderId")), 2); return push(9, order(p.get("orderId")), 0);
            case "deliverOrder": setState(order(p.get("orderId")), 3); return push(10, order(p.get("orderId")), 0);
            case "closeOrder": {
                JsonObject order = order(p.get("orderId"));
                if (order.has("_sessionId")) {
                    closeTable(order.get("_sessionId").getAsString());
                    return push(12, order, 0);
                }
                setState(order, 4);
                return push(10, order, 0);
            }
            case "confirmQuickAction": {
                JsonObject order = order(p.get("orderId"));
                setState(order, 4);
                return push(order.get("type").getAsInt() == 4 ? 13 : 14, order, 0);
            }
            case "placedOrder": return order(p.get("orderId")).deepCopy();
            case "latestOrderId": {
                String latest = null;
                for (String id : mOrders.keySet()) {
                    latest = id;
                }
                return latest == null ? null : new JsonPrimitive(latest);
            }
            case "lastPin": {
                String pin = mPins.get(p.get("phoneNumber"));
                return pin == null ? null : new JsonPrimitive(pin);
            }
            case "setPaymentsPaid": mPaymentsPaid = Boolean.parseBoolean(p.get("paid")); return bool(true);
            case "subscribedVenue": {
                JsonObject subscription = activeSubscription(customer(p.get("customerId")));
                return subscription == null ? null : subscription.get("_venueId");
            }
            case "promoOpenings": {
                JsonArray openings = new JsonArray();
                mPromoOpenings.forEach(openings::add);
                return openings;
            }
            case "refundTransaction": {
                JsonObject transaction = transaction(p.get("transactionId"));
                transaction.addProperty("status", 3);
                transaction.addProperty("refundedAt", System.currentTimeMillis());
                stamp(transaction, false);
                return bool(true);
            }
            case "failNext":
                mFailNext = new JsonObject();
                mFailNext.addProperty("status", integer(p.get("status")));
                mFailNext.addProperty("message", p.getOrDefault("message", "Failure"));
                return bool(true);
            case "submitPage": {
                URI uri = URI.create(p.get("url"));
                Map<String, String> params = new HashMap<>();
                parseInto(params, uri.getRawQuery());
                if (uri.getPath().equals("/pages/addCard")) {
                    params.put("number", TEST_CARD);
                }
                return new JsonPrimitive(submit(uri.getPath() + "/submit", params));
            }
            default: throw new ApiError(404, "Unknown control " + action);
        }
    }

    /** The data of the push message the venue sends for this change. */
    private static JsonElement push(int type, JsonObject order, long deliveryTime) {
        JsonObject data = new JsonObject();
        data.addProperty("notificationType", String.valueOf(type));
        data.addProperty("commandId", order.get("objectId").getAsString());
        data.addProperty("deliveryTime", String.valueOf(deliveryTime));
        return data;
    }

    ////////////////////////////////////////////////////////////
    //// Helpers
    ////////////////////////////////////////////////////////////

    private static JsonObject customer(String id) throws ApiError {
        JsonObject customer = id == null ? null : mCustomers.get(id);
        if (customer == null) {
            throw new ApiError(404, "Customer not found");
        }
        return customer;
    }

    private static JsonObject findCustomer(String key, String value) {
        for (JsonObject customer : mCustomers.values()) {
            if (value != null && value.equals(str(customer, key))) {
                return customer;
            }
        }
        return null;
    }

    private static JsonObject venue(String id) throws ApiError {
        JsonObject venue = id == null ? null : mVenues.get(id);
        if (venue == null) {
            throw new ApiError(404, "Venue not found");
        }
        return venue;
    }

    private static JsonObject subscription(String id) throws ApiError {
        JsonObject subscription = id == null ? null : mSubscriptions.get(id);
        if (subscription == null || !id.equals(mActiveSubscriptions.get(subscription.get("_customerId").getAsString()))) {
            throw new ApiError(404, "Subscription not found");
        }
        return subscription;
    }

    private static JsonObject order(String id) throws ApiError {
        JsonObject order = id == null ? null : mOrders.get(id);
        if (order == null) {
            throw new ApiError(404, "Order not found");
        }
        return order;
    }

    /** Copy without the server's own "_" keys. */
    private static JsonObject publicCopy(JsonObject object) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                copy.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return copy;
    }

    /** The app's converters read present keys without null checks, so nulls stay out. */
    private static void putIfPresent(JsonObject object, String key, String value) {
        if (value != null) {
            object.addProperty(key, value);
        }
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static double number(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsDouble() : 0;
    }

    private static int integer(String value) throws ApiError {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Invalid number: " + value);
        }
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject coordinates(double latitude, double longitude) {
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("latitude", latitude);
        coordinates.addProperty("longitude", longitude);
        return coordinates;
    }

    private static JsonElement bool(boolean value) {
        return new JsonPrimitive(value);
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String newId(String prefix) {
        return prefix + String.format("%06d", ++mSequence);
    }

    private static void stamp(JsonObject object, boolean created) {
        long now = System.currentTimeMillis();
        if (created) {
            object.addProperty("createdAt", now);
        }
        object.addProperty("updatedAt", now);
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
