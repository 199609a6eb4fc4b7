/*
 * Fills the analytics and account-service fields from the app's injection component in onCreate,
 * before the platform onCreate runs, so subclasses and restored fragments can use them at once.
 */
package money.app.fastorder.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

public class BaseActivity extends AppCompatActivity {

    @Inject
    public FOAnalytics mFOAnalytics;
    @Inject
    public AccountService mAccountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }
}
