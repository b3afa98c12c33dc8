/*
 * Empty marker type with no fields or methods, so it holds no state.
 */
package com.velralio.common.floatview.bean;

public class DeepLinkTencentType {
}
