package com.velralio.android.home.entity.train;

import java.io.Serializable;

/**
 * The city chosen on the train H5 city page: type 1 departure, otherwise arrival.
 */
public class TCSelectCityEntity implements Serializable {

    public int type;
    public TCSelectedCity city;
}
