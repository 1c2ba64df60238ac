/*
 * Stand-in for com.huawei.hms.ml.scan.HmsScanAnalyzerOptions (Huawei HMS Scan Kit; no registry here
 * serves it): which code types a scan looks for, made with its Creator.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    public static class Creator {
        private int mode = HmsScan.ALL_SCAN_TYPE;

        /** The types to look for, HmsScan.*_SCAN_TYPE values or'ed together. */
        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            for (int t : moreTypes) mode |= t;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode);
        }
    }
}
