/*
 * Stand-in for com.huawei.hms.hmsscankit.ScanUtil, Huawei HMS Scan Kit's entry point
 * (com.huawei.hms:scanplus, served only by Huawei's own repository, not here). There is no camera and
 * no scan engine here: startScan starts nothing, so the caller's onActivityResult is never called
 * for it. A scan result, when one comes, is the HmsScan in the result Intent's extra RESULT.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    /**
     * The body is empty in this stub, so no scanning screen opens and no result ever comes back.
     * Scan Kit's own startScan opens its camera scanning activity and returns the HmsScan to the
     * caller's onActivityResult under RESULT.
     */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
    }
}
