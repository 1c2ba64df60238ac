/*
 * Checks that opening the transfer screen sends one task-list request whose body asks for status
 * "2", task type "200" and the user "u1".
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** The transfer screen asks for the user's pending checks. */
@RunWith(RobolectricTestRunner.class)
public class TurnToOtherActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void pendingChecksAreAskedFor() throws Exception {
        Tc.login();
        // An empty nested items list is enough, since only the outgoing request is checked.
        standIn.answer("/app/task/list-tasks", 200, Tc.ok("{\"items\":{\"items\":[]}}"));
        tc.open(TurnToOtherActivity.class, new Intent().setClassName("com.quatevik", TurnToOtherActivity.class.getName()));
        // Polling for exactly one request keeps the body check from racing the screen's load.
        StandIn.waitFor(() -> standIn.server.requests().size() == 1);
        String body = standIn.server.requests().get(0).body;
        assertTrue(body, body.contains("\"status\":\"2\"") && body.contains("\"taskType\":\"200\"") && body.contains("\"userId\":\"u1\""));
    }
}
