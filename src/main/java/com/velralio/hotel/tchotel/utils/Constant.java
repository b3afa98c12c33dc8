/*
 * Builds a yyyy-MM-dd date formatter for the China locale once, when the class loads.
 */
package com.velralio.hotel.tchotel.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constant {
    static {
        new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
