/*
 * Supplies the rows of the navigation drawer list, one row for each MenuItem in the list passed to
 * the constructor. Position 0 is drawn as a profile header with a round picture. Every later
 * position is drawn as a name with an icon. The count and the items come straight from that same
 * list, and a row's id is its position.
 */
package drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import bo.MenuItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class DrawerAdapter extends ArrayAdapter<MenuItem> implements Filterable {
    ArrayList<MenuItem> mItems;
    private LayoutInflater inflater = null;
    Context mContext;

    public DrawerAdapter(Context context, ArrayList<MenuItem> items) {
        super(context, 0, items);
        mItems = items;
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return mItems.size();
    }

    public MenuItem getItem(int position) {
        return mItems.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MenuItem entry = getItem(position);
        //this is basically refers to position item from the list
        View row = null;
        // Position 0 always gets the profile layout, whatever the item holds, so callers must put
        // the header entry first. Each call inflates a fresh row and does not reuse convertView.
        if (position == 0) {
            row = inflater.inflate(R.layout.row_profile, null);
            CircleImageView profilePic = row.findViewById(R.id.profile);
            TextView txtName = row.findViewById(R.id.name);
            txtName.setText(entry.getName());
            // The picture is loaded only when a URL is present; otherwise the layout's own image
            // stays.
            if (entry.getImageUrl() != null) {
                CommonMethods.loadImage(mContext, entry.getImageUrl(), profilePic);
            }
        } else {
            row = inflater.inflate(R.layout.row_menu, null);
            TextView txtName = row.findViewById(R.id.name);
            ImageView imageView = row.findViewById(R.id.menu_icon);

            txtName.setText(entry.getName());
            // An icon id of 0 means no icon, so the row keeps whatever the layout shows.
            if (entry.getIconId() != 0) {
                imageView.setImageResource(entry.getIconId());
            }
        }


        return row;
    }


}
