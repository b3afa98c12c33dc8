/*
 * Declares a marker interface with no methods, implemented by URLNativeH5Imp.
 */
package com.velralio.nativeh5.inter;

public interface URLNativeH5 {


}
