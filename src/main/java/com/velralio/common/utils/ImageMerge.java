package com.velralio.common.utils;

/**
 * An empty class with no fields, methods or constructors declared.
 */
public class ImageMerge {
}
