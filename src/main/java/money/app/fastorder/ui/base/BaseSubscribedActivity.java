/*
 * Base for screens that need an injected Subscription: it injects before calling up the chain, and
 * it closes itself with finish() whenever the subscription is null, checked both at creation and
 * at every resume.
 */
package money.app.fastorder.ui.base;

import android.os.Bundle;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.data.model.Subscription;

public class BaseSubscribedActivity extends BaseActivity {

    @Inject
    public Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        if (mSubscription == null) finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSubscription == null) finish();
    }
}
