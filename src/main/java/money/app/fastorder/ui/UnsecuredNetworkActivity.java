/*
 * Tells the user that the network in use is not secure. UnsecuredNetworkActivity_ sets the
 * layout, binds the toolbar views and then calls setupViews.
 */
package money.app.fastorder.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import money.app.fastorder.ui.base.BaseActivity;

public class UnsecuredNetworkActivity extends BaseActivity {

    Toolbar mToolbar;

    TextView mTxtToolbarTitle;

    public void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        // The activity's label from the manifest, so the screen needs no title of its own.
        mTxtToolbarTitle.setText(getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
