/*
 * Launches the app inside Robolectric with native graphics and a 360x640 dp xhdpi screen, and
 * follows its own flow from the launcher activity to whichever activity that one starts. Control
 * moves in three phases: set up the launcher activity, poll until it starts another activity, then
 * set up that one and poll until a shown list has items. Each wait is made of idle rounds that
 * drain the main looper and sleep in real time, so results from other threads can arrive. The
 * finished screen is drawn into a bitmap and written as a PNG, and the visible texts are printed
 * depth first.
 */
package pk.noclient.pknews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (run by start.sh, not by the tests): the host's part of launching the app against the
 * backend stand-in. Starts the launcher activity, follows it into the main screen, waits for the
 * first tab's content, saves target/start-screen.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only packageName is set; installing it in the shadow package manager lets app code that
        // asks for com.google.android.youtube find it installed.
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youTube);

        // The launcher activity is not named here: it comes from the launch intent of the app's
        // own package, and its class is loaded by name, so this follows whatever the manifest
        // declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Up to 500 rounds of at least 20 ms each (about 10 s) until the splash activity has
        // started another one; getNextStartedActivity removes the intent it returns from the
        // shadow's queue.
        for (int i = 0; i < 500 && next == null; i++) {
            idle(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Up to 1500 rounds of 20 ms (about 30 s), with the decor view checked after each round;
        // the loop ends as soon as hasContent finds a list with items.
        for (int i = 0; i < 1500 && !hasContent(main.getWindow().getDecorView()); i++) {
            idle(20);
        }
        // A further 1.5 s of idling lets work posted after the first items still run before the
        // screen is drawn.
        idle(1500);

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with the qualifiers above (2 pixels per
        // dp at xhdpi), a full-screen view gives 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== " + main.getClass().getSimpleName() + " (screenshot: target/start-screen.png) ===");
        printTexts(root);
    }

    /**
     * Always runs at least one round: each round runs the main looper's ready tasks, then sleeps
     * 10 ms of real time so background threads can post their results. For example, idle(20) makes
     * about two rounds.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Depth first. A shown RecyclerView decides the answer for its own subtree, so an empty one
     * gives false without its children being searched, and the loop above goes on with its
     * siblings.
     */
    private static boolean hasContent(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasContent(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        // isShown is also false for every descendant of a hidden view, so returning here skips the
        // whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
