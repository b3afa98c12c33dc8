/*
 * Implements ISecurityService by passing the context, type code and body straight to
 * Crypto.encrypt and returning its result.
 */
package com.velralio.lib.security.impl;

import android.content.Context;

import com.velralio.base.interfaces.ISecurityService;
import com.qualerel.crypto.Crypto;

public class SecurityServiceImpl implements ISecurityService {

    @Override
    public String encrypt(Context context, int type, String body) {
        String encrypted = Crypto.encrypt(context, type, body);
        return encrypted;
    }
}
