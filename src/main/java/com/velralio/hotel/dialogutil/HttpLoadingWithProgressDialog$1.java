package com.velralio.hotel.dialogutil;

import android.view.View;

class HttpLoadingWithProgressDialog$1
        implements android.view.View.OnClickListener
{

    /**
     * Cancels the owner's request, then dismisses. owner must be set first.
     */
    public void onClick(View view)
    {
        owner.request.cancel();
        owner.dismiss();
    }

    HttpLoadingWithProgressDialog owner;
}
