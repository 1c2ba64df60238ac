package com.library.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.facebook.shimmer.Shimmer
import com.library.R

object ShimmerUtils {
    //灰色微光效果
    fun getGrayShimmer(context: Context):Shimmer{
        // Gray skeleton highlight lasting 2000 ms per cycle, with 0.8 values for both float
        // settings.
        return Shimmer.ColorHighlightBuilder()
                .x(ContextCompat.getColor(context, R.color.colorEBEBEB))
                .y(ContextCompat.getColor(context, R.color.colorDDDDDD))
                .f(0.8f)
                .n(0.8f)
                .j(2000)
                .h(0)
                .s(1)
                .a()
    }

    /**
     * Same timing as above, with a lighter base color pair.
     */
    fun getGrayShimmer2(context: Context):Shimmer{
        return Shimmer.ColorHighlightBuilder()
                .x(ContextCompat.getColor(context, R.color.colorDDDDDD))
                .y(ContextCompat.getColor(context, R.color.shimmerBase0))
                .f(0.8f)
                .n(0.8f)
                .j(2000)
                .h(0)
                .a()
    }
}
