/*
 * Subclasses Instrumentation without overriding anything, so it behaves like Instrumentation.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.hook;

import android.app.Instrumentation;

public class LaunchProxyInstrumentation extends Instrumentation {

}
