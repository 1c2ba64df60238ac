/*
 * Sets up the server answers and the signed-in user for the permit step screen tests. ticket,
 * answerCommon and request register and look up the answers that every step screen loads. signIn
 * and signOut put the user and the saved signature into SpUtils before each test and clear them
 * after. Tests call answerCommon before building a screen, because the screen asks for its details
 * while starting, and then poll request until the call they wait for has been recorded.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import com.library.utils.SpUtils;

import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** Shared stand-in answers and the signed-in user for the permit step screens. */
final class StepScreens {
    private StepScreens() {
    }

    /**
     * Builds the ticket-detail answer. procStatus is used twice, so ticket("t9", 9, 3, "u5") gives
     * procStatus 9 and serialNumber "ZY-9"; id and applicant are spliced into the JSON as they
     * are.
     */
    static String ticket(String id, int procStatus, int categoryCode, String applicant) {
        return "{\"code\":\"1\",\"data\":{\"ticketInfo\":{\"id\":\"" + id + "\",\"procStatus\":" + procStatus
                + ",\"categoryCode\":" + categoryCode + ",\"serialNumber\":\"ZY-" + procStatus
                + "\",\"applyUserName\":\"李四\",\"applyUserId\":\"" + applicant + "\",\"revoked\":0}}}";
    }

    /**
     * Uses applicant "u5", not the signed-in "u1", so in these tests the signed-in user is never
     * the ticket's applicant.
     */
    static void answerCommon(StandIn standIn, String id, int procStatus, int categoryCode) throws Exception {
        answerCommon(standIn, id, procStatus, categoryCode, "u5");
    }

    static void answerCommon(StandIn standIn, String id, int procStatus, int categoryCode, String applicant)
            throws Exception {
        standIn.answer("/app/ticket/detail", 200, ticket(id, procStatus, categoryCode, applicant));
        standIn.answer("/app/ticket/workflow/riskPrevAgent", 200,
                "{\"code\":\"1\",\"data\":[{\"userId\":\"u9\",\"userName\":\"王工\"}]}");
        standIn.answer("/app/ticket/workflow/currActions", 200, "{\"code\":\"1\",\"data\":["
                + "{\"actionCode\":\"pass\",\"actionName\":\"通过\"},{\"actionCode\":\"backApply\",\"actionName\":\"驳回至申请人\"},"
                + "{\"actionCode\":\"backReview\",\"actionName\":\"驳回至评审\"}]}");
    }

    static StandInServer.Recorded request(StandIn standIn, String path) {
        // Returns the first recorded request on exactly this path, or null while none has arrived,
        // which is why tests call it inside StandIn.waitFor.
        for (StandInServer.Recorded r : standIn.server.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    /** The signed-in user, with a saved handwritten signature. */
    static void signIn() {
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_name", "张三");
        SpUtils.Companion.setString("handWriteSignImg", "app/sign/zs.png");
    }

    /** Drops the saved signature and closes the screen. */
    static void signOut(ActivityController<?> controller) {
        // SpUtils keeps the first test's preferences for the whole run, so the signature must not leak.
        SpUtils.Companion.setString("handWriteSignImg", "");
        // controller is null when a test fails before its screen is built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
