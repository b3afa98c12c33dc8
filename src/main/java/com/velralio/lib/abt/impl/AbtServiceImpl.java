/*
 * Answers A/B test lookups: a value is the name() of the result ABTTools returns, while every
 * group query gets the fixed string "Z".
 */
package com.velralio.lib.abt.impl;

import com.velralio.abtest.ABTTools;
import com.velralio.base.interfaces.IAbtService;

public class AbtServiceImpl implements IAbtService {

    @Override
    public String getAbtValue(String code) {
        return ABTTools.getAbtResult(code).name();
    }

    @Override
    public String getAbtGroup(String code) {
        return "Z";
    }
}
