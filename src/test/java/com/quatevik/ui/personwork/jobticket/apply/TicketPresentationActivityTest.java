/*
 * Checks the disclosure step's reject path. With only one reject stage answered, the screen fills
 * that stage in itself, and the approve box is then unticked, ticked and unticked again. The body
 * posted to the disclosure complete endpoint must still carry backApply. The launch answers, the
 * re-tick sequence and the reason input all come from StepScreens.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/** Disclosure step: a rejection is sent with its reject stage. */
@RunWith(RobolectricTestRunner.class)
public class TicketPresentationActivityTest {
    private static final String COMPLETE = "/app/ticket/complete/disclosure";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Kept for tearDown, which clears the saved signature before destroying the screen.
     */
    private ActivityController<TicketPresentationActivity> controller;

    @Before
    public void setUp() {
        StepScreens.signIn();
    }

    @After
    public void tearDown() {
        StepScreens.signOut(controller);
    }

    @Test
    public void aRejectionAfterTickingTheApproveBoxAgainSendsTheRejectStage() throws Exception {
        StepScreens.answerCommon(standIn, "t10", 10, 3);
        StepScreens.answerOneRejectStage(standIn);
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketPresentationActivity.Companion.toActivity(host, 3, "t10", "wf10", false, 10, 2, 1);
        controller = Robolectric.buildActivity(TicketPresentationActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        // rejectAfterRetick waits for the reject stage before touching the box, so the stage is
        // already set when the rejection is sent.
        assertEquals("backApply", StepScreens.rejectAfterRetick(standIn, controller.get(), COMPLETE).get("actionCode").getAsString());
    }
}
