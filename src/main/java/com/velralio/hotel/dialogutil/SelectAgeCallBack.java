/*
 * Callback through which an age grid reports the AgeModel the user picked.
 */
package com.velralio.hotel.dialogutil;

interface SelectAgeCallBack {
    void onAgeSelected(AgeModel ageModel);
}
