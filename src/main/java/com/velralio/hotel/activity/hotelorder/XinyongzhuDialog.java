/*
 * Dialog that explains a credit-stay offer from a CreditHotelInfoContent: a title, an optional
 * subtitle with its background, a description and a numbered list of collapsible items, each with
 * a title, text and an optional image loaded from a URL. The constructor builds all of this at
 * once and reads the content's fields directly, so the content must not be null. The root view is
 * capped at 80% of the available height. show slides it in, and tapping the root or the close
 * button slides it out and dismisses the dialog at the end of the animation. Toggling an item logs
 * a click event, and building the dialog logs a show event.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.dialogutil.BaseDialog;
import com.velralio.hotel.entity.CreditHotelInfo;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class XinyongzhuDialog extends BaseDialog {
    /**
     * Kept so that show can run the enter animation with the constructor's context.
     */
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.ih_orderfillin_xinyongzhu_dialog;
    }

    LinearLayout itemsLayout;
    ImageView closeButton;
    View rootView;

    public XinyongzhuDialog(@NonNull final Context context, CreditHotelInfo.CreditHotelInfoContent creditHotelInfoContent) {
        super(context);
        this.context = context;
        rootView = findViewById(R.id.rootView);
        ViewGroup.LayoutParams rootViewLayoutParams = rootView.getLayoutParams();
        // 80% of the available height, truncated: 2000 px available gives a 1600 px root.
        rootViewLayoutParams.height = (int) (getAvailableHeight(context) * 0.8);
        rootView.setLayoutParams(rootViewLayoutParams);
        // Taps on blank parts of the root close the dialog; the close button and item headers
        // handle their own taps.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation(context);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation(context);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView title = rootView.findViewById(R.id.title);
        TextView subTitle = rootView.findViewById(R.id.sub_title);
        TextView des = rootView.findViewById(R.id.des);

        // An empty main title leaves the layout's default text.
        if (!TextUtils.isEmpty(creditHotelInfoContent.mainTitle)) {
            title.setText(creditHotelInfoContent.mainTitle);
        }
        ImageView subTitleBg = rootView.findViewById(R.id.subtitle_bg);

        // With no subtitle both the text and its background are hidden, so no empty background
        // shows.
        if (TextUtils.isEmpty(creditHotelInfoContent.secondTitle)) {
            subTitle.setText("");
            subTitleBg.setVisibility(View.GONE);
        } else {
            subTitle.setText(creditHotelInfoContent.secondTitle);
            subTitleBg.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(creditHotelInfoContent.des)) {
            des.setText(creditHotelInfoContent.des);
        } else {
            des.setText("");
        }

        itemsLayout = findViewById(R.id.items_layout);
        int contentDetailSize = 0;
        List<CreditHotelInfo.CreditHotelInfoContentItem> contentDetail = creditHotelInfoContent.contentDetail;
        // A null or empty item list hides the whole items area.
        if (contentDetail != null && contentDetail.size() > 0) {
            itemsLayout.setVisibility(View.VISIBLE);
            // Clears any placeholder children before adding one view per item.
            itemsLayout.removeAllViews();
            contentDetailSize = creditHotelInfoContent.contentDetail.size();
            for (int i = 0; i < contentDetailSize; i++) {
                View view = View.inflate(context, R.layout.ih_orderfillin_xinyongzhu_dialog_item, null);
                TextView indexNumTextView = view.findViewById(R.id.index_num);
                // Numbering starts at 1: i = 0 shows "1".
                indexNumTextView.setText(i + 1 + "");
                TextView itemTitle = view.findViewById(R.id.title);
                if (!TextUtils.isEmpty(creditHotelInfoContent.contentDetail.get(i).title)) {
                    itemTitle.setText(creditHotelInfoContent.contentDetail.get(i).title);
                }
                final View itemContentLayout = view.findViewById(R.id.item_content_layout);
                // Only the first item starts expanded.
                if (i == 0) {
                    itemContentLayout.setVisibility(View.VISIBLE);
                } else {
                    itemContentLayout.setVisibility(View.GONE);
                }

                TextView itemDes = view.findViewById(R.id.item_des);
                if (!TextUtils.isEmpty(creditHotelInfoContent.contentDetail.get(i).content)) {
                    itemDes.setText(creditHotelInfoContent.contentDetail.get(i).content);
                }
                final ImageView itemImage = view.findViewById(R.id.img);
                if (!TextUtils.isEmpty(creditHotelInfoContent.contentDetail.get(i).picUrl)) {
                    // The image stays hidden while loading and is shown only if the result is a
                    // Bitmap; an error leaves it as the start callback left it.
                    ImageLoader.loadBitmapWithGlide(itemImage.getContext(), creditHotelInfoContent.contentDetail.get(i).picUrl, new ImageLoadingCallBack() {
                        @Override
                        public void onLoadingStart(String s) {
                            itemImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingSuccess(Object obj) {
                            if (obj instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) obj;
                                itemImage.setImageBitmap(bitmap);
                                itemImage.setVisibility(View.VISIBLE);
                            } else {
                                itemImage.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadingError(String s) {

                        }
                    });

                } else {
                    itemImage.setVisibility(View.GONE);
                }

                final ImageView rightIcon = view.findViewById(R.id.right_icon);
                // The arrow matches the starting state: up for the expanded first item, down for
                // the rest.
                boolean isExpand = itemContentLayout.getVisibility() == View.VISIBLE;
                if (isExpand) {
                    rightIcon.setImageDrawable(ContextCompat.getDrawable(rightIcon.getContext(), R.drawable.ih_creditpay_item_icon_up));
                } else {
                    rightIcon.setImageDrawable(ContextCompat.getDrawable(rightIcon.getContext(), R.drawable.ih_creditpay_item_icon_down));
                }

                view.findViewById(R.id.item_title_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Each item toggles on its own; expanding one does not collapse the
                        // others.
                        boolean isExpand = itemContentLayout.getVisibility() == View.VISIBLE;
                        itemContentLayout.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                        boolean isExpandNow = itemContentLayout.getVisibility() == View.VISIBLE;
                        if (isExpandNow) {
                            rightIcon.setImageDrawable(ContextCompat.getDrawable(rightIcon.getContext(), R.drawable.ih_creditpay_item_icon_up));
                        } else {
                            rightIcon.setImageDrawable(ContextCompat.getDrawable(rightIcon.getContext(), R.drawable.ih_creditpay_item_icon_down));
                        }

                        // A click event is logged on every toggle, whether it expands or
                        // collapses.
                        HotelProjecMarktTools.recordClickEvent(context, "orderCreatedPage", "wxCreditLivingfc_click");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                itemsLayout.addView(view);
            }
        } else {
            itemsLayout.setVisibility(View.GONE);
        }

        // Logged when the dialog is built, not in show, with an empty etinf object.
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinf = new JSONObject();
        infoEvent.put("etinf", etinf);
        HotelProjecMarktTools.recordInfoEvent(context, "orderCreatedPage", "wxCreditLivingfc_show", infoEvent);
    }

    /**
     * Dismissal waits for the end of the slide-down, so the exit animation is seen.
     */
    private void hideWithAnimation(Context context) {
        Animation exitAnimation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);
        rootView.startAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                XinyongzhuDialog.this.dismiss();
            }
        });
    }

    // Content布局的动画
    private void showWithAnimation(Context context) {
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
        rootView.startAnimation(enterAnimation);
    }

    @Override
    public void show() {
        // super.show comes first so the root is in a shown window before its animation starts.
        super.show();
        showWithAnimation(context);
    }
}
