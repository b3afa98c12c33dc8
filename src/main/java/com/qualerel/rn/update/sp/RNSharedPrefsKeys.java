/*
 * Empty holder class with no members or behaviour.
 */
package com.qualerel.rn.update.sp;

public class RNSharedPrefsKeys {

}
