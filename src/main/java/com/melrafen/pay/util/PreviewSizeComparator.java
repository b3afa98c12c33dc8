/*
 * Orders Camera.Size values by how close their aspect ratio is to the target width:height, with
 * smaller width first among equal ratio errors.
 */
package com.melrafen.pay.util;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeComparator implements Comparator {

    final int targetWidth, targetHeight;

    PreviewSizeComparator(int width,int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public int compareByAspectRatio(Camera.Size a, Camera.Size b) {
        float aRV = (float) a.width / (float) a.height;
        float bRV = (float) b.width / (float) b.height;
        float tRV = (float) targetWidth / (float) targetHeight;
        // Key = truncated ratio error in thousandths, shifted left 16, plus width. For target
        // 1280x720, 1920x1080 has error 0 and key 1920, while 640x480 has error 444 and key
        // 29098624, so 1920x1080 sorts first.
        return ((int)(Math.abs(aRV - tRV)*1000) << 16) + a.width - ((int)(Math.abs(bRV - tRV)*1000) << 16 )- b.width;
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments are cast to Camera.Size, so any other element type throws
        // ClassCastException.
        return compareByAspectRatio((Camera.Size) a, (Camera.Size) b);
    }
}
