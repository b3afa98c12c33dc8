/*
 * A single action bar menu entry that shows either one image or a title text with an optional side
 * icon, plus a red number badge and a red dot. setMenuItemInfo reads a TCActionBarInfo and picks
 * the mode: LEFT_CENTER_VERTICAL gravity keeps text mode with the icon left of the text; any other
 * gravity switches to image mode when an icon id or drawable is given, and applies background and
 * side icon only while text stays visible. A click reaches the OnMenuItemClickListener only while
 * the view is clickable. A long click in image mode shows the title in a toast near the item. The
 * child views are found in initView, so every setter that touches them needs a constructor that
 * calls it.
 */
package com.qualerel.android.widget.tcactionbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.utils.ui.DimenUtils;

@NBSInstrumented
public class ActionbarMenuItemView  extends LinearLayout implements View.OnLongClickListener, View.OnClickListener{

    /**
     * Called from onClick, without arguments, when the whole item is tapped.
     */
    public interface OnMenuItemClickListener {
        public void onMenuItemClick();
    }
    
    private Context context;
    
    private ImageView menuItemImageButton;
    
    private TextView menuItemTextView;
    
    private ImageView menuItemIconView;
    
    private TextView redCountView;
    
    private View redDotView;
    
    /**
     * Set by setTitle or by a non-empty info title; used as the toast text on a long click.
     */
    private String title;

    /**
     * Replaced on every setMenuItemInfo call, even when the info carries no listener.
     */
    private OnMenuItemClickListener clickListener;


