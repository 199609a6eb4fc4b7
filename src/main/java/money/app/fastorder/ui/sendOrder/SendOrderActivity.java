/*
 * Places an order on a worker thread while a loading panel covers the screen, then opens the home
 * screen or shows a warning whose retry repeats the send. The checkout choices arrive as a
 * Serializable intent extra, and the subscription is the base activity's mSubscription. Results
 * come back to the main thread through runOnUiThread before any view is touched.
 */
package money.app.fastorder.ui.sendOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.utils.WarningView;

/**
 * Places the order with the checkout's choices while a spinner shows, then opens the home screen,
 * which shows the current order. A failure shows a message with retry.
 */
public class SendOrderActivity extends BaseSubscribedActivity {

    /**
     * Key shared by startActivity, which writes the checkout choices, and onCreate, which reads
     * them back.
     */
    private static final String EXTRA_ORDER_CHECKOUT_CONFIG = "extraOrderCheckoutConfig";

    @Inject
    SendOrderActivityViewModel mViewModel;

    private ViewGroup mContainerRoot;
    private ViewGroup mContainerLoading;

    private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

    /**
     * Callers use this rather than building the intent themselves, so the extra key always matches
     * what onCreate reads.
     */
    public static void startActivity(Context context, OrderCheckoutConfigViewModel orderCheckoutConfigViewModel) {
        Intent intent = new Intent(context, SendOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_CHECKOUT_CONFIG, orderCheckoutConfigViewModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mViewModel and the base class's mSubscription
        // are already set when the base class's own onCreate runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mOrderCheckoutConfigViewModel = (OrderCheckoutConfigViewModel) getIntent().getSerializableExtra(EXTRA_ORDER_CHECKOUT_CONFIG);

        setContentView(R.layout.activity_send_order);
        mContainerRoot = findViewById(R.id.root);
        mContainerLoading = findViewById(R.id.container_loading);

        // Only a fresh start sends the order; a recreated screen, which has a non-null
        // savedInstanceState, does not place it a second time.
        if (savedInstanceState == null) {
            sendOrder();
        }
    }

    public void sendOrder() {
        mContainerLoading.setVisibility(View.VISIBLE);
        // mViewModel.sendOrder blocks until the order is placed, so it runs on a new thread, and
        // each outcome is posted back to the main thread.
        new Thread(() -> {
            try {
                mViewModel.sendOrder(mSubscription, mOrderCheckoutConfigViewModel);
                runOnUiThread(this::onOrderSent);
            } catch (NoInternetException | NotFoundException | TimeoutException | GenericException | IOException e) {
                // Any of the five checked failures is logged and turned into the retry warning;
                // the cart stays filled because the view model clears it only after processOrder
                // returns.
                FOCrashlytics.logException(e);
                runOnUiThread(this::displayErrorSendingOrder);
            }
        }).start();
    }

    /**
     * MainActivity opens with the stack above it cleared, so checkout and cart close too.
     */
    public void onOrderSent() {
        MainActivity.startActivity(this, null);
        finish();
    }

    /**
     * Hides the loading panel so the warning can be seen; retry calls sendOrder again, which shows
     * the panel once more and starts a new thread.
     */
    public void displayErrorSendingOrder() {
        mContainerLoading.setVisibility(View.GONE);
        WarningView.create(this, R.string.error_sending_order, mContainerRoot, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                sendOrder();
            }
        }).show();
    }
}
