/*
 * Lets the user pick a country from a searchable list and returns the pick to the calling
 * activity. setupViews loads all country codes, builds a working copy that the adapter displays,
 * and filters that copy on every keystroke in the search field. A tapped row ends the activity
 * with the chosen CountryCode as a result extra under EXTRA_CHOSEN_COUNTRY. setupViews uses the
 * view fields, so they must be bound before it runs.
 */
package money.app.fastorder.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.bll.countryCode.CountryCodeProvider;
import money.app.fastorder.ui.base.BaseActivity;

public class CountryChooserActivity extends BaseActivity {

    /**
     * Request code that callers of startActivityForResult match in onActivityResult to tell this
     * result apart.
     */
    public static final int CHOOSE_COUNTRY_REQUEST = 9658;

    public static final String EXTRA_CHOSEN_COUNTRY = "chosenCountry";

    Toolbar mToolbar;

    TextView mTxtToolbarTitle;

    RecyclerView mRVCountries;

    EditText mEdtSearchCountries;

    CountriesAdapter mCountriesAdapter;

    List<CountryCode> mCountryCodes;

    List<CountryCode> mFilteredCountryCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected dependencies exist during the
        // base-class setup.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public static void startActivityForResult(Activity activity){
        // Starts CountryChooserActivity_ rather than this class, so the subclass does the view
        // binding and calls setupViews.
        Intent intent = new Intent(activity, CountryChooserActivity_.class);
        activity.startActivityForResult(intent, CHOOSE_COUNTRY_REQUEST);
    }

    public void setupViews(){
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTxtToolbarTitle.setVisibility(View.VISIBLE);
        mTxtToolbarTitle.setText(R.string.title_choose_country);

        mCountryCodes = CountryCodeProvider.getAllCountryCodes(this);
        // The adapter is given this copy, not mCountryCodes, so filtering can clear and refill it
        // while the full list stays untouched.
        mFilteredCountryCodes = new ArrayList<>(mCountryCodes);

        mCountriesAdapter = new CountriesAdapter(this, mFilteredCountryCodes, new CountriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(CountryCode countryCode) {
                onSelectionMade(countryCode);
            }
        });
        mRVCountries.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRVCountries.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRVCountries.setAdapter(mCountriesAdapter);
        // Safe here because filtering changes only the rows, never the list's own size on screen.
        mRVCountries.setHasFixedSize(true);


        mEdtSearchCountries.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each change to the text, so the list follows the keyword as it is
                // typed or deleted.
                filterCountries(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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

    public void onSelectionMade(CountryCode selectedCountryCode){
        Intent returnIntent = new Intent();
        // Passing CountryCode through putExtra requires it to be Serializable or Parcelable; the
        // caller reads it back under EXTRA_CHOSEN_COUNTRY.
        returnIntent.putExtra(EXTRA_CHOSEN_COUNTRY, selectedCountryCode);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void filterCountries(String keyword){
        // The list is refilled in place because the adapter holds this same reference; assigning a
        // new list would leave the adapter showing stale rows.
        mFilteredCountryCodes.clear();
        if (keyword.isEmpty()){
            mFilteredCountryCodes.addAll(mCountryCodes);
        }else {

            // Keeps names that contain the keyword anywhere, ignoring case: "ar" keeps Argentina
            // and also Qatar, while an empty keyword brings back every country.
            for(CountryCode code : mCountryCodes){
                if (code.getName().toLowerCase().contains(keyword.toLowerCase())){
                    mFilteredCountryCodes.add(code);
                }
            }

        }
        // One full refresh after the refill, since the filter can add and remove any rows.
        mCountriesAdapter.notifyDataSetChanged();
    }
}
