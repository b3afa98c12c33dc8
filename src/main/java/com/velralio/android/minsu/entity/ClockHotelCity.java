/*
 * City id and name pair whose equality depends only on cityName.
 */
package com.velralio.android.minsu.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class ClockHotelCity implements Serializable {

    public String cityId;
    public String cityName;

    /**
     * True only when both cityName values are non-empty and equal. cityId does not change the
     * result, so the same name with different ids still matches.
     */
    @Override
    public boolean equals(@Nullable Object obj) {

        boolean result2 = false;
        if (obj == null) {
            return false;
        }
        if (obj instanceof ClockHotelCity) {
            ClockHotelCity other = (ClockHotelCity) obj;
            if (!TextUtils.isEmpty(this.cityId) && !TextUtils.isEmpty(other.cityId)) {
                this.cityId.equals(other.cityId);
            }
            if (TextUtils.isEmpty(this.cityName) || TextUtils.isEmpty(other.cityName)) {
                return false;
            } else {
                result2 = this.cityName.equals(other.cityName);
            }
        }
        return result2;

    }
}
