/*
 * Holds a shared string identifier for the cancelable task.
 */
package money.app.fastorder.utils;

public class Consts {

    public static final String CANCELABLE_TASK_ID = "cancelable_task";
}