    public ActionbarMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        
        initView();
    }

    public ActionbarMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.context = context;
        
        initView();
    }
    
    public ActionbarMenuItemView(Context context) {
        super(context);
        
        this.context = context;
        
        initView();
    }
    
    /**
     * Inflates the given layout into this view without calling initView, so the child view fields
     * stay null.
     */
    public ActionbarMenuItemView(Context context, int layoutId) {
        super(context);
        
        this.context = context;
        
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.actionbar_menu_item_layout, this);

        menuItemImageButton = (ImageView) findViewById(R.id.iv_actionbar_menu_item);
        menuItemTextView = (TextView) findViewById(R.id.tv_actionbar_menu_item);
        menuItemIconView = (ImageView) findViewById(R.id.img_menu_tv_icon);

        // The view listens to itself, so the onClick and onLongClick methods below handle taps
        // anywhere on the item.
        setOnClickListener(this);
        setOnLongClickListener(this);
        
        //红点
        redCountView = (TextView)findViewById(R.id.iv_actionbar_red_count);
        redDotView = findViewById(R.id.iv_actionbar_red_dot);
    }
    /**
     * 根据图标位置设置文字与图标的布局参数
     * */
    private void setItemDrawableLayoutParams( TCActionBarInfo.ItemDrawableGravity gravity) {

        // Each branch builds new params for both the text and the icon, so rules from an earlier
        // call are dropped. The rules only take effect while these views sit in a RelativeLayout.
        // This branch puts the text at the left and the icon 4dp to its right, both centered
        // vertically.
        if(gravity ==  TCActionBarInfo.ItemDrawableGravity.RIGHT_CENTER_VERTICAL){
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuItemTextView.setLayoutParams(tv_params);
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            iv_params.addRule(RelativeLayout.RIGHT_OF,R.id.tv_actionbar_menu_item);
            iv_params.setMargins(DimenUtils.dp2px(context, 4), 0, 0, 0);
            menuItemIconView.setLayoutParams(iv_params);
        }else if(gravity ==  TCActionBarInfo.ItemDrawableGravity.TOP_RIGHT){
            // The icon goes above the text and lines up with its right edge; the negative 4dp
            // bottom margin pulls it down onto the text's corner.
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuItemTextView.setLayoutParams(tv_params);
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iv_params.addRule(RelativeLayout.ABOVE,R.id.tv_actionbar_menu_item);
            iv_params.addRule(RelativeLayout.ALIGN_RIGHT,R.id.tv_actionbar_menu_item);
            iv_params.setMargins(0, 0, 0, -DimenUtils.dp2px(context, 4));
            menuItemIconView.setLayoutParams(iv_params);
        }else if(gravity ==  TCActionBarInfo.ItemDrawableGravity.LEFT_CENTER_VERTICAL){//图片在左侧文字在右侧居中
            // The text goes to the right of the icon with no gap, and the icon is only centered
            // vertically.
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF,R.id.img_menu_tv_icon);
            tv_params.setMargins(DimenUtils.dp2px(context, 0), 0, 0, 0);
            menuItemTextView.setLayoutParams(tv_params);
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            menuItemIconView.setLayoutParams(iv_params);
        }else{
            // Default: the icon sits 4dp right of the text, with its bottom lined up with the
            // text's bottom.
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuItemTextView.setLayoutParams(tv_params);
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iv_params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.tv_actionbar_menu_item);
            iv_params.addRule(RelativeLayout.RIGHT_OF,R.id.tv_actionbar_menu_item);
            iv_params.setMargins(DimenUtils.dp2px(context, 4), 0, 0, 0);
            menuItemIconView.setLayoutParams(iv_params);
        }
    }


    /**
     * 当子Item中，一项展示图标，一项展示文本时，设置是否显示文本TextView对应的图标
     */
    public void setMenuItemIconVisible(boolean show) {
        if (show) {
            menuItemIconView.setVisibility(View.VISIBLE);
        } else {
            menuItemIconView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取图标展示View
     */
    public ImageView getMenuItemImageButton() {
        return menuItemImageButton;
    }

    /**
     * 获取文本展示View
     */
    public TextView getMenuItemTextView() {
        return menuItemTextView;
    }
    
    /**
     * 获取可能的文本的描画图标展示View
     */
    public ImageView getMenuItemTextViewIcon()
    {
        return menuItemIconView;
    }

    /**
     * 获取设置过的Title
     */
    public String getTitle() {
        return title;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Setting a click listener makes the view clickable, so this only blocks the callback
        // after setClickable(false).
        if (isClickable()) {
            if (clickListener != null) {
                clickListener.onMenuItemClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        /* 文本可见时，不需要预览 */
        if (isMenuItemTextViewVisible() || TextUtils.isEmpty(title)) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }

        // location gets the item's screen coordinates; rect gets the window's visible frame.
        int[] location = new int[2];
        Rect rect = new Rect();
        this.getLocationOnScreen(location);
        this.getWindowVisibleDisplayFrame(rect);

        Context context = getContext();
        int width = getWidth();
        int height = getHeight();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        Toast cheatSheet = Toast.makeText(context, title, Toast.LENGTH_SHORT);
        // 如果在上半屏，把toast显示在按钮下方
        if (location[1] + height / 2 < rect.height()) {
            // With TOP|RIGHT gravity the x offset counts from the screen's right edge, e.g. 1080 −
            // 960 − 96 = 24 lines up the toast's right edge with the item's right edge. The y
            // offset is the item height, counted from the top.
            cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, screenWidth - location[0] - width, height);
        } else {
            // 按钮在底部，toast显示在上方
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        cheatSheet.show();
        
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }

    /**
     * 设置单个的图标来展示这项内容
     */
    public void setIcon(int resId) {
        // A zero id clears the image and switches back to text mode.
        menuItemImageButton.setImageDrawable(resId != 0 ? context.getResources().getDrawable(resId) : null);
        
        setIconMode(resId != 0);
    }

    /**
     * 当一个menu中有两个子项时，设置这个子项的图标
     */
    public void setMenuItemDrawable(int resId) {
        // Unlike setIcon there is no zero check, so resId must name a drawable.
        menuItemIconView.setImageDrawable(getResources().getDrawable(resId));
    }
    
    /**
     * 设置ItemView的内容
     */
    public void setMenuItemInfo(TCActionBarInfo info) {
        // A null info leaves the view as it was.
        if (info == null) {
            return;
        }

        // An empty title keeps the earlier title and text.
        if (!TextUtils.isEmpty(info.getTitle())) {
            title = info.getTitle();
            menuItemTextView.setText(info.getTitle());
        }

        // The left-icon path always stays in text mode; layout params from the info override those
        // derived from the gravity.
        if(info.getGravity() == TCActionBarInfo.ItemDrawableGravity.LEFT_CENTER_VERTICAL){
            setIconMode(false);
            if (info.getLayoutParams() != null) {
                menuItemIconView.setLayoutParams(info.getLayoutParams());
            } else {
                setItemDrawableLayoutParams(info.getGravity());
            }
            if (info.getIconRes() != 0) {
                menuItemIconView.setImageDrawable(context.getResources().getDrawable(info.getIconRes()));
                setMenuItemIconVisible(true);
            }
            // The drawable is applied after the resource, so it wins when both are given.
            if(info.drawable != null){
                menuItemIconView.setImageDrawable(info.drawable);
                setMenuItemIconVisible(true);
            }
            setRedCount(info.getRedCount());
            setRedDot(info.isRedDot());
            clickListener = info.getListener();

        }else{

            // Icon mode depends on the info's icon; with no icon id the item falls back to text
            // mode.
            if (info.getIconRes() != 0) {
                setIcon(info.getIconRes());
                setIconMode(true);
            } else {
                setIconMode(false);
            }

            // A drawable replaces any image from the resource id and forces image mode.
            if(info.drawable != null){
                menuItemImageButton.setImageDrawable(info.drawable);
                setIconMode(true);
            }

            // The background and the side icon apply only if neither an icon id nor a drawable
            // switched the item to image mode.
            if (info.getBackgroundRes() != 0 && isMenuItemTextViewVisible()) {
                setBackgroundDrawable(this.getResources().getDrawable(info.getBackgroundRes()));
            }

            if (info.getItemIconRes() != 0 && isMenuItemTextViewVisible()) {
                menuItemIconView.setImageDrawable(this.getResources().getDrawable(info.getItemIconRes()));
                if (info.getLayoutParams() != null) {
                    menuItemIconView.setLayoutParams(info.getLayoutParams());
                } else {
                    setItemDrawableLayoutParams(info.getGravity());
                }
                setMenuItemIconVisible(true);
            } else {
                // Without an item icon, or in image mode, the side icon is hidden.
                setMenuItemIconVisible(false);
            }
            setRedCount(info.getRedCount());
            setRedDot(info.isRedDot());
            clickListener = info.getListener();

        }
    }

    /**
     * 设置点击事件回调
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener cl) {
        this.clickListener = cl;
    }
    
    /**
     * 设置红点角标数字
     */
    public void setRedCount(int red){
        // The number is shown as plain decimal text; zero hides the badge, and any other value,
        // negatives included, shows it.
        redCountView.setText(red + "");

        redCountView.setVisibility(red == 0 ? View.GONE : View.VISIBLE);
    }
    
    /**
     * 设置红点
     */
    public void setRedDot(boolean has){
        redDotView.setVisibility(has? View.VISIBLE : View.GONE);
    }

    /**
     * 设置Item显示
     */
    public void setTitle(String title) {
        this.title = title;
        menuItemTextView.setText(title);
    }

    /**
     * 设置文本颜色
     */
    public void setTitleColor(int resourceId) {
        menuItemTextView.setTextColor(getResources().getColor(resourceId));
    }

    /**
     * 当前布局是图标展示还是文本展示
     */
    private void setIconMode(boolean iconmode) {
        // Exactly one of the image and the text is visible after each call.
        if (iconmode) {
            menuItemImageButton.setVisibility(View.VISIBLE);
            menuItemTextView.setVisibility(View.GONE);
        } else {
            menuItemImageButton.setVisibility(View.GONE);
            menuItemTextView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isMenuItemTextViewVisible() {
        // INVISIBLE still counts as visible here; only GONE returns false.
        return menuItemTextView.getVisibility() != View.GONE ? true : false;
    }
}
