package com.quatevik.ui.personwork.jobticket.apply;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SpUtils;
import com.quatevik.R;

import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** Shared stand-in answers and the signed-in user for the permit step screens. */
final class StepScreens {
    private StepScreens() {
    }

    static String ticket(String id, int procStatus, int categoryCode, String applicant) {
        return "{\"code\":\"1\",\"data\":{\"ticketInfo\":{\"id\":\"" + id + "\",\"procStatus\":" + procStatus
                + ",\"categoryCode\":" + categoryCode + ",\"serialNumber\":\"ZY-" + procStatus
                + "\",\"applyUserName\":\"李四\",\"applyUserId\":\"" + applicant + "\",\"revoked\":0}}}";
    }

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

    /** The current actions: pass and a single reject stage, which the screen fills in by itself. */
    static void answerOneRejectStage(StandIn standIn) throws Exception {
        standIn.answer("/app/ticket/workflow/currActions", 200, "{\"code\":\"1\",\"data\":["
                + "{\"actionCode\":\"pass\",\"actionName\":\"通过\"},{\"actionCode\":\"backApply\",\"actionName\":\"驳回至申请人\"}]}");
    }

    /** Unticks, ticks and unticks the approve box, gives a reason and submits; returns the body sent to path. */
    static JsonObject rejectAfterRetick(StandIn standIn, BasePermitTicketDetailActivity activity, String path) throws Exception {
        TextView stage = activity.findViewById(R.id.tvRejectStage);
        StandIn.waitFor(() -> "驳回至申请人".equals(stage.getText().toString()));
        CheckBox agree = activity.findViewById(R.id.cbArgreeExpand);
        agree.setChecked(false);
        agree.setChecked(true);
        agree.setChecked(false);
        activity.findViewById(R.id.tvInputRejectReason).performClick();
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(input, 100, new Intent().putExtra("input_content", "签名不全"));
        activity.findViewById(R.id.btnApply).performClick();
        StandIn.waitFor(() -> request(standIn, path) != null);
        return JsonParser.parseString(request(standIn, path).body).getAsJsonObject();
    }

    static StandInServer.Recorded request(StandIn standIn, String path) {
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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
