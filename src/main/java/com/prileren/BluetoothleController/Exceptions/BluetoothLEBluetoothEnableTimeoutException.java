/*
 * Unchecked exception in the BluetoothLEException family; each constructor passes its message and
 * cause unchanged to the parent.
 */
package com.prileren.BluetoothleController.Exceptions;

public class BluetoothLEBluetoothEnableTimeoutException extends BluetoothLEException {
    /**
     * Leaves message and cause null, as the parent's no-argument constructor does.
     */
    public BluetoothLEBluetoothEnableTimeoutException() {
    }

    public BluetoothLEBluetoothEnableTimeoutException(final String message) {
        super(message);
    }

    public BluetoothLEBluetoothEnableTimeoutException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BluetoothLEBluetoothEnableTimeoutException(final Throwable cause) {
        super(cause);
    }
}
