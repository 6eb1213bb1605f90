/*
 * Lists SubCategory items as rows with a title and an image. A name containing "@" is split into a
 * title and a channel id. The channel's image URL is read from preferences, or else fetched
 * through SubCategory.getChannelPic and saved under that id so later rows load it directly. Other
 * items show their name through SubCategory.getName and load getChannelURL.
 */
package newstructure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class AppsAdapter extends ArrayAdapter<SubCategory> 
{

	/**
	 * mItems and mOriginalValues both hold the list passed to the constructor, so a change through
	 * one shows in the other.
	 */
	ArrayList<SubCategory> mItems;
	private LayoutInflater inflater = null;
	Context mContext;
	private List<SubCategory> mOriginalValues;
	/**
	 * Width and height, in pixels, that Picasso resizes every thumbnail to.
	 */
	private int drawablePicSize=100;
	public AppsAdapter(Context context, ArrayList<SubCategory> array)
	{

		super(context, 0, array);
		mItems = array;
		mOriginalValues = array;
		mContext = context; 
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount()
	{

		return mItems.size();
	}

	@Override
	public SubCategory getItem(int position)
	{
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		// Ids are positions, so an item's id changes when it moves in the list.
		return (long) position;
	}

	@SuppressWarnings("unchecked") 
	public View getView(int position, View convertView, ViewGroup parent)
	{
	 
		// A new row is inflated on every call; convertView is not reused.
		View vi = inflater.inflate(R.layout.row_apps, null);
		

		TextView tvTitle = (TextView) vi.findViewById(R.id.tv_adapter_title);
		ImageView imageView=(ImageView)vi.findViewById(R.id.video_thumb);
		SubCategory item=getItem(position);
		// For example, "News@abc" shows the title "News" and looks up the image for channel id
		// "abc".
		if(item.getName().contains("@"))
		{
			String []arr=item.getName().split("@");
			tvTitle.setText(arr[0].toString());
			String channelID=arr[1].toString(); 
			loadSubCatImage(item,channelID,imageView);
		}
		else
		{


			tvTitle.setText( SubCategory.getName(item.getName()));
			Picasso.with(mContext).load(item.getChannelURL()).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(
					R.mipmap.ic_launcher).into(imageView);
		}
		return vi;
	}

	public void loadSubCatImage(SubCategory item, final String channelId, final ImageView imageView) 
	{


		String prefImageURL=PrefrenceUtil.getPrefrence(mContext, channelId);
		// A cached URL skips the network lookup entirely.
		if(prefImageURL!=null)
		{
			Picasso.with(mContext).load(prefImageURL).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(
					R.mipmap.ic_launcher).into(imageView);
		}
		else
		{
			  
			SubCategory.getChannelPic(mContext, channelId, new AsyncTaskListener() 
			{

				@Override
				public void onComplete(TaskResult result) 
				{
					if(result.isSuccess())
					{
						// Only the first URL in the result is used; a failed result loads nothing
						// into the view.
						ArrayList<String>  mList = (ArrayList<String>) result.getData();
						final String  imageURL=mList.get(0).toString();
						
						// The URL is stored on the item and in preferences before the image load
						// starts.
						item.setChannelURL(imageURL);
						PrefrenceUtil.savePrefrence(mContext, channelId, imageURL);
						Picasso.with(mContext).load(mList.get(0).toString()).resize(drawablePicSize, drawablePicSize).placeholder(R.mipmap.ic_launcher).error(
								R.mipmap.ic_launcher).into(imageView);
					}
				}
			});
		}

	}
}
