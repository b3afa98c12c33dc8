/*
 * Declares an empty constants class with no members.
 */
package com.qualerel.android.module.travelassistant;

public class TravelAssistantConstants {
}
