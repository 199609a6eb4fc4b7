/*
 * Displays a list of subcategory leaves as one flat RecyclerView list of header and product rows.
 * Each leaf occupies getSize() consecutive positions: its row 0 is the header and each later row r
 * shows the product at index r - 1. getLeafByPosition and getPositionInLeaf map an adapter
 * position to its leaf and row, getItemViewType turns row 0 into type 0 and other rows into type
 * 1, and onBindViewHolder fills the matching holder. Tapping a product row passes its MenuProduct
 * to the OnMenuProductSelected listener.
 */
package money.app.fastorder.ui.menu.productList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.menu.MenuProduct;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.utils.FloatUtils;

public class MenuProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<MenuSubcategoryLeaf> mMenuCategoriesLeafs;
    private OnMenuProductSelected mOnMenuProductSelected;

    public MenuProductAdapter(Context context, List<MenuSubcategoryLeaf> menuCategoriesLeafs,
                              OnMenuProductSelected onMenuProductSelected) {
        this.mContext = context;
        this.mMenuCategoriesLeafs = menuCategoriesLeafs;

        this.mOnMenuProductSelected = onMenuProductSelected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder productViewHolder = null;

        // Type 0 inflates a header row; type 1 and any other value fall through to a product row.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_menu_subcategory, parent, false);
                productViewHolder = new HeaderViewHolder(view);
                break;
            default:
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_menu_product, parent, false);
                productViewHolder = new ProductViewHolder(view);
                break;
        }

        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuSubcategoryLeaf menuSubcategoryLeaf = getLeafByPosition(position);
        int relativePosition = getPositionInLeaf(position, menuSubcategoryLeaf);


        // For a leaf without products neither branch runs, so nothing is bound for any of its
        // rows, header included.
        if (getItemViewType(position) == 0 && !menuSubcategoryLeaf.getProducts().isEmpty()) {
            HeaderViewHolder holderD = (HeaderViewHolder) holder;
            bindHeaderDataToView(holderD, menuSubcategoryLeaf);
        } else if (!menuSubcategoryLeaf.getProducts().isEmpty()) {
            ProductViewHolder holderD = (ProductViewHolder) holder;
            // position 0 of each leaf is its header
            MenuProduct menuProduct = menuSubcategoryLeaf.getProducts().get(relativePosition - 1);

            bindProductDataToView(holderD, menuProduct);
        }

    }

    @Override
    public int getItemViewType(int position) {
        MenuSubcategoryLeaf menuSubcategoryLeaf = getLeafByPosition(position);
        int relativePosition = getPositionInLeaf(position, menuSubcategoryLeaf);

        if (relativePosition == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Sums leaf sizes until the running total passes the position. Example: sizes 3 and 4,
     * position 4: totals 3 (not past) then 7, so the second leaf. A position at or beyond the
     * total item count returns null.
     */
    private MenuSubcategoryLeaf getLeafByPosition(int position) {
        int totalLeafSize = 0;
        for (MenuSubcategoryLeaf leaf : mMenuCategoriesLeafs) {
            totalLeafSize += leaf.getSize();

            if (totalLeafSize > position) {
                return leaf;
            }
        }
        return null;
    }

    private int getPositionInLeaf(int position, MenuSubcategoryLeaf menuSubcategoryLeaf) {
        int allLeafsTillThisMenuSubCategoryLeaf = 0;


        // Adds the sizes of all leaves up to and including this one; the leaf is located with
        // indexOf, which returns the first equal element.
        for (int leafIterator = 0; leafIterator <= mMenuCategoriesLeafs.indexOf(menuSubcategoryLeaf); leafIterator++) {
            allLeafsTillThisMenuSubCategoryLeaf +=
                    mMenuCategoriesLeafs.get(leafIterator).getSize();
        }

        // Example with sizes 3 and 4 and position 4: the sum is 7, so 4 - (7 - 4) = 4 - 3 = 1, the
        // first product; position 3 gives 0, the header. Each call walks the leaf list, and both
        // getItemViewType and onBindViewHolder call it.
        return menuSubcategoryLeaf.getSize() - (allLeafsTillThisMenuSubCategoryLeaf - position);
    }


    private void bindProductDataToView(ProductViewHolder holder, final MenuProduct product) {
        if (!TextUtils.isEmpty(product.getPhotoUrl())) {
            holder.mImgPhoto.setVisibility(View.VISIBLE);
            ImageUtils.displayImageFromUrl(mContext,
                    product.getPhotoUrl(),
                    holder.mImgPhoto,
                    R.drawable.placeholder_product_food);
        } else {
            holder.mImgPhoto.setVisibility(View.GONE);
        }


        holder.mTxtName.setText(product.getName());

        // A zero quantity hides the field; otherwise the formatted quantity is followed directly
        // by the measurement unit with no separator.
        if (product.getQuantity() != 0.0f) {
            holder.mTxtQuantity.setVisibility(View.VISIBLE);
            holder.mTxtQuantity.setText(String.format("%s%s",
                    FloatUtils.formatQuantity(product.getQuantity()),
                    product.getMeasurementUnit()));
        } else {
            holder.mTxtQuantity.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(product.getIngredients())) {
            holder.mTxtIngredients.setVisibility(View.VISIBLE);
            holder.mTxtIngredients.setText(product.getIngredients());
        } else {
            holder.mTxtIngredients.setVisibility(View.GONE);
        }
        // The price is hidden when it is NaN or exactly zero.
        if (!Float.isNaN(product.getPrice()) && product.getPrice() != 0.0f) {
            holder.mTxtPrice.setVisibility(View.VISIBLE);
            holder.mTxtPrice.setAmount(product.getPrice());
        } else {
            holder.mTxtPrice.setVisibility(View.GONE);
        }


        // A fresh listener on each bind replaces the one left by the row's previous product, so a
        // reused row reports the product it currently shows.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (mOnMenuProductSelected != null)
                    mOnMenuProductSelected.onSelected(product);
            }
        });
    }

    private void bindHeaderDataToView(HeaderViewHolder holder, MenuSubcategoryLeaf leaf) {
        if (!TextUtils.isEmpty(leaf.getHeader())) {
            holder.mTxtHeaderTitle.setVisibility(View.VISIBLE);
            holder.mTxtHeaderTitle.setText(leaf.getHeader());
        } else {
            holder.mTxtHeaderTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The total is the sum of all leaf sizes, matching the positions getLeafByPosition can
        // resolve.
        int itemsCount = 0;
        for (MenuSubcategoryLeaf itemLeaf : mMenuCategoriesLeafs) {
            itemsCount += itemLeaf.getSize();
        }

        return itemsCount;
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private ImageView mImgPhoto;
        private TextView mTxtName;
        private PriceView mTxtPrice;
        private TextView mTxtIngredients;
        private TextView mTxtQuantity;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.mRoot = itemView;
            mImgPhoto = itemView.findViewById(R.id.img_photo);
            mTxtName = itemView.findViewById(R.id.txt_name);
            mTxtPrice = itemView.findViewById(R.id.txt_price);
            mTxtIngredients = itemView.findViewById(R.id.txt_ingredients);
            mTxtQuantity = itemView.findViewById(R.id.txt_quantity);

        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtHeaderTitle;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Header rows use the R.id.txt_name id for their title.
            mTxtHeaderTitle = itemView.findViewById(R.id.txt_name);
        }
    }

    public interface OnMenuProductSelected {
        void onSelected(MenuProduct product);
    }
}
