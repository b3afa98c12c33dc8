package com.velralio.lib.ui.view.calendar;

import java.io.Serializable;

public class ExtendEntity implements Serializable {
    public String text;
    public int color;
}
