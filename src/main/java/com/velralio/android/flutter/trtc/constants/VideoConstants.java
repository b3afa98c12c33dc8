/*
 * Holds a single static, mutable TextureView shared across the process.
 */
package com.velralio.android.flutter.trtc.constants;

import android.view.TextureView;

public class VideoConstants {
    public static TextureView textureView;
}
