/*
 * Static helpers that camera tests call before opening a screen. prepare() empties FileProvider's
 * cache of roots and points external storage at the parent of the public Pictures folder.
 * installCameraApp() registers an activity for the image-capture intent so that it resolves.
 * prepare() must run before each test's first FileProvider use, or roots built from an earlier
 * test's folders would be reused.
 */
package com.quatevik.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test help for the screens that hand a file to the camera through the app's FileProvider. */
public final class CameraFiles {
    /**
     * Only static helpers; no instances.
     */
    private CameraFiles() {
    }

    /** Storage as on a device, for this test's folders. */
    public static void prepare() {
        // FileProvider keeps each authority's roots in a static cache; each Robolectric test has new folders
        try {
            // Reads a private static field by reflection. If the field is missing or not
            // accessible, the test fails with an AssertionError rather than running with stale
            // roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // on a device the public Pictures folder lies in external storage (the provider's external-path)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    /** A camera app that answers MediaStore.ACTION_IMAGE_CAPTURE. */
    public static void installCameraApp() {
        // Without a registered ResolveInfo, package manager queries for the capture intent find no
        // activity. Only the package and class names are set.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }
}
