/*
 * Compresses a bitmap in native code and then hands it out in numbered blocks of a fixed size. The
 * constructor picks single or paired compression from the display code and works out how many
 * blocks the result needs. The caller drives the loop: it builds a block, checks hasNext and moves
 * blockNumber forward through its setter, because no method here changes it.
 */
package com.prileren.BluetoothleTransfer;

import android.content.Context;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class BluetoothTransferReader {

    static {
        // Runs once when the class loads; if the library cannot be loaded, class initialization
        // fails.
        System.loadLibrary("ble_jni");
    }

    private static native byte[] compress(byte[] bitmap);

    private static native byte[] compress2(byte[] bitmap_r, byte[] bitmap_b);

    private byte[] data;

    private int totalSize;

    private int totalBlocks;

    private int blockSize;

    @Setter
    private int blockNumber;

    BluetoothTransferReader(Context context, byte[] data, int displayType, int blockSize) throws IOException {
        BluetoothLcdParameter lcdParameter = new BluetoothLcdParameter(displayType);

        // mirrored displays: the two halves of the image are compressed together
        if(BluetoothLcdParameter.LcdMirror.DoubleMirror == lcdParameter.getMirror()) {
            // With an odd length, integer division drops the last byte from both halves.
            byte[] bitmap_r = new byte[data.length / 2];
            byte[] bitmap_b = new byte[data.length / 2];

            System.arraycopy(data, 0, bitmap_r, 0,  data.length / 2);
            System.arraycopy(data, data.length / 2,  bitmap_b, 0,  data.length / 2);

            this.data = compress2(bitmap_r, bitmap_b);
        }
        else {
            byte[] bitmap_compress = compress(data);
            this.data = bitmap_compress;
        }

        this.blockSize = blockSize;
        this.totalSize = this.data.length;
        // Each block spends 4 bytes on its number, and the count is rounded up. With blockSize 244
        // and 1000 bytes, the payload per block is 240, giving 4 full blocks plus 1 partial, so 5
        // in all. A blockSize of 4 divides by zero.
        this.totalBlocks = this.totalSize / (this.blockSize - 4);
        if(this.totalSize % (this.blockSize - 4) > 0 ) this.totalBlocks++;
        this.blockNumber = 0;
    }

    boolean hasNext() {
        // True until blockNumber reaches the last index, so it tells whether another block follows
        // the current one.
        return this.blockNumber == this.totalBlocks - 1 ? false: true;
    }

    byte[]   buildNextBlock() {
        int dataLen = this.blockSize - 4;
        int dataStart = dataLen * this.blockNumber;
        // Only the last block is short: in the example above, block 4 starts at 960 and is
        // 1000-960+4 = 44 bytes long.
        int length = (this.blockNumber == this.totalBlocks -1) ? this.totalSize - dataStart + 4 : this.blockSize;

        new StringBuilder().append("BluetoothLETransferReader next (length:").append(length).append(" totalBlocks:")
                .append(this.totalBlocks).append(" blockNumber:").append(this.blockNumber).append(" blockSize:")
                .append(this.blockSize).append(" totalSize:").append(this.totalSize).append(")");
        byte[] block = new byte[length];
        // the first four bytes carry the block number, low byte first
        for(int i = 0; i < 4; i++) {
            block[i] = BluetoothTransferDefinitions.getByteAt(this.blockNumber, i);
        }
        System.arraycopy( this.data, dataStart, block, 4, length - 4 );

        return block;
    }

    public float getProgress() {
        // Counts the current block as done, so block 2 of 5 gives 60.
        return ((float) (this.blockNumber+1) / (float)this.totalBlocks) * 100;
    }
}
