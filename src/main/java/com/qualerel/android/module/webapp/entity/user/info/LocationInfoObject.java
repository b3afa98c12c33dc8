/*
 * Data holder for the user's place: a cityId plus city, region, country and province strings.
 */
package com.qualerel.android.module.webapp.entity.user.info;

public class LocationInfoObject {
    public String cityId;
    public String city; // 所在地-市,当前选中的城市
    public String region; // 所在地-地区
    public String country; // 所在地-国家
    public String province; // 所在地-省
}
