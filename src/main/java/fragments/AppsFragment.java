/*
 * Shows a grid of items fetched through SubCategory.getList and opens the URL stored in a tapped
 * item's name. initViews puts the adapter over the subCategories list and starts the request.
 * mListener later hides the progress layout and appends the returned items. gridView1 and
 * layProgress are filled by ButterKnife.bind in onCreateView.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import bo.SubCategory;

import butterknife.ButterKnife;

import sellera.MyBaseFragment;

import http.AsyncTaskListener;
import http.TaskResult;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import newstructure.adapter.AppsAdapter;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class AppsFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {
     GridViewWithHeaderAndFooter gridView1;
     RelativeLayout layProgress;
     AppsAdapter adpater;
     /**
      * Backing list handed to the adapter; it starts empty, so the grid shows nothing until the
      * request returns.
      */
     private ArrayList<SubCategory> subCategories = new ArrayList<>();


    @Override
    public void initViews(View mRootView) {
        super.initViews(mRootView);
        adpater = new AppsAdapter(getActivity(), subCategories);
        gridView1.setAdapter(adpater);
        gridView1.setOnItemClickListener(this);
        // The fetch is asynchronous: results arrive in mListener, so the grid is still empty when
        // initViews returns.
        SubCategory.getList(getActivity(), "51", 0, mListener);
        getFragmentHelper().updateHeader("Our Others Apps");
    }

    AsyncTaskListener mListener = new AsyncTaskListener() {

        @Override
        public void onComplete(TaskResult result) {

            // Skips all view work once the fragment is no longer attached, since the result can
            // arrive after the user has left.
            if (isAdded()) {
                layProgress.setVisibility(View.GONE);

                if (result != null && result.isSuccess()) {

                    List catitem = (List) result.getData();

                    int total = catitem.size();
                    if (total > 0) {

                        // Items are appended rather than replaced, so each successful result grows
                        // the adapter's list.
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
        // item name is formatted as "title|url"
        String[] name = adpater.getItem(position).getName().split("\\|");
        // Example: a name "Weather|w" splits into ["Weather", "w"]. The first part goes to the
        // tracker and the second is opened as the URL. A name with no '|' gives one element, and
        // the tap does nothing.
        if (name != null && name.length > 1) {
            CommonMethods.setTracker("OpenApp", name[0]);

            CommonMethods.openURL(getActivity(), name[1]);


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newspaper;
    }
}
