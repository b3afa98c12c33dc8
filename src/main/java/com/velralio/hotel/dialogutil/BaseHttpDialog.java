/*
 * Base for non-cancelable dialogs tied to a network request, with a transparent, untitled window
 * whose layout the subclass picks. setRequest only stores the request for subclasses to use.
 */
package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.velralio.framework.netmid.ElongRequest;

/**
 * 网络请求对话框基类，子类在 getLayoutId 中设置 layoutId
 */
public abstract class BaseHttpDialog extends Dialog {
    protected int layoutId;
    protected View contentView;
    protected ElongRequest request;

    protected BaseHttpDialog(Context context) {
        super(context);
        initView(context);
    }


    protected void initView(Context context) {
        getLayoutId();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        setCancelable(false);
    }

    public BaseHttpDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public void setRequest(ElongRequest request) {
        this.request = request;
    }

    /**
     * Must assign layoutId; it runs from the constructor before inflation, so an assignment in a
     * subclass field initializer would come too late.
     */
    public abstract void getLayoutId();


}
