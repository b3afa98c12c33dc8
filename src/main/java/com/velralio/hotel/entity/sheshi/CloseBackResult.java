package com.velralio.hotel.entity.sheshi;

import java.io.Serializable;

public class CloseBackResult implements Serializable {
    private String scrollToProduct;

    public String getScrollToProduct() {
        return scrollToProduct;
    }

    public void setScrollToProduct(String scrollToProduct) {
        this.scrollToProduct = scrollToProduct;
    }
}
