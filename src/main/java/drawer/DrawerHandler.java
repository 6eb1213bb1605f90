/*
 * Builds the navigation drawer's menu and forwards taps on it. The constructor registers itself as
 * the list's click listener, then fills the list through a DrawerAdapter. The first row holds the
 * logged-in user's first name and picture, or the app name when nobody is logged in. Eight fixed
 * entries follow it. A tap passes the view and position to the DrawerItemClickListner and then
 * closes the drawer.
 */
package drawer;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import bo.MenuItem;

import java.util.ArrayList;

import newstructure.models.UserProfile;

import pk.noclient.pknews.R;

public class DrawerHandler implements AdapterView.OnItemClickListener {
    /**
     * These constants match the list positions set up in setUpDrawer: PROFILE is the header at 0
     * and SHARE is at 6. Newspapers at 7 and settings at 8 have no constant.
     */
    public static final int MY_WACHLIST = 1;
    public static final int MY_FAVORITE = 2;
    public static final int OTHERS = 3;
    public static final int RATEUS = 4;
    public static final int Feedback = 5;
    public static final int SHARE = 6;
    public static final int PROFILE = 0;
    Activity activity;

    DrawerLayout drawer;
    ListView navList;
    String[] items = null;
    DrawerItemClickListner drawerItemClickListner;

    public DrawerHandler(Activity activity, DrawerLayout drawer, ListView navList, DrawerItemClickListner drawerItemClickListner) {
        this.drawer = drawer;
        this.activity = activity;
        this.navList = navList;
        this.drawerItemClickListner = drawerItemClickListner;
        navList.setOnItemClickListener(this);
        setUpDrawer();
    }

    private void setUpDrawer() {
        // If any reference is missing, the list gets no adapter, but the click listener set in the
        // constructor stays registered.
        if (drawer == null || navList == null || activity == null) return;
        ArrayList<MenuItem> arrayList = new ArrayList<>();
        if (UserProfile.isUserLogedIn(activity)) {
            UserProfile userProfile = UserProfile.getUserProfile(activity);
            arrayList.add(new MenuItem(userProfile.getFirst_name(), userProfile.getImgUrl()));
        } else {
            // A non-null URL string is passed, so DrawerAdapter hands it to
            // CommonMethods.loadImage for the header picture.
            arrayList.add(new MenuItem(activity.getString(R.string.app_name), "http:google.com"));
        }
        arrayList.add(new MenuItem(activity.getString(R.string.my_watch_list), R.drawable.ic_baseline_view_list_24));
        arrayList.add(new MenuItem(activity.getString(R.string.favorite), R.drawable.ic_favorite_black_player__filed_24dp));
        arrayList.add(new MenuItem(activity.getString(R.string.our_others_apps), R.drawable.ic_apps_black_24dp));
        arrayList.add(new MenuItem(activity.getString(R.string.rate_us), R.drawable.ic_rate_review_black_24dp));
        arrayList.add(new MenuItem("Feedback", R.drawable.ic_feedback_black_24dp));
        arrayList.add(new MenuItem("Share this app", R.drawable.ic_share_white));
        arrayList.add(new MenuItem("Newspapers", R.drawable.ic_newspaper_24dp));
        arrayList.add(new MenuItem(activity.getString(R.string.header_settings), R.drawable.ic_settings_24dp));


        DrawerAdapter drawerAdapter = new DrawerAdapter(activity, arrayList);
        navList.setAdapter(drawerAdapter);


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at AdapterView.INVALID_POSITION are ignored and the drawer stays open.
        if (position == AdapterView.INVALID_POSITION) return;
        if (drawerItemClickListner != null) drawerItemClickListner.onDrawerItemClick(view, position);
        // The drawer closes after the callback, and also when no listener was given.
        drawer.closeDrawers();
    }
}
