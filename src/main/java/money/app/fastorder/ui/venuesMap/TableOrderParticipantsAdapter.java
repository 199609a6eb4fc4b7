/*
 * Shows each Account in a given list as a row with a circular avatar and a name. When the full
 * name is null, the row shows an unauthenticated-user label instead. The adapter keeps the list it
 * receives, so getItemCount tracks later changes to that same list.
 */
package money.app.fastorder.ui.venuesMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import money.app.fastorder.R;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.utils.ImageUtils;

public class TableOrderParticipantsAdapter extends RecyclerView.Adapter<TableOrderParticipantsAdapter.ItemViewHolder> {

    private Context mContext;

    private List<Account> mParticipants;

    public TableOrderParticipantsAdapter(Context context, List<Account> participants) {
        mContext = context;
        mParticipants = participants;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_order_participant, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ImageUtils.displayCircleImageFromUrl(mContext, mParticipants.get(position).getAvatarUrl(), holder.mImgProfilePhoto, R.drawable.placeholder_avatar);
        // Only null triggers the fallback label. An empty full name is shown as blank text.
        holder.mTxtUserName.setText(mParticipants.get(position).getFullName() != null ? mParticipants.get(position).getFullName() : mContext.getString(R.string.unauthenticated_user));
    }

    @Override
    public int getItemCount() {
        return mParticipants.size();
    }

    /**
     * Looks up the avatar and name views once per inflated row so each bind can reuse them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View mRoot;

        ImageView mImgProfilePhoto;
        TextView mTxtUserName;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mRoot = itemView;
            mImgProfilePhoto = itemView.findViewById(R.id.img_profile_photo);
            mTxtUserName = itemView.findViewById(R.id.txt_username);
        }
    }
}
