/*
 * Stand-in for Transferee (com.github.Hitomis.transferee, not served by any registry here): a
 * plain full-screen image viewer. show() opens a dialog with a ViewPager of the configured images,
 * starting at the configured index; each page loads its image through the configured ImageLoader.
 * A tap on an image closes the viewer; destroy() closes it for good.
 */
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.loader.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Shows the images in a plain full-screen Dialog holding a ViewPager and an "n/total" counter,
 * with no transition from the tapped thumbnail and no loading progress as in the real Transferee;
 * a tap on any page dismisses the dialog, and each page decodes its delivered file, scaled down by
 * powers of two to about the screen's longer side.
 */
public class Transferee {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        final List<String> images = config.getSourceImageList();
        final ImageLoader loader = config.getImageLoader();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(config.getBackgroundColor());
        ViewPager pager = new ViewPager(context);
        pager.setOffscreenPageLimit(Math.max(1, config.getOffscreenPageLimit()));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(image);
                load(loader, images.get(position), image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView counter = new TextView(context);
        counter.setTextColor(config.getBackgroundColor() == Color.WHITE ? Color.BLACK : Color.WHITE);
        FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        counterParams.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(counter, counterParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + images.size());
            }
        });
        int start = Math.max(0, Math.min(config.getNowThumbnailIndex(), images.size() - 1));
        pager.setCurrentItem(start, false);
        counter.setText((start + 1) + "/" + images.size());

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    private void load(ImageLoader loader, String url, final ImageView target) {
        if (loader == null) {
            return;
        }
        loader.loadSource(url, new ImageLoader.SourceCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDelivered(int status, final File source) {
                if (source == null) {
                    return;
                }
                final Bitmap bitmap = decode(source);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Decodes the file scaled down to about the screen size. */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= screen && screen > 0) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dismiss();
        dialog = null;
        config = null;
    }
}
