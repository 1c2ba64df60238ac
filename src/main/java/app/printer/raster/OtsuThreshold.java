/*
 * Supplies the grey level and the threshold that the bit-plane encoders compare; both methods are
 * static and keep no state.
 */
package app.printer.raster;

import android.graphics.Color;
import android.graphics.Rect;

/**
 * Otsu's method on the encoders' grey level (r*38 + g*75 + b*15) >> 7: the returned threshold
 * splits the histogram into 0..threshold and threshold+1..255 with the largest between-class
 * variance, so callers take grey > threshold as light.
 */
public final class OtsuThreshold {

    private OtsuThreshold() {
    }

    static int grey(int color) {
        // The weights sum to 128, so the shift keeps results within 0..255: white gives 255*128 >>
        // 7 = 255, still a valid histogram index.
        return (Color.red(color) * 38 + Color.green(color) * 75 + Color.blue(color) * 15) >> 7;
    }

    /**
     * @param area the part of the w x h image to measure; null for the whole image
     */
    public static int computeThreshold(int[] pixels, int w, int h, Rect area) {
        Rect r = area != null ? area : new Rect(0, 0, w, h);
        int[] histogram = new int[256];
        long total = 0, sum = 0;
        // The area is clipped to the image, so a rectangle reaching past the edges counts only the
        // pixels inside.
        for (int y = Math.max(0, r.top); y < Math.min(h, r.bottom); ++y) {
            for (int x = Math.max(0, r.left); x < Math.min(w, r.right); ++x) {
                int g = grey(pixels[y * w + x]);
                histogram[g]++;
                sum += g;
                total++;
            }
        }

        long weightBelow = 0, sumBelow = 0;
        double best = -1;
        int threshold = 0;
        for (int t = 0; t < 256; ++t) {
            weightBelow += histogram[t];
            sumBelow += (long) t * histogram[t];
            long weightAbove = total - weightBelow;
            // An empty area never gets past this check and returns 0. An image with a single grey
            // g breaks at t = g before any update, so it also returns 0.
            if (weightBelow == 0) {
                continue;
            }
            if (weightAbove == 0) {
                break;
            }
            double diff = (double) sumBelow / weightBelow - (double) (sum - sumBelow) / weightAbove;
            // This is the between-class variance times total squared, which has the same maximum.
            // The first cast makes the product double, so the long counts can't overflow. Example:
            // greys 10,10,200,200 give 2*2*190^2 = 144400 at t = 10 and the same value up to 199,
            // and strict > keeps 10.
            double between = (double) weightBelow * weightAbove * diff * diff;
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }
}
