/*
 * Base class for the app's fragments, providing the host navigator, the inflated root view and a
 * dependency graph. onAttach casts the hosting activity to FragmentHelper, so a host that does not
 * implement it fails with a ClassCastException. onCreateView inflates the layout id that the
 * subclass returns and paints it white. It then builds the Dep graph with a network module whose
 * cache lives in a responses folder under the activity's cache directory. onViewCreated hands the
 * view to initViews for subclasses to set up.
 */
package sellera;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;

import newstructure.DaggerDep;
import newstructure.Dep;
import newstructure.networking.NetworkModule;

import pk.noclient.pknews.R;

public abstract class MyBaseFragment extends Fragment {
    FragmentHelper navigator;
    private View parentView;
    private Dep deps;

    /**
     * Null until onCreateView has run; each view creation builds a new graph.
     */
    public Dep getDeps() {
        return deps;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.navigator = (FragmentHelper) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not taken from the
        // container.
        parentView = inflater.inflate(getLayoutId(), null);
        parentView.setBackgroundColor(getResources().getColor(R.color.white));
        deps = DaggerDep.builder().networkModule(new NetworkModule(new File(getActivity().getCacheDir(), "responses"))).build();
        return parentView;
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View view) {
    }


    public void onFilterBtnClicked() {

    }

    public void onAddNewButtonClicked() {

    }

    public void onSearchBtnClicked() {

    }

    public View getParentView() {
        return parentView;
    }

    /**
     * Searches only inside the root built in onCreateView, so calling it earlier fails on a null
     * parent view.
     */
    public View findViewById(int id) {
        return getParentView().findViewById(id);
    }

    /**
     * Overrides the navigator taken in onAttach; a later onAttach replaces it again.
     */
    public void setFragmentNavigator(FragmentHelper fragmentNavigator) {
        this.navigator = fragmentNavigator;
    }


    public FragmentHelper getFragmentHelper() {
        return navigator;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * If return True, it would allow duplicate instances of same Fragment
     * If return False, it would not allow duplicate instances of same Fragment
     */
    public boolean allowDuplicateInstance() {
        return false;
    }


    public void onUpdate() {

    }


    public interface updateSCategory {
        void spinnerChange();
    }

    /**
     * Implemented by the hosting activity, as ParentFragmentActivity does. Fragments reach it
     * through getFragmentHelper to add, replace or pop fragments and to drive the header, banner
     * and toasts.
     */
    public interface FragmentHelper {
        void addFragment(MyBaseFragment fragment, String title, boolean fade, boolean addToBackStack);

        void replaceFragment(MyBaseFragment fragment, String title, boolean fade, boolean addToBackStack);

        void onBack();

        void showTestToast(String msg);

        void showHideBanner(int visibility);

        void showTimeToast(String message, int time);

        void addbackButton();

        void updateHeader(String categoryName);

    }
}
