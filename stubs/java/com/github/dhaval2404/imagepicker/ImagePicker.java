// Stand-in for the ImagePicker library (com.github.dhaval2404): small replacement that asks the system for an image and gives back the picked file's path.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Entry point, reached as in Kotlin through the Companion object:
 * {@code ImagePicker.Companion.with(activity)...start()} sends an image-pick intent
 * (ACTION_GET_CONTENT, image/*) for a result with request code {@link #REQUEST_CODE};
 * {@code ImagePicker.Companion.getFilePath(data)} gives the picked file's path.
 * The crop, compress and size options are accepted; the stand-in does not edit the image.
 */
public final class ImagePicker {

    /** Request code of the pick intent sent by Builder.start(). */
    public static final int REQUEST_CODE = 7341;

    public static final Companion Companion = new Companion();

    private ImagePicker() {
    }

    public static final class Companion {

        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        /**
         * The picked file's path: the path of a file:// result Uri; a content:// result is copied
         * into the app's cache folder and that copy's path is returned. Null when there is no
         * result or it cannot be read.
         */
        public String getFilePath(Intent data) {
            if (data == null) {
                return null;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            if ("content".equals(uri.getScheme())) {
                return copyToCache(uri);
            }
            return null;
        }

        private static String copyToCache(Uri uri) {
            Application application = ActivityThread.currentApplication();
            File out = new File(application.getCacheDir(),
                    "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = application.getContentResolver().openInputStream(uri)) {
                Files.copy(in, out.toPath());
            } catch (IOException | SecurityException | NullPointerException e) {
                out.delete();
                return null;
            }
            return out.getAbsolutePath();
        }
    }

    public static final class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Accepted; the stand-in does not crop. */
        public Builder crop() {
            return this;
        }

        /** Accepted; the stand-in does not compress. */
        public Builder compress(int maxSizeKb) {
            return this;
        }

        /** Accepted; the stand-in does not scale. */
        public Builder maxResultSize(int width, int height) {
            return this;
        }

        /** Sends the pick intent; the result comes to the activity's onActivityResult. */
        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
