/*
 * Picks the current step for a HorizontalStepsView from a list of IndemnityHandleStatus entries.
 * The last entry with a non-zero status becomes the current step, and its status sets the color,
 * icon and description passed to the view.
 */
package com.velralio.myelong.utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.IndemnityHandleStatus;
import com.velralio.myelong.ui.HorizontalStepsView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepsViewUtils {
    public static void updateSteps(HorizontalStepsView horizontalStepsView, List<IndemnityHandleStatus> steps, String unstartDesc) {
        int currentStatus = 0;
        int size = steps.size();
        int curStep = 0;
        boolean match = false;
        // 从后往前查找第一个状态不为0的步骤
        while (size - 1 >= 0) {
        	// When the loop breaks, size is one past the index of the last non-zero entry. For
        	// example, statuses [2, 1, 0] stop at size 2, so curStep becomes 1 with status 1. If
        	// every status is 0, size reaches 0 and match stays false.
        	if(steps.get(size - 1).status!=0)
        	{
        		match = true;
        		currentStatus=steps.get(size - 1).status;
        		break;
        	}
        	size--;
        }
        
        // These defaults, with no icon (0), stay in effect when nothing matched and for any status
        // other than 1, 2 or 3.
        int currProgressColor = R.color.uc_color_e0e0e0;
        int currTextColor = R.color.uc_color_333333;
        int currProgressDrawableIcon = 0;
        String desc = unstartDesc;
        // If no step has started, step 0 is current and the description is blank instead of
        // unstartDesc.
        if (!match) {
        	curStep = 0;
        	currentStatus = 0;
        	desc = "";
        } else if (currentStatus == 1) {
            currProgressColor = R.color.uc_color_4499ff;
            currTextColor = currProgressColor;
            curStep = size-1;
        } else if (currentStatus == 2) {
            currProgressColor = R.color.uc_color_00BB98;
            currTextColor = currProgressColor;
            currProgressDrawableIcon = R.drawable.uc_progress_success;
            curStep = size-1;
        } else if (currentStatus == 3) {
            currProgressColor = R.color.uc_color_FF724C;
            currTextColor = currProgressColor;
            currProgressDrawableIcon = R.drawable.uc_progress_failed;
            curStep = size-1;
        } else {
            curStep = size-1;
        }

        // There is one label per entry, in input order, including the steps after the current one.
        final List<String> progressDescList = new ArrayList<String>();
        for (IndemnityHandleStatus unit : steps) {
            progressDescList.add(unit.handleStatus);
        }
        horizontalStepsView.setCurrStepDrawableIcon(currProgressDrawableIcon);
        horizontalStepsView.setCurrentCircleColor(currProgressColor);
        horizontalStepsView.setCurrTextColor(currTextColor);
        horizontalStepsView.setProgressDescList(progressDescList, curStep, desc);
    }
}
