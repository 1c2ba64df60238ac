/*
 * Unchecked BluetoothLEException subtype that adds no state; a catch of BluetoothLEException also
 * catches it.
 */
package com.prileren.BluetoothleController.Exceptions;

public class BluetoothLEPermissionException extends BluetoothLEException {
    /**
     * Message and cause remain null.
     */
    public BluetoothLEPermissionException() {
    }

    public BluetoothLEPermissionException(final String message) {
        super(message);
    }

    public BluetoothLEPermissionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BluetoothLEPermissionException(final Throwable cause) {
        super(cause);
    }
}
