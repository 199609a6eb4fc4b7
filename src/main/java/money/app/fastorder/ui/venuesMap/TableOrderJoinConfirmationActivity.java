/*
 * Lists the other participants of a table order, passed in through the intent. The user can either
 * open the restaurant menu or close the existing table order first. onCreate injects dependencies
 * and reads the participants. setupViews runs once the views are bound: it drops the current
 * account, fills the header with the guest count and mSubscription's table number, and attaches
 * the list adapter. The reset button starts resetOrder off the main thread, and the outcome comes
 * back on the main thread through onResetOrderSuccess or onResetOrderError.
 */
package money.app.fastorder.ui.venuesMap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_table_order_join_confirmation)
public class TableOrderJoinConfirmationActivity extends BaseSubscribedActivity {

    /**
     * Extra key shared by startActivity, which writes the list, and onCreate, which reads it back.
     */
    private static final String EXTRA_PARTICIPANTS = "participants";

    @Inject
    OrderManager mOrderManager;

    @ViewById(R.id.toolbar)
    Toolbar mToolbar;

    @ViewById(R.id.txt_toolbar_title)
    TextView mTxtToolbarTitle;

    @ViewById(R.id.txt_header)
    TextView mTxtHeader;

    @ViewById(R.id.rv_guests)
    RecyclerView mRvGuests;

    @ViewById(R.id.btn_reset_order)
    ButtonCircularLoading mBtnResetOrder;

    private ArrayList<Account> mParticipants;

    /**
     * Starts the TableOrderJoinConfirmationActivity_ subclass, which binds the views and calls
     * setupViews. The list travels as a Serializable extra, so Account objects must be
     * serializable.
     */
    public static void startActivity(Activity activity, ArrayList<Account> participants) {
        Intent intent = new Intent(activity, TableOrderJoinConfirmationActivity_.class);
        intent.putExtra(EXTRA_PARTICIPANTS, participants);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before the base onCreate, so mAccountService and mSubscription are set
        // before any later step reads them.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        mParticipants = (ArrayList<Account>) getIntent().getSerializableExtra(EXTRA_PARTICIPANTS);
    }

    @AfterViews
    public void setupViews() {

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        mTxtToolbarTitle.setText(R.string.title_table_order_in_progress);

        // Filters by account id. For example, four participants that include the user give a
        // header count of 3.
        mParticipants = excludeMyAccount(mParticipants);

        //Set header
        mTxtHeader.setText(String.format(getString(R.string.table_order_guests_title),
                String.valueOf(mParticipants.size()), mSubscription.getTableNumber()));

        //Setup RecyclerView
        mRvGuests.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the filtered list, so the user's own account never appears as a
        // row.
        mRvGuests.setAdapter(new TableOrderParticipantsAdapter(this, mParticipants));
        mRvGuests.setHasFixedSize(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the field is only assigned once the views are bound.
        if (mBtnResetOrder != null) {
            mBtnResetOrder.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Click(R.id.btn_join_order)
    public void onBtnJoinOrderPressed() {
        // finish() doesn't end this method, so the menu is still started using this activity as
        // the context.
        finish();
        RestaurantMenuActivity.startActivity(this);
    }

    @Click(R.id.btn_reset_order)
    public void onBtnResetOrderPressed() {
        // The spinner starts on the main thread before the background work is queued.
        mBtnResetOrder.startAnimation();
        resetOrder();
    }

    /**
     * Runs on a background thread through the subclass. Success leads to onResetOrderSuccess. Any
     * exception is logged and leads to onResetOrderError, so the button either shows success or
     * stops animating.
     */
    @Background
    public void resetOrder() {
        try {
            mOrderManager.closeExistingTableOrder(mAccountService.getCurrentAccount());
            onResetOrderSuccess();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            onResetOrderError();
        }
    }

    @UiThread
    public void onResetOrderSuccess() {
        // The screen closes and the menu opens only once the button's success display runs this
        // callback.
        mBtnResetOrder.displaySuccess(() -> {
            finish();
            RestaurantMenuActivity.startActivity(this);
        });
    }

    @UiThread
    public void onResetOrderError() {
        mBtnResetOrder.stopAnimation();
        Toasty.error(this, getResources().getString(R.string.error_generic)).show();
    }

    /**
     * Returns a new list and leaves the input unchanged. Ids are compared with equals, so matching
     * is by value, and the current account is fetched again for each element.
     */
    private ArrayList<Account> excludeMyAccount(ArrayList<Account> accounts) {
        ArrayList<Account> result = new ArrayList<>();

        for (Account account : accounts) {
            if (!account.getId().equals(mAccountService.getCurrentAccount().getId())) {
                result.add(account);
            }
        }

        return result;
    }
}
