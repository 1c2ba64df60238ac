/*
 * Callback pair reporting, for each device address, block-level transfer progress and each status
 * change.
 */
package com.prileren.BluetoothleTransfer;

public interface TransferListener2 {
        void progressUpdate(final String address, final float progress, final int blockNumber);

        void statusUpdate(final String address, final BluetoothTransferDefinitions.StatusEnumeration status);
}
