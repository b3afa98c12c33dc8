package com.velralio.myelong;

/**
 * Constants of the account module.
 */
public class MyElongConstants {
    /** City ids of Hong Kong, Macau and Taiwan in the hotel city list (their hotels are searched as "HMT"). */
    public static final String[] HMT_CITY_IDS = {"3201", "3301", "3401"};
}
