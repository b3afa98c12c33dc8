/*
 * Shows a task-progress bar on the hotel order fill-in page and reacts to taps on it.
 * requestTaskHome asks the server for the task data when the user is logged in, and bindTaskData
 * takes the parsed response and redraws the bar. The redraw first cancels any running countdown
 * and hides every optional view, then shows only the views for status 1, 2 or 3. The status, the
 * package count and the order count decide which views appear. initViews must run before
 * bindTaskData, because binding stops early while taskLayout is null. Each bind ends by
 * re-attaching the click handlers, which track the tap and then either claim a task, open the
 * chooser window, or open a web page.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.adapter.HotelHomeUserProductionIncreaseRecyAdapter;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GetLuckyBagForTHomeResp;
import com.velralio.hotel.entity.LuckyBagList;
import com.velralio.hotel.entity.TaskInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.OsUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Holds the views found by initViews and the most recent response, so the click handlers act on
 * whatever data was bound last.
 */
@NBSInstrumented
public class HotelOrderFillinTaskFunction extends HotelOrderFillinFunctionModel implements View.OnClickListener {

    private LinearLayout moreLayout;
    private RelativeLayout taskLayout;
    private TextView taskDesc;
    private TextView rightArrowButton;
    private LinearLayout progressSixLayout;
    private ProgressBar progressRight;
    private ProgressBar progressBottom;
    private TextView taskButton;
    private TextView numBottom;
    private TextView numRight;

    private TextView taskLimitText;
    private TextView taskLimitDesc;
    private TextView countDownTimeText;

    /**
     * Set at the very start of bindTaskData, even when the page is unavailable, so the arrow
     * handler only needs this field to be non-null before it acts.
     */
    private GetLuckyBagForTHomeResp homeResp;

    /**
     * Only one timer is kept; bindTaskData cancels the previous one before building a new one for
     * status 2.
     */
    public CountDownTimer countDownTimer;

    /**
     * Both fields are replaced only when a response carries task info and taskLayout exists;
     * otherwise they keep the values from the earlier bind.
     */
    TaskInfo taskInfo;
    List<LuckyBagList> luckyBagLists;

    /**
     * Replaced by a new window on each status-1 arrow tap, so this always points to the window
     * created last.
     */
    public HotelOrderFillinTaskWindow taskWindow;

    public HotelOrderFillinTaskFunction(HotelOrderActivity activity) {
        super(activity);

    }

    /** 跟踪任务栏曝光 */
    private void trackTaskStatus() {
        // With no bound task there is nothing to report, so no exposure event is sent.
        if (taskInfo == null) {
            return;
        }

        // The payload holds the AB group, status, level, total orders, finished orders and reward,
        // sent as a JSON string together with a fixed label.
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-填写页";
        JSONObject json = new JSONObject();
        json.put("ABgroup", taskInfo.getAbResult());
        json.put("taskStatus", taskInfo.getStatus());
        json.put("tasklevel", taskInfo.getDay());
        json.put("taskOrders", taskInfo.getTotalTaskCount());
        json.put("balanceOrders", taskInfo.getFinishTaskNum());
        json.put("taskReward", taskInfo.getAmount());
        trackEntity.value = json.toJSONString();
        trackEntity.label = "填写页任务栏";
        HotelTCTrackTools.trackShowEvent(activity, trackEntity);
    }

