/*
 * A full-screen transparent popup with two booking buttons whose clicks are forwarded to
 * listeners. The constructor inflates the layout and wires the clicks in initViews. Each button
 * calls its listener and then slides the content out, while tapping the root area only slides it
 * out. showAt slides the content in. showAt, hideWithAnimation and dismiss act only while the
 * context, which must be an Activity, is not finishing.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.OsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelShareWindowNew extends PopupWindow
{

    private Context context;
    private View contentView;
    TextView directBookingText;
    TextView shareBookingText;
    private View container;

    HotelShareWindowNew.onShareButtonClick shareListener;
    HotelShareWindowNew.onDirectButtonClick directListener;

    public HotelShareWindowNew(Context mContext)
    {
        super(mContext);
        this.context = mContext;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ih_hotel_share_pop_new, null);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView.setFocusable(true);
        initViews();
    }

    private void initViews()
    {
        container = contentView.findViewById(R.id.hotel_share_optimize_container);
        directBookingText = (TextView)contentView.findViewById(R.id.ih_hotel_share_tv_booking_direct);
        shareBookingText = (TextView)contentView.findViewById(R.id.ih_hotel_share_tv_booking_share);
        // Tapping the root area closes the popup without calling a listener.
        contentView.findViewById(R.id.hotel_order_fillin_room_pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentView.findViewById(R.id.ih_hotel_share_btn_booking_direct).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Without a listener the click is ignored and the popup stays open; the share
                // button behaves the same way.
                if (directListener != null)
                {
                    directListener.onDirectClick();
                    hideWithAnimation();
                }
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        contentView.findViewById(R.id.ih_hotel_share_btn_booking_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (shareListener != null)
                {
                    shareListener.onShareClick();
                    hideWithAnimation();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void slideIn()
    {
        // setAnimation only attaches the slide-up; it plays when the container is next drawn after
        // showAtLocation.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
        container.setAnimation(animation);
    }


    public void setOffset(int offsetY)
    {
    }

    public void setShareListener(HotelShareWindowNew.onShareButtonClick clickListener)
    {
        this.shareListener = clickListener;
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

    public void setDirectListener(onDirectButtonClick clickListener)
    {
        this.directListener = clickListener;
    }

    /**
     * Returns early when already showing. gravity is passed on, but the x and y arguments are not
     * used: the vertical offset is the status-bar height from OsUtils.
     */
    public void showAt(View parent, int gravity, int x, int y)
    {
        if (context != null && !((Activity) context).isFinishing())
        {
            if (isShowing())
            {
                return;
            }
            showAtLocation(parent, gravity, LayoutParams.MATCH_PARENT, OsUtils.getStatusBarHeight((Activity) context));
            slideIn();
        }
    }

    public void setButtonTexts(String shareText, String directText)
    {
        this.directBookingText.setText(directText);
        this.shareBookingText.setText(shareText);
    }

    /**
     * Returns early if not showing. Otherwise it plays the slide-down on the container and
     * dismisses only when the animation ends, so the content stays visible while it slides out.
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
