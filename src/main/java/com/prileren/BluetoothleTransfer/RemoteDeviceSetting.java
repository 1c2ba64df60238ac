/*
 * Holds device settings built through a Lombok builder and serializes them in a fixed order: mode,
 * time, start time, period, y, x, then a length-prefixed qrcode. Builder fields that are left
 * unset take the defaults declared here.
 */
package com.prileren.BluetoothleTransfer;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RemoteDeviceSetting {
    @Builder.Default
    byte mode = 0x00;
    @Builder.Default
    long time = 0;
    @Builder.Default
    int periodic = 60 * 60;
    @Builder.Default
    int x = 0;
    @Builder.Default
    int y = 0;
    @Builder.Default
    String qrcode = "";
    @Builder.Default
    long startTime = 0;

    byte[] toBytes() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // write(int) keeps only the low eight bits, so mode occupies exactly one byte.
        byteStream.write((byte) mode);
        // A zero time is replaced with the current Unix time in seconds and stored back in the
        // field, so later calls and toString reuse that value.
        if (0 == time)
            time = System.currentTimeMillis() / 1000;
        byteStream.write(BluetoothTransferDefinitions.longToBytes(time));
        byteStream.write(BluetoothTransferDefinitions.longToBytes(this.startTime));
        // periodic is an int widened to long, so it is encoded the same way as time.
        byteStream.write(BluetoothTransferDefinitions.longToBytes(periodic));
        // y is written before x, and both are cast to short, so values outside the short range
        // wrap.
        byteStream.write(BluetoothTransferDefinitions.shortToBytes((short) y));
        byteStream.write(BluetoothTransferDefinitions.shortToBytes((short) x));
        if (!TextUtils.isEmpty(qrcode)) {
            // The prefix is the character count masked to one byte; for example, a 300-character
            // code is prefixed 44, since 300 & 0xFF = 44.
            byteStream.write((byte) (qrcode.length() & 0xFF));
            byteStream.write(qrcode.getBytes());
        } else {
            // A null or empty qrcode still emits a zero length byte, so a reader always finds the
            // length field.
            byteStream.write((byte) (0 & 0xFF));
        }
        final byte[] data = byteStream.toByteArray();
        byteStream.close();
        return data;
    }

    @Override
    public String toString() {
        return "RemoteDeviceSetting{" +
                "mode=" + mode +
                ", time=" + time +
                ", periodic=" + periodic +
                ", x=" + x +
                ", y=" + y +
                ", qrcode='" + qrcode + '\'' +
                ", startTime=" + startTime +
                '}';
    }
}
