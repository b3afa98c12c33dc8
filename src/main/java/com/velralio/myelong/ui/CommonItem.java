/*
 * Composite row that inflates its layout straight into itself and binds a title text, a
 * description text and a separator view through ButterKnife. It then applies the values given in
 * XML. The setters only forward to those child views, so they can be called any time after
 * construction, including to replace what the XML set.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;

/**
 * 通用item
 */
public class CommonItem extends RelativeLayout {

    @BindView(R.id.tv_common_item_span_info)
    TextView spanInfoTv;
    @BindView(R.id.tv_common_item_desc)
    TextView descTv;
    @BindView(R.id.view_common_item_sp)
    View spView;

    private Context context;

    public CommonItem(Context context) {
        this(context, null);
    }

    public CommonItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the parent attaches the inflated content to this layout, and binding
        // must follow inflation so the three views exist.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.uc_layout_common_item, this);
        ButterKnife.bind(this, rootView);
        initAttributes(attrs);
    }

    /**
     * 初始化xml中配置的属性
     */
    private void initAttributes(AttributeSet attrs) {
        // An absent text attribute gives null. The title color falls back to uc_color_888888 and
        // the description color to uc_color_333333. The separator shows unless uc_has_spLine is
        // false. The TypedArray is recycled after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.uc_CommonItem);
        setInfoText(ta.getString(R.styleable.uc_CommonItem_uc_info));
        setDescText(ta.getString(R.styleable.uc_CommonItem_uc_desc));
        setInfoTextColor(ta.getColor(R.styleable.uc_CommonItem_uc_info_color, getResources().getColor(R.color.uc_color_888888)));
        setDescTextColor(ta.getColor(R.styleable.uc_CommonItem_uc_desc_color, getResources().getColor(R.color.uc_color_333333)));
        setSpLineVisibility(ta.getBoolean(R.styleable.uc_CommonItem_uc_has_spLine, true));
        ta.recycle();
    }

    /**
     * 设置标题文字
     */
    public void setInfoText(String info) {
        spanInfoTv.setText(info);
    }

    /**
     * 设置信息描述文字
     */
    public void setDescText(String desc) {
        descTv.setText(desc);
    }

    /**
     * 设置信息描述文字颜色
     */
    public void setDescTextColor(int color) {
        descTv.setTextColor(color);
    }

    /**
     * 设置标题文字颜色
     */
    public void setInfoTextColor(int color) {
        spanInfoTv.setTextColor(color);
    }

    /**
     * 是否显示分割线
     */
    public void setSpLineVisibility(boolean visibility) {
        spView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * 设置信息描述文字
     */
    public void setDescText(@StringRes int desc) {
        // Resolves a string resource id; an id that does not exist throws
        // Resources.NotFoundException.
        descTv.setText(getResources().getString(desc));
    }

    public void setInfoText(@StringRes int info) {
        spanInfoTv.setText(getResources().getString(info));
    }
}
