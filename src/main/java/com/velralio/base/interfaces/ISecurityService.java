/*
 * Encryption contract taking a context, an integer version and an input string.
 */
package com.velralio.base.interfaces;

import android.content.Context;

public interface ISecurityService extends ILibService {

    String encrypt(Context context, int version, String input);

}
