/*
 * Shows a list of CountryCode entries in a RecyclerView, one row per entry with its flag image and
 * name. Tapping a row passes that entry to the OnItemClickListener given at construction. The
 * adapter keeps the list it was given and does not copy it. The owner can change that list in
 * place and then call notifyDataSetChanged.
 */
package money.app.fastorder.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.bll.countryCode.CountryCode;
import money.app.fastorder.ui.utils.SVGLoader;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ItemViewHolder>{

    private Context mContext;

    private List<CountryCode> mCountryCodes;

    private OnItemClickListener mOnItemClickListener;

    public CountriesAdapter(Context context,
                            List<CountryCode> countryCodes,
                            OnItemClickListener onItemClickListener){
        mContext = context;
        mCountryCodes = countryCodes;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Loads the flag by the file name stored on the entry into the row's image view through
        // SVGLoader.
        SVGLoader.with(mContext).load(mCountryCodes.get(position).getFlagFileName(), holder.mImgCountryFlag);
        holder.mTxtCountryName.setText(mCountryCodes.get(position).getName());
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; taps are then ignored.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClicked(mCountryCodes.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so filtering that list in place
        // changes how many rows are shown.
        return mCountryCodes.size();
    }

    /**
     * Looks up the row's child views once, at creation, so binding does no view searches.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View mRoot;

        ImageView mImgCountryFlag;

        TextView mTxtCountryName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            mImgCountryFlag = itemView.findViewById(R.id.img_country_flag);
            mTxtCountryName = itemView.findViewById(R.id.txt_country_name);
        }
    }

    public interface OnItemClickListener{
        void onItemClicked(CountryCode countryCode);
    }
}
