/*
 * Turns a liveness ResultCode into the int that the screen passes to setResult.
 */
package com.quatevik.facecheck.liveness.motion;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * The activity result of a liveness run: RESULT_OK for OK, else 100 plus the code's place in
 * ResultCode (apart from the screen's own results 2, 3, 22 and 257).
 */
class ResultCodeMapper {
    static int toResultCode(ResultCode code) {
        // For example, a code with ordinal 5 gives 105. OK gives RESULT_OK (-1), whatever its
        // ordinal is.
        return code == ResultCode.OK ? Activity.RESULT_OK : 100 + code.ordinal();
    }
}
