/*
 * Five-byte RGB LED command: fields are written as mode, flash time, red, green, blue and read
 * back in the same order. Lombok supplies the accessors, both constructors and the builder that
 * fromByteArray uses.
 */
package com.prileren.BluetoothleTransfer;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BluetoothRGBLedParameter implements Serializable {

    public enum RGBLedMode {
        OFF   ((byte) 0),
        ON    ((byte) 1),
        FLASH ((byte) 2);

        private byte value;

        RGBLedMode(byte val) {
            this.value = val;
        }

        public byte getValue() { return value; }
    }

    byte mode;
    byte flashTime;
    byte red;
    byte green;
    byte blue;

    /**
     * ByteArrayOutputStream.write keeps only the low eight bits, so each byte field comes out
     * unchanged.
     */
    public byte[]  toByteArray() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(mode);
        baos.write(flashTime);
        baos.write(red);
        baos.write(green);
        baos.write(blue);

        return baos.toByteArray();
    }

    public static BluetoothRGBLedParameter fromByteArray(byte[] data) {
        // A wrong length returns null rather than throwing; a null array throws
        // NullPointerException.
        if (data.length != BluetoothRGBLedParameter.size() ) {
            return null;
        }

        return BluetoothRGBLedParameter.builder()
                .mode(data[0])
                .flashTime(data[1])
                .red(data[2])
                .green(data[3])
                .blue(data[4])
                .build();
    }

    public static int size() {
        // Gets the length by serializing a default instance, so it stays 5 only while toByteArray
        // writes five fields.
        return new BluetoothRGBLedParameter().toByteArray().length;
    }
}
