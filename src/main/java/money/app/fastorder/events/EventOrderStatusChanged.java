/*
 * Has no fields or methods, so an instance carries only its type.
 */
package money.app.fastorder.events;

public class EventOrderStatusChanged {
}
