package liveness;

import android.content.Context;
import android.media.MediaPlayer;

import com.megvii.livenessdetection.Detector;
import com.melrafen.pay.util.ResourceUtil;

/** Plays the spoken prompt of each liveness action. */
public class MediaPlayerHelper {
    private final Context context;
    private MediaPlayer player;

    public MediaPlayerHelper(Context context) {
        this.context = context;
    }

    /** The raw sound of an action (0 when the app carries none). */
    public int getSoundResource(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return ResourceUtil.getRawId(context, "melrafen_eye_blink");
            case MOUTH:
                return ResourceUtil.getRawId(context, "melrafen_mouth_open");
            case POS_PITCH:
                return ResourceUtil.getRawId(context, "melrafen_pitch_down");
            case POS_YAW:
                return ResourceUtil.getRawId(context, "melrafen_yaw");
            default:
                return ResourceUtil.getRawId(context, "melrafen_next_step");
        }
    }

    public void playSound(int resId) {
        stopSound();
        if (resId == 0) {
            return;
        }
        player = MediaPlayer.create(context, resId);
        if (player != null) {
            player.start();
        }
    }

    public void stopSound() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void release() {
        stopSound();
    }
}
