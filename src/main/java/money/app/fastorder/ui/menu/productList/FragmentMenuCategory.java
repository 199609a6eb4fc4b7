/*
 * Shows the products of one menu category in a vertical list. newInstance stores the category in
 * the arguments and returns the FragmentMenuCategory_ subclass, and onCreate reads the category
 * back. setupViews runs after the subclass binds mRVMenuProducts, flattens the category through
 * MenuSubcategoriesViewModel and attaches a MenuProductAdapter that forwards product taps to the
 * selection listener.
 */
package money.app.fastorder.ui.menu.productList;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.data.model.menu.MenuCategory;

public class FragmentMenuCategory extends Fragment {
    private static final String ARG_MENU_CATEGORY = "menuCategory";

    /**
     * Package-private and never assigned in this class; FragmentMenuCategory_ binds it from
     * R.id.lst_products and clears it when the view is destroyed.
     */
    RecyclerView mRVMenuProducts;

    private MenuCategory mMenuCategory;
    private MenuProductAdapter.OnMenuProductSelected mOnMenuProductSelected;

    public FragmentMenuCategory() {
        super();
    }

    public static FragmentMenuCategory newInstance(MenuCategory menuCategory,
                                                   MenuProductAdapter.OnMenuProductSelected onMenuProductSelected) {
        // Creating the subclass is what gets mRVMenuProducts bound and setupViews called; a plain
        // FragmentMenuCategory would leave the list unset.
        FragmentMenuCategory fragment = new FragmentMenuCategory_();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MENU_CATEGORY, menuCategory);
        fragment.setArguments(args);
        // The listener is not stored in the arguments. A fragment recreated from its arguments takes
        // the listener from its activity in onAttach.
        fragment.mOnMenuProductSelected = onMenuProductSelected;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed to newInstance takes precedence over the activity.
        if (mOnMenuProductSelected == null && context instanceof MenuProductAdapter.OnMenuProductSelected) {
            mOnMenuProductSelected = (MenuProductAdapter.OnMenuProductSelected) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastOrderApp.component().inject(this);

        if (getArguments() != null) {
            // Without arguments the category stays null.
            mMenuCategory = (MenuCategory) getArguments().getSerializable(ARG_MENU_CATEGORY);
        }
    }

    // Called once the views have been bound.
    public void setupViews() {
        MenuSubcategoriesViewModel menuSubcategoriesViewModel = new
                MenuSubcategoriesViewModel(mMenuCategory);

        // The adapter takes the listener as it stands at view setup; if none was supplied and the
        // activity does not implement the interface, taps are dropped by the adapter's null check.
        MenuProductAdapter menuProductAdapter =
                new MenuProductAdapter(getActivity(),
                        menuSubcategoriesViewModel.getMenuSubcategoryLeafs(),
                        mOnMenuProductSelected);

        mRVMenuProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRVMenuProducts.setAdapter(menuProductAdapter);

    }

}
