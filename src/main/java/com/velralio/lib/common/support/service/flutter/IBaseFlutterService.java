/*
 * A contract for services that build a Fragment from an initial route string.
 */
package com.velralio.lib.common.support.service.flutter;

import androidx.fragment.app.Fragment;

public interface IBaseFlutterService {
    Fragment createFragment(String initialRoute);
}
