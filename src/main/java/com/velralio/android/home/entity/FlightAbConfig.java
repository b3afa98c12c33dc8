/*
 * Holds a key and a replacement URL that FlightEngine.getUrl uses when the ABTTools result for the
 * key is A.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class FlightAbConfig implements Serializable {
    public String book1Url;
    public String key;
}
