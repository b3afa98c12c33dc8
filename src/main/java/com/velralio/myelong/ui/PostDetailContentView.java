/*
 * A LinearLayout that shows one forum entry: the poster's avatar, sex and VIP icons, name, time
 * and text. It inflates its layout in the constructor and keeps the child views in fields, which
 * the setters then fill, each setter writing to one child view only. A caller builds it,
 * optionally calls setViewType to switch to reply styling, then calls the setters in any order.
 * The avatar is loaded through Universal Image Loader with disk caching.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.utils.MyElongUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 帖子内容显示控件.
 */
public class PostDetailContentView extends LinearLayout {

    /**
     * 用户论坛原创帖内容.
     */
    public static final int VIEW_TYPE_USER_POST = 0;

    /**
     * 用户回复内容.
     */
    public static final int VIEW_TYPE_USER_REPLY  = 1;

    private Context context;
    public CircleImageView portraitView;
    private ImageView sexIv;
    private ImageView vipIv;
    public TextView nameTv;
    public TextView replyTimeTv;
    public TextView contentTv;
    /**
     * Both displayOptions and defaultPortrait are replaced on each setPortraitUrl call and are
     * read nowhere else.
     */
    private DisplayImageOptions displayOptions;
    private Drawable defaultPortrait;
    /**
     * Holds the last value passed to setViewType, even values that match no constant;
     * applyViewType reads it.
     */
    private int viewType;

    public PostDetailContentView(Context context) {
        this(context, null);
    }

    public PostDetailContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostDetailContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The default type is the user post, and inflating in the constructor means the child
        // views are set once it returns.
        viewType = VIEW_TYPE_USER_POST;
        initViews();
    }

    private void initViews() {
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children; each cast must match the view class declared in the layout, or the cast throws
        // ClassCastException.
        LayoutInflater.from(context).inflate(
                R.layout.uc_layout_post_detail_user_post_content, this, true);
        portraitView = (CircleImageView) findViewById(R.id.iv_post_detail_portrait);
        sexIv = (ImageView) findViewById(R.id.iv_post_detail_sex);
        vipIv = (ImageView) findViewById(R.id.iv_post_detail_vip);
        nameTv = (TextView) findViewById(R.id.tv_post_detail_name);
        replyTimeTv = (TextView) findViewById(R.id.tv_post_detail_reply_time);
        contentTv = (TextView) findViewById(R.id.tv_post_detail_content);
    }

    /**
     * Only VIEW_TYPE_USER_REPLY changes anything; setting VIEW_TYPE_USER_POST afterwards does not
     * undo the reply styling.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        applyViewType();
    }

    public void setPortraitUrl(String portraitUrl, int sex) {
        defaultPortrait = getResources().getDrawable(R.drawable.uc_male_icon);
        // The options are rebuilt on every call, with defaultPortrait passed to both a and b.
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .showImageOnLoading(defaultPortrait).showImageOnFail(defaultPortrait).build();
        // The image loads asynchronously, so the portrait shows defaultPortrait until the download
        // ends and keeps it if the download fails.
        ImageLoader.getInstance().displayImage(portraitUrl, portraitView, displayOptions);
    }

    public void setSexIcon(int sex) {
        // 1 selects the female symbol; every other value, including 0 and unknown codes, shows the
        // male symbol.
        int iconId = sex == 1 ? R.drawable.uc_female_symbol : R.drawable.uc_male_symbol;
        sexIv.setImageResource(iconId);
    }

    public void setVipIcon(int vipLevel) {
        // The mapping from VIP level to drawable id is done by MyElongUtils.getVipIcon.
        int vipIconId = MyElongUtils.getVipIcon(vipLevel);
        vipIv.setImageResource(vipIconId);
    }

    public void setName(CharSequence name) {
        nameTv.setText(name);
    }

    public void setReplyTime(CharSequence replyTime) {
        replyTimeTv.setText(replyTime);
    }

    public void setContent(CharSequence content) {
        contentTv.setText(content);
    }

    private void applyViewType() {
        // A value matching neither constant takes the default branch, so the view is left as it
        // is.
        switch (viewType) {
            case VIEW_TYPE_USER_POST:break;
            case VIEW_TYPE_USER_REPLY:
                applyTextStyles();
                break;
            default:break;
        }
    }

    private void applyTextStyles() {
        // Reply style: 12sp name and content, visible reply time, and grey content text.
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Only reply mode sets the time view's visibility here; post mode leaves whatever
        // visibility the layout gives it.
        replyTimeTv.setVisibility(View.VISIBLE);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        contentTv.setTextColor(getResources().getColor(R.color.uc_common_light_gray));
    }
}
