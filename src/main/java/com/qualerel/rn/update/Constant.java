/*
 * Empty public class with no fields, constants or methods.
 */
package com.qualerel.rn.update;

public class Constant {
}
