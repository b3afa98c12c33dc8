/*
 * Declares an empty public class with no fields or methods.
 */
package com.velralio.utils;

public class FileOperator {

}
