/*
 * Feeds a dropdown of two-line items, each with a title and a description, and filters them by
 * title prefix. The constructor keeps a shallow copy of the full list, and the filter matches
 * against that copy. Its results replace the adapter's contents through clear and add. Because
 * ArrayAdapter uses the passed list as its backing store, items always holds what is currently
 * shown, and getView reads from it.
 */
package money.app.fastorder.ui.utils.twoLineDropDown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import money.app.fastorder.R;

public class TwoLineDropdownAdapter extends ArrayAdapter<TwoLineDropDownItem> {

    private ArrayList<TwoLineDropDownItem> items;
    /**
     * A full copy taken once at construction and never changed by filtering, so every new prefix
     * searches all items.
     */
    private ArrayList<TwoLineDropDownItem> itemsAll;
    private int viewResourceId;

    public TwoLineDropdownAdapter(Context context, ArrayList<TwoLineDropDownItem> items) {
        super(context, R.layout.item_two_line_dropdown, items);
        this.items = items;
        this.itemsAll = (ArrayList<TwoLineDropDownItem>) items.clone();
        this.viewResourceId = R.layout.item_two_line_dropdown;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }

        TwoLineDropDownItem item = items.get(position);

        if (item != null) {
            TextView title = v.findViewById(R.id.txt_two_line_dropdown_title);
            if (title != null) title.setText(item.getTitle());

            TextView description = v.findViewById(R.id.txt_two_line_dropdown_description);
            if (description != null) description.setText(item.getDescription());
        }
        return v;
    }

    /**
     * Choosing a suggestion puts its title into the text field through convertResultToString.
     */
    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((TwoLineDropDownItem)(resultValue)).getTitle();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case and looks only at the start of the title, so "pi" matches
            // "Pizza" but not "Spicy". A null constraint returns empty results, which
            // publishResults leaves alone.
            if (constraint != null) {
                ArrayList<TwoLineDropDownItem> suggestions = new ArrayList<TwoLineDropDownItem>();
                for (TwoLineDropDownItem item : itemsAll) {
                    if(item.getTitle().toLowerCase().startsWith(constraint.toString().toLowerCase())){
                        suggestions.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<TwoLineDropDownItem> filteredList = (ArrayList<TwoLineDropDownItem>) results.values;
            // Only a non-empty result replaces the shown items. When nothing matches, the previous
            // list stays visible.
            if(results != null && results.count > 0) {
                clear();
                for (TwoLineDropDownItem item : filteredList) {
                    add(item);
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
