/* Stand-in for the Tingyun (networkbench) APM SDK: user-action hooks around listeners; they measure nothing and do nothing. */
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(View view, Object listener) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onItemSelectedEnter(View view, int position, Object listener) {
    }

    public static void onItemSelectedExit() {
    }

    public static void onMenuItemClickEnter(MenuItem item, Object listener) {
    }

    public static void onMenuItemClickExit() {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item, Object listener) {
    }

    public static void onOptionsItemSelectedExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }
}
