/*
 * Reads image metadata from the MediaStore external images table and hands it out as RxJava
 * Observables, and launches a camera app that writes into a given file. loadImage and
 * loadAllImages go through the single InstanceHolder instance to observeImage or observeAllImages.
 * Those methods run queryImageByPath or queryAllImages inside a map step when subscribed.
 * Single-path lookups run on the IO scheduler and deliver on the Android main thread, while the
 * all-images chain sets no schedulers.
 */
package image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.library.utils.LogUtil;
import com.library.utils.Preconditions;
import com.library.utils.ToastUtils;
import com.quatevik.ui.taskcenter.images.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

/**
 * 核心类
 * 懒加载
 * 加载单个图片
 * 加载全部的图片
 */

public class ImageRepository {
    /**
     * Private, so the only instance is the one InstanceHolder creates; the class has no fields, so
     * that instance only serves as a receiver for the query methods.
     */
    private ImageRepository() {
    }

    /**
     * Returns the holder's instance, which is created the first time InstanceHolder is loaded.
     */
    public static ImageRepository getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * 加载图片的路径信息
     */
    public static Observable<ImageInfo> loadImage(ContentResolver resolver, String path) {
        // Building the Observable runs no query; the lookup happens per subscription, so
        // subscribing twice queries twice.
        return ImageRepository.getInstance().observeImage(resolver, path);
    }

    public static Observable<List<ImageInfo>> loadAllImages(ContentResolver resolver) {
        return ImageRepository.getInstance().observeAllImages(resolver);
    }

    /**
     * Starts queryImageByPath at retry count 0. A miss retries with 100 ms sleeps, up to 31
     * queries, so one subscription can hold an IO thread for about 3 seconds before the result
     * reaches the main thread.
     */
    private Observable<ImageInfo> observeImage(ContentResolver resolver, String path) {
        return Observable.just(resolver)
                .map(new Function<ContentResolver, ImageInfo>() {
                    @Override
                    public ImageInfo apply(ContentResolver contentResolver) throws Exception {
                        return queryImageByPath(contentResolver, path, 0);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//将耗时操作放到IO线程中进行
                .observeOn(AndroidSchedulers.mainThread());//加载完成之后在主线程上执行
    }


    /**
     * The map steps run in order: query, reverse, then write each index, so stored positions refer
     * to the reversed order. No schedulers are applied, so the query blocks whichever thread
     * subscribes.
     */
    private Observable<List<ImageInfo>> observeAllImages(ContentResolver resolver) {
        return Observable.just(resolver)
                .map(new Function<ContentResolver, List<ImageInfo>>() {
                    @Override
                    public List<ImageInfo> apply(ContentResolver contentResolver) throws Exception {
                        return queryAllImages(contentResolver);
                    }
                })
                .map(new Function<List<ImageInfo>, List<ImageInfo>>() {//图片顺序 最后拍的位于最上面
                    @Override
                    public List<ImageInfo> apply(List<ImageInfo> imageInfos) throws Exception {
                        // Reverses in place and returns the same list; the query passes no sort
                        // order, so rows the provider returns as A, B, C come out as C, B, A.
                        Collections.reverse(imageInfos);
                        return imageInfos;
                    }
                })
                .map(new Function<List<ImageInfo>, List<ImageInfo>>() {//index 作为图片的一个位置标记
                    @Override
                    public List<ImageInfo> apply(List<ImageInfo> imageInfos) throws Exception {
                        for (ImageInfo imageInfo : imageInfos) {

                            // indexOf scans from the head and returns the first element equal to
                            // imageInfo, so n items cost about n²/2 comparisons, e.g. 1,000 images
                            // about 500,000.
                            int position = imageInfos.indexOf(imageInfo);
                            imageInfo.setImgePosition(position);
                        }
                        return imageInfos;
                    }
                });

    }

    /**
     * Returns the Uri given to the camera app, or null when no activity resolves
     * ACTION_IMAGE_CAPTURE, in which case a toast is shown instead. The photo is reported later
     * through the activity's onActivityResult with REQ_CAMERA as request code. privider is the
     * FileProvider authority.
     */
    public static Uri startCamera(Activity activity, File photoFile, String privider, int REQ_CAMERA) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(photoFile);
        Preconditions.checkNotNull(privider);


        Uri photoUri = null;
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        //判断是否有可以接收这个Intent 的Activity
        if (intent.resolveActivity(activity.getPackageManager()) != null) {

            // Continue only if the File is present,然后再进行下一步操作
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activity, privider, photoFile);//获取根据路径获取Uri
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                // On Android 10 and above the camera app is granted write access to the Uri
                // explicitly through the Intent flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                activity.startActivityForResult(intent, REQ_CAMERA);//获取图片
            }

        } else {
            ToastUtils.showCustomToast("找不到相机");
        }
        return photoUri;
    }


