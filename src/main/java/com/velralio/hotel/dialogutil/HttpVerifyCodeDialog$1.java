package com.velralio.hotel.dialogutil;

import android.view.View;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;

class HttpVerifyCodeDialog$1
        implements android.view.View.OnClickListener
{

    /**
     * Reloads the verification image from owner.imageUrl. ih_no_verify_code is passed for both
     * fallback images.
     */
    public void onClick(View view)
    {
        ImageLoader.displayWithSize(owner.imageUrl, R.drawable.ih_no_verify_code, R.drawable.ih_no_verify_code, imageView);
    }

    HttpVerifyCodeDialog owner;
    ImageView imageView;
}
