/*
 * Declares no fields or methods; it carries only the imported instrumentation annotation.
 */
package com.velralio.common.utils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GsonUtil {

}
