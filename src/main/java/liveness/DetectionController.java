package liveness;

import android.app.Activity;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.melrafen.pay.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The actions of one liveness check, drawn at random, and the prompt of the current one. */
public class DetectionController {
    private static final List<Detector.DetectionType> ACTIONS = Arrays.asList(Detector.DetectionType.BLINK,
            Detector.DetectionType.MOUTH, Detector.DetectionType.POS_PITCH, Detector.DetectionType.POS_YAW);
    private final Activity activity;
    private final TextView promptText;
    private int detectionCount = 1;
    public List<Detector.DetectionType> steps;
    public int stepIndex = -1;
    private Runnable pendingPrompt;

    public DetectionController(Activity activity, TextView promptText) {
        this.activity = activity;
        this.promptText = promptText;
        reset();
    }

    public void setDetectionCount(int count) {
        detectionCount = count;
        reset();
    }

    /** Draws new actions, each different. */
    public void reset() {
        List<Detector.DetectionType> shuffled = new ArrayList<Detector.DetectionType>(ACTIONS);
        Collections.shuffle(shuffled);
        steps = new ArrayList<Detector.DetectionType>(shuffled.subList(0, Math.min(detectionCount, shuffled.size())));
        stepIndex = -1;
    }

    /** Shows the prompt of the next action after delay ms. */
    public void startDetection(final Detector.DetectionType type, long delay) {
        stepIndex++;
        release();
        pendingPrompt = new Runnable() {
            @Override
            public void run() {
                promptText.setText(activity.getString(ResourceUtil.getStringId(activity, "melrafen_action_" + type.name().toLowerCase())));
            }
        };
        promptText.postDelayed(pendingPrompt, delay);
    }

    public void release() {
        if (pendingPrompt != null) {
            promptText.removeCallbacks(pendingPrompt);
            pendingPrompt = null;
        }
    }
}
