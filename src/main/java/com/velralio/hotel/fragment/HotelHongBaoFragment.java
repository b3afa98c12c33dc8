package com.velralio.hotel.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GetHotelRedPacketsReq;
import com.velralio.hotel.entity.HotelDetailTicketPromotionInfo;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp.TCCouponInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 红包列表弹窗: the red packets a hotel (details page: handed in as JSON) or a search (list page:
 * asked of the server) offers; a tap on a packet takes it, the button closes the pop.
 */
public class HotelHongBaoFragment extends Fragment implements View.OnClickListener {

    /** 来源 1：列表页 0：详情页 */
    private int fromSource;
    private String cityId;
    private boolean isGlobal;
    private boolean isGat;
    private List<HotelFilterData> filterData;
    private boolean appNewCustomer;
    private boolean cancelFiltrate;
    private String redPacketJson;
    private CancelListFilter cancelListFilter;
    private GetHongBaoListener getHongBaoListener;

    private final List<TCCouponInfo> coupons = new ArrayList<>();
    private CouponAdapter adapter;

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    /** The search the packets are asked for (the hotel's own packets come as JSON from the details). */
    public void setHotelInfo(String cityId, int hotelStar, int newDetailValue, String hotelId,
                             ArrayList<HotelDetailTicketPromotionInfo> ticketPromotionInfos, boolean hotelNewCustomer,
                             boolean flashSalePromotion, boolean isGlobal, boolean isGat,
                             List<HotelFilterData> filterData, boolean appNewCustomer) {
        this.cityId = cityId;
        this.isGlobal = isGlobal;
        this.isGat = isGat;
        this.filterData = filterData;
        this.appNewCustomer = appNewCustomer;
    }

    public void setCancelFiltrate(boolean cancelFiltrate) {
        this.cancelFiltrate = cancelFiltrate;
    }

    public void setCancelListFilter(CancelListFilter cancelListFilter) {
        this.cancelListFilter = cancelListFilter;
    }

    public void setRedPacketJson(String redPacketJson) {
        this.redPacketJson = redPacketJson;
    }

    public void setGetHongBaoListener(GetHongBaoListener getHongBaoListener) {
        this.getHongBaoListener = getHongBaoListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ih_hotel_hongbao_popu_success, container, false);
        view.findViewById(R.id.hotel_hongbao_close).setOnClickListener(this);
        view.findViewById(R.id.hotel_hongbao_btn).setOnClickListener(this);
        view.findViewById(R.id.hotel_hongbao_faile_prompt).setOnClickListener(this);
        // the list page offers to drop its filters when they leave no packet usable
        view.findViewById(R.id.hotel_hongbao_faile_prompt).setVisibility(
                fromSource == 1 && cancelFiltrate ? View.VISIBLE : View.GONE);
        adapter = new CouponAdapter();
        ((GridView) view.findViewById(R.id.hotel_hongbao_gridview)).setAdapter(adapter);
        if (fromSource == 0 && !TextUtils.isEmpty(redPacketJson)) {
            showCoupons(JSON.parseObject(redPacketJson, GetTCRedPackageInfoResp.class));
        } else {
            requestCoupons();
        }
        return view;
    }

    private void requestCoupons() {
        GetHotelRedPacketsReq req = new GetHotelRedPacketsReq();
        req.setEntrance(fromSource == 1 ? 3 : 2);
        req.setSearchCity(cityId);
        req.setAppNewCustomer(appNewCustomer);
        req.filterDatas = filterData;
        req.regionBelong = isGlobal ? 2 : isGat ? 1 : 0;
        RequestOption option = new RequestOption();
        option.setJsonParam((JSONObject) JSON.toJSON(req));
        option.setBeanClass(StringResponse.class);
        option.setHusky(HotelAPI.getHotelRedPacketsInHotelDetail);
        RequestExecutor.execute(option, new ElongReponseCallBack<StringResponse>() {
            @Override
            public void onSuccess(StringResponse response) {
                if (isAdded()) {
                    showCoupons(JSON.parseObject(response.getContent(), GetTCRedPackageInfoResp.class));
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void showCoupons(GetTCRedPackageInfoResp info) {
        coupons.clear();
        if (info != null && info.receivableCoupons != null) {
            coupons.addAll(info.receivableCoupons);
        }
        adapter.notifyDataSetChanged();
    }

    /** Takes one packet; the source page refreshes its packets and the pop stays open. */
    private void takeCoupon(final TCCouponInfo coupon) {
        JSONObject params = new JSONObject();
        List<String> batchNo = Collections.singletonList(coupon.batchId);
        params.put("BatchNoList", coupon.promotionFlag == 4 ? Collections.emptyList() : batchNo);
        params.put("giftBagNoList", coupon.promotionFlag == 4 ? batchNo : Collections.emptyList());
        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        option.setBeanClass(StringResponse.class);
        option.setHusky(HotelAPI.BIND_RED_PACKAGE);
        RequestExecutor.execute(option, new ElongReponseCallBack<StringResponse>() {
            @Override
            public void onSuccess(StringResponse response) {
                coupons.remove(coupon);
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                }
                if (getHongBaoListener != null) {
                    getHongBaoListener.onGetHongBao(false);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hotel_hongbao_close) {
            getActivity().finish();
        } else if (v.getId() == R.id.hotel_hongbao_btn) {
            if (getHongBaoListener != null) {
                getHongBaoListener.onGetHongBao(true);
            }
        } else if (v.getId() == R.id.hotel_hongbao_faile_prompt) {
            if (cancelListFilter != null) {
                cancelListFilter.onCancelFilter(filterData == null ? 0 : filterData.size());
            }
            getActivity().finish();
        } else if (v.getTag() instanceof TCCouponInfo) {
            takeCoupon((TCCouponInfo) v.getTag());
        }
    }

    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_hotel_hongbao_popu_item, parent, false);
                convertView.setOnClickListener(HotelHongBaoFragment.this);
            }
            TCCouponInfo coupon = coupons.get(position);
            ((TextView) convertView.findViewById(R.id.hotel_hongbao_popu_pric)).setText(coupon.amount);
            ((TextView) convertView.findViewById(R.id.hotel_hongbao_popu_name)).setText(coupon.name);
            convertView.setTag(coupon);
            return convertView;
        }
    }

    /** 列表页：清除筛选项, with the number of filters the list drops. */
    public interface CancelListFilter {
        void onCancelFilter(int index);
    }

    /** true: 领取完成，关闭弹窗；false: 已领取，来源页刷新红包 */
    public interface GetHongBaoListener {
        void onGetHongBao(boolean close);
    }
}
