/*
 * Takes the analytics and account-service fields from the app's injection component in onCreate,
 * ahead of the framework's own onCreate, so subclasses can rely on them.
 */
package money.app.fastorder.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

public class BaseFragment extends Fragment {

    @Inject
    public FOAnalytics mFOAnalytics;
    @Inject
    public AccountService mAccountService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }
}
