/*
 * Shows a video's goods as rows with a rounded image, type, name and price, plus a divider under
 * every row except the last. Tapping a row records a click event carrying the video id, then opens
 * a hotel detail link whose req query holds a URL-encoded JSON object with the row's src_id as
 * hotelId. The goods list and video id come from the constructor and are read on every bind and
 * click.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.VideoInfo;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.base.service.JsonService;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.transform.GlideCornerTransForm;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.urlroute.URLBridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoGoodsPopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's own list object, so a null
     * argument makes getItemCount throw, and later changes to that list only show after the
     * adapter is notified.
     */
    private List<VideoInfo.GoodsBean> goodsList = new ArrayList<>();
    /**
     * Sent as the "videoid" entry of every click event this adapter records.
     */
    private String videoId;

    public VideoGoodsPopAdapter(Context context, List<VideoInfo.GoodsBean> goodsList, String videoId) {
        this.context = context;
        this.goodsList = goodsList;
        this.videoId = videoId;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            // Only the last row hides its divider; with 3 goods, position 2 is INVISIBLE while 0
            // and 1 stay VISIBLE. INVISIBLE keeps the divider's space in the layout. Both branches
            // are set because holders are reused across positions.
            if (position == goodsList.size() - 1) {
                h.divider.setVisibility(View.INVISIBLE);
            } else {
                h.divider.setVisibility(View.VISIBLE);
            }
            h.typeText.setText(goodsList.get(position).getType_name());
            h.nameText.setText(goodsList.get(position).getName());
            // String.valueOf makes sure the CharSequence form of setText is called, whatever
            // numeric type the price has.
            h.priceText.setText(String.valueOf(goodsList.get(position).getPrice()));
            // A new listener is set on each bind so a recycled row always uses the position it was
            // last bound to.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The event fields are fixed strings; only the value changes per adapter,
                    // built from a one-entry map holding the video id.
                    EventData eventData = new EventData();
                    eventData.setProductid("0");
                    eventData.setItemid("36");
                    eventData.setEventId("100537");
                    eventData.setEventname("penthouse_detail_click");
                    eventData.setEventType(EventType.click);
                    eventData.setPageName("penthouse_detail_page");
                    Map<String, String> param = new HashMap();
                    param.put("videoid", videoId);
                    eventData.setValue(JsonService.a(param));
                    EventRecorder.a(eventData);
                    // If src_id is the number 123, params becomes {"hotelId":123} and is passed
                    // UTF-8 URL-encoded as the req query value of the route.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("hotelId", goodsList.get(position).getSrc_id());
                        URLBridge.a("app://jump.app/hotel/hoteldetail?req="
                                + URLEncoder.encode(NBSJSONObjectInstrumentation.toString(params), "UTF-8")).a(context);
                        MVTTools.setIF("23127");
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Sits after the try block so it is reached both on success and on a caught
                    // failure.
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // A fresh transformation is built on every bind, using the image view's own context.
            MultiTransformation transformation = new MultiTransformation(
                    new GlideCornerTransForm(h.image.getContext(), 9));
            ImageLoader.a(h.image, goodsList.get(position).getImage(), transformation);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ViewHolder viewHolder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_goods_pop_item, parent, false));
        return viewHolder;
    }

    /**
     * Looks up each row's child views once at inflation so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView typeText;
        TextView nameText;
        TextView priceText;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_goods);
            typeText = itemView.findViewById(R.id.tv_goods_type);
            nameText = itemView.findViewById(R.id.tv_goods_name);
            priceText = itemView.findViewById(R.id.tv_goods_price);
            divider = itemView.findViewById(R.id.view_line);
        }
    }
}
