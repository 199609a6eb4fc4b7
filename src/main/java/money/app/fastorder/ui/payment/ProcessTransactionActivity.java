package money.app.fastorder.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.utils.LoadingView;

/**
 * Pays the order online: opens a wallet transaction for the order's price and shows the payment
 * page. ProcessTransactionActivity_ binds the views, calls setupViews, and runs the link
 * generation in the background and the page and error methods on the UI thread. A paid return
 * hands the order on to SendOrderActivity; every other end (back, an error, an unpaid return)
 * finishes with the default RESULT_CANCELED, which lets OrderCheckoutActivity enable its button
 * again.
 */
public class ProcessTransactionActivity extends BaseSubscribedActivity {

    // OrderCheckoutActivity.onActivityResult waits for this request code.
    private static final int REQUEST_CODE_PROCESS_TRANSACTION = 7483;
    private static final String EXTRA_ORDER_CHECKOUT_CONFIG = "extraOrderCheckoutConfig";
    // The payment page goes back here when it ends, adding transactionId and status=captured or
    // status=failed. The app's own scheme, so the address is caught here and never loaded.
    private static final String RETURN_URL = "fastorder://transaction/return";

    AdvancedWebView mWebView;
    LoadingView mLoadingView;

    @Inject
    WalletManager mWalletManager;

    private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

    public static void startActivityForResult(Activity activity, OrderCheckoutConfigViewModel orderCheckoutConfigViewModel) {
        Intent intent = new Intent(activity, ProcessTransactionActivity_.class);
        intent.putExtra(EXTRA_ORDER_CHECKOUT_CONFIG, orderCheckoutConfigViewModel);
        activity.startActivityForResult(intent, REQUEST_CODE_PROCESS_TRANSACTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mOrderCheckoutConfigViewModel = (OrderCheckoutConfigViewModel) getIntent().getSerializableExtra(EXTRA_ORDER_CHECKOUT_CONFIG);
    }

    public void setupViews() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(RETURN_URL)) {
                    onTransactionFinished(url);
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

    /**
     * The transaction is opened for the customer, then the payment link is made for it in the
     * customer's wallet for the order's price.
     */
    public void generateServiceLinkAndDisplay() {
        try {
            Account account = mAccountService.getCurrentAccount();
            WalletAccount walletAccount = mWalletManager.getWalletAccount(account);
            PaymentTransaction paymentTransaction = mWalletManager.openTransaction(account, RETURN_URL);
            loadUrl(mWalletManager.generateTransactionUrl(walletAccount.getId(),
                    paymentTransaction.getTransactionId(),
                    RETURN_URL,
                    mOrderCheckoutConfigViewModel.getDraftOrder().getPrice()));
        } catch (NoInternetException | NotFoundException | TimeoutException | GenericException | IOException e) {
            FOCrashlytics.logException(e);
            displayError();
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void displayError() {
        Toasty.error(this, getString(R.string.error_generic)).show();
        finish();
    }

    /**
     * Only a captured payment places the order; the backend checks the transaction again then.
     */
    private void onTransactionFinished(String url) {
        if ("captured".equals(Uri.parse(url).getQueryParameter("status"))) {
            SendOrderActivity.startActivity(this, mOrderCheckoutConfigViewModel);
            setResult(RESULT_OK);
        } else {
            Toasty.error(this, getString(R.string.error_payment_failed)).show();
        }
        finish();
    }
}
