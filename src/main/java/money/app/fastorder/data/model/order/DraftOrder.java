/*
 * Order kind with no table annotation and nothing beyond BaseOrder.
 */
package money.app.fastorder.data.model.order;

public class DraftOrder extends BaseOrder {
}
