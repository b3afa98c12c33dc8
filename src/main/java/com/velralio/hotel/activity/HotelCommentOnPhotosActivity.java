/*
 * Shows review photos full screen in a SimpleGallery, starting at the intent's "idx" index. The
 * photo list comes from the serializable extra "listCommentPhotoData". The inner adapter supplies
 * one image view per photo. Each selection rewrites the counter and shows or hides the user name,
 * score, room type and description of that photo. A description longer than four lines gets a
 * shadow view, and scrolling is turned on 100 ms later through a message to scrollHandler.
 * onDestroy drops that pending message and clears the references.
 */
package com.velralio.hotel.activity;

import android.os.Build;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.HotelCommentPhotoItem;
import com.velralio.hotel.ui.SimpleGallery;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotelCommentOnPhotosActivity extends PluginBaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Shared by the adapter and the selection handler; null when the extra is missing, and both
     * then treat it as empty.
     */
    private List<HotelCommentPhotoItem> photoList;
    private HotelCommentOhPhotoAdapter photoAdapter;
    private SimpleGallery gallery;
    private TextView indexView = null;
    private TextView totalView = null;
    private TextView commentDescView = null;
    private TextView scoreView = null;
    private TextView roomTypeNameView = null;
    private TextView userNameView = null;
    /**
     * Maximum width of the description text, set in onCreate and used to measure its line count
     * before layout.
     */
    private int itemWidth;
    /**
     * Handles only message 1, which re-enables scrolling on the description after the delay posted
     * in onItemSelected; other codes are ignored.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (commentDescView != null) {
                    commentDescView.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
            }
        }
    };

    /**
     * Despite its name, this only sets a black status bar and the bar mode; below API 23 (M) the
     * colour is set a second time.
     */
    private void initDelayHandler() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ff000000"));
        StatusBarUtil.setStatusBarMode(this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ff000000"));
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_activity_hotel_comment_photo);

        indexView = findViewById(R.id.hotel_photoview_index);
        totalView = findViewById(R.id.hotel_photoview_index_tatal);
        commentDescView = findViewById(R.id.hotel_comment_photo_comment_desc);
        scoreView = findViewById(R.id.hotel_comment_photo_score);
        roomTypeNameView = findViewById(R.id.hotel_comment_photo_room_typename);
        userNameView = findViewById(R.id.hotel_comment_user_name);
    }

    @Override
    public void onClick(View views) {
        // While the window is locked the click is dropped, with the exit hook still called so
        // instrumentation stays balanced.
        NBSActionInstrumentation.onClickEventEnter(views, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(views);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelCommentOnPhotosActivity.class.getName());
        super.onCreate(savedInstanceState);
        initDelayHandler();
        Intent intent = getIntent();
        // The starting index defaults to 0 when "idx" is missing.
        int selectItem = intent.getIntExtra("idx", 0);
        photoList = (ArrayList<HotelCommentPhotoItem>) intent.getSerializableExtra("listCommentPhotoData");
        // Without a list no adapter is built, so the gallery gets a null adapter and shows
        // nothing.
        if (null != photoList) {
            photoAdapter = new HotelCommentOhPhotoAdapter();
        }

        gallery = findViewById(R.id.hotel_photoview_image);
        gallery.setOnItemSelectedListener(this);
        gallery.setAdapter(photoAdapter);
        // Selection starts at the requested photo, and that fills the text views through
        // onItemSelected.
        gallery.setSelection(selectItem);

        // The screen width minus two 16dp margins; for example, a width of 1080 with 16dp at 48px
        // gives 1080 - 48 - 48 = 984, truncated to int.
        itemWidth = (int) (HotelUtils.getScreenWidth()
                - getResources().getDimension(R.dimen.ih_dimens_16_dp)
                - getResources().getDimension(R.dimen.ih_dimens_16_dp));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty, so the counter and texts keep showing the last selected photo.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
        if (null != indexView) {
            // The zero-based position is shown one-based; position 2 of 5 photos shows "3" next to
            // "/5".
            indexView.setText(position + 1 + "");
        }
        if (null != photoList) {
            if (null != totalView) {
                totalView.setText("/" + photoList.size());
            }
            if (null != commentDescView) {
                // position comes from the gallery, which is bounded by the adapter's count of this
                // same list.
                HotelCommentPhotoItem item = photoList.get(position);
                String userName = item.userName;
                if (StringUtils.isNotEmpty(userName)) {
                    userNameView.setText(userName);
                    userNameView.setVisibility(View.VISIBLE);
                } else {
                    userNameView.setVisibility(View.GONE);
                }
                // A zero score of any scale (0 or 0.0) is hidden.
                if (null != item.getScore() && item.getScore().compareTo(BigDecimal.ZERO) != 0) {
                    // Rounded to one decimal half up, so 4.75 shows as "4.8分" and 4 as "4.0分".
                    scoreView.setText(item.getScore().setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "分");
                    scoreView.setVisibility(View.VISIBLE);
                } else {
                    scoreView.setVisibility(View.GONE);
                }
                String commentRoomName = item.commentRoomName;
                if (StringUtils.isNotEmpty(commentRoomName)) {
                    roomTypeNameView.setText(commentRoomName);
                    roomTypeNameView.setVisibility(View.VISIBLE);
                } else {
                    roomTypeNameView.setVisibility(View.GONE);
                }
                String commentDesc = item.commentDesc;
                if (StringUtils.isNotEmpty(commentDesc)) {
                    commentDescView.setText(commentDesc);
                    findViewById(R.id.hotel_comment_desc_back).setVisibility(View.VISIBLE);
                    // TextView reports 0 lines until it has a layout; limiting the width to
                    // itemWidth and measuring with unspecified specs builds one, so the check
                    // below sees wrapped lines.
                    if (commentDescView.getLineCount() <= 0) {
                        commentDescView.setMaxWidth(itemWidth);
                        commentDescView.measure(0, 0);
                    }
                    // More than four lines: scrolling is removed first and the shadow view shown,
                    // and scrolling comes back only when message 1 arrives.
                    if (commentDescView.getLineCount() > 4) {
                        commentDescView.setText(commentDesc + "\n");
                        commentDescView.setMovementMethod(null);
                        findViewById(R.id.hotel_comment_yinying_back).setVisibility(View.VISIBLE);
                        // enable scrolling of the long description after a short delay
                        Message msg = new Message();
                        msg.what = 1;
                        if (scrollHandler != null) {
                            scrollHandler.sendMessageDelayed(msg, 100);
                        }
                    } else {
                        // Short descriptions never scroll and hide the shadow view that a previous
                        // long description may have shown.
                        commentDescView.setMovementMethod(null);
                        findViewById(R.id.hotel_comment_yinying_back).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.hotel_comment_desc_back).setVisibility(View.GONE);
                }
            }
        }
        NBSActionInstrumentation.onItemSelectedExit();
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler's queue with a null token removes every pending message, so no
        // delayed message 1 reaches a destroyed activity; the handler is then nulled so the null
        // check in onItemSelected stops further posts.
        photoAdapter = null;
        photoList = null;
        gallery = null;
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Reads photoList on each call instead of holding a copy, so it tracks whatever the activity
     * field currently holds.
     */
    private class HotelCommentOhPhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list reports no items, so the gallery renders nothing instead of failing.
            if (null == photoList) {
                return 0;
            }
            return photoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an index at or past the end instead of throwing.
            if (null != photoList && position < photoList.size()) {
                return photoList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            ImageView photoView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when there is no view to recycle; recycled rows reuse the
            // ImageView stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(HotelCommentOnPhotosActivity.this).
                        inflate(R.layout.ih_hotel_comment_on_photoview_item, null);
                viewHolder.photoView = convertView.findViewById(R.id.hotel_photoview_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ImageView photoView = viewHolder.photoView;
            String imgPath = photoList.get(position).getImgPath();
            // The loading placeholder shows until the image arrives; on completion the image fades
            // in, and a failed load leaves the placeholder in place.
            ImageLoader.displayWithPlaceholderAndListener(
                    imgPath,
                    R.drawable.ih_img_big_photo_loading, photoView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri) {
                            Animation anim = AnimationUtils.loadAnimation(HotelCommentOnPhotosActivity.this, R.anim.ih_fadein);
                            photoView.setAnimation(anim);
                            anim.start();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri) {

                        }

                        
                        public void onLoadingStarted(String imageUri) {

                        }
                    }
            );
            return convertView;
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelCommentOnPhotosActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelCommentOnPhotosActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelCommentOnPhotosActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelCommentOnPhotosActivity.class.getName());
        super.onStop();
    }
}