    /**
     * 把图片的路径转换为图片的详细信息
     *
     * @param path     图片的路径
     * @return 返回图片的详细信息
     */
    public ImageInfo queryImageByPath(@NonNull ContentResolver resolver, String path, int count) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setPath(path);
        //设置要检索的信息类型,跟Insert information对应
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };
        //设置检索条件（筛选条件 基于projection 某些条件）
        String selectionById = MediaStore.Images.Media.DATA + "=?";
        //顺序与selection 中的? 对应
        String[] selectionArgsById = new String[]{path};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selectionById,
                selectionArgsById,
                null);
        if (cursor != null && cursor.moveToNext()) {
            String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String path_1 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));

            imageInfo.setMediaId(mediaId);
            imageInfo.setSize(size);
            imageInfo.setDisplayName(displayName);
            imageInfo.setMimeType(mimeType);
            imageInfo.setWidth(width);
            imageInfo.setHeight(height);

            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No row yet: the cursor is closed, then after 100 ms the same query runs again until
            // a row appears, at most 30 times; after that only the path is returned.
            if (count >= 30) {
                return imageInfo;
            }
            SystemClock.sleep(100);
            LogUtil.log("没有查找到,再次查找");
            // Each retry is a recursive call with count plus one through the pre-increment (0, 1,
            // ..., 30), so the stack grows by at most 31 frames.
            return queryImageByPath(resolver, path, ++count);
        }
        return imageInfo;
    }


    /**
     * Reads every row whose MIME type is image/jpeg or image/png, in provider order because no
     * sort order is passed. Returns an empty list, not null, when the cursor is null or has no
     * rows.
     */
    private List<ImageInfo> queryAllImages(@NonNull ContentResolver resolver) {

        List<ImageInfo> imageInfos = new ArrayList<>();
        //表名权限
        Uri externalContent = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        //设置要检索的信息类型,跟Insert information对应
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };
        //设置筛选条件
        String selection = "mime_type=? or mime_type=?";
        //顺序与selection 中的? 对应
        String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
        //查询的相关信息会存在一个cursor里面 类似数据库的表
        Cursor cursor = resolver.query(externalContent,
                projection,
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {

                ImageInfo imageInfo = new ImageInfo();
                String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));

                imageInfo.setMediaId(mediaId);
                imageInfo.setPath(path);
                imageInfo.setSize(size);
                imageInfo.setDisplayName(displayName);
                imageInfo.setMimeType(mimeType);
                imageInfo.setWidth(width);
                imageInfo.setHeight(height);

                imageInfos.add(imageInfo);
            }
            cursor.close();
        }
        return imageInfos;
    }

    /**
     * The JVM loads this holder on its first use in getInstance, so the instance is built lazily
     * and once.
     */
    private static final class InstanceHolder {
        private static final ImageRepository instance = new ImageRepository();

        static ImageRepository getInstance() {
            return instance;
        }
    }
}
