/*
 * The states a PaymentTransaction can report through its getStatus method.
 */
package money.app.fastorder.data.model.wallet;

public enum PaymentTransactionStatus {
    Initiated,
    Captured,
    Failed,
    Refunded,
}
