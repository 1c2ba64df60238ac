package com.quatevik.ui.personwork.jobticket.apply;

import server.StandIn;
import server.StandInServer;

/** Shared stand-in answers for the permit step screens. */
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

    static StandInServer.Recorded request(StandIn standIn, String path) {
        for (StandInServer.Recorded r : standIn.server.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }
}
