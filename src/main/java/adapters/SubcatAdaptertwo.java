package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
 * Array adapter for channel rows with 200-pixel square thumbnails. Getters read mItems, which is
 * the same list given to the superclass.
 */
public class SubcatAdaptertwo extends ArrayAdapter<Channel> implements Filterable {

    ArrayList<Channel> mItems;
    Context mContext;
    private LayoutInflater inflater = null;
    private int drawablePicSize = 200;
    private List<Channel> mOriginalValues;

    public SubcatAdaptertwo(Context context, ArrayList<Channel> channels) {
        super(context, 0, channels);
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
        // A fresh row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        rowView = inflater.inflate(R.layout.row_sub_cat, null);
        TextView tvTitle = (TextView) rowView.findViewById(R.id.tv_adapter_title);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.chanel_thumbnail);
        Channel item = getItem(position);

        tvTitle.setText(SubCategory.getName(item.getName()));
        // The launcher icon stands in while loading and on error.
        Picasso.with(mContext).load(item.getChannelURL()).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
        return rowView;
    }

}
