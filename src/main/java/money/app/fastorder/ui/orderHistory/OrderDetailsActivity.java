/*
 * Shows one order's items under a toolbar titled with the venue name, with the order number and
 * date as the subtitle. The order comes from the intent, either as a serialized BaseOrder or as an
 * id that OrderManager.getActiveOrder resolves. onCreate resolves mOrder first.
 * OrderDetailsActivity_ then sets the content view, which binds mToolbar and mRVOrderItems and
 * calls setupViews.
 */
package money.app.fastorder.ui.orderHistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.cart.OrderItemsAdapter;
import money.app.fastorder.ui.utils.TimestampFormatter;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Intent keys. When both are present, EXTRA_ORDER wins.
     */
    private static final String EXTRA_ORDER_ID = "extraOrderId";
    private static final String EXTRA_ORDER = "extraOrder";

    Toolbar mToolbar;

    RecyclerView mRVOrderItems;


    public BaseOrder mOrder;


    @Inject
    OrderManager mOrderManager;


    public static void startActivity(Activity activity, BaseOrder order){
        // Targets OrderDetailsActivity_ so that its layout and binding run; starting this base
        // class would leave the views unbound.
        Intent i = new Intent(activity, OrderDetailsActivity_.class);
        // A BaseOrder is stored through the Serializable overload, which matches the
        // getSerializableExtra read in onCreate.
        i.putExtra(EXTRA_ORDER, order);

        activity.startActivity(i);
    }


    /**
     * Only the id travels; the lookup runs in onCreate of the started activity.
     */
    public static void startActivity(Activity activity, int orderId){
        Intent i = new Intent(activity, OrderDetailsActivity_.class);
        i.putExtra(EXTRA_ORDER_ID, orderId);

        activity.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FastOrderApp.component().inject(this);

        // When neither extra is set, id 0 is looked up. A null order from the lookup is left for
        // setupViews, which finishes the activity.
        if (getIntent().hasExtra(EXTRA_ORDER))
            mOrder = (BaseOrder) getIntent().getSerializableExtra(EXTRA_ORDER);
        else
            mOrder = mOrderManager.getActiveOrder(getIntent().getIntExtra(EXTRA_ORDER_ID, 0));
    }


    public void setupViews(){
        // With no order, the activity closes before touching any view.
        if(mOrder == null) {
            finish();
            return;
        }

        // mToolbar must already be bound, since getSupportActionBar() is used right after
        // setSupportActionBar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle(mOrder.getVenue().getName());

        // Example: order number "42" gives "#42 - " followed by the formatted creation date. A
        // null or empty number gives the date alone.
        if(!TextUtils.isEmpty(mOrder.getOrderNumber()))
            getSupportActionBar().setSubtitle("#" + mOrder.getOrderNumber() + " - " + TimestampFormatter.getFormattedDate(mOrder.getCreatedAt()));
        else
            getSupportActionBar().setSubtitle(TimestampFormatter.getFormattedDate(mOrder.getCreatedAt()));


        mRVOrderItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The items are shown with OrderItemsAdapter from the cart screen, given a click listener
        // that does nothing.
        mRVOrderItems.setAdapter(new OrderItemsAdapter(this, mOrder.getOrderItems(), new OrderItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderItem item) {
                // Order items are not clickable in the order details
            }
        }));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up button acts like the back button, and returning true marks the
            // event handled.
            case android.R.id.home:
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
