package drawer;

import android.view.View;

/**
 * Told which drawer row was tapped; positions are the DrawerHandler constants.
 */
public interface DrawerItemClickListner {
    void onDrawerItemClick(View view, int position);
}
