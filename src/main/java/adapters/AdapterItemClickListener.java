/*
 * Reports a tapped list item's view and adapter position to a listener.
 */
package adapters;

import android.view.View;

public interface AdapterItemClickListener {
    void onItemClickListener(View v, int position);
}
