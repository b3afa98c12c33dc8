/* Stand-in for the Megvii (Face++) SDK (com.megvii): attributes of an ID card image. */
package com.megvii.idcardquality.bean;

public class IDCardAttr {
    public enum IDCardSide {
        IDCARD_SIDE_FRONT,
        IDCARD_SIDE_BACK
    }
}
