/*
 * Callback that receives an ImageInfo together with the position it belongs to.
 */
package image;

import com.quatevik.ui.taskcenter.images.ImageInfo;

public interface ImageLoadListener {
    void onImageLoaded(int postion, ImageInfo imageInfo);
}
