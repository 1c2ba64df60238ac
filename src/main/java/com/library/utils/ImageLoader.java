/*
 * Glide-based image loading helpers that share cached RequestOptions and choose between circle,
 * plain and rounded-corner rendering. The URL-based entry points funnel into loadImageInternal,
 * which prefixes relative paths with the file host, drops loads for a missing view or destroyed
 * Activity, and picks options and an optional cross-fade. Option objects live in static fields
 * created lazily under the class lock and reused by later calls; each call sets its placeholder,
 * which also serves as the error image. RoundedCornersTransformation draws the corners:
 * center-crop, then a rounded rectangle painted with the cropped bitmap.
 */
package com.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.library.R;

import java.io.File;
import java.security.MessageDigest;
import java.util.Random;

public class ImageLoader {


    private static com.bumptech.glide.request.RequestOptions circleOptions;
    private static volatile com.bumptech.glide.request.RequestOptions defaultOptions;
    private static com.bumptech.glide.request.RequestOptions roundedOptions; // 圆角选项缓存
    /**
     * Radius in dp that roundedOptions was built for, compared against each request's radius.
     */
    private static int roundedRadius;
    private static Random random = new Random();

    // 避免重复创建RequestOptions对象
    private static com.bumptech.glide.request.RequestOptions getCircleOptions(int placeholder) {
        // Double-checked creation: the unlocked test avoids locking on every call, and the test
        // inside the lock stops two threads that both saw null from each building options.
        if (circleOptions == null) {
            synchronized (ImageLoader.class) {
                if (circleOptions == null) {
                    circleOptions = new com.bumptech.glide.request.RequestOptions()
                            .priority(Priority.NORMAL)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .circleCrop();
                }
            }
        }
        // The placeholder and error image are set on every call and the result is stored back into
        // the shared field, so the cached options carry the most recent placeholder.
        return circleOptions = circleOptions.placeholder(placeholder).error(placeholder);
    }

    private static com.bumptech.glide.request.RequestOptions getDefaultOptions(int placeholder) {
        if (defaultOptions == null) {
            synchronized (ImageLoader.class) {
                if (defaultOptions == null) {
                    defaultOptions = new com.bumptech.glide.request.RequestOptions()
                            .priority(Priority.NORMAL)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                }
            }
        }
        // Same lazy creation as the circle options but without circleCrop; the placeholder doubles
        // as the error image.
        return defaultOptions.placeholder(placeholder).error(placeholder);
    }

