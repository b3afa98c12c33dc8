/*
 * Holds one browsed hotel's display data as public fields: location and city, names, comment
 * counts, price and coupon figures, rating, star codes, tags and contact numbers. There is no
 * logic, so every field is read and written directly. Latitude and Longitude are boxed Double
 * values and stay null when unset. LowestPrice and LowestPriceSubCoupon are BigDecimal values that
 * also start null. The other numeric and boolean fields are primitives that default to 0 or false.
 */
package com.velralio.myelong.entity.others;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 酒店浏览历史的酒店的信息
 *
 */
public class HotelBrowseHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 酒店地址
     **/
    public String Address;

    /**
     * 差评数
     **/
    public int BadCommentCount;

    /**
     * 商圈名字
     **/
    public String BusinessAreaName;

    /**
     * 城市ID
     **/
    public String CityId;

    /**
     * 城市名字
     **/
    public String CityName;

    /**
     * 优惠券是否可用
     */
    public int Coupon;

    /**
     * 优惠摘要（下划线,券)
     */
    public String DiscountHotelTag;
    /**
     * 城市、区域
     */
    public String DistrictName;

    /**
     * 酒店是否支持GAT
     **/
    public boolean gat;

    /**
     * 首次半价
     */
    public String FirstTimeHalfTag;
    /**
     * 满减
     */
    public String FullCutHotelTag;

    /**
     * 好评数
     **/
    public int GoodCommentCount;

    /**
     * 可用红包金额
     **/
    public int Hongbao;

    /**
     * 酒店设施Code
     **/
    public long HotelFacilityCode;

    /**
     * 酒店ID
     **/
    public String HotelId;

    /**
     * 酒店名字
     **/
    public String HotelName;

    /**
     * 英文酒店名称
     */
    public String hotelNameEn;

    /**
     * 酒店类别
     **/
    public int HotelTag;

    /**
     * 即将到期的红包金额
     **/
    public String LastMinutesDesp;

    /**
     * 纬度
     **/
    public Double Latitude;

    /**
     * 经度
     **/
    public Double Longitude;

    /**
     * 最低价格
     **/
    public BigDecimal LowestPrice;

    /**
     * 最低可用优惠券的价格
     **/
    public BigDecimal LowestPriceSubCoupon;
    /**
     * 星级
     **/
    public int NewStarCode;

    /**
     * 民宿专用： 主人的手机号码
     **/
    public String PhoneNumber;

    /**
     * 图片URL
     **/
    public String PicUrl;

    /**
     * 产品数量
     **/
    public int ProductCount;

    /**
     * A primitive double, so an unset rating reads 0.0 rather than null; RatingDesc holds the text
     * form separately.
     */
    public double Rating;

    /**
     * 评分对应的中文
     */
    public String RatingDesc;

    /**
     * 星级
     **/
    public int Star;

    /**
     * 联系电话（民宿专用）
     */
    public String Tel;

    /**
     * 评论总数
     **/
    public int TotalCommentCount;

    /**
     * 酒店是否签约
     **/
    public boolean IsUnsigned;

}
