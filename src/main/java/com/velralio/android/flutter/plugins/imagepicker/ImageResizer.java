/*
 * Downscales an image file to fit an optional maximum width and height while keeping its aspect
 * ratio, then re-encodes it at an optional quality into a fixed output directory. resizeImage
 * decodes the file and checks whether any work was requested. If so, it hands the bitmap to
 * scaleAndSave, which works out the target size, scales the bitmap and writes it through
 * compressToFile. EXIF data is then copied from the source file to the new one. The only state is
 * the output directory and the EXIF copier given at construction.
 */
package com.velralio.android.flutter.plugins.imagepicker;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public class ImageResizer {
    /**
     * Receives every scaled file; a later resize of a file with the same name overwrites the
     * earlier output, since the file is opened with a plain FileOutputStream.
     */
    private final File directory;
    private final ExifDataCopier exifDataCopier;

    public ImageResizer(File directory, ExifDataCopier exifDataCopier) {
        this.directory = directory;
        this.exifDataCopier = exifDataCopier;
    }

    /**
     * Returns null if the file cannot be decoded. Returns the original path unchanged if neither
     * limit is given and the quality is outside 1..99. Otherwise returns the path of the new file,
     * named after the last '/'-separated segment of path, so /a/b/c.jpg becomes scaled_c.jpg in
     * directory. An IOException while writing is rethrown unchecked.
     */
    public String resizeImage(String path, @Nullable Double maxWidth, @Nullable Double maxHeight, @Nullable Integer imageQuality) {
        Bitmap bmp = decodeBitmap(path);
        if (bmp == null) {
            return null;
        }
        boolean shouldScale = maxWidth != null || maxHeight != null
                || isValidQuality(imageQuality);
        if (!shouldScale) {
            return path;
        }
        try {
            File scaled = scaleAndSave(bmp, maxWidth, maxHeight, imageQuality, path.split("/")[path.split("/").length - 1]);
            copyExif(path, scaled.getPath());
            return scaled.getPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private File scaleAndSave(Bitmap bitmap, Double maxWidth, Double maxHeight, Integer imageQuality, String fileName) throws IOException {
        double originalWidth = bitmap.getWidth() * 1.0;
        double originalHeight = bitmap.getHeight() * 1.0;
        boolean hasMaxWidth = maxWidth != null;
        boolean hasMaxHeight = maxHeight != null;

        // 100 is the default; a requested quality of 0 or 100 falls back to it, because
        // isValidQuality rejects both.
        Integer compressQuality = 100;
        if (isValidQuality(imageQuality)) {
            compressQuality = imageQuality;
        }

        // Each side is first clamped to its own limit independently; the block below then restores
        // the original aspect ratio.
        Double width = hasMaxWidth ? Math.min(originalWidth, maxWidth) : originalWidth;
        Double height = hasMaxHeight ? Math.min(originalHeight, maxHeight) : originalHeight;

        boolean shouldDownscaleWidth = hasMaxWidth && maxWidth < originalWidth;
        boolean shouldDownscaleHeight = hasMaxHeight && maxHeight < originalHeight;
        boolean shouldDownscale = shouldDownscaleWidth || shouldDownscaleHeight;

        // The side clamped harder is kept and the other is recomputed from the original ratio.
        // Example: 4000x3000 with maxWidth 1000 and no maxHeight starts as 1000 by 3000;
        // downscaledHeight is 750, which is not above 3000, so height becomes 750 and the result
        // is 1000x750. With both limits at 1000 the clamped sides are equal, and since the
        // original is wider, height again becomes 750.
        if (shouldDownscale) {
            double downscaledWidth = (height / originalHeight) * originalWidth;
            double downscaledHeight = (width / originalWidth) * originalHeight;

            if (width < height) { // 宽小
                if (!hasMaxWidth || downscaledHeight > height) {
                    width = downscaledWidth;
                } else {
                    height = downscaledHeight;
                }
            } else if (height < width) { // 高小
                if (!hasMaxHeight || downscaledWidth > width) {
                    height = downscaledHeight;
                } else {
                    width = downscaledWidth;
                }
            } else { // 高宽相等
                if (originalWidth < originalHeight) { // 原图宽小高大
                    width = downscaledWidth;
                } else if (originalHeight < originalWidth) { // 原图宽大高小
                    height = downscaledHeight;
                }
            }
        }

        // intValue truncates, so 749.9 becomes 749; scaling is done without bilinear filtering.
        Bitmap scaledBitmap = scaleBitmap(bitmap, width.intValue(), height.intValue(), false);
        String name = "/scaled_" + fileName;
        return compressToFile(name, scaledBitmap, compressQuality);
    }

    private File childFile(File parentDir, String fileName) {
        return new File(parentDir, fileName);
    }

    private FileOutputStream openOutputStream(File file) throws IOException {
        return new FileOutputStream(file);
    }

    private void copyExif(String filePathOrigin, String filePathDestination) {
        exifDataCopier.copyExif(filePathOrigin, filePathDestination);
    }

    private Bitmap decodeBitmap(String path) {
        return NBSBitmapFactoryInstrumentation.decodeFile(path);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * Only 1 to 99 counts as a requested quality; null, 0, 100 and anything above are treated as
     * no request.
     */
    private boolean isValidQuality(Integer imageQuality) {
        return imageQuality != null && imageQuality > 0 && imageQuality < 100;
    }

    private File compressToFile(String name, Bitmap bitmap, int compressQuality) throws
            IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Bitmaps with alpha are written as PNG, which ignores the quality value, so the quality
        // only affects JPEG output.
        Bitmap.CompressFormat compressFormat = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

        if (bitmap.hasAlpha()) {
            Log.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality");
        }

        // The whole encoded image is held in memory before the file is opened; the file stream is
        // closed in finally even if the write fails.
        bitmap.compress(compressFormat, compressQuality, outputStream);
        File imageFile = childFile(directory, name);
        FileOutputStream fileOutput = openOutputStream(imageFile);
        try {
            fileOutput.write(outputStream.toByteArray());
        } finally {
            fileOutput.close();
        }

        return imageFile;
    }
}
