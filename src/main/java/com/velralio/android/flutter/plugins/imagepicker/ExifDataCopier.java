// Copies the EXIF attributes of an original image onto its resized copy.
package com.velralio.android.flutter.plugins.imagepicker;

import android.media.ExifInterface;

import java.util.Arrays;
import java.util.List;

public class ExifDataCopier {
    void copyExif(String filePathOri, String filePathDest) {
        try {
            ExifInterface oldExif = new ExifInterface(filePathOri);
            ExifInterface newExif = new ExifInterface(filePathDest);
            List<String> attributes = Arrays.asList(ExifInterface.TAG_DATETIME, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_FLASH,
                    ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
                    ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
                    ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_PROCESSING_METHOD,
                    ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_WHITE_BALANCE);
            for (String attribute : attributes) {
                String value = oldExif.getAttribute(attribute);
                if (value != null) {
                    newExif.setAttribute(attribute, value);
                }
            }
            newExif.saveAttributes();
        } catch (Exception ignored) {
        }
    }
}
