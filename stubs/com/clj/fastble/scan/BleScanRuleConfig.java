/*
 * Stand-in for com.clj.fastble.scan.BleScanRuleConfig (FastBle, served only from JCenter/JitPack, not
 * here): the scan filter (service UUIDs) and scan time, made with its Builder.
 */
package com.clj.fastble.scan;

import java.util.UUID;

/**
 * Scan time, name and mac can't be set here, unlike in the library, so every scan runs for 10000
 * ms.
 */
public class BleScanRuleConfig {
    private UUID[] serviceUuids;
    private long scanTimeOut = 10000;

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        /** Only devices advertising one of these services are reported. */
        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
