/* Stand-in for the partner host framework (te proxy): the business lines its payment entry takes. */
package com.android.te.proxy.inter;

public enum BusinessLineType {
    HOTELRESULT
}