    /**
     * Called at the end of every bindTaskData, so each call replaces the earlier listeners and
     * they read the fields from the latest bind.
     */
    public void bindClickListeners() {
        taskButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // 点击打点
                trackTaskClick("填写页任务栏-三选一展示详情按钮");
                // Always claims the first bag. This button becomes visible only for status 1 with
                // at most one package, so the list is expected to hold an entry whenever it can be
                // tapped.
                LuckyBagList data = luckyBagLists.get(0);
                requestReceiveTask(data.getTaskId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rightArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Does nothing until a response has been bound. Status 1 opens the chooser window,
                // status 3 opens the reward page, and any other status ignores the tap.
                if (homeResp != null) {
                    if (taskInfo.getStatus() == 1) {
                        // Stays empty when the response has no header, and the window then hides
                        // its description text.
                        String equitiesInfoText = "";
                        if (homeResp.getLuckyBagHead() != null) {
                            equitiesInfoText = homeResp.getLuckyBagHead().getDesc();
                        }
                        // The window receives the same list object, so the adapter position passed
                        // to onSureClick indexes luckyBagLists directly.
                        taskWindow = new HotelOrderFillinTaskWindow(activity, luckyBagLists, equitiesInfoText);
                        taskWindow.taskAdapter.setOnSureClickListener(new HotelHomeUserProductionIncreaseRecyAdapter.onSureClickInterface() {

                            @Override
                            public void onSureClick(int position) {
                                // 点击打点
                                trackTaskClick("填写页任务栏-默认一个任务领取按钮");
                                // For example, tapping the second row gives position 1 and claims
                                // luckyBagLists.get(1).
                                LuckyBagList data = luckyBagLists.get(position);
                                requestReceiveTask(data.getTaskId());
                                taskWindow.hideWithAnimation();

                            }
                        });
                        taskWindow.showWithAnimation();
                    } else if (taskInfo.getStatus() == 3) {
                        // 任务完成领取
                        trackTaskClick("填写页任务栏-已完成领取按钮");

                        String url = taskInfo.getProgressJump();
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", url);
                        // The page opens with an empty title and the progress-jump URL, under
                        // request code 97.
                        startActivityForResult(intent, 97);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Resets every optional part of the bar, so each bind starts from a blank state; taskLayout
     * and taskDesc stay as they are.
     */
    private void hideTaskViews() {
        taskLimitText.setVisibility(View.GONE);
        taskLimitDesc.setVisibility(View.GONE);
        taskButton.setVisibility(View.GONE);
        progressSixLayout.setVisibility(View.GONE);
        progressRight.setVisibility(View.GONE);
        numRight.setVisibility(View.GONE);
        numBottom.setVisibility(View.GONE);
        progressBottom.setVisibility(View.GONE);
        rightArrowButton.setVisibility(View.GONE);
        countDownTimeText.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A true flag skips the request entirely; only a false flag reloads task data for the current
     * city.
     */
    public void onTaskRefresh(boolean isImmediatelyExecute) {
        if (!isImmediatelyExecute) {
            requestTaskHome(activity.submitParam.cityId);
        }
    }

    /**
     * Only looks up views. It must run before bindTaskData, which returns early while taskLayout
     * is null and otherwise uses these fields.
     */
    public void initViews(boolean isSpeciaWelfare) {
        taskLayout = (RelativeLayout) findView(R.id.task_layout);
        taskDesc = (TextView) findView(R.id.task_des);
        taskLimitText = (TextView) findView(R.id.task_xianshi_text);
        taskLimitDesc = (TextView) findView(R.id.task_xianshi_des);
        taskButton = (TextView) findView(R.id.hotel_task_button);
        numRight = (TextView) findView(R.id.hotel_task_num_right);
        numBottom = (TextView) findView(R.id.hotel_task_num_bottom);
        countDownTimeText = (TextView) findView(R.id.task_count_down_time);


        // 任务6个以上的进度条显示
        progressRight = (ProgressBar) findView(R.id.hotel_task_progressbar_more_right);
        // 右侧箭头按钮
        rightArrowButton = (TextView) findView(R.id.hotel_task_right_arrow_button);

        // 任务6次之内的进度条显示
        progressSixLayout = (LinearLayout) findView(R.id.hotel_task_progressbar_six_bottom);
        moreLayout = (LinearLayout) findView(R.id.ih_hotel_task_more_layout);

        // 任务6次以上的下边进度条
        progressBottom = (ProgressBar) findView(R.id.hotel_task_progressbar_more_bottom);

    }

    /** 领取任务 */
    public void requestReceiveTask(String taskId) {
        // Sends only the task id as the JSON body. Unlike requestTaskHome, it sets no tag and does
        // not check login or page state.
        RequestOption requestOption = new RequestOption();
        JSONObject by = new JSONObject();
        by.put("taskId", taskId);
        requestOption.setJsonParam(by);
        activity.requestHttp(requestOption, HotelAPI.getLuckyBagReceiveTask, StringResponse.class, false);
    }

    /**
     * 调整内容显示
     */
    private void adjustTaskLabelVisibility() {
        // measure(0, 0) passes an UNSPECIFIED spec, so each view reports its natural width even
        // before it has been laid out.
        taskLimitDesc.measure(0, 0);
        taskLimitText.measure(0, 0);
        taskDesc.measure(0, 0);
        // 获取左侧限时显示宽度 包括方框padding
        int[] taskDesLocation = OsUtils.getViewLocation(taskDesc);
        if (taskDesLocation != null) {
            // Estimates where the label group ends on screen. For example, x 30 plus widths 200,
            // 80 and 60 plus 24 gives 394; a button starting at x 380 overlaps, so the limit label
            // is hidden.
            int limitWidth = taskDesLocation[0] + taskDesc.getMeasuredWidth() + taskLimitDesc.getMeasuredWidth() + taskLimitText.getMeasuredWidth() + 24;
            int[] taskButtonLocation = OsUtils.getViewLocation(taskButton);
            // If either location cannot be read, nothing is hidden.
            if (taskButtonLocation != null) {
                if (limitWidth >= taskButtonLocation[0]) {
                    taskLimitDesc.getLayoutParams();
                    taskLimitText.setVisibility(View.GONE);// 隐藏限时字样
                }
            }
        }
    }

    /**
     * Sends the same six fields as the exposure event, but as a click event labelled with the
     * caller's item id.
     */
    private void trackTaskClick(String itemId) {
        if (taskInfo == null) {
            return;
        }

        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-填写页";
        JSONObject json = new JSONObject();
        json.put("ABgroup", taskInfo.getAbResult());
        json.put("taskStatus", taskInfo.getStatus());
        json.put("tasklevel", taskInfo.getDay());
        json.put("taskOrders", taskInfo.getTotalTaskCount());
        json.put("balanceOrders", taskInfo.getFinishTaskNum());
        json.put("taskReward", taskInfo.getAmount());
        trackEntity.value = json.toJSONString();
        trackEntity.label = itemId;
        HotelTCTrackTools.trackClickEvent(activity, trackEntity);
    }

    /** 请求任务 */
    public void requestTaskHome(String cityId) {
        // Stops without a request when the page can no longer be used.
        if (activity.isPageUnavailable()) {
            return;
        }


        // When the user is logged out, no request is sent and the bar keeps whatever was bound
        // before.
        if (User.getInstance().isLogin()) {

            RequestOption requestOption = new RequestOption();

            JSONObject by = new JSONObject();
            by.put("cityId", cityId);
            by.put("comeFrom", 1);

            // Stay dates are added only when submit parameters exist, each formatted as
            // yyyy-MM-dd.
            if (activity.submitParam != null) {
                by.put("checkInDate", HotelUtils.formatCalendarWithPattern(activity.submitParam.getArriveDate(), "yyyy-MM-dd"));
                by.put("checkOutDate", HotelUtils.formatCalendarWithPattern(activity.submitParam.getLeaveDate(), "yyyy-MM-dd"));
            }

            requestOption.setJsonParam(by);
            // Tag 27 is set on this request only; requestReceiveTask sets no tag.
            requestOption.setTag(27);
            activity.requestHttp(requestOption, HotelAPI.getLuckyBagForTHome, StringResponse.class, false);
        }

    }

    public void bindTaskData(GetLuckyBagForTHomeResp resp) {
        homeResp = resp;

        // The response is already stored in homeResp above; only the redraw is skipped.
        if (activity.isPageUnavailable()) {
            return;
        }

        // A response without task info leaves the bar and the earlier fields unchanged, and no
        // listeners are re-attached.
        if (homeResp != null && homeResp.getTaskInfo() != null && taskLayout != null) {
            taskLayout.setVisibility(View.VISIBLE);
            taskInfo = homeResp.getTaskInfo();
            luckyBagLists = homeResp.getLuckyBagLists();
        } else {
            return;
        }
        if (taskInfo == null) {
            return;
        }

        // Reports an exposure on every successful bind, not only on the first one.
        trackTaskStatus();

        String taskDescText = taskInfo.getTitle();
        int taskStatus = taskInfo.getStatus();
        // 包数量
        int packageNum = taskInfo.getBagNum();
        // 单数
        int orderNum = taskInfo.getTotalTaskCount();
        // 已完成单数
        int finishNum = taskInfo.getFinishTaskNum();
        String xianShiText = taskInfo.getLimitTimeDesc();
        String markText = taskInfo.getMark();
        long countTimeDown = taskInfo.getProgressCountdown();

        // Stops the old countdown so two timers never write to countDownTimeText at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Hiding everything first lets each status branch turn on only its own views.
        hideTaskViews();

        taskDesc.setText(taskDescText);

        // Status 1 has two layouts: more than one package gives a chooser with a details arrow,
        // and a single package gives a direct claim button.
        if (taskStatus == 1) {
            // 未领取
            taskLimitText.setVisibility(View.VISIBLE);
            taskLimitText.setText(markText);
            taskLimitText.setBackgroundResource(R.drawable.ih_bg_ffe6d8_ffcfb1_8px);

            if (packageNum > 1) {
                // 任务3选1，直接进入任务列表
                if (orderNum <= 6) {
                    progressSixLayout.setVisibility(View.VISIBLE);
                    progressSixLayout.removeAllViews();
                    // For example, orderNum 4 and finishNum 2 draw four items, and only the first
                    // two are checked.
                    for (int i = 0; i < orderNum; i++) {
                        View progressBarView = activity.getLayoutInflater().inflate(
                                R.layout.ih_hotel_task_progressbar_item, null);
                        CheckBox box = (CheckBox) progressBarView.findViewById(R.id.task_finish);

                        if (finishNum > 0) {// 已完成的任务
                            if (i < finishNum) {
                                box.setChecked(true);
                            }
                        }
                        // Every item after the first gets a 10 px left margin, which spaces the
                        // checkboxes apart.
                        if (i != 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(10, 0, 0, 0);
                            progressBarView.setLayoutParams(params);
                        }
                        progressSixLayout.addView(progressBarView);
                    }
                    moreLayout.setVisibility(View.VISIBLE);
                    numBottom.setVisibility(View.VISIBLE);
                    numBottom.setText(finishNum + "/" + orderNum + "单");
                } else {
                    // With more than six orders in this branch, the bar is shown empty and the
                    // count appears on the right instead of below.
                    progressRight.setVisibility(View.VISIBLE);
                    progressRight.setProgress(0);
                    numRight.setVisibility(View.VISIBLE);
                    numRight.setText(finishNum + "/" + orderNum + "单");
                }

                // The arrow opens the chooser window through the handler set in
                // bindClickListeners.
                rightArrowButton.setText("详情");
                rightArrowButton.setVisibility(View.VISIBLE);
            } else {// 固定任务包
                // When there is limited-time text, it is shown and the tag background changes to
                // match.
                if (StringUtils.isNotEmpty(xianShiText)) {
                    taskLimitDesc.setVisibility(View.VISIBLE);
                    taskLimitDesc.setText(xianShiText);
                    taskLimitText.setBackgroundResource(R.drawable.ih_task_xianshi_text_bg);
                }
                taskButton.setVisibility(View.VISIBLE);
                // 调整样式
                adjustTaskLabelVisibility();
                if (orderNum <= 6) {
                    progressSixLayout.setVisibility(View.VISIBLE);
                    progressSixLayout.removeAllViews();
                    for (int i = 0; i < orderNum; i++) {
                        View progressBarView = activity.getLayoutInflater().inflate(
                                R.layout.ih_hotel_task_progressbar_item, null);
                        CheckBox box = (CheckBox) progressBarView.findViewById(R.id.task_finish);
                        if (finishNum > 0) {// 进度条
                            if (i < finishNum) {
                                box.setChecked(true);
                            }
                        }
                        if (i != 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(10, 0, 0, 0);
                            progressBarView.setLayoutParams(params);
                        }
                        progressSixLayout.addView(progressBarView);
                    }
                } else {
                    // For status 1 the bottom bar is always drawn at zero, whatever finishNum is.
                    progressBottom.setVisibility(View.VISIBLE);
                    progressBottom.setProgress(0);
                }
                moreLayout.setVisibility(View.VISIBLE);
                numBottom.setVisibility(View.VISIBLE);
                numBottom.setText(finishNum + "/" + orderNum + "单");
            }
        } else if (taskStatus == 2) {
            // 进行中
            taskLimitText.setVisibility(View.VISIBLE);
            taskLimitText.setText(markText);
            taskLimitText.setBackgroundResource(R.drawable.ih_bg_ffe6d8_ffcfb1_8px);
            // Ticks every 1000 ms from the server countdown. onTick shows and updates the text,
            // and onFinish hides it again.
            countDownTimer = new CountDownTimer(countTimeDown, 1000) {
                @Override
                public void onFinish() {
                    countDownTimeText.setVisibility(View.GONE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    countDownTimeText.setVisibility(View.VISIBLE);
                    countDownTimeText.setText(HotelUtils.formatCountdown(millisUntilFinished));
                }
            };
            countDownTimer.start();
            // Overrides the background set just above, so status 2 always ends up with the
            // limited-time style.
            taskLimitText.setBackgroundResource(R.drawable.ih_task_xianshi_text_bg);

            if (orderNum <= 6) {
                progressSixLayout.setVisibility(View.VISIBLE);
                progressSixLayout.removeAllViews();
                for (int i = 0; i < orderNum; i++) {
                    View progressBarView = activity.getLayoutInflater().inflate(
                            R.layout.ih_hotel_task_progressbar_item, null);
                    CheckBox box = (CheckBox) progressBarView.findViewById(R.id.task_finish);
                    if (finishNum > 0) {// 已完成的任务
                        if (i < finishNum) {
                            box.setChecked(true);
                        }
                    }
                    if (i != 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 0, 0, 0);
                        progressBarView.setLayoutParams(params);
                    }
                    progressSixLayout.addView(progressBarView);
                }
            } else {
                progressBottom.setVisibility(View.VISIBLE);
                // For example, 3 of 8 gives 3.0 / 8 × 100 = 37.5, which becomes 37. This branch
                // runs only when orderNum is above 6, so the divisor is never zero.
                progressBottom.setProgress((int) (finishNum * 1.0 / orderNum * 100));
            }
            moreLayout.setVisibility(View.VISIBLE);
            numBottom.setVisibility(View.VISIBLE);
            numBottom.setText(finishNum + "/" + orderNum + "单");
        } else if (taskStatus == 3) {
            // 已完成
            taskLimitText.setVisibility(View.VISIBLE);
            taskLimitText.setText(markText);
            taskLimitText.setBackgroundResource(R.drawable.ih_bg_ffe6d8_ffcfb1_8px);

            if (orderNum <= 6) {
                progressSixLayout.setVisibility(View.VISIBLE);
                progressSixLayout.removeAllViews();
                for (int i = 0; i < orderNum; i++) {
                    View progressBarView = activity.getLayoutInflater().inflate(
                            R.layout.ih_hotel_task_progressbar_item, null);
                    CheckBox box = (CheckBox) progressBarView.findViewById(R.id.task_finish);
                    if (finishNum > 0) {// 已完成的任务
                        if (i < finishNum) {
                            box.setChecked(true);
                        }
                    }
                    if (i != 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 0, 0, 0);
                        progressBarView.setLayoutParams(params);
                    }
                    progressSixLayout.addView(progressBarView);
                }
            } else {
                progressBottom.setVisibility(View.VISIBLE);
                progressBottom.setProgress((int) (finishNum * 1.0 / orderNum * 100));
            }
            moreLayout.setVisibility(View.VISIBLE);
            numBottom.setVisibility(View.VISIBLE);
            numBottom.setText(finishNum + "/" + orderNum + "单");
            // The arrow opens the page from getProgressJump through the status-3 handler.
            rightArrowButton.setText("去领取");
            rightArrowButton.setVisibility(View.VISIBLE);
        }

        // Only statuses 2 and 3 trigger this activity call.
        if (taskStatus > 1) {
            activity.loadRoomNightPromotion(false, 1, false, new boolean[]{true});
        }

        bindClickListeners();
    }

    public void onTaskWindowClosed() {

    }
}
