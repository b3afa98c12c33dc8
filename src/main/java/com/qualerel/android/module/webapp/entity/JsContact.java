/*
 * Holds one contact's name and phone number as public strings.
 */
package com.qualerel.android.module.webapp.entity;

public class JsContact {
    public String name;
    public String phoneNum;
}
