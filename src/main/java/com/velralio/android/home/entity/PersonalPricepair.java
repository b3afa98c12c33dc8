package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * Carried in a personal trait (its price pair); no field of it is read.
 */
public class PersonalPricepair implements Serializable {

    private static final long serialVersionUID = 1L;
}
