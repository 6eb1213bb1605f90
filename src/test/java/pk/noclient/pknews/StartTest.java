package pk.noclient.pknews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;
import com.prirenix.youtubeandroidapiintegrationtutorial.SplashScreen;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensParentWithConfiguredTabs() throws Exception {
        File f = File.createTempFile("config", ".json");
        Files.write(f.toPath(), ("{\"app_config\":{\"tabs\":[{\"type\":1,\"title\":\"Latest\",\"cat_id\":\"21\"},"
                + "{\"type\":5,\"title\":\"Skip\"},{\"type\":2,\"title\":\"Channels\",\"cat_id\":\"21\"}],\"version\":{\"version_code\":\"1\"}}}").getBytes());
        System.setProperty("firebase.remoteconfig.file", f.getPath());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ParentActivity.class.getName(), next.getComponent().getClassName());
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = parent.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Latest", tabs.getTabAt(0).getText());
    }
}
