package money.app.fastorder.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import es.dmoral.toasty.Toasty;

import im.delight.android.webview.AdvancedWebView;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.utils.LoadingView;

/**
 * Adds a card to the customer's wallet on the wallet's own web page. AddCardActivity_ binds the
 * views, calls setupViews, and runs the link generation in the background and the page and error
 * methods on the UI thread. The screen closes when the page reaches its end address.
 */
public class AddCardActivity extends BaseSubscribedActivity {

    // No starter reads the result: FragmentOnlinePaymentOptions fetches the cards on resume.
    private static final int REQUEST_CODE_ADD_CARD = 6238;
    // The add-card page ends on this path, with status=added or status=failed.
    private static final String ADD_CARD_DONE_PATH = "/addCard/done";

    Toolbar mToolbar;
    AdvancedWebView mWebView;
    LoadingView mLoadingView;

    @Inject
    WalletManager mWalletManager;

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddCardActivity_.class), REQUEST_CODE_ADD_CARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_add_card);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String path = Uri.parse(url).getPath();
                if (path != null && path.endsWith(ADD_CARD_DONE_PATH)) {
                    onAddCardFinished(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingView.setVisibility(View.GONE);
            }
        });

        generateServiceLinkAndDisplay();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The link is made for the customer's wallet, so the wallet account is fetched first.
     */
    public void generateServiceLinkAndDisplay() {
        try {
            WalletAccount walletAccount = mWalletManager.getWalletAccount(mAccountService.getCurrentAccount());
            loadUrl(mWalletManager.generateAddCardUrl(walletAccount.getId()));
        } catch (NoInternetException | NotFoundException | TimeoutException | GenericException | IOException e) {
            FOCrashlytics.logException(e);
            displayErrorMessage();
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void displayErrorMessage() {
        Toasty.error(this, getString(R.string.error_generic)).show();
        finish();
    }

    private void onAddCardFinished(String url) {
        if ("added".equals(Uri.parse(url).getQueryParameter("status"))) {
            setResult(RESULT_OK);
        } else {
            Toasty.error(this, getString(R.string.error_adding_card)).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
