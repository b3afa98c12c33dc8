/*
 * Empty service type that adds nothing to ILibService.
 */
package com.velralio.base.interfaces;

public interface IMvtService extends ILibService {
}
