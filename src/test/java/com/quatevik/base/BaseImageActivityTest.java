package com.quatevik.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.MediaInfo;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.ImageLibActivity;
import com.quatevik.ui.taskcenter.images.MediaRows;
import com.quatevik.utils.CameraFiles;
import com.quatevik.utils.TakePhotoActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** A screen with an image grid: images come from the picker or the camera relay into mImages, and submitImages uploads them. */
@RunWith(RobolectricTestRunner.class)
public class BaseImageActivityTest {
    /** The smallest screen on BaseImageActivity: its grid is the image grid. */
    public static class Host extends BaseImageActivity {
        @Override
        protected int getLayoutId() {
            // Only supplies a layout with an rv_images grid.
            return R.layout.activity_selctor;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void onImageSetted() {
            ((RecyclerView) findViewById(R.id.rv_images)).setAdapter(mImageAdapter);
        }
    }

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Keeps every started screen so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Host host;

    @Before
    public void setUp() {
        // Runs IO work on the calling thread, so background work finishes inside each call.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Granted up front so that no permission request interrupts the clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraFiles.prepare();
        host = start(Host.class, null);
    }

    @After
    public void tearDown() {
        // Preferences and system properties outlive a test, so they are reset here.
        SpUtils.Companion.setBoolean("is_force_use_camera", false);
        System.clearProperty("quatevik.oss.endpoint");
        System.clearProperty("quatevik.oss.sts.url");
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    private <T extends Activity> T start(Class<T> type, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Runs work the screen posted during setup before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View cell(RecyclerView list, int position) {
        // An unmeasured RecyclerView binds no rows and would return a null holder, so it is
        // measured and laid out at 1080×1920 first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Plays the finished screen's answer back to the host, as the system does. */
    private void answer(ShadowActivity.IntentForResult request, Activity done) {
        // Hands the picker's result code and intent to the host's result callback, matched by the
        // original request intent.
        shadowOf(host).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void imagesPickedInTheLibraryLandInTheGrid() {
        // Puts one image into the media rows that the library screen lists.
        MediaRows.install().add("/sdcard/DCIM/a.jpg", "image/jpeg");
        RecyclerView grid = host.findViewById(R.id.rv_images);
        // With no images yet, cell 0 of the grid is the one that adds images.
        cell(grid, 0).performClick();

        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageLibActivity.class.getName(), request.intent.getComponent().getClassName());
        // The host lets at most 6 images be picked.
        assertEquals(6, request.intent.getIntExtra("max_size", 0));
        ImageLibActivity picker = start(ImageLibActivity.class, request.intent);
        cell(picker.findViewById(R.id.rv_list), 1).findViewById(R.id.v_selector).performClick();
        // Confirms the selection, which sets the picker's result.
        picker.findViewById(R.id.tv_topRight).performClick();
        answer(request, picker);

        assertEquals(1, host.mImages.size());
        assertEquals("/sdcard/DCIM/a.jpg", host.mImages.get(0).getPath());
        // The grid now holds the picked image plus the cell used to add more.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void withTheCameraForcedThePhotoComesThroughTakePhotoActivity() throws Exception {
        // With this set, adding goes through TakePhotoActivity instead of the library.
        SpUtils.Companion.setBoolean("is_force_use_camera", true);
        RecyclerView grid = host.findViewById(R.id.rv_images);
        cell(grid, 0).performClick();

        ShadowActivity.IntentForResult relay = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), relay.intent.getComponent().getClassName());
        TakePhotoActivity takePhoto = start(TakePhotoActivity.class, relay.intent);
        ShadowActivity.IntentForResult capture = shadowOf(takePhoto).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera intent names the uri where the photo is to be written.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo behind that uri: the relay's folder in the app's Pictures
        Files.write(new File(takePhoto.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "camera/" + output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3, 4, 5});
        shadowOf(takePhoto).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // After a successful capture, TakePhotoActivity finishes with result code 666, which the
        // host receives below.
        assertEquals(666, shadowOf(takePhoto).getResultCode());
        answer(relay, takePhoto);

        ImageInfo photo = host.mImages.get(0);
        assertTrue(new File(photo.getPath()).isFile());
        assertEquals(output.getLastPathSegment(), photo.getDisplayName());
        assertEquals("image/jpeg", photo.getMimeType());
        // The image's size is the 5 bytes written above, and its name is the uri's last segment.
        assertEquals(5, photo.getSize());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void failedUploadReachesUploadfail() throws Exception {
        // the object storage's STS answers nothing here (the stand-in has no answer file), so no upload can succeed
        System.setProperty("quatevik.oss.endpoint", standIn.server.url());
        System.setProperty("quatevik.oss.sts.url", standIn.server.url() + "oss/sts");
        File file = new File(host.getCacheDir(), "a.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ImageInfo image = new ImageInfo();
        image.setPath(file.getPath());
        image.setMimeType("image/jpeg");
        List<ImageInfo> images = new ArrayList<>();
        images.add(image);
        // A one-element array, because the anonymous listener cannot assign a local variable.
        boolean[] failed = new boolean[1];
        host.imageupLoadlistener = new BaseImageActivity.UploadListener() {
            @Override
            public void uploadSuccess(List<MediaInfo> list) {
                // A successful upload fails the test.
                throw new AssertionError("uploaded");
            }

            @Override
            public void uploadfail() {
                failed[0] = true;
            }
        };

        host.submitImages(images);
        // A dialog is shown while the upload runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // like StandIn.waitFor, with room for the SDK's two retries (about 4 s)
        for (long end = System.currentTimeMillis() + 30000; !failed[0] && System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if uploadfail was not called within the 30 s.
        assertTrue(failed[0]);

        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        // The failure path shows this toast and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StandInServer.Recorded sts = standIn.server.requests().get(0);
        // The first request the server received was the STS call.
        assertEquals("/oss/sts", sts.path);
    }
}
