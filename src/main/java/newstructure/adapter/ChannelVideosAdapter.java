/*
 * Shows ChannelVideo rows in a RecyclerView, each with a title, a thumbnail and share, feedback,
 * favourite and report buttons. onBindViewHolder fills a row from the list and picks the favourite
 * icon by asking FavUtil whether the video is saved. Every button and the thumbnail send clicks to
 * the one AdapterItemClickListener with the row position, so the listener tells actions apart by
 * the clicked view. add and getmItems work on the list the caller passed in.
 */
package newstructure.adapter;

import adapters.AdapterItemClickListener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.ChannelVideo;

import com.google.android.youtube.player.YouTubeThumbnailLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pk.noclient.pknews.R;

import utils.CommonMethods;
import utils.FavUtil;

public class ChannelVideosAdapter extends RecyclerView.Adapter<ChannelVideosAdapter.ViewHolder>
{

	ArrayList<ChannelVideo> mItems;
	LayoutInflater inflater;
	AdapterItemClickListener clickListener;
	private Activity mContext;
	private Map<View, YouTubeThumbnailLoader> mLoaders;




	public ChannelVideosAdapter(Activity context,
			ArrayList<ChannelVideo> array,AdapterItemClickListener listener) 
	{
		mContext=context;
		mLoaders=new HashMap<View, YouTubeThumbnailLoader>();
		mItems = array;
		clickListener=listener;
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		// inflat view and attach to view holder

		View view = inflater.inflate(R.layout.row_layout, parent, false);

		return new ViewHolder(view);
	}

	/**
	 * Appends to the end and redraws the whole list rather than notifying only the inserted range.
	 */
	public void add(ArrayList<ChannelVideo> result)
	{
		// set the data in items

		mItems.addAll(result);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) 
	{

		// bind item data to view holder
		ChannelVideo item = mItems.get(position);
		holder.tvTitle.setText(item.title);
		CommonMethods.loadImageLargeAndOrginal(mContext, item, holder.imageView);
		// Runs on every bind, so a recycled row's thumbnail height is set again each time.
		CommonMethods.setViewHeight(mContext, holder.imageView, 3);
		// Checked on every bind, so a change in favourites shows once the row is rebound.
		if(FavUtil.checkInFav(mContext, item))
		{

			holder.btnfav.setCompoundDrawablesWithIntrinsicBounds( 0,R.drawable.ic_favorite_filled, 0, 0);
		}
		else
		{
			holder.btnfav.setCompoundDrawablesWithIntrinsicBounds( 0,R.drawable.ic_favorite_border_white_player_24dp, 0, 0);
		}


	}

	@Override
	public int getItemCount() {

		return mItems.size();
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements 
	View.OnClickListener
	{

		TextView tvTitle;
		ImageView imageView;
		TextView imgBtnShare;
		TextView imagBtnFeedBack;
		TextView btnfav;
		TextView btnReport;
		ViewHolder(View itemView) 
		{
			super(itemView);

			tvTitle = (TextView) itemView.findViewById(R.id.textView_title);
			imageView = (ImageView) itemView.findViewById(R.id.imageView_thumbnail);
			imgBtnShare=(TextView)itemView.findViewById(R.id.btn_share);
			imagBtnFeedBack=(TextView) itemView.findViewById(R.id.btn_feedback);
			btnfav=(TextView)itemView.findViewById(R.id.btn_fav);
			btnReport = (TextView) itemView.findViewById(R.id.btn_report);

			// All five views share this holder as their listener; onClick below forwards each one
			// unchanged.
			imageView.setOnClickListener(this);
			imgBtnShare.setOnClickListener(this);
			imagBtnFeedBack.setOnClickListener(this);
			btnReport.setOnClickListener(this);
			btnfav.setOnClickListener(this);    

		}

		@Override
		public void onClick(View v) 
		{

			if (clickListener != null) 
			{
				// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout update is
				// pending, so the listener may receive -1.
				clickListener.onItemClickListener(v, getAdapterPosition());
			}

		}


	}

	public ChannelVideo getItem(int position) 
	{


		return mItems.get(position);
	}

	/**
	 * Returns the live backing list; changes made through it skip notifyDataSetChanged.
	 */
	public ArrayList<ChannelVideo> getmItems()
	{

		return mItems;
	}
}
