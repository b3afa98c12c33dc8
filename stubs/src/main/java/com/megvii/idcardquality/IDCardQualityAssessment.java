/* Stand-in for the Megvii (Face++) SDK (com.megvii): the ID card frame grader. Without a licence (the licence stand-in always refuses) init() fails and every frame
   is graded "no ID card". */
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.Collections;

public class IDCardQualityAssessment {
    public boolean init(Context context, byte[] model) {
        return new IDCardQualityLicenseManager(context).checkCachedLicense() > 0L;
    }

    public IDCardQualityResult getQuality(byte[] data, int width, int height, IDCardAttr.IDCardSide side, Rect roi) {
        return new IDCardQualityResult(
                Collections.singletonList(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_NOIDCARD), null);
    }

    public void release() {
    }
}
