/*
 * Creates FONotificationPresenter for Dagger from a Context provider. get() resolves the Context
 * on each call and passes it to newInstance, which also builds the presenter directly for callers
 * that already hold a Context.
 */
package money.app.fastorder.bll;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FONotificationPresenter_Factory implements Factory<FONotificationPresenter> {
  private final Provider<Context> contextProvider;

  public FONotificationPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FONotificationPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static FONotificationPresenter_Factory create(Provider<Context> contextProvider) {
    return new FONotificationPresenter_Factory(contextProvider);
  }

  public static FONotificationPresenter newInstance(Context context) {
    return new FONotificationPresenter(context);
  }
}
