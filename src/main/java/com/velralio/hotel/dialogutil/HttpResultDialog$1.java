package com.velralio.hotel.dialogutil;

import android.view.View;

class HttpResultDialog$1
        implements android.view.View.OnClickListener
{

    /**
     * The wrapped listener runs before the dialog closes. Both listener and owner must be set.
     */
    public void onClick(View view)
    {
        listener.onClick(view);
        owner.dismiss();
    }

    HttpResultDialog owner;
    android.view.View.OnClickListener listener;
}
