/*
 * Robolectric test of FlutterUtil.toFlutterPage. It must start FlutterBoostActivity for a result
 * under the given code, carrying a parameter map. The page built from that intent must show the
 * requested page name as the first view of its content.
 */
package com.quatevik.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A Flutter page opens for a result under the caller's request code and names the page asked for. */
@RunWith(RobolectricTestRunner.class)
public class FlutterUtilTest {
    @Test
    public void emergencyPlanPageOpensForItsRequestCode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterUtil.INSTANCE.toFlutterPage(host, 111, "EmergencyPlanListPage");

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        assertEquals(FlutterBoostActivity.class.getName(), started.intent.getComponent().getClassName());
        // The parameter map carries the entry test mapped to value.
        assertEquals("value", ((Map<?, ?>) started.intent.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM)).get("test"));

        FlutterBoostActivity page = Robolectric.buildActivity(FlutterBoostActivity.class, started.intent).setup().get();
        TextView content = (TextView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("EmergencyPlanListPage", content.getText().toString());
        page.finish();
        // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
