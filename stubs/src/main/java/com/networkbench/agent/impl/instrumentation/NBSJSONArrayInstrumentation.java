/* Stand-in for the Tingyun (networkbench) APM SDK: org.json.JSONArray wrappers; each does the wrapped call. */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {
    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
