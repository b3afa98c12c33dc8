package com.velralio.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The hotel's phone numbers, one row each, in the pick-a-number window. */
public class CustomTelAdapter extends ArrayAdapter<String> {
    public CustomTelAdapter(Context context, String[] phones) {
        super(context, android.R.layout.simple_list_item_1, phones);
    }
}
