/*
 * A full-screen transparent popup that shows share-progress details from a
 * HotelDetailShareWindowParam and offers two booking buttons. The constructor inflates the layout,
 * finds the views in initViews and fills them in bindData, so the param must already be complete
 * when passed in. Each button forwards to its listener, hides the popup with a slide-down
 * animation and records a tracking event; tapping the root area hides and tracks without a
 * listener. showAt, hideWithAnimation and dismiss act only while the context, which must be an
 * Activity, is not finishing.
 */
package com.velralio.hotel.dialogutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelDetailShareWindowParam;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelShareProgressWindow extends PopupWindow
{

    private Context context;
    private TextView directBookingText;
    private TextView shareBookingText;
    private View container;
    private View contentView;
    private TextView descText;
    private ProgressBar progressBar;
    private TextView progressText1;
    private TextView progressText2;
    private TextView progressText3;
    private ImageView progressIcon;
    HotelDetailShareWindowParam param;

    HotelShareProgressWindow.onShareButtonClick shareListener;
    HotelShareProgressWindow.onDirectButtonClick directListener;

    public HotelShareProgressWindow(Context mContext, HotelDetailShareWindowParam param)
    {
        super(mContext);
        this.context = mContext;
        this.param = param;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ih_hotel_share_progress_pop, null);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView.setFocusable(true);
        initViews();
        bindData();
    }

    /**
     * The three status flags are compared with the string "true" in order, so when several are set
     * the last one wins. complete gives 100 and its icon, onProcess gives 75 and its icon, and
     * unStarted gives 25. With none set, the bar keeps its layout value.
     */
    private void bindData(){
        descText.setText(param.shareText);
        if(param.unStarted.equals("true")){
            progressBar.setProgress(25);
        }
        if(param.onProcess.equals("true")){
            progressBar.setProgress(75);
            progressIcon.setBackgroundResource(R.drawable.ih_hotel_share_progress_friend_zhuli_xu);
        }
        if(param.complete.equals("true")){
            progressBar.setProgress(100);
            progressIcon.setBackgroundResource(R.drawable.ih_hotel_share_progress_friend_quan_xu);
        }
        progressText1.setText(param.progressText1);
        progressText2.setText(param.progressText2);
        progressText3.setText(param.progressText3);
    }

    private void initViews()
    {
        container = contentView.findViewById(R.id.hotel_youhui_optimize_container);
        directBookingText = (TextView)contentView.findViewById(R.id.ih_hotel_share_tv_booking_direct);
        shareBookingText = (TextView)contentView.findViewById(R.id.ih_hotel_share_tv_booking_share);
        // Tapping the root area closes the popup and records a close event.
        contentView.findViewById(R.id.hotel_order_fillin_room_pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation();
                HotelDetailTrackModule.trackVoucherPriceOrderClick((Activity)context, "点击关闭弹层");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentView.findViewById(R.id.ih_hotel_share_btn_booking_direct).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Without a listener the click is ignored: the popup stays open and nothing is
                // tracked.
                if (directListener != null)
                {
                    directListener.onDirectClick();
                    hideWithAnimation();
                    HotelDetailTrackModule.trackVoucherPriceOrderClick((Activity)context, "点击原价预订");
                }
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        contentView.findViewById(R.id.ih_hotel_share_btn_booking_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Same as the direct button: with no share listener set, nothing happens.
                if (shareListener != null)
                {
                    shareListener.onShareClick();
                    hideWithAnimation();
                    HotelDetailTrackModule.trackVoucherPriceOrderClick((Activity)context, "点击领券预订");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        descText =  (TextView)contentView.findViewById(R.id.hotel_share_des);
        progressBar =  (ProgressBar)contentView.findViewById(R.id.hotel_share_probar);
        ImageView progressIcon1 = (ImageView)contentView.findViewById(R.id.hotel_share_progress_icon1);
        progressText1 =  (TextView)contentView.findViewById(R.id.hotel_share_progress_text1);
        progressIcon =  (ImageView)contentView.findViewById(R.id.hotel_share_progress_icon2);
        progressText2 =  (TextView)contentView.findViewById(R.id.hotel_share_progress_text2);
        ImageView progressIcon3 =  (ImageView)contentView.findViewById(R.id.hotel_share_progress_icon3);
        progressText3 =  (TextView)contentView.findViewById(R.id.hotel_share_progress_text3);
    }

    private void slideIn()
    {
        // setAnimation only attaches the slide-up; it plays when the container is next drawn,
        // which happens after showAtLocation.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
        container.setAnimation(animation);
    }

    /**
     * Dismissal is skipped once the context is gone or the Activity is finishing.
     */
    public void dismiss()
    {
        if (context != null && !((Activity)context).isFinishing())
        {
            super.dismiss();
        }
    }


    public void setShareListener(HotelShareProgressWindow.onShareButtonClick clickListener)
    {
        this.shareListener = clickListener;
    }

    public void setDirectListener(onDirectButtonClick clickListener)
    {
        this.directListener = clickListener;
    }

    public void setButtonTexts(String shareText, String directText)
    {
        this.directBookingText.setText(directText);
        this.shareBookingText.setText(shareText);
    }

    /**
     * Returns early if already showing, so repeated calls neither add a window nor restart the
     * slide-in.
     */
    public void showAt(View parent, int gravity, int x, int y)
    {
        if (context != null && !((Activity) context).isFinishing())
        {
            if (isShowing())
            {
                return;
            }
            showAtLocation(parent, gravity, x, y);
            slideIn();
        }
    }


    /**
     * Returns early if not showing. Otherwise it plays the slide-down on the container and
     * dismisses only when the animation ends, so the popup stays on screen while it slides out.
     */
    public void hideWithAnimation()
    {
        if (context != null && !((Activity) context).isFinishing())
        {
            if (!isShowing())
            {
                return;
            }

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);
            container.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener()
            {

                public void onAnimationEnd(Animation animation)
                {
                    dismiss();
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationStart(Animation animation)
                {
                }
            });
        }
    }

    /**
     * Callbacks fired by the button clicks just before the popup starts hiding.
     */
    public interface onDirectButtonClick
    {
        public void onDirectClick();
    }

    public interface onShareButtonClick
    {
        public void onShareClick();
    }

}
