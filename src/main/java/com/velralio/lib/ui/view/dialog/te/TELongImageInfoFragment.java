/*
 * Shows the text dialog in an image layout, overriding the title, info, second button and close
 * ids while the first button keeps the base tv_btn_first id. bindViews adds the image lookup after
 * the base binding.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.velralio.lib.ui.view.R;

public class TELongImageInfoFragment extends TELongDialogFragment {


    private ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_te_info_with_image;
    }

    @Override
    void bindViews(View v) {
        super.bindViews(v);
        imageView = (ImageView) v.findViewById(R.id.aiv_custom_image);
        // imageView is used without a null check, so the layout must contain aiv_custom_image;
        // without a bitmap the view keeps the layout's image.
        if(imageBitmap != null) {
            imageView.setImageBitmap(imageBitmap);
        }
    }

    /**
     * ================================= show start==================================
     */

    @Override
    @IdRes
    protected int getTitleId() {
        return R.id.atv_custom_title;
    }
    @Override
    @IdRes
    protected int getInfoId() {
        return R.id.atv_custom_info;
    }
    @Override
    @IdRes
    protected int getSecondButtonId() {
        return R.id.atv_btn_second;
    }
    @Override
    @IdRes
    protected int getCloseViewId() {
        return R.id.aiv_close;
    }
    /**
     * ================================= show end==================================
     */

}
