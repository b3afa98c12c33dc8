/*
 * Drives the question-and-answer section of a hotel details screen. initViews finds the section's
 * views inside the host view, wires their click listener and hides the section. setHotelDetails
 * then takes the Q&A data from the details response, and refreshView shows one of three states: a
 * list of one or two answers, an ask-a-question prompt, or nothing when there is no data. Taps on
 * the section, on either answer row or on the prompt text reach onClick, which records a click
 * event and opens that entry's jump URL through openUrl. initViews must run before
 * setHotelDetails, because refreshView changes nothing while askLayout is unbound.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelWendaInfo;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 酒店详情 问答模块
 */
@NBSInstrumented
public class DetailsFunctionBottomWenda extends HotelDetailsModel implements View.OnClickListener {

    /**
     * Root of the section; every other view is looked up inside it. While it is null, initViews
     * has not run, and the visibility and height methods do nothing or report zero.
     */
    private LinearLayout askLayout;
    /**
     * goAskLayout holds the prompt shown when there are no answers; answerLayout holds the list
     * shown when there is at least one.
     */
    private RelativeLayout goAskLayout, answerLayout;
    private TextView goAskTips, answer1Answer, answer2Answer, goAskTitle, goAskButton, answerTitle, answerCount, answerTitle1,
            answerTitle2;
    /**
     * Row for the second answer, hidden when the list has only one entry.
     */
    private RelativeLayout answer2Back;
    /**
     * Replaced on each setHotelDetails call; when it is null, refreshView hides the whole section.
     */
    HotelWendaInfo wendaInfo;

    /**
     * No views are bound here; initViews must be called before the section can show anything.
     */
    public DetailsFunctionBottomWenda(HotelDetailsActivity context,
                                      View view, HotelDetailsResponseNew hotelDetailsResponse) {
        super(context, view, hotelDetailsResponse);
    }

    /**
     * 点击第一个qa
     */
    private void jumpToFirstQa() {
        if (null == activity) {
            return;
        }
        String tagJumpUrl = "";
        // The size check keeps index 0 in range; an empty or missing list leaves the URL empty, so
        // the tap is ignored.
        if (null != wendaInfo && null != wendaInfo.getQaList() && wendaInfo.getQaList().size() >= 1) {
            tagJumpUrl = wendaInfo.getQaList().get(0).getTagJumpUrl();
        }
        if (StringUtils.isNotEmpty(tagJumpUrl)) {
            openUrl(activity, tagJumpUrl);
        }
    }

    /**
     * 点击第二个qa
     */
    private void jumpToSecondQa() {
        if (null == activity) {
            return;
        }
        String tagJumpUrl = "";
        // Needs at least two entries. With one entry the second row is already hidden by
        // refreshView.
        if (null != wendaInfo && null != wendaInfo.getQaList() && wendaInfo.getQaList().size() >= 2) {
            tagJumpUrl = wendaInfo.getQaList().get(1).getTagJumpUrl();
        }
        if (StringUtils.isNotEmpty(tagJumpUrl)) {
            openUrl(activity, tagJumpUrl);
        }
    }

    /**
     * 点击顶部按钮
     */
    private void jumpToTopButton() {
        if (null == activity) {
            return;
        }
        String tagJumpUrl = "";
        // Uses the top button's URL, which serves the tap on the whole section.
        if (null != wendaInfo && null != wendaInfo.getTopButton()) {
            tagJumpUrl = wendaInfo.getTopButton().getTagJumpUrl();
        }
        if (StringUtils.isNotEmpty(tagJumpUrl)) {
            openUrl(activity, tagJumpUrl);
        }
    }

    /**
     * 点击无问答时的提问文案
     */
    private void jumpToNoQaInfo() {
        if (null == activity) {
            return;
        }
        String tagJumpUrl = "";
        // Uses the no-answers entry's URL, which serves the tap on the prompt text.
        if (null != wendaInfo && null != wendaInfo.getNoQaInfo()) {
            tagJumpUrl = wendaInfo.getNoQaInfo().getTagJumpUrl();
        }
        if (StringUtils.isNotEmpty(tagJumpUrl)) {
            openUrl(activity, tagJumpUrl);
        }
    }

