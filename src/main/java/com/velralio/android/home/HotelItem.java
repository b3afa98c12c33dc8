/*
 * Holds one hotel's name, image, root name and price as a plain serializable bean.
 */
package com.velralio.android.home;

import java.io.Serializable;

public class HotelItem implements Serializable {

    private String name;
    private String hotelImage;
    private double price;
    private String rootName;

    public String getHotelImage() {
        return hotelImage;
    }

    public String getName() {
        return name;
    }

    /**
     * The stored double is truncated toward zero rather than rounded: a price of 199.9 returns
     * 199.
     */
    public int getPrice() {
        return (int) price;
    }

    public String getRootName() {
        return rootName;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }
}
