/*
 * BluetoothLEException subtype whose message passes unchanged to the parent constructor.
 */
package com.prileren.BluetoothleTransfer.graphics;

import com.prileren.BluetoothleController.Exceptions.BluetoothLEException;

public class BitmapResolutionException extends BluetoothLEException {
    public BitmapResolutionException(String message) {
        super(message);
    }
}