    /**
     * Example: a list of three entries shows only the first two with the second row visible; a
     * list of one hides the second row; an empty or null list switches to the prompt.
     */
    private void refreshView() {
        if (null != wendaInfo && null != askLayout) {
            askLayout.setVisibility(View.VISIBLE);
            if (null != wendaInfo.getQaList() && wendaInfo.getQaList().size() > 0) {
                //显示答疑
                goAskLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.VISIBLE);
                if (wendaInfo.getQaList().size() >= 2) {
                    answer2Back.setVisibility(View.VISIBLE);
                    if (null != wendaInfo.getQaList().get(0)) {
                        answerTitle1.setText(wendaInfo.getQaList().get(0).getTagContent());
                        answer1Answer.setText(wendaInfo.getQaList().get(0).getTagJumpName());
                    }
                    if (null != wendaInfo.getQaList().get(1)) {
                        answerTitle2.setText(wendaInfo.getQaList().get(1).getTagContent());
                        answer2Answer.setText(wendaInfo.getQaList().get(1).getTagJumpName());
                    }
                } else if (wendaInfo.getQaList().size() >= 1) {
                    answer2Back.setVisibility(View.GONE);
                    if (null != wendaInfo.getQaList().get(0)) {
                        answerTitle1.setText(wendaInfo.getQaList().get(0).getTagContent());
                        answer1Answer.setText(wendaInfo.getQaList().get(0).getTagJumpName());
                    }
                }
                // Title and button text are overwritten only when the new value is non-empty, so
                // otherwise the earlier or layout-defined text stays.
                if (StringUtils.isNotEmpty(wendaInfo.getModuleTitle())) {
                    answerTitle.setText(wendaInfo.getModuleTitle());
                }
                if (null != wendaInfo.getTopButton() && StringUtils.isNotEmpty(wendaInfo.getTopButton().getTagJumpName())) {
                    answerCount.setText(wendaInfo.getTopButton().getTagJumpName());
                }

            } else {
                //无问答时显示提问入口
                if (HotelEnvironmentUtils.isTargetEnvironment(activity)){
                    goAskLayout.setVisibility(View.VISIBLE);
                }else {
                    goAskLayout.setVisibility(View.GONE);
                }
                answerLayout.setVisibility(View.GONE);
                if (null != goAskTips && null != wendaInfo.getNoQaInfo() && StringUtils.isNotEmpty(wendaInfo.getNoQaInfo().getTagContent())) {
                    goAskTips.setText(wendaInfo.getNoQaInfo().getTagContent());
                }
                if (StringUtils.isNotEmpty(wendaInfo.getModuleTitle())) {
                    goAskTitle.setText(wendaInfo.getModuleTitle());
                }
                if (null != wendaInfo.getTopButton() && StringUtils.isNotEmpty(wendaInfo.getTopButton().getTagJumpName())) {
                    goAskButton.setText(wendaInfo.getTopButton().getTagJumpName());
                }
            }
        } else {
            if (null != askLayout) {
                askLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 统一方法设值
     *
     * @param hoteldetailsnew
     */
    public void setHotelDetails(HotelDetailsResponseNew hoteldetailsnew) {
        // A null response is ignored, so the previous data and view state remain.
        if (hoteldetailsnew == null) {
            return;
        }
        response = hoteldetailsnew;
        // The Q&A part of the response may be null, and refreshView then hides the section.
        wendaInfo = response.getHotelWendaInfo();
        refreshView();
    }

    /**
     * 设置视图组件是否显示
     */
    public void setVisible(boolean visible) {
        if (askLayout == null) {
            return;
        }
        // Changes only the root's visibility and does not re-run refreshView, so showing it again
        // keeps whatever state the last refresh set.
        askLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取组件的高度，如果组件不可见的话，就返回0
     */
    public float getViewHeight() {
        // Uses the measured height, so it is 0 before a layout pass. Example: visible with a
        // measured height of 240 px returns 240.0; GONE or INVISIBLE returns 0.
        float icHotelInforamtionHeight = 0;
        if (askLayout != null && askLayout.getVisibility() == View.VISIBLE) {
            icHotelInforamtionHeight += askLayout.getMeasuredHeight();
        }
        return icHotelInforamtionHeight;
    }

    public void checkLayout() {
        if (askLayout == null) {
            return;
        }
    }

    public void hide() {
        if (askLayout == null) {
            return;
        }
        askLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Each early return calls the exit hook so that the instrumentation's enter and exit calls
        // stay paired.
        if (activity == null || DetailsFunctionBottomWenda.this.view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Taps are dropped while the host activity reports its window as locked.
        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The hotel id defaults to an empty string when the response is missing or its id is
        // blank.
        String hotelid = "";
        if (response != null && HotelUtils.isNotBlankString(response.getId())) {
            hotelid = response.getId();
        }
        // Only this branch also calls the detail tracking module. Taps on the child rows and the
        // prompt text go to their own branches below, because those views have their own listener
        // set.
        if (R.id.hotel_details_module_ask_layout == view.getId()) {
            HotelProjecMarktTools.recordClickEventExtended(activity, "hotelDetailPage", "hotelQuestionAll", "hid", hotelid);
            jumpToTopButton();
            HotelDetailTrackModule.trackQuestionAnswerClick(activity, response);
        } else if (R.id.hotel_details_module_ask_answer_1_back == view.getId()) {
            HotelProjecMarktTools.recordClickEventExtended(activity, "hotelDetailPage", "hotelQuestion", "hid", hotelid);
            jumpToFirstQa();
        } else if (R.id.hotel_details_module_ask_answer_2_back == view.getId()) {
            HotelProjecMarktTools.recordClickEventExtended(activity, "hotelDetailPage", "hotelQuestion", "hid", hotelid);
            jumpToSecondQa();
        } else if (R.id.hotel_details_module_ask_go_ask_tips == view.getId()) {
            HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage", "hotelQuestionAsk");
            jumpToNoQaInfo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Rebinds every view and hides the section each time it runs, so data must be applied again
     * afterwards with setHotelDetails.
     */
    public void initViews(boolean isChannel) {
        if (view == null) {
            return;
        }
        askLayout = view.findViewById(R.id.hotel_details_module_ask_layout);
        askLayout.setOnClickListener(this);
        goAskLayout = askLayout.findViewById(R.id.hotel_details_module_ask_go_ask);
        answerLayout = askLayout.findViewById(R.id.hotel_details_module_ask_answer);
        goAskTips = askLayout.findViewById(R.id.hotel_details_module_ask_go_ask_tips);
        goAskButton = askLayout.findViewById(R.id.hotel_details_module_ask_go_ask_btn);
        answerTitle1 = askLayout.findViewById(R.id.hotel_details_module_ask_answer_title_1);
        answerTitle2 = askLayout.findViewById(R.id.hotel_details_module_ask_answer_title_2);
        answer1Answer = askLayout.findViewById(R.id.hotel_details_module_ask_answer_1_answer);
        answer2Answer = askLayout.findViewById(R.id.hotel_details_module_ask_answer_2_answer);
        // Kept local because only its click listener is needed; clicks are matched by view id in
        // onClick.
        RelativeLayout answer1Back = askLayout.findViewById(R.id.hotel_details_module_ask_answer_1_back);
        answer2Back = askLayout.findViewById(R.id.hotel_details_module_ask_answer_2_back);
        goAskTitle = askLayout.findViewById(R.id.hotel_details_module_ask_go_ask_title);
        answerTitle = askLayout.findViewById(R.id.hotel_details_module_ask_answer_title);
        answerCount = askLayout.findViewById(R.id.hotel_details_module_ask_answer_count);
        // Keeps the section hidden until refreshView decides what to show from real data.
        hide();
        askLayout.findViewById(R.id.hotel_details_module_ask_answer_1_back).setOnClickListener(this);
        askLayout.findViewById(R.id.hotel_details_module_ask_answer_2_back).setOnClickListener(this);
        askLayout.findViewById(R.id.hotel_details_module_ask_go_ask_tips).setOnClickListener(this);

    }

    /**
     * When the environment check passes, the URL goes to the in-app jump helper; otherwise it
     * opens in a web page with both flags false.
     */
    private void openUrl(Activity context, String url) {
        if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
            HotelUtils.jumpToUrl(context, url);
        } else {
            HotelUtils.openWebCallPage(activity, url, false, false);
        }
    }


    private boolean initialized;

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setNormalMode(boolean normalMode) {
        // Passes the inverted flag on, and this rebinds and hides the section just as a direct
        // initViews call would.
        initViews(!normalMode);
    }

    public float getWendaHeight() {
        // Same value as getViewHeight: the root's measured height when visible, otherwise 0.
        return getViewHeight();
    }
}
