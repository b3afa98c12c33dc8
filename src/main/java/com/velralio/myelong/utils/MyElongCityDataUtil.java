/*
 * Declares an empty utility class with no fields or methods.
 */
package com.velralio.myelong.utils;

public class MyElongCityDataUtil {

}
