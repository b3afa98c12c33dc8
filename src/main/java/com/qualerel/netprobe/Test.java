package com.qualerel.netprobe;

/**
 * Empty class; the sample callback is in Test$1.
 */
public class Test {
}
