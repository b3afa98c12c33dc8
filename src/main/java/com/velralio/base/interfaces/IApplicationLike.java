/*
 * Marker service type that declares nothing beyond what ILibService provides.
 */
package com.velralio.base.interfaces;

public interface IApplicationLike extends ILibService {

}
