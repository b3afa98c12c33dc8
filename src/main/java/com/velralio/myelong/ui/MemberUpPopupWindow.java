package com.velralio.myelong.ui;

/**
 * The member upgrade overlay's grades (the gradeId values of an upgrade).
 */
public class MemberUpPopupWindow {
    public enum Grade {
        V1, V2, V3, V4
    }
}
