/*
 * Base activity that hosts MyBaseFragment screens and tracks them in its own stack alongside the
 * FragmentManager back stack. onCreate sets the subclass layout and calls initViews. Adding or
 * replacing a fragment commits a transaction, pushes the fragment onto mFragments and makes it
 * current. onBack pops both stacks and makes the new top current. At one or no back-stack entries
 * the back key ends the activity, first showing an exit dialog if a local broadcast has set a
 * flag.
 */
package sellera;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bo.RemoteConfig;

import java.util.Stack;

import pk.noclient.pknews.R;

import utils.CommonMethods;
import utils.Dialogs.CustomMsgDialog;

public abstract class ParentFragmentActivity extends AppCompatActivity implements MyBaseFragment.FragmentHelper {
    private Dialog dialog;
    /**
     * Mirrors every fragment passed to add and replace. It is pushed even when addToBackStack is
     * false, so its size can exceed the FragmentManager back-stack count.
     */
    private Stack<Fragment> mFragments = new Stack<>();
    /**
     * Set to true by the local broadcast and never reset here, so every later back press at the
     * root shows the dialog.
     */
    private boolean isShowExitDialog = false;
    private MyBaseFragment mCurrentFragment;
    private SharedPreferences prefs;
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("show_ads_intent_custom_dialog"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action ignoring case, against the same action name as the filter
            // registered in onResume.
            if (intent.getAction().equalsIgnoreCase("show_ads_intent_custom_dialog")) {
                isShowExitDialog = true;
            }
        }
    };



    public void onFragmentBackStackChanged() {
    }

    /**
     * The title argument is not used; both overloads use the shared fragment_container id.
     */
    public void addFragment(MyBaseFragment fragment, String title, boolean fade, boolean addToBackStack) {
        addFragment(fragment, R.id.fragment_container, fade, addToBackStack);
    }

    public void addFragment(MyBaseFragment fragment, int contailerId, boolean fade, boolean addToBackStack) {
        // fade first pops the back stack down to its bottom entry, so the new fragment sits above
        // the first one.
        if (fade) clearFragmentBackStack();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(contailerId, fragment);
        if (addToBackStack) ft.addToBackStack(null);
        ft.commit();
        // The current fragment and mFragments change right away, although the committed
        // transaction runs later.
        mCurrentFragment = fragment;
        mFragments.push(fragment);
        onFragmentBackStackChanged();
    }

    @Override
    public void replaceFragment(MyBaseFragment fragment, String title, boolean fade, boolean addToBackStack) {
        replaceFragment(fragment, R.id.fragment_container, fade, addToBackStack);
    }

    public void replaceFragment(MyBaseFragment fragment, int contailerId, boolean fade, boolean addToBackStack) {
        if (fade) clearFragmentBackStack();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(contailerId, fragment);
        if (addToBackStack) ft.addToBackStack(null);
        ft.commit();
        mCurrentFragment = fragment;
        mFragments.push(fragment);
        onFragmentBackStackChanged();
    }

    @Override
    public void onBack() {
        // With one entry or none, going back ends the activity instead of emptying the container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            try {
                getSupportFragmentManager().popBackStack();
                // Popping an empty mFragments throws EmptyStackException. The catch below swallows
                // every exception, so then the current fragment stays and
                // onFragmentBackStackChanged is skipped.
                mFragments.pop();
                // If the stack is now empty, mCurrentFragment keeps the fragment just popped.
                // Otherwise it becomes the new top if that is a MyBaseFragment, or null if not.
                if (!mFragments.empty()) {
                    mCurrentFragment = null;
                    if (!mFragments.isEmpty()) {
                        if (mFragments.peek() instanceof MyBaseFragment) {
                            mCurrentFragment = (MyBaseFragment) mFragments.peek();
                        }
                    }
                }
                onFragmentBackStackChanged();
            } catch (Exception e) {
            }
        }
    }

    public void clearFragmentBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the count does not drop inside the loop. With 4 entries
        // this queues 3 pops and leaves the bottom one; mFragments drops the same 3.
        for (int i = 0; i < fm.getBackStackEntryCount() - 1; i++) {
            fm.popBackStack();
            mFragments.pop();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At the root, back either shows the exit dialog built from the remote configuration or
        // finishes the activity. Deeper down it delegates to onBack. Both paths consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                if (isShowExitDialog) {
                    RemoteConfig remoteConfig=CommonMethods.getConfiguration(this);
                    CustomMsgDialog customMsgDialog=new CustomMsgDialog(this);
                    customMsgDialog.setExitDialogObject(remoteConfig);
                    customMsgDialog.show();
                } else
                    finish();
                return true;
            } else {
                onBack();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }


    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the given view, so the view must belong to the window whose
        // keyboard is to close.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state, so calling this while the keyboard is
        // open closes it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public abstract int getLayoutId();

    public void initViews(Bundle savedInstanceState) {

    }

    public MyBaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public void setCurrentFragment(MyBaseFragment currentFragment) {
        this.mCurrentFragment = currentFragment;
    }


    public SharedPreferences getPrefs() {
        return prefs;
    }


    @Override
    public void addbackButton() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            Toast.makeText(this, 2 + "", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showTestToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when there is no current fragment. Otherwise it returns true only when the
     * candidate has the same class name as the current fragment and does not allow duplicate
     * instances.
     */
    public boolean isFragmentDuplication(MyBaseFragment fragment) {
        if (mCurrentFragment == null) {
            return true;
        }

        return mCurrentFragment != null && mCurrentFragment.getClass().getName().equals(fragment.getClass().getName()) && !fragment.allowDuplicateInstance();
    }

    public void setHeader(String title) {

    }


    @Override
    public void updateHeader(String categoryName) {
    }


    public MyBaseFragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Counts mFragments, not the FragmentManager back stack; the two can differ.
     */
    public int getFragmentCount() {
        return mFragments.size();
    }

    @Override
    public void showTimeToast(String message, int time) {

    }
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
