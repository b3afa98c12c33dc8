/*
 * Binds recent hotel orders to horizontal list rows. Each row shows a state label, an icon, tip
 * text, the hotel name, stay dates, a night count and an action button. getView inflates or reuses
 * a row, sizes it with updateLayoutWidth, then bindOrderInfo fills it from the order's
 * hotelOrderInfo. Depending on whether the order status carries actions, the clicks are wired
 * either by bindClickListeners or by a single detail handler. Live countdowns in the tip text run
 * on HotelPayCountDownTimer objects kept in countDownTimers, keyed by the tip TextView, so a
 * recycled row cancels its old timer before a new one starts.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.android.home.R;
import com.velralio.android.home.dialogutils.DialogUtils;
import com.velralio.android.home.entity.RecentHotelOrderInfo;
import com.velralio.android.home.entity.RecentOrderInfo;
import com.velralio.android.home.fragment.HomeOrderFastOperateFragment;
import com.velralio.android.home.hotel.utils.HotelPayCountDownTimer;
import com.velralio.android.home.hotel.utils.HotelUtils;
import com.dp.android.widget.HorizontalListView;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeOrderFastOperateAdapter extends BaseAdapter {

    /**
     * Callbacks for row actions. Most take the order number as a long, onSureGoHome takes it as a
     * String, and onDeleteItem takes the adapter position.
     */
    public interface OrderFastOperateListener {
        void onIgnoreComment(long orderNo);

        void onVouch(long orderNo);

        void onPay(long orderNo);

        void onUrgeOrder(long orderNo);

        void onSureGoHome(String orderNo);

        void onCommentOrder(RecentHotelOrderInfo recentHotelOrderInfo);

        void onHotelDetailForGuideMe(RecentHotelOrderInfo recentHotelOrderInfo);

        void onOrderDetail(long orderNo, int orderStatus, boolean isAbroad);

        void onDeleteItem(int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<RecentOrderInfo> orders;

    /**
     * Receives the row's detail and action clicks; the handlers set in bindClickListeners return
     * early when it is null.
     */
    private HomeOrderFastOperateFragment.OrderFastOperateListenerImpl orderListener;
    /**
     * Used only by the close button, to ask the fragment to delete the order at that position and
     * refresh.
     */
    private HomeOrderFastOperateFragment.OnFragmentInteractionListener fragmentListener;

    /**
     * Holds one timer per tip TextView. Recycled rows keep their TextView, so the key identifies
     * the row view rather than the order, and putting a new timer replaces the previous entry.
     */
    private HashMap<View, HotelPayCountDownTimer> countDownTimers;

    public HomeOrderFastOperateAdapter(List<RecentOrderInfo> orders, Context context,
                                       HomeOrderFastOperateFragment.OrderFastOperateListenerImpl orderListener,
                                       HomeOrderFastOperateFragment.OnFragmentInteractionListener fragmentListener) {
        this.orders = orders;
        this.context = context;
        this.orderListener = orderListener;
        this.fragmentListener = fragmentListener;
        this.inflater = LayoutInflater.from(this.context);
        this.countDownTimers = new HashMap<View, HotelPayCountDownTimer>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        if (orders == null) {
            return null;
        }
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated without a parent; the width is set later by replacing the layout params in
            // updateLayoutWidth.
            convertView = inflater.inflate(R.layout.hp_home_order_fast_operate_item,
                    null);
            holder = new ViewHolder();
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.home_fast_operate_order_state);
            holder.stateTipText = (TextView) convertView.findViewById(R.id.home_fast_operate_order_state_tip);
            holder.roomNameText = (TextView) convertView
                    .findViewById(R.id.home_fast_operate_order_roomname);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.home_fast_operate_order_checkin_out_date);
            holder.nightsText = (TextView) convertView
                    .findViewById(R.id.home_fast_operate_order_checkin_nights);
            holder.actionText = (TextView) convertView
                    .findViewById(R.id.home_fast_operate_order_action);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.home_fast_operate_order_root_layout);
            holder.dividerLeft = convertView.findViewById(R.id.home_fast_operate_order_divider_left);
            holder.infoArea = (LinearLayout) convertView.findViewById(R.id.home_fast_operate_order_info_area);
            holder.image = (ImageView) convertView.findViewById(R.id.home_fast_operate_order_img);
            holder.cancelButton = (ImageView) convertView.findViewById(R.id.hp_fast_operate_order_cancel);
            // Stores the looked-up child views on the row so that reuse skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With no orders the view is returned unbound.
        if (getCount() == 0) {
            return convertView;
        }

        updateLayoutWidth(holder, position);
        bindOrderInfo(holder, orders.get(position), position);

        return convertView;
    }

    private void updateLayoutWidth(ViewHolder holder, int position) {
        // Holds the value returned by Utils.getScreenWidth. If dip2px(16) returns 48 and
        // dip2px(24) returns 72 on a 1080-wide screen, row 0 of several gets 1032 and every later
        // row gets 1008 with its left divider hidden.
        int widthDp = 0;
        // 单个item 使用屏幕宽度
        if (getCount() == 1) {
            widthDp = Utils.getScreenWidth(context);
            holder.dividerLeft.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            widthDp = (Utils.getScreenWidth(context) - Utils.dip2px(context, 16));
            holder.dividerLeft.setVisibility(View.VISIBLE);
        } else {
            widthDp = (Utils.getScreenWidth(context) - Utils.dip2px(context, 24));
            holder.dividerLeft.setVisibility(View.GONE);
        }
        // Built as HorizontalListView params so the containing list accepts them; the height
        // follows the content.
        HorizontalListView.LayoutParams lyParam = new HorizontalListView.LayoutParams(
                widthDp, HorizontalListView.LayoutParams.WRAP_CONTENT);
        holder.rootLayout.setLayoutParams(lyParam);
    }

    /**
     * Wires the three clickable parts of a row whose order has status actions. The listeners
     * capture this row's info and position, so they are rebound on every bind of a recycled view.
     */
    private void bindClickListeners(ViewHolder holder, final RecentOrderInfo info, final int position) {
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is delegated to the fragment with the current position, then the click
                // is recorded through MVTTools.
                fragmentListener.deleteRefreshFastOperatorOrder(info.hotelOrderInfo,position);
                MVTTools.setCH("hint");
                MVTTools.recordClickEvent("homePage", "close");
            }
        });
        holder.infoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    // orderId must parse as a long, otherwise Long.parseLong throws
                    // NumberFormatException. The last argument is false here, while the action
                    // button's fallback passes true.
                    orderListener.onOrderDetail(Long.parseLong(info.hotelOrderInfo.orderId), info.hotelOrderInfo.todayOrderType, false);
                }
            }
        });
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == orderListener) {
                    return;
                }
                // Checked before any dispatch, so without a connection no callback fires and a
                // dialog is shown instead.
                if (!NetUtils.isNetworkAvailable(context)) {
                    DialogUtils.showNetworkUnavailable(context);
                    return;
                }
                // Types 1, 2 and 3 go to pay, vouch and urge with the parsed order id, and 4 and 6
                // pass the whole order info. Any other type, including 5, opens the detail and
                // records a click event.
                switch (info.hotelOrderInfo.todayOrderType) {
                    case 1:
                        orderListener.onPay(Long.parseLong(info.hotelOrderInfo.orderId));
                        break;
                    case 2:
                        orderListener.onVouch(Long.parseLong(info.hotelOrderInfo.orderId));
                        break;
                    case 3:
                        orderListener.onUrgeOrder(Long.parseLong(info.hotelOrderInfo.orderId));
                        break;
                    case 4:
                        orderListener.onHotelDetailForGuideMe(info.hotelOrderInfo);
                        break;
                    case 6:
                        orderListener.onCommentOrder(info.hotelOrderInfo);
                        break;
                    default:
                        orderListener.onOrderDetail(Long.parseLong(info.hotelOrderInfo.orderId), info.hotelOrderInfo.todayOrderType, true);
                        MVTTools.setCH("hint");
                        MVTTools.recordClickEvent("homePage", "tosee");
                        break;
                }
            }
        });
    }

    private void bindOrderInfo(final ViewHolder holder, final RecentOrderInfo info, final int position) {
        // Returning here leaves the row's views and listeners as they were.
        final RecentHotelOrderInfo hotelOrderInfo = info.hotelOrderInfo;
        if(hotelOrderInfo==null)
            return;
        String stateKey;

        // Only types 1 to 3 get a state label; types 4, 5, 6 and unknown types clear it.
        switch (hotelOrderInfo.todayOrderType) {
            case 1:
                stateKey = "等待支付  ";
                break;
            case 2:
                stateKey = "等待担保  ";
                break;
            case 3:
                stateKey = "酒店确认中  ";
                break;
            case 4:
                stateKey = "";
                break;
            case 5:
                stateKey = "";
                break;
            case 6:
                stateKey = "";
                break;
            default:
                stateKey = "";
                break;
        }

        holder.stateText.setText(stateKey);
        // Types 4 and 6 get their own icons; every other type, including 5 and unknown ones, uses
        // the hp_wait_pay drawable.
        switch (hotelOrderInfo.todayOrderType) {
            case 1:
                holder.image.setImageResource(R.drawable.hp_wait_pay);
                break;
            case 2:
                holder.image.setImageResource(R.drawable.hp_wait_pay);
                break;
            case 3:
                holder.image.setImageResource(R.drawable.hp_wait_pay);
                break;
            case 4:
                holder.image.setImageResource(R.drawable.hp_be_checkin);
                break;
            case 6:
                holder.image.setImageResource(R.drawable.hp_wait_comment);
                break;
            default:
                holder.image.setImageResource(R.drawable.hp_wait_pay);
                break;
        }
        //如果当前视图已有倒计时则取消之前的定时器
        if(countDownTimers!=null && countDownTimers.get(holder.stateTipText)!=null){
            // This cancel is needed even when no new countdown starts, otherwise the old timer
            // would keep overwriting the tip text set below on this reused view.
            countDownTimers.get(holder.stateTipText).cancel();
        }
        //如果存在倒计时的提示，则显示具体的提示文案
        if (!HotelUtils.isNullOrEmptyObject(hotelOrderInfo.countDownTips)) {
            //确认时间处理为实际的时间字符串
            if(hotelOrderInfo.todayOrderType == 3){

                // For type 3, countDown is treated as an absolute epoch time and shown as
                // hour:minute in the default time zone. That string replaces every %s, so a tip
                // "by %s" with a local time of 14:30 becomes "by 14:30".
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                Date date = new Date();
                date.setTime(hotelOrderInfo.countDown);
                String timeStr = formatter.format(date);

                holder.stateTipText.setText(hotelOrderInfo.countDownTips.replace("%s",timeStr));
            }
            // 其余情况显示倒计时
            else{
                startCountDown(holder , info);

            }
        }
        else{
            // Without countdown tips, the tip falls back to the status Tip or is cleared, so a
            // reused row shows no stale text.
            if (hotelOrderInfo.hotelOrderStatus != null
                    && !HotelUtils.isNullOrEmptyObject(hotelOrderInfo.hotelOrderStatus.Tip)) {
                holder.stateTipText.setText(hotelOrderInfo.hotelOrderStatus.Tip);
            } else {
                holder.stateTipText.setText("");
            }
        }

        // 显示酒店名
        holder.roomNameText.setText(hotelOrderInfo.hotelName);

        //显示入离时间
        String dateStr = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
        // When HotelUtils.parseDate returns true, only the arrival day is shown; otherwise arrival
        // and departure are joined by a hyphen. SimpleDateFormat.format accepts only Date or
        // Number values here.
        if(HotelUtils.parseDate(hotelOrderInfo.arriveDate))
            dateStr = dateFormat.format(hotelOrderInfo.arriveDate);
        else {
            dateStr = dateFormat.format(hotelOrderInfo.arriveDate)+"-"+dateFormat.format(hotelOrderInfo.leaveDate);
        }
        holder.dateText.setText(dateStr);

        //显示入住天数
        if(hotelOrderInfo.stayDay!=0)
            holder.nightsText.setText(hotelOrderInfo.stayDay+"晚");
        else
            holder.nightsText.setText("");

        // Only the first action's name is shown on the button, but clicks dispatch by
        // todayOrderType, not by that action.
        if (hotelOrderInfo.hotelOrderStatus != null
                && hotelOrderInfo.hotelOrderStatus.Actions != null
                && hotelOrderInfo.hotelOrderStatus.Actions.size() > 0) {

            holder.actionText
                    .setText(hotelOrderInfo.hotelOrderStatus.Actions.get(0).ActionName);

            bindClickListeners(holder, info, position);
        } else {
            //实际查看详情
            holder.infoArea.setOnClickListener(null);
            // Clearing these listeners stops a recycled view from firing callbacks bound to a
            // previous order and position.
            holder.cancelButton.setOnClickListener(null);
            holder.actionText
                    .setText("查看订单");
            holder.actionText
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail with true as the last flag, the same as the action
                            // button's fallback.
                            orderListener.onOrderDetail(Long.parseLong(hotelOrderInfo.orderId),hotelOrderInfo.todayOrderType,true);
                        }
                    });
        }

    }

    /**
     * 处理倒计时
     */
    private void startCountDown(final ViewHolder holder , RecentOrderInfo info){
        final RecentHotelOrderInfo hotelOrderInfo = info.hotelOrderInfo;
        final String countDownTips = hotelOrderInfo.countDownTips;
        // Remaining time is countDown minus now, so countDown is an absolute epoch time; a
        // countDown 125,000 ms ahead gives a 125,000 ms timer that ticks every 1000 ms.
        long millisTime = hotelOrderInfo.countDown - System.currentTimeMillis();

        // Cancels any timer still registered for this tip view; bindOrderInfo does the same just
        // before calling here.
        HotelPayCountDownTimer countDownTimer = countDownTimers.get(holder.stateTipText);
        if (countDownTimer!=null) {
            countDownTimer.cancel();
        }

        //开启新的倒计时
        countDownTimer = new HotelPayCountDownTimer(millisTime,1000,new HotelPayCountDownTimer.PayCountDownListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                //剩余时间处理
                String timeStr = HotelUtils.formatMillis("mm分ss秒",millisUntilFinished);

                // The template is captured when the timer starts, so each tick refills %s of the
                // same text. The holder's TextView is written directly, which is why timers are
                // cancelled whenever the view is rebound.
                holder.stateTipText.setText(countDownTips.replace("%s",timeStr));
            }
            @Override
            public void onFinish() {
                // At the end the tip shows zero minutes and seconds rather than being cleared.
                holder.stateTipText.setText(countDownTips.replace("%s","00分00秒"));
            }
        });
        countDownTimer.start();
        //将新的定时器设置到集合中
        countDownTimers.put(holder.stateTipText,countDownTimer);
    }


    /**
     * Caches a row's child views; it is stored as the row's tag in getView.
     */
    public class ViewHolder {
        private ImageView cancelButton;
        private LinearLayout rootLayout;

        private TextView stateText;
        private TextView stateTipText;

        private LinearLayout infoArea;
        private ImageView image;
        private TextView roomNameText;
        private TextView dateText;
        private TextView nightsText;
        private TextView actionText;//去付款，点评等操作

        private View dividerLeft;
    }

    /**
     * Cancels every registered timer and empties the map; later binds start new timers as needed.
     */
    public void cancelAllCountDowns(){
        if(countDownTimers==null)
            return;
        Set<Map.Entry<View, HotelPayCountDownTimer>> entrySet = countDownTimers.entrySet();
        if( entrySet==null)
            return;
        for(Map.Entry<View, HotelPayCountDownTimer> item:entrySet){
            item.getValue().cancel();
        }
        countDownTimers.clear();
    }

}
