/*
 * Creates SharedPrefsManager instances from a Context provider, asking the provider for a Context
 * on every get() call and building a new manager each time; newInstance() builds one from a
 * Context directly.
 */
package money.app.fastorder.bll;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefsManager_Factory implements Factory<SharedPrefsManager> {
  private final Provider<Context> contextProvider;

  public SharedPrefsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsManager get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefsManager_Factory create(Provider<Context> contextProvider) {
    return new SharedPrefsManager_Factory(contextProvider);
  }

  public static SharedPrefsManager newInstance(Context context) {
    return new SharedPrefsManager(context);
  }
}
