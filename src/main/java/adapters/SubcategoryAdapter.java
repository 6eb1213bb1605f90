/*
 * Shows subcategories as rows of a title and a 100-pixel square picture, and filters them by name
 * prefix. Names holding "@" are split into a shown title and a channel id. loadSubCatImage turns
 * that id into a picture URL, first from a stored preference and otherwise through
 * SubCategory.getChannelPic, whose answer is saved under the id for later rows. Other names use
 * their own channel URL. mItems is the shown list and mOriginalValues the source, and the filter
 * replaces mItems.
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

import bo.SubCategory;

import com.squareup.picasso.Picasso;

import http.AsyncTaskListener;
import http.PrefrenceUtil;
import http.TaskResult;

import java.util.ArrayList;
import java.util.List;

import pk.noclient.pknews.R;

public class SubcategoryAdapter extends ArrayAdapter<SubCategory> implements Filterable {
    ArrayList<SubCategory> mItems;
    Context mContext;
    private LayoutInflater inflater;
    private int drawablePicSize = 100;
    private List<SubCategory> mOriginalValues; // Original data

    public SubcategoryAdapter(Context context, ArrayList<SubCategory> channels) {
        super(context, 0, channels);
        inflater = null;
        this.mItems = channels;
        this.mOriginalValues = channels;
        mContext = context;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.mItems.size();
    }

    public SubCategory getItem(int position) {
        return this.mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView ;
        // A new row is inflated on each call, so the image view handed to an async load belongs
        // only to this position's row.
        rowView = this.inflater.inflate(R.layout.row_apps, (ViewGroup)null);
        TextView tvTitle = (TextView)rowView.findViewById(R.id.tv_adapter_title);
        ImageView imageView = (ImageView)rowView.findViewById(R.id.chanel_thumbnail);
        SubCategory item = this.getItem(position);

        // Names of the form "title@channelId" get their picture from the channel
        if(item.getName().contains("@")){
            // The first piece is the title and the second is the id, so "Morning Show@abc" shows
            // "Morning Show" and looks up "abc".
            String[] array= item.getName().split("@");
            tvTitle.setText(array[0]);
            loadSubCatImage(item,array[1], imageView);
        }else{
            tvTitle.setText(SubCategory.getName(item.getName()));
            Picasso.with(this.mContext).load(item.getChannelURL()).resize(this.drawablePicSize, this.drawablePicSize).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
        }

        return rowView;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mItems = (ArrayList<SubCategory>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<SubCategory> filterList = new ArrayList<>();

                // Recovers a source list from the shown one only when the source is null.
                if (mOriginalValues == null) {
                    mOriginalValues= new ArrayList<SubCategory>(mItems);
                }

                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;

                } else {

                    // Prefix matching uses the full raw name, so for "title@id" names the title
                    // part is what gets matched.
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
    public void loadSubCatImage(final SubCategory item, final String id,final ImageView imageView){
        // The preference stored under the channel id works as a cache of its picture URL; null
        // means no URL is stored yet.
        String value = PrefrenceUtil.getPrefrence(mContext, id);
        if(value!=null){
            Picasso.with(mContext).load(value).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
        }else{
            SubCategory.getChannelPic(mContext, id, new AsyncTaskListener() {
                @Override
                public void onComplete(TaskResult result) {
                    // On failure nothing is loaded, and the row keeps the image it was inflated
                    // with.
                    if (result.isSuccess()) {
                        final ArrayList<String> res = (ArrayList<String>) result.getData();
                        // The first string of the result is the picture URL; storing it under the
                        // id lets later binds skip the fetch.
                        final String pictureUrl = res.get(0);
                        item.setChannelURL(pictureUrl);
                        PrefrenceUtil.savePrefrence(mContext, id, pictureUrl);
                        Picasso.with(mContext).load(pictureUrl).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
                    }
                }
            });
        }

    }

}
