/*
 * Shows an order's booking details as label/value rows. The constructor stores the phone, order
 * number, booking time and special request, then builds the row list once through initBookInfos;
 * getView renders each row from that list. The row whose title matches the order-number label gets
 * a copy button. Its click copies the value to the clipboard, shows a toast and records an event
 * through trackClick, which reads the client status from the hosting HotelOrderDetailsTEActivity.
 */
package com.velralio.hotel.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderBookInfoAdapterTE extends BaseAdapter {
    private Context context;
    private List<BookInfo> bookInfos;

    private String userPhone;
    private String bookTime;
    private long orderNo;
    private String specialRequire;

    public HotelOrderBookInfoAdapterTE(Context context,String userPhone,String bookTime,long orderNo,String specialRequire) {
        this.context = context;
        this.userPhone = userPhone;
        this.bookTime = bookTime;
        this.orderNo = orderNo;
        this.specialRequire = specialRequire;
        bookInfos = new ArrayList<>();
        // Runs after every field is assigned because it reads them; the rows are built only here,
        // once per adapter.
        initBookInfos();
    }

    @Override
    public int getCount() {
        // Three rows, or four when a special request is present.
        return bookInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for each position rather than taking convertView, so nothing set
        // for an earlier row carries into this one.
        ViewHolder viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_detail_book_item_te,null);
        viewHolder.titleView = (TextView) convertView.findViewById(R.id.hotel_order_detail_book_item_title);
        viewHolder.descView = (TextView) convertView.findViewById(R.id.hotel_order_detail_book_item_desc);
        viewHolder.copyView = (TextView) convertView.findViewById(R.id.hotel_order_detail_orderno_copy);
        convertView.setTag(viewHolder);
        viewHolder.descView.setText(bookInfos.get(position).desc);
        viewHolder.titleView.setText(bookInfos.get(position).title);

        // The order-number row is found by comparing its title with the same label string that
        // initBookInfos stored, so both must use that resource.
        if (context.getString(R.string.ih_hotel_order_detail_book_order_no_text).equals(bookInfos.get(position).title)){
            viewHolder.copyView.setVisibility(View.VISIBLE);
            viewHolder.copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The value is read from the list when the click happens, using the position
                    // captured when the row was bound.
                    ClipData myClip = ClipData.newPlainText("Label", bookInfos.get(position).desc);
                    cmb.setPrimaryClip(myClip);
                    ToastUtil.showText(context,"复制成功");
                    // Records a click event on the order detail page, named by the value passed
                    // in.
                    trackClick("fuzhi");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else {
            viewHolder.copyView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void initBookInfos(){
        bookInfos.add(new BookInfo(context.getString(R.string.ih_hotel_order_detail_user_phone_text),userPhone));
        bookInfos.add(new BookInfo(context.getString(R.string.ih_hotel_order_detail_book_order_no_text),String.valueOf(orderNo)));
        // The raw booking time is passed through HotelUtils.formatDate with a year-month-day
        // hour:minute pattern before it is shown.
        bookInfos.add(new BookInfo(context.getString(R.string.ih_hotel_order_detail_book_time_text_te), HotelUtils.formatDate("yyyy-MM-dd HH:mm",bookTime)));
        // The special-request row is appended last, and only when HotelUtils.isEmpty reports the
        // value as not empty.
        if (!HotelUtils.isEmpty((Object) specialRequire)){
            bookInfos.add(new BookInfo(context.getString(R.string.ih_hotel_order_detail_book_special_require_text),specialRequire));
        }

    }

    class ViewHolder{
        private TextView titleView;
        private TextView descView;
        private TextView copyView;
    }

    /**
     * Pairs a row label (title) with its displayed value (desc).
     */
    class BookInfo{
        private String title;
        private String desc;
        public BookInfo(String title,String desc){
            this.title = title;
            this.desc = desc;
        }
    }

    /**
     * MVT统计
     * @param statusValue 事件名
     */
    private void trackClick(String statusValue){
        // Casts the context to HotelOrderDetailsTEActivity, so the adapter must be created with
        // that activity or this throws ClassCastException; nothing is recorded when the activity
        // has no client status.
        if (((HotelOrderDetailsTEActivity)context).getClientStatus() != null){
            InfoEvent event = new InfoEvent();
            JSONObject jo = new JSONObject();
            // The status id and name are put into a JSON object, which is stored under the "etinf"
            // key of the event.
            jo.put("statusid",((HotelOrderDetailsTEActivity)context).getClientStatus().getStatusId());
            jo.put("statusname",((HotelOrderDetailsTEActivity)context).getClientStatus().getStatusName());
            event.put("etinf",jo);
            MVTTools.recordInfoEvent("orderDetailPage",statusValue,event);
        }
    }
}
