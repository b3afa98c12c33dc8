/*
 * Declares an empty public class with no fields or methods.
 */
package com.velralio.push.constant;

public class PushConstant {
}
