/*
 * Fragment base that also injects a Subscription before the framework onCreate; unlike the
 * activity version it never tests the value for null.
 */
package money.app.fastorder.ui.base;

import android.os.Bundle;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.data.model.Subscription;

public class BaseSubscribedFragment extends BaseFragment {

    @Inject
    public Subscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }
}
