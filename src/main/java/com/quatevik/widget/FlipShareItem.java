/*
 * Holds the fixed text and colour ints that one FlipShareView cell is drawn with; the colours are
 * set straight on the view.
 */
package com.quatevik.widget;

/**
 * One entry of a FlipShareView: its title, the title colour and the entry's background colour.
 */
public class FlipShareItem {
    public final String title;
    public final int titleColor;
    public final int bgColor;

    public FlipShareItem(String title, int titleColor, int bgColor) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
    }
}
