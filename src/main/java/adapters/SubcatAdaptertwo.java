/*
 * Lists channels in rows of a display name and a Picasso thumbnail, and narrows them by the start
 * of the channel name. performFiltering runs on a worker thread and builds the matching list from
 * mOriginalValues. publishResults then swaps that list into mItems and redraws. An empty query
 * makes the source list the shown list again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import bo.Channel;
import bo.SubCategory;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pk.noclient.pknews.R;

/**
 * Array adapter for channel rows with 200-pixel square thumbnails and a name-prefix filter. Getters
 * read mItems, the shown list. mOriginalValues is the unfiltered source, the list given to the
 * superclass.
 */
public class SubcatAdaptertwo extends ArrayAdapter<Channel> implements Filterable {

    ArrayList<Channel> mItems;
    Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Side length in pixels of the square that each thumbnail is resized to.
     */
    private int drawablePicSize = 200;
    private List<Channel> mOriginalValues;

    public SubcatAdaptertwo(Context context, ArrayList<Channel> channels) {
        super(context, 0, channels);
        // The shown list and the source start as the same object, so until a filter runs there is
        // only one list.
        this.mItems = channels;
        this.mOriginalValues = channels;
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Channel getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // Each call inflates a new row, so no row state carries over from one position to another.
        rowView = inflater.inflate(R.layout.row_sub_cat, null);
        TextView tvTitle = (TextView) rowView.findViewById(R.id.tv_adapter_title);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.chanel_thumbnail);
        Channel item = getItem(position);

        // The row shows what SubCategory.getName returns for the channel name, not the raw name.
        tvTitle.setText(SubCategory.getName(item.getName()));
        // The launcher icon is shown during loading and also if the URL fails.
        Picasso.with(mContext).load(item.getChannelURL()).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // getCount and getItem read mItems, so the grid follows the filter result.
                mItems = (ArrayList<Channel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Channel> filterList = new ArrayList<>();

                // Null and empty queries both mean no filter, and they return the source list
                // itself.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;

                } else {

                    // Query and names are both lowercased, so "Sp" matches "sports news" and
                    // "Sports" but not "Live Sports".
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).getName();
                        if (data.toLowerCase().startsWith(constraint.toString())) {
                            filterList.add(mOriginalValues.get(i));
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;

                }
                return results;
            }

        };
    }

}
