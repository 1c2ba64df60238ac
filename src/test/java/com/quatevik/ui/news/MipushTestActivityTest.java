/*
 * Starts MipushTestActivity with an intent shaped like a notification click, whose body extra
 * holds the message JSON. The test checks that the screen only inflates its layout: it stays open
 * and starts nothing. A second intent is delivered through ActivityController.newIntent to the
 * same instance.
 */
package com.quatevik.ui.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The vendor-channel push activity: a notification click hands it the message JSON in "body"; it
 * shows the main layout and does nothing else with the message.
 */
@RunWith(RobolectricTestRunner.class)
public class MipushTestActivityTest {
    /**
     * The component is set by package and class name, so the intent names this activity
     * explicitly.
     */
    private static Intent click(String body) {
        return new Intent().setClassName("com.quatevik", MipushTestActivity.class.getName())
                .putExtra("body", body);
    }

    @Test
    public void aClickedMessageOpensTheMainLayoutAndNothingElse() {
        ActivityController<MipushTestActivity> controller = Robolectric.buildActivity(MipushTestActivity.class,
                click("{\"msg_id\":\"m1\",\"body\":{\"title\":\"新任务\",\"text\":\"请处理\"}}")).setup();
        MipushTestActivity activity = controller.get();

        assertNotNull(activity.findViewById(R.id.flContainer));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a second click reaches the running screen (singleTask) and is handled the same way
        controller.newIntent(click("{\"msg_id\":\"m2\"}"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Driving the controller through to destroy ends the activity's lifecycle inside the test.
        controller.pause().stop().destroy();
    }
}
