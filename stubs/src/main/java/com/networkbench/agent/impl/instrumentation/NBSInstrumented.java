/* Stand-in for the Tingyun (networkbench) APM SDK: marks classes the agent instrumented; carries nothing. */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
