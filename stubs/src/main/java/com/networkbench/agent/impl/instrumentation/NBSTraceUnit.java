/* Stand-in for the Tingyun (networkbench) APM SDK: a trace record kept in each instrumented class's _nbs_trace field; records nothing here. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
    public NBSTraceUnit() {
    }
}
