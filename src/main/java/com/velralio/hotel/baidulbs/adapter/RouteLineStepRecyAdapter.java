/*
 * Lists the step-by-step instructions of one route, one row per DataBean, each showing its
 * navigation text and an icon for the travel mode. The mode and the step list are set only in the
 * constructor, and each bind reads both. The mode picks one icon for every row, except mode 1,
 * where each step's type decides between walking and bus. The last row gets extra bottom padding
 * to close off the list.
 */
package com.velralio.hotel.baidulbs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;

import java.util.List;

public class RouteLineStepRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RouteBean.DataBean> stepList;
    /**
     * Applies to every row. Only mode 1 also looks at the individual step's type.
     */
    private int trafficType;

    public RouteLineStepRecyAdapter(Context context, int trafficType, List<RouteBean.DataBean> step) {
        this.context = context;
        this.trafficType = trafficType;
        this.stepList = step;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.ih_hotel_naviga_route_step_recy_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return stepList == null ? 0 : stepList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.bind(position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView trafficIcon;
        private TextView infoView;
        private LinearLayout itemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            infoView = (TextView) itemView.findViewById(R.id.tv_step_info);
            trafficIcon = (ImageView) itemView.findViewById(R.id.iv_traffic_way);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }

        public void bind(int position) {

            if (stepList != null && stepList.size() > 0) {
                infoView.setText(stepList.get(position).getNavigationInfo());
                setTrafficIcon(trafficIcon, position);

                // Padding is set in both branches because a recycled row may previously have been
                // the last one. Sides and top are always 12, 19 and 12 dp, and only the final step
                // gets 24 dp at the bottom, so for three steps only position 2 does.
                if (position == stepList.size() - 1) {
                    itemLayout.setPadding(MapUtils.dpToPx(context, 12.0F), MapUtils.dpToPx(context, 19.0F), MapUtils.dpToPx(context, 12.0F), MapUtils.dpToPx(context, 24.0F));
                } else {
                    itemLayout.setPadding(MapUtils.dpToPx(context, 12.0F), MapUtils.dpToPx(context, 19.0F), MapUtils.dpToPx(context, 12.0F), 0);
                }
            }
        }
    }

    /**
     * 设置交通方式图标
     * 0 驾车，1 公交，2 步行
     */
    private void setTrafficIcon(ImageView iconView, int position) {
        // Any other value matches no case and leaves whatever image the recycled view already had.
        switch (trafficType) {
            case 0:
                iconView.setImageResource(R.drawable.ih_drive_unselected);
                break;
            case 2:
                iconView.setImageResource(R.drawable.ih_walking_unselected);
                break;
            case 1:
                String type = stepList.get(position).getType();
                // Within a bus route, steps typed "WAKLING" get the walking icon. Null, empty or
                // other types get the bus icon.
                if (!TextUtils.isEmpty(type) && type.equals("WAKLING")) {
                    iconView.setImageResource(R.drawable.ih_walking_unselected);
                } else {
                    iconView.setImageResource(R.drawable.ih_bus_unselected);
                }
                break;
        }
    }
}
