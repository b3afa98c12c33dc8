package com.qualerel.utils.ui;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The Bitmap operate's helper.
 *
 *
 */
@NBSInstrumented
public class BitmapUtils {
}
