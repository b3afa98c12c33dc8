package com.qualerel.immersion.cutout;

/**
 * 刘海屏与水滴全面屏的检测,不同的手机厂商提供的区别的检测方式
 */
public interface IDetector {
}
