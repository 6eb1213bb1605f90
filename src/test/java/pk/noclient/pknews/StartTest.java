/*
 * Checks the path from the splash screen to ParentActivity, and the tabs that ParentActivity
 * builds from a remote configuration. startFromSplash writes the given app_config JSON into a file
 * and puts that file's path in the firebase.remoteconfig.file system property. It then starts
 * SplashScreen, asserts that SplashScreen launches ParentActivity and is finishing, and starts
 * ParentActivity with that intent. tabTitles joins the TabLayout's tab texts, each followed by
 * ';', so tabs A, B and C give "A;B;C;" and no tabs give an empty string. start, nextStarted and
 * app come from AppTest.
 */
package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.SplashScreen;

import http.PrefrenceUtil;

import java.io.File;
import java.nio.file.Files;

import newstructure.home.HomeFragment;

import org.junit.Test;

import utils.CommonMethods;

public class StartTest extends AppTest {

    private ParentActivity startFromSplash(String appConfig) throws Exception {
        File file = new File("target/test-remote-config.json");
        if (appConfig == null) {
            // A null config removes the file, and the last test uses this as a fetch that brings
            // nothing, not as an empty configuration.
            file.delete();
        } else {
            // The given JSON is placed unquoted under app_config, so it must already be a JSON
            // object text.
            Files.write(file.toPath(), ("{\"app_config\":" + appConfig + "}").getBytes());
        }
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        SplashScreen splash = start(SplashScreen.class, new Intent());
        Intent next = nextStarted(splash);
        assertEquals(ParentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return start(ParentActivity.class, next);
    }

    private String tabTitles(ParentActivity parent) {
        TabLayout tabs = parent.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(';');
        return titles.toString();
    }

    @Test
    public void splashStoresConfigAndParentShowsConfiguredTabsOfKnownTypes() throws Exception {
        // Four tabs go in; the expected titles keep the given order, with the type 7 entry dropped
        // and the type -1 entry kept.
        ParentActivity parent = startFromSplash("{\"tabs\":[{\"type\":1,\"title\":\"Latest\",\"cat_id\":\"21\"},"
                + "{\"type\":7,\"title\":\"Unknown\"},{\"type\":2,\"title\":\"Channels\",\"cat_id\":\"21\"},"
                + "{\"type\":-1,\"title\":\"Mine\"}],\"version\":{\"version_code\":\"1\"}}");
        // The cat_id given in the tabs, 21, is expected in the stored preferences, and lang is
        // expected to hold the JVM's default language.
        assertEquals("21", PrefrenceUtil.getPrefrence(app, "cat_id"));
        assertEquals(java.util.Locale.getDefault().getLanguage(), PrefrenceUtil.getPrefrence(app, "lang"));
        assertEquals("Latest;Channels;Mine;", tabTitles(parent));
        // The second tab's page is the channels grid, not the skipped tab's.
        ViewPager pager = parent.findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(page instanceof HomeFragment);
    }

    @Test
    public void emptyTabListGivesTheThreeStaticTabs() throws Exception {
        ParentActivity parent = startFromSplash("{\"tabs\":[],\"version\":{\"version_code\":\"1\"}}");
        // An empty tab list is not shown as no tabs: three fixed titles are expected instead.
        assertEquals("What's New;Channels;Favorite;", tabTitles(parent));
    }

    @Test
    public void failedFetchKeepsTheValuesActiveBefore() throws Exception {
        // Before any fetch has succeeded there is no configuration: the main screen opens without tabs.
        assertEquals("", tabTitles(start(ParentActivity.class, new Intent())));
        // The order matters: this start stores a configuration with the single tab Kept, and the
        // next start, with no config file, must leave that configuration in place, both in the
        // tabs and in CommonMethods' stored configuration.
        startFromSplash("{\"tabs\":[{\"type\":-1,\"title\":\"Kept\"}],\"version\":{\"version_code\":\"1\"}}");
        ParentActivity parent = startFromSplash(null);
        assertEquals("Kept;", tabTitles(parent));
        assertEquals("Kept", CommonMethods.getConfiguration(app).getTabs().get(0).getTitle());
    }
}
