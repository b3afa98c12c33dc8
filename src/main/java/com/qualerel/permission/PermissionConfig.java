/*
 * Holds the integer result codes that PermissionCallback compares against, and empty nested
 * classes naming permission groups. The codes are mutable static fields, so reassigning one
 * changes how every later result is sorted.
 */
package com.qualerel.permission;

import android.os.Build;

import androidx.annotation.RequiresApi;

public final class PermissionConfig {

    //授权拒绝
    public static int DENIED = -1;
    //永久拒绝授权
    public static int DENIED_PERMANENTLY = -2;
    //已经授权
    public static int GRANTED = 0;

    //其他异常
    public static int OTHER = -3;

    public static class Storage {
    }

    public static class SMS {
    }

    public static class Phone {
    }

    public static class RecordAudio {
    }

    public static class Location {
    }

    public static class Contacts {
    }

    public static class Camera {
    }

    public static class Calendar {
    }

    /**
     * MediaLocation is marked as needing Android 10 (API level Q) or newer.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static class MediaLocation {
    }


    public static class BodySensors {
    }
}
