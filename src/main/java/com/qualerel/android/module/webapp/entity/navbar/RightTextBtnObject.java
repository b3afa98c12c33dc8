package com.qualerel.android.module.webapp.entity.navbar;

/**
 * The nav bar's right text button as a page sets it (WebAppInterface.setRightTextButton); hosts
 * receive it and read nothing from it yet.
 */
public class RightTextBtnObject {
}
