/*
 * Builds two preset gray highlight shimmers for loading placeholders, both with 0.8 base and
 * highlight alpha and a 2000 ms cycle.
 */
package com.library.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.facebook.shimmer.Shimmer
import com.library.R

object ShimmerUtils {
    //灰色微光效果
    fun getGrayShimmer(context: Context):Shimmer{
        return Shimmer.ColorHighlightBuilder()
                .setBaseColor(ContextCompat.getColor(context, R.color.colorEBEBEB))
                .setHighlightColor(ContextCompat.getColor(context, R.color.colorDDDDDD))
                .setBaseAlpha(0.8f)
                .setHighlightAlpha(0.8f)
                .setDuration(2000)
                .setDirection(0)
                .setShape(1)
                .build()
    }

    /**
     * Uses colorDDDDDD as the base rather than the highlight, takes shimmerBase0 as the highlight,
     * and never calls setShape, so the builder's default shape applies.
     */
    fun getGrayShimmer2(context: Context):Shimmer{
        return Shimmer.ColorHighlightBuilder()
                .setBaseColor(ContextCompat.getColor(context, R.color.colorDDDDDD))
                .setHighlightColor(ContextCompat.getColor(context, R.color.shimmerBase0))
                .setBaseAlpha(0.8f)
                .setHighlightAlpha(0.8f)
                .setDuration(2000)
                .setDirection(0)
                .build()
    }
}
