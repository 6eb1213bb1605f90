/*
 * Binds channels to RecyclerView rows, each showing the name, a 200-pixel square Picasso thumbnail
 * and an ad area toggled per name. Each ViewHolder listens for taps on its whole row. It forwards
 * each tap with the row's adapter position to the AdapterItemClickListener given at construction,
 * which may be null.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bo.Channel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    ArrayList<Channel> mItems;
    AdapterItemClickListener clickListener;
    Context mContext;
    private LayoutInflater inflater = null;
    private int drawablePicSize = 200;

    public ChannelAdapter(Context _context, ArrayList<Channel> items, AdapterItemClickListener clickListener) {
        mItems = items;
        this.clickListener = clickListener;
        mContext = _context;
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_sub_category, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final Channel item = mItems.get(position);
        holder.tvTitle.setText(item.getName());

        // Both branches set visibility because RecyclerView reuses holders, so a row that once
        // showed the ad would keep showing it when rebound to a channel that should hide it.
        if (CommonMethods.checkNeedToShowAd(mContext, item.getName())) {
            holder.layAds.setVisibility(View.VISIBLE);
        } else {
            holder.layAds.setVisibility(View.GONE);
        }

        // The launcher icon is shown while loading and also when the URL fails to load.
        Picasso.with(mContext).load(item.getChannelURL()).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public Channel getItem(int position) {
        return mItems.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageView imageView;
        LinearLayout layAds;

        ViewHolder(@NonNull View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_adapter_title);
            imageView = (ImageView) view.findViewById(R.id.chanel_thumbnail);
            layAds = (LinearLayout) view.findViewById(R.id.lay_ads);
            // The holder is the click handler for the entire row view, so a tap anywhere in the
            // row reaches onClick.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it follows items that have shifted; it
            // can be RecyclerView.NO_POSITION (-1) while a removal is pending.
            if (clickListener != null)
                clickListener.onItemClickListener(view, getAdapterPosition());
        }
    }
}
