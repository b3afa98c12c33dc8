/*
 * Holds the adult and child counts for a passenger picker, together with flags for whether each
 * plus and minus button can be pressed. clone gives an independent copy.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * @title 差旅旅客人数
 */
public class CtripIFlightPersonNum implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int adultNum;                            //成人数
    public int childNum;                            //儿童数
    public boolean adultNumAdd_button;                //成人数加按钮是否可点击，true表示可点
    public boolean adultNumMinus_button;            //成人数减按钮是否可点击，true表示可点
    public boolean childrenNumAdd_button;            //儿童数加按钮是否可点击，true表示可点
    public boolean childrenNumMinus_button;            //儿童数减按钮是否可点击，true表示可点

    /**
     * super.clone copies all six fields, which are primitives, so the copy shares no state with
     * the original. The class implements Cloneable, so the catch branch and its null result are
     * not reached.
     */
    @Override
    public CtripIFlightPersonNum clone() {
        CtripIFlightPersonNum person = null;
        try {
            person = (CtripIFlightPersonNum) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return person;
    }
}
