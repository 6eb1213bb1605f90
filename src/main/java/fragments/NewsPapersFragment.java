/*
 * Fills a grid with the items that SubCategory.getList returns for list "50", shown through
 * SubcategoryAdapter. initViews starts the request, and mListener hides the progress layout and
 * appends the items. A tap splits the item's name on '|' into a title and a URL and opens them in
 * WebviewActivity.
 */
package fragments;

import adapters.SubcategoryAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import bo.SubCategory;

import butterknife.ButterKnife;

import com.prirenix.youtubeandroidapiintegrationtutorial.WebviewActivity;

import sellera.MyBaseFragment;

import http.AsyncTaskListener;
import http.TaskResult;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class NewsPapersFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {
     GridViewWithHeaderAndFooter gridView1;
     RelativeLayout layProgress;
    SubcategoryAdapter adpater;
    private ArrayList<SubCategory> subCategories = new ArrayList<>();


    @Override
    public void initViews(View mRootView) {
        super.initViews(mRootView);
        adpater = new SubcategoryAdapter(getActivity(), subCategories);
        gridView1.setAdapter(adpater);
        gridView1.setOnItemClickListener(this);
        // The request is asynchronous; the adapter is filled later in mListener.
        SubCategory.getList(getActivity(), "50", 0, mListener);
    }

    AsyncTaskListener mListener = new AsyncTaskListener() {

        @Override
        public void onComplete(TaskResult result) {

            // Skips all work when the fragment is no longer attached, since the result can arrive
            // after the user has left.
            if (isAdded()) {
                layProgress.setVisibility(View.GONE);

                if (result != null && result.isSuccess()) {

                    List catitem = (List) result.getData();

                    int total = catitem.size();
                    if (total > 0) {

                        // Appends to the existing items, so each successful result grows the
                        // adapter's list.
                        adpater.addAll(catitem);
                        adpater.notifyDataSetChanged();
                    } else if (total == 0) {
                        adpater.getCount();
                    }

                }
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        openNewsPaper(position);
    }


    private void openNewsPaper(int position) {
        try {
            SubCategory subCategory = adpater.getItem(position);
            Bundle b = new Bundle();
            b.putLong("data", subCategory.getId());
            b.putString("from", subCategory.getName());
            // The tracker receives the full unsplit name, including the part after '|'.
            CommonMethods.setTracker("Open_NewsPaper", subCategory.getName());
            // item name is formatted as "title|url"
            String[] name = subCategory.getName().split("\\|");

            // Example: a name "Daily|u" gives the extras title "Daily" and url "u". A name with no
            // '|' makes name[1] throw ArrayIndexOutOfBoundsException, which the catch below
            // prints, so no screen opens.
            Intent newInst = new Intent(getActivity(), WebviewActivity.class);
            newInst.putExtra("url", name[1]);
            newInst.putExtra("title", name[0]);
            startActivity(newInst);
        } catch (Exception e) {
            // Any exception in the lookup, split or launch is only printed, and the tap then does
            // nothing.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newspaper;
    }
}