    // 获取圆角选项
    private static com.bumptech.glide.request.RequestOptions getRoundedOptions(Context context, int placeholder, int cornerRadius) {
        // The options are created again when the corner radius differs from the cached one.
        if (roundedOptions == null || roundedRadius != cornerRadius) {
            synchronized (ImageLoader.class) {
                if (roundedOptions == null || roundedRadius != cornerRadius) {
                    roundedOptions = new com.bumptech.glide.request.RequestOptions()
                            .priority(Priority.NORMAL)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new RoundedCornersTransformation(cornerRadius));
                    // Recorded inside the lock together with the new options so the next call with
                    // the same radius reuses them.
                    roundedRadius = cornerRadius;
                }
            }
        }
        // As with the circle options, the placeholder is reset on every call and written back to
        // the shared field.
        return roundedOptions = roundedOptions.placeholder(placeholder).error(placeholder);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String str, int placeholder, ImageView imageView) {
        loadImageInternal(context, str, placeholder, imageView, true, 0, 0);
    }

    /**
     * Loads a local file with the library's default placeholder; it goes to Glide directly,
     * without the URL prefixing, null checks and destroyed-Activity check of loadImageInternal.
     */
    public static void loadFileImage(Context context, File file, ImageView imageView) {
        Glide.with(context)
                .load(file)
                .apply(getDefaultOptions(R.drawable.svg_zhanwei).dontAnimate())
                .into(imageView);
    }

    /**
     * 加载矩形图片
     */
    public static void loadImage(Context context, String str, int placeholder, ImageView imageView) {
        loadImageInternal(context, str, placeholder, imageView, false, 0, 0);
    }

    /**
     * 内部实现方法
     *
     * @param cornerRadius 圆角半径，0表示不使用圆角
     */
    private static void loadImageInternal(Context context, String originalUrl, int placeholder,
                                          ImageView imageView, boolean isCircle, int transitionRadius, int cornerRadius) {
        String url = originalUrl;

        // Relative paths starting "app/" or "wsc" get the file host prefix; a null url is loaded
        // as is and shows the placeholder.
        if (url != null && (url.startsWith("app/") || url.startsWith("wsc"))) {
            url = "https://files.example/" + url;
        }

        if (context == null || imageView == null) {
            return;
        }

        // Glide.with throws for a destroyed Activity, so the load is dropped instead.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // transitionRadius is passed to crossFade as the fade duration in milliseconds; every
        // public method here passes 0, so only this first branch is reached from them.
        if (transitionRadius <= 0) {
            // 无过渡效果
            if (isCircle) {
                // Circle cropping takes precedence: cornerRadius is ignored when isCircle is true.
                Glide.with(context)
                        .load(url)
                        .apply(getCircleOptions(placeholder).dontAnimate())
                        .into(imageView);
            } else {
                if (cornerRadius > 0) {
                    // 使用自定义圆角
                    Glide.with(context)
                            .load(url)
                            .apply(getRoundedOptions(context, placeholder, cornerRadius))
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .apply(getDefaultOptions(placeholder).dontAnimate())
                            .into(imageView);
                }
            }
        } else {
            // 带过渡效果
            if (isCircle) {
                Glide.with(context)
                        .load(url)
                        .apply(getCircleOptions(placeholder))
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(transitionRadius))
                        .into(imageView);
            } else {
                if (cornerRadius > 0) {
                    // 使用自定义圆角
                    Glide.with(context)
                            .load(url)
                            .apply(getRoundedOptions(context, placeholder, cornerRadius))
                            .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(transitionRadius))
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .apply(getDefaultOptions(placeholder))
                            .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(transitionRadius))
                            .into(imageView);
                }
            }
        }
    }

    /**
     * 圆角图片加载方法
     *
     * @param context      上下文
     * @param url          图片URL
     * @param placeholder  占位图
     * @param imageView    目标ImageView
     * @param cornerRadius 圆角半径(dp)
     */
    public static void loadRoundedImage(Context context, String url, int placeholder, ImageView imageView, int cornerRadius) {
        // Radius is in dp; RoundedCornersTransformation multiplies it by the screen density.
        // loadCornerImage below makes the identical call.
        loadImageInternal(context, url, placeholder, imageView, false, 0, cornerRadius);
    }

    /**
     * 圆角图片加载方法
     */
    public static void loadCornerImage(Context context, String url, int placeholder, ImageView imageView, int cornerRadius) {
        loadImageInternal(context, url, placeholder, imageView, false, 0, cornerRadius);
    }

    /**
     * 圆角转换处理器
     */
    public static class RoundedCornersTransformation extends BitmapTransformation {

        private float radius = 0;

        public RoundedCornersTransformation(int radius) {
            // dp to pixels using the system display density, e.g. 8 dp at density 3.0 gives a 24
            // px radius.
            this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null)
                return null;

            // The output comes from Glide's bitmap pool when a same-sized ARGB_8888 bitmap is
            // free, else it is allocated; ARGB_8888 has an alpha channel, so corners left undrawn
            // can be transparent.
            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the source bitmap's pixels inside whatever shape is drawn, so
            // drawing the rounded rectangle copies the image clipped to rounded corners; CLAMP
            // only matters at the edges since rectangle and bitmap are the same size.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            return result;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Center-crop first so the corners are rounded on the final outWidth by outHeight
            // bitmap rather than on the source, keeping the radius in screen pixels.
            Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            return roundBitmap(pool, bitmap);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }
    }

}
