/*
 * Unchecked BluetoothLEException subtype whose four constructors pass any message and cause
 * straight to the parent, adding no state.
 */
package com.prileren.BluetoothleController.Exceptions;

public class BluetoothLEConnectTimedOutException extends BluetoothLEException {
    /**
     * Message and cause stay null here.
     */
    public BluetoothLEConnectTimedOutException() {
    }

    public BluetoothLEConnectTimedOutException(final String message) {
        super(message);
    }

    public BluetoothLEConnectTimedOutException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BluetoothLEConnectTimedOutException(final Throwable cause) {
        super(cause);
    }
}
