/*
 * Empty class that declares no fields or methods.
 */
package com.qualerel.walleapm.collector;

public class NetCollectorConstants {
}
