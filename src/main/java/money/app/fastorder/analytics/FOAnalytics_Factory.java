package money.app.fastorder.analytics;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new FOAnalytics; the component wraps it in DoubleCheck to
 * share one.
 */
public final class FOAnalytics_Factory implements Factory<FOAnalytics> {

  @Override
  public FOAnalytics get() {
    return newInstance();
  }

  public static FOAnalytics_Factory create() {
    return new FOAnalytics_Factory();
  }

  /**
   * Static constructor helper used by get() and by generated components.
   */
  public static FOAnalytics newInstance() {
    return new FOAnalytics();
  }
}
