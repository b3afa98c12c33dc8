/*
 * Single-image ad with a per-day display cap kept in preferences. show() reports onError when no
 * entity is set, then compares the stored display count with the entity's limit. Once the limit is
 * reached, display is refused until a stored cutoff time passes; after that the count resets and
 * the cutoff moves to the next midnight. With a positive show time, the image is loaded, and a
 * successful load raises the count and reports exposure and onShow. After a background sleep of
 * that show time, an IAdBulletListener gets onDismiss. Call setAdEntity and setAdListener before
 * show().
 */
package com.velralio.advertisement.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velralio.advertisement.R;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdBulletListener;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdView;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;

import java.util.Calendar;

public class AdBulletView extends IAdView {

    private ImageView imageView;

    private IAdListener adListener;

    private AdEntity adEntity;

    public AdBulletView(Context context) {
        super(context);
        initImageView(context);
    }

    /**
     * Returns the bare ImageView. show() sizes it but does not add it to this container, so the
     * caller must place it.
     */
    @Override
    public View getShowView() {
        return imageView;
    }

    public void setAdEntity(AdEntity adEntities) {
        this.adEntity = adEntities;
    }

    @Override
    public void setAdInnerListener(IAdInnerListener innerListener) {
        this.innerListener = innerListener;
    }

    @Override
    public void setAdListener(final IAdListener adListener) {
        this.adListener = adListener;
        // The click handler is installed only here, so clicks do nothing until an ad listener is
        // set. Each click reports to the inner listener tagged AdBullet, then to the ad listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (innerListener != null) {
                    innerListener.onClick(adEntity, "AdBullet");
                }
                adListener.onClick(adEntity);
            }
        });
    }

    /**
     * Corner radius has no effect on this view.
     */
    @Override
    public void setRadius(int radius) {

    }

    private void initImageView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the sized area and crops any overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void show() {
        // Without an entity nothing is shown, and the listener, if set, gets onError.
        if (adEntity == null) {
            if (adListener != null) {
                adListener.onError();
            }
            return;
        }
        // Displays recorded so far; 0 when nothing is stored.
        int showCounts = BasePrefUtil.getValueOrDefault("BULLET_SHOW_COUNTS", 0);
        LogUtil.logInfo("showCounts1 " + showCounts);
        // The cap is checked only when an ad listener is set. For example, a stored count of 3
        // with a limit of 3 enters the date check.
        if (adListener != null && showCounts >= adEntity.getShowCounts()) {
            LogUtil.logInfo("showCounts2 " + showCounts);
            // Builds the end of today: hour 24 rolls over to midnight starting tomorrow, with
            // minutes and seconds zeroed and milliseconds kept from the current time.
            Calendar todayEnd = Calendar.getInstance();
            todayEnd.set(Calendar.HOUR_OF_DAY, 24);
            todayEnd.set(Calendar.MINUTE, 00);
            todayEnd.set(Calendar.SECOND, 00);
            long lastShowDate = BasePrefUtil.getValueOrDefault("BULLET_SHOW_DATE", 0L);

            // On the first capped call no cutoff is stored yet, so tonight's midnight is stored
            // and used, which blocks the rest of today.
            if (lastShowDate == 0) {
                lastShowDate = todayEnd.getTime().getTime();

                LogUtil.logInfo("showDate " + lastShowDate + " dayEnd " + todayEnd.getTime().getTime());
                BasePrefUtil.putEncryptedObject("BULLET_SHOW_DATE", lastShowDate);
            }
            // Before the cutoff the ad is refused with onError. After it, the count resets to 0
            // and the cutoff moves to the coming midnight, so display goes ahead.
            if (System.currentTimeMillis() <= lastShowDate) {
                adListener.onError();
                LogUtil.logInfo("showCounts >= 3");
                return;
            } else { // 广告时间到
                // 清空Count,并设置下次日期
                BasePrefUtil.putEncryptedObject("BULLET_SHOW_DATE", todayEnd.getTime().getTime());
                BasePrefUtil.putEncryptedObject("BULLET_SHOW_COUNTS", 0);
            }
        }

        // A show time of zero or less skips loading and counting and dismisses at once.
        if (adEntity.getShowTime() > 0) {
            // Existing layout params are reused when present, so only their width and height are
            // replaced.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(width, height);
            } else {
                lp.width = width;
                lp.height = height;
            }
            imageView.setLayoutParams(lp);
            // The default banner drawable serves as both placeholder and error image.
            ImageLoader.displayIfViewPresent(adEntity.url, R.drawable.ad_banner_default_bg,
                    R.drawable.ad_banner_default_bg, imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri) {
                            if (adListener != null) {
                                adListener.onError();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri) {
                            // Rereads the stored count so that a reset done earlier in show() is
                            // reflected; after a reset, 0 becomes 1.
                            int showCounts = BasePrefUtil.getValueOrDefault("BULLET_SHOW_COUNTS", 0);
                            int showCountsNew = showCounts + 1;
                            BasePrefUtil.putEncryptedObject("BULLET_SHOW_COUNTS", showCountsNew);
                            // 曝光上报
                            if (innerListener != null) {
                                innerListener.onAction(adEntity, "AdBullet");
                            }

                            if (adListener != null) {
                                adListener.onShow(adEntity);
                            }
                        }
                    });

            // The producer sleeps for the show time and the consumer then sends onDismiss. The
            // timer starts when loading is requested, not when it finishes, and an interrupted
            // sleep still leads to dismissal.
            ThreadUtil.executeWithConsumer(new Producer() {
                @Override
                public Object run() {
                    try {
                        if (adEntity.getShowTime() > 0) {
                            Thread.sleep(adEntity.getShowTime());
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return new Object();
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) {
                    if (adListener instanceof IAdBulletListener) {
                        ((IAdBulletListener) adListener).onDismiss();
                    }
                }
            });

        } else {
            // Dismisses without loading the image or recording a display.
            if (adListener instanceof IAdBulletListener) {
                ((IAdBulletListener) adListener).onDismiss();
            }
        }
    }
}
