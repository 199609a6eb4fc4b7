package money.app.fastorder.ui.menu.productDetails.productConfiguration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productDetails.viewModel.ConfigStepViewModel;

/**
 * Fragment class that displays configuration options for a step section.
 */
public class FragmentProductConfigStep extends BaseFragment {

    private static final String ARG_VIEW_MODEL = "viewModel";

    private ConfigStepViewModel mConfigStepViewModel;
    private ConfigOptionsAdapter mConfigOptionsAdapter;
    private ProductDisplayActivity.OnProductConfigSelection mOnProductConfigSelectionListener;

    TextView mTxtTitle;
    TextView mTxtDescription;
    RecyclerView mRVOptions;

    /**
     * Instantiates a configuration step fragment.
     *
     * @param configStepViewModel Model information to populate the views.
     * @param onProductConfigSelectionListener Listener notified when the selection changes.
     * @return Instantiated fragment with proper bundle arguments.
     */
    public static FragmentProductConfigStep newInstance(ConfigStepViewModel configStepViewModel, ProductDisplayActivity
            .OnProductConfigSelection onProductConfigSelectionListener) {

        // The generated subclass is created so that views are bound and setupViews is called after
        // the view exists.
        FragmentProductConfigStep f = new FragmentProductConfigStep_();
        // The listener is held in a field, not the bundle, so a fragment recreated by the system
        // has no listener.
        f.mOnProductConfigSelectionListener = onProductConfigSelectionListener;

        // Add fragment parameters to a bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_VIEW_MODEL, configStepViewModel);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // The view model is stored serialized, so this fragment works on a deserialized copy,
            // not the caller's object.
            mConfigStepViewModel = (ConfigStepViewModel) getArguments().getSerializable(ARG_VIEW_MODEL);
        }
    }

    /**
     * Runs from the generated subclass once views are found; the fields are null before that.
     */
    public void setupViews() {

        mTxtTitle.setText(mConfigStepViewModel.getTitle());
        if (!TextUtils.isEmpty(mConfigStepViewModel.getDescription())) {

            mTxtDescription.setText(mConfigStepViewModel.getDescription());
        } else {

            // An empty description hides the view instead of showing blank space.
            mTxtDescription.setVisibility(View.GONE);
        }
        mConfigOptionsAdapter = new ConfigOptionsAdapter(this, mConfigStepViewModel, mOnProductConfigSelectionListener);

        mRVOptions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRVOptions.setAdapter(mConfigOptionsAdapter);
    }

    /**
     * Public interface to enable this fragment's selection views.
     */
    public void enableSelection() {

        // Needs setupViews to have run first, since the adapter is created there.
        mConfigOptionsAdapter.enableSelection();
    }

    /**
     * Public interface to disable this fragment's selection views.
     */
    public void disableSelection() {

        mConfigOptionsAdapter.disableSelection();
    }
}
