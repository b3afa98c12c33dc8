package com.velralio.videoeditor.videoselector.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes rectangular regions of an image.
 */
public interface ImageRegionDecoder {

    /**
     * Prepares the decoder for the given image and returns its dimensions.
     * @param context Application context.
     * @param uri URI of the image.
     * @return dimensions of the image.
     * @throws Exception if initialisation fails.
     */
    Point readDimensions(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     *
     * @param sRect Source rectangle.
     * @param sampleSize Sample size for subsampling.
     * @return decoded bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Called when the decoder will not be used again.
     */
    void recycle();

    /**
     * @return true if the decoder is ready to use.
     */
    boolean isReady();

}
