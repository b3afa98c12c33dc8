/*
 * Declares a final public class in the jump core package, with no members.
 */
package com.qualerel.android.module.jump.core;

public final class BlockLinks {
}
