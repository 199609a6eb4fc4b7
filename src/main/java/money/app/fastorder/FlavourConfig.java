package money.app.fastorder;

/**
 * This build's flavour: the multi-venue app with every order type and events. Another flavour is
 * built by changing these values.
 */
public class FlavourConfig implements IFlavourConfig {

    public FlavourConfig() {
    }

    @Override
    public boolean isOrderPickupEnabled() {
        return true;
    }

    @Override
    public boolean isOrderDeliveryEnabled() {
        return true;
    }

    @Override
    public boolean isOrderAtTheTableEnabled() {
        return true;
    }

    @Override
    public boolean isEventsEnabled() {
        return true;
    }

    @Override
    public boolean isRutEnabled() {
        return true;
    }

    @Override
    public boolean isSingleMerchant() {
        return false;
    }

    @Override
    public boolean isTableOrderPromptingPaymentMethodPrePlacingOrder() {
        return false;
    }
}
