package com.qualerel.android.widget.load.error;

public interface ConditionEntity {
    String getText();
}
