/* Stand-in for the Tongcheng payment platform's business lines (com.android.te): the one the app names. */
package com.android.te.proxy.inter;

public enum BusinessLineType {
    HOTELRESULT
}
