/*
 * Shows one goods item linked to a video as a pager page: the video title, the goods name, the
 * price and a rounded image, with a tap that records a click event and opens a hotel detail route.
 * newInstance puts the goods bean, video name and video id into the arguments bundle. onCreateView
 * inflates the layout once, then binds the views, reads the arguments and fills the views, in that
 * order, because filling needs both. isShow follows resume and pause so callers can ask whether
 * the page is in the foreground. Lifecycle callbacks surround the superclass calls with NBS
 * session hooks.
 */
package com.velralio.android.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.MultiTransformation;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.VideoInfo;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.service.JsonService;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.transform.GlideCornerTransForm;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.urlroute.URLBridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GoodsPagerFragment extends Fragment {
    private final static String TAG = GoodsPagerFragment.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;
    private TextView tv_video_title, tv_goods_name, tv_goods_price;
    private ImageView iv_goods;
    private View rootView;
    private String videoName, videoId;
    private VideoInfo.GoodsBean goodsBean;
    private boolean isShow;

    /**
     * The goods bean is stored with putSerializable, so GoodsBean must be Serializable for the
     * arguments to survive saving and restoring. These keys must match the ones read in initData.
     */
    public static GoodsPagerFragment newInstance(VideoInfo.GoodsBean videoVos, String videoName, String videoId) {

        Bundle args = new Bundle();
        GoodsPagerFragment fragment = new GoodsPagerFragment();
        args.putString("videoName", videoName);
        args.putSerializable("goodsBean", videoVos);
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments bundle the fields keep their earlier values, which are null on a new
     * instance. initEvent reads goodsBean directly, so it depends on this step having found the
     * bean.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoName = arguments.getString("videoName");
            goodsBean = (VideoInfo.GoodsBean) arguments.getSerializable("goodsBean");
            videoId = arguments.getString("videoId");
        }
    }

    /**
     * This must run after initView and initData, because it uses the bound views and the loaded
     * goodsBean. String.valueOf prints the price as it is, with no formatting added.
     */
    private void initEvent() {
        tv_video_title.setText(videoName);
        tv_goods_name.setText(goodsBean.getName());
        tv_goods_price.setText(String.valueOf(goodsBean.getPrice()));
        MultiTransformation transformation = new MultiTransformation<>(
                new GlideCornerTransForm(iv_goods.getContext(), 9)
        );
        ImageLoader.displayTransformed(iv_goods, goodsBean.getImage(), transformation);
        // The listener is set again on every onCreateView, and the new one replaces the old one on
        // the reused rootView.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every event field is fixed except the value. That value is the map serialized to
                // JSON, a one-key object holding videoid.
                EventData eventData = new EventData();
                eventData.setProductid("0");
                eventData.setItemid("36");
                eventData.setEventId("100537");
                eventData.setEventname("penthouse_detail_click");
                eventData.setPageName("penthouse_detail_page");
                Map<String, String> value = new HashMap<>();
                value.put("videoid", videoId);
                eventData.setValue(JsonService.toJson(value));
                EventRecorder.recordClick(eventData);

                // This builds an object such as {"hotelId":12} and URL-encodes it as UTF-8 so it
                // fits in the req query parameter: %7B%22hotelId%22%3A12%7D. If either put or
                // encode throws, the route is not started, setIF is skipped, and the exception is
                // only printed.
                JSONObject reqJson = new JSONObject();
                try {
                    reqJson.put("hotelId", goodsBean.getSrc_id());
                    String jsonStr = URLEncoder.encode(NBSJSONObjectInstrumentation.toString(reqJson), "UTF-8");
                    URLBridge.createOuterRouter("app://jump.app/hotel/hoteldetail?req=" + jsonStr)
                            .start(getActivity());
                    // This is reached only when the route start returns without throwing.
                    MVTTools.setIF("23128");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Both catch blocks fall through to here, so the exit hook pairs with the enter
                // hook whichever checked exception occurred.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initView() {
        tv_video_title = (TextView) rootView.findViewById(R.id.tv_video_title);
        iv_goods = (ImageView) rootView.findViewById(R.id.iv_goods);
        tv_goods_name = (TextView) rootView.findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) rootView.findViewById(R.id.tv_goods_price);
    }

    /**
     * This is true from onResume until onPause, and it is also cleared in onDestroy.
     */
    public boolean isShow() {
        return isShow;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GoodsPagerFragment.class.getName(), "com.velralio.android.home.fragment.GoodsPagerFragment", container);
        // the inflated view is kept and reused when the view is recreated
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hp_goods_pager_item, container, false);
        }
        // These run on every call, even when rootView is reused, so the views are looked up again,
        // the data is reread and the listener is replaced.
        initView();
        initData();
        initEvent();
        Log.d(TAG, "onCreateView()------->");
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(GoodsPagerFragment.class.getName(), "com.velralio.android.home.fragment.GoodsPagerFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the visibility flag so a destroyed page never reports itself as shown.
        isShow = false;
        Log.e(TAG, "onDestroy()---------->");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(GoodsPagerFragment.class.getName(), this);
        super.onPause();
        isShow = false;
        Log.e(TAG, "onPause()---------->");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GoodsPagerFragment.class.getName(), "com.velralio.android.home.fragment.GoodsPagerFragment");
        super.onResume();
        // The flag is set only after super.onResume has returned.
        isShow = true;
        Log.d(TAG, "onResume()---------->");
        NBSFragmentSession.fragmentSessionResumeEnd(GoodsPagerFragment.class.getName(), "com.velralio.android.home.fragment.GoodsPagerFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end of creation is marked after it, so the
        // framework work falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(GoodsPagerFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(GoodsPagerFragment.class.getName());
    }

    @Override
    public void onStart() {
        // The start hooks surround super.onStart in the same way the resume hooks surround
        // super.onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(GoodsPagerFragment.class.getName(), "com.velralio.android.home.fragment.GoodsPagerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GoodsPagerFragment.class.getName(), "com.velralio.android.home.fragment.GoodsPagerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change goes to the instrumentation before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, GoodsPagerFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
