/*
 * Unchecked base type for the package's exceptions; because it extends RuntimeException, callers
 * need not declare or catch it.
 */
package com.prileren.BluetoothleController.Exceptions;

public class BluetoothLEException extends RuntimeException {
    public BluetoothLEException() {
    }

    public BluetoothLEException(final String message) {
        super(message);
    }

    public BluetoothLEException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BluetoothLEException(final Throwable cause) {
        super(cause);
    }
}
