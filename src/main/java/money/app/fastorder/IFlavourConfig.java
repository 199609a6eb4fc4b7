package money.app.fastorder;

/**
 * Switches that tell one flavour of the app from another. Screens read them to show or hide
 * order types, the events tab, the RUT field and the single-merchant home.
 */
public interface IFlavourConfig {

    boolean isOrderPickupEnabled();

    boolean isOrderDeliveryEnabled();

    boolean isOrderAtTheTableEnabled();

    boolean isEventsEnabled();

    boolean isRutEnabled();

    boolean isSingleMerchant();

    /**
     * False sends a table order straight to be placed with no payment method; true shows the
     * normal checkout steps first.
     */
    boolean isTableOrderPromptingPaymentMethodPrePlacingOrder();
}
