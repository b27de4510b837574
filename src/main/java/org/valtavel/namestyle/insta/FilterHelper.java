/*
 * Keeps one row of six colour parameters per filter and turns an index into a fresh InstaFilter
 * built from that row. The columns go to the constructor in order. Row 0 gives saturation 1,
 * contrast 1, brightness 0 and tints of 1, which through InstaFilter's shader leave every pixel as
 * it was.
 */
package org.valtavel.namestyle.insta;

import android.content.Context;

/**
 * The eighteen filters of the filter screen, by index.
 */
public class FilterHelper {

    /**
     * Saturation, contrast, brightness, and the red, green and blue tint of each filter.
     */
    private static final float[][] FILTERS = {
            {1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f},
            {0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f},
            {0.0f, 1.0f, 0.0f, 1.1f, 0.95f, 0.8f},
            {1.4f, 1.1f, 0.0f, 1.0f, 1.0f, 1.0f},
            {0.6f, 0.9f, 0.05f, 1.0f, 1.0f, 1.0f},
            {1.0f, 1.3f, 0.0f, 1.0f, 1.0f, 1.0f},
            {1.0f, 0.8f, 0.1f, 1.0f, 1.0f, 1.0f},
            {1.0f, 1.0f, 0.0f, 1.2f, 1.0f, 0.9f},
            {1.0f, 1.0f, 0.0f, 0.9f, 1.0f, 1.2f},
            {1.0f, 1.0f, 0.0f, 1.0f, 1.15f, 0.95f},
            {1.0f, 1.0f, 0.0f, 1.15f, 0.9f, 1.15f},
            {1.2f, 1.2f, -0.05f, 1.1f, 1.0f, 0.95f},
            {0.8f, 1.1f, 0.0f, 0.95f, 1.05f, 1.1f},
            {0.5f, 1.2f, 0.0f, 1.1f, 1.05f, 0.9f},
            {1.3f, 1.0f, 0.08f, 1.0f, 0.95f, 1.0f},
            {1.0f, 1.0f, -0.1f, 1.0f, 1.0f, 1.0f},
            {1.6f, 1.2f, 0.0f, 1.0f, 1.0f, 1.0f},
            {0.3f, 1.4f, 0.0f, 1.0f, 1.0f, 1.1f},
    };

    /**
     * Returns a new filter for index 0 to 17, and null for any other index.
     */
    public static InstaFilter getFilter(Context context, int index) {
        // Indices outside the table give null rather than an exception, so callers must check the
        // result.
        if (index < 0 || index >= FILTERS.length) {
            return null;
        }
        float[] f = FILTERS[index];
        // A new filter object is created on every call; instances are never shared or cached.
        return new InstaFilter(f[0], f[1], f[2], f[3], f[4], f[5]);
    }
}
