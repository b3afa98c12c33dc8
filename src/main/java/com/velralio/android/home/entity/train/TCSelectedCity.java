package com.velralio.android.home.entity.train;

import java.io.Serializable;

/**
 * A departure or arrival station city of the train search card, as the train H5 page saves it.
 */
public class TCSelectedCity implements Serializable {

    public String id;
    public String name;
    public String city;
    public String type;
    public String bizType;
    public String flyCode;
}
