/*
 * Adds a getter for the customer Fragment to the route-based factory.
 */
package com.velralio.lib.common.support.service.flutter;

import androidx.fragment.app.Fragment;

public interface ICustomerService extends IBaseFlutterService {
    Fragment getCustomerFragment();
}
