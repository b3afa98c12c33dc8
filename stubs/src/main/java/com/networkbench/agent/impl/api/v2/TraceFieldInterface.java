/* Stand-in for the Tingyun (networkbench) APM SDK: marker interface of classes that carry a trace field. */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
