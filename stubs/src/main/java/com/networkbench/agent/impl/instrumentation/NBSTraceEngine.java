/* Stand-in for the Tingyun (networkbench) APM SDK: page trace start hooks; they trace nothing. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
