/*
 * Unpacks one integer display code into four enums: bit 0 picks the mirror mode, bits 1-2 the
 * color, bits 3-4 the panel type, and bits 5 and up the size. Each enum is picked by index into
 * values(), so decoding depends on declaration order and not on the enums' own value fields.
 * Lombok's @Data adds getters, setters, equals and hashCode, and the transfer reader calls
 * getMirror to choose its compression path.
 */
package com.prileren.BluetoothleTransfer;

import java.io.Serializable;

import lombok.Data;

@Data
public class BluetoothLcdParameter implements Serializable {

    /**
     * Constants are looked up by ordinal, so inserting or reordering them changes which code maps
     * to which size; the value field only happens to equal the ordinal.
     */
    public enum LcdSize {
        LCD_212x104_PIXELS(0, 212, 104, "212x104"),
        LCD_296x128_PIXELS(1, 296, 128, "296x128"),
        LCD_400x300_PIXELS(2, 400, 300, "400x300"),
        LCD_640x384_PIXELS(3, 640, 384, "640x384"),
        LCD_960x640_PIXELS(4, 960, 640, "960x640"),
        LCD_250x132_PIXELS(5, 250, 132, "250x132"),
        LCD_196x96_PIXELS(6, 196, 96, "196x96"),
        LCD_640x480_PIXELS(7, 640, 480, "640x480"),
        LCD_250x122_PIXELS(8, 250, 122, "250x122");

        private int width;
        private int height;
        private int value;
        private String desc;

        LcdSize(int value, int width, int height, String desc) {
            this.width = width;
            this.height = height;
            this.value = value;
            this.desc = desc;
        }

        @Override
        public String toString() { return this.desc; }

    }

    public enum LcdMirror {
        SingleMirror,
        DoubleMirror
    }

    public enum LcdType {
        TFT(0, "TFT"),
        EPA(1, "EPA"),
        EPA_1(2, "EPA_1"),
        EPA_2(3, "桌牌");

        private int value;
        private String desc;
        LcdType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        @Override
        public String toString() { return this.desc; }
    }

    public enum LcdColor {
        BLANK_WHITE (0,  "blank/white"),
        BLANK_WHITE_RED (1, "blank/white/red"),
        BLANK_WHITE_YELLOW (2, "blank/white/yellow");

        private int value;
        private String desc;

        LcdColor(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        @Override
        public String toString() { return this.desc; }

    }

    private int value;
    private LcdSize  size;
    private LcdType  type;
    private LcdColor color;
    private LcdMirror mirror;

    /**
     * Example: 67 (binary 1000011) gives size index 2 (400x300), type 0 (TFT), color 1
     * (blank/white/red) and mirror 1 (DoubleMirror). A size index above 8, a color field of 3 or a
     * negative code has no constant, and the lookup throws ArrayIndexOutOfBoundsException.
     */
    public BluetoothLcdParameter(int value) {
        this.value = value;
        this.size = LcdSize.values()[ value>>5 ];
        this.type = LcdType.values()[ (value>>3) & 0x3 ];
        this.color = LcdColor.values()[ (value>>1) & 0x3 ];
        this.mirror = LcdMirror.values()[ value & 0x1 ];
    }

    @Override
    public String toString() {
        // Mirror is left out; code 67 prints TFT-400x300-blank/white/red.
        return type.toString() + "-" + size.toString() + "-" + color.toString();
    }
}
