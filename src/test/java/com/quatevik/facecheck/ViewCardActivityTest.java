/*
 * Robolectric tests of the ID card screen, which reads the name, id code and images from the app
 * preferences written before it is built. A saved front image opens in the overlay, and a tap on
 * the overlay hides it. With nothing saved, the back and liveness tiles toast instead and the
 * overlay stays hidden.
 */
package com.quatevik.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevik.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The ID card screen (no screen of the app links to it; it reads what is saved in the
 * preferences): name and id code, and each stored image in the overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewCardActivityTest {

    /**
     * An 8 by 6 bitmap, compressed to PNG and Base64 encoded, so the screen decodes a real image
     * from the stored text.
     */
    private static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The app's preferences (the store SpUtils writes and PreferenceUtils reads). */
    private static SharedPreferences.Editor saved() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + ".global.config", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void savedCardIsShownAndItsFrontOpensInTheOverlay() {
        saved().putString("realName", "张三").putString("idCode", "110101199001011234")
                .putString("base64Front", png()).commit();
        ViewCardActivity activity = Robolectric.buildActivity(ViewCardActivity.class).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.realName)).getText().toString());
        assertEquals("110101199001011234", ((TextView) activity.findViewById(R.id.idCode)).getText().toString());
        View overlay = activity.findViewById(R.id.not_look);

        activity.findViewById(R.id.rl_zheng).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay image is set from the decoded front.
        assertNotNull(((ImageView) activity.findViewById(R.id.img_card)).getDrawable());

        overlay.performClick();
        // Tapping the overlay itself hides it again.
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void missingImagesAskForTheCheckFirst() {
        // Robolectric clears preferences between tests, so nothing from the first test is saved
        // here.
        ViewCardActivity activity = Robolectric.buildActivity(ViewCardActivity.class).setup().get();
        View overlay = activity.findViewById(R.id.not_look);

        activity.findViewById(R.id.rl_fan).performClick();
        assertEquals("请先完成身份证认证", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_hua).performClick();
        assertEquals("请先完成活体检测", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
