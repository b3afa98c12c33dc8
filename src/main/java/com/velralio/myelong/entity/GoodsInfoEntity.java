package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A mileage mall good: id, name, mileage price, extra cash price and picture.
 */
public class GoodsInfoEntity implements Serializable {
    public String goodsId;
    public String goodsName;
    public String goodsPrice;
    public String goodsExtraPrice;
    public String smallPictureUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsExtraPrice() {
        return goodsExtraPrice;
    }

    public void setGoodsExtraPrice(String goodsExtraPrice) {
        this.goodsExtraPrice = goodsExtraPrice;
    }

    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }

    public void setSmallPictureUrl(String smallPictureUrl) {
        this.smallPictureUrl = smallPictureUrl;
    }
}
