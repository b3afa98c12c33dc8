/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.ly.sec.cell;

public class BaseModel {
}
