/*
 * Drives the scenic-ticket search panel: a city selector, a search entry, a horizontal row of
 * theme icons and up to four image slots, all filled from a tab configuration. On creation it
 * restores the saved city, or a default one, and shows any cached configuration at once. It then
 * asks the server for a fresh configuration keyed by the city id. Replies arrive in onTaskPost and
 * pass through processTabConfig into themeIconList and locationList, from which the two update
 * methods redraw the icon row and the image slots. Taps go through jumpTcScenic and log an
 * analytics event; a city picked in the routed page comes back through onActivityResult, which
 * saves it, broadcasts the change and fetches the configuration again.
 */
package com.velralio.android.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.lib.ui.view.RoundImageView;
import com.velralio.android.home.BaseNetFragment;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.adapter.ScenicIconEntryAdapter;
import com.velralio.android.home.engine.ScenicEngine;
import com.velralio.android.home.entity.ScenicCity;
import com.velralio.android.home.entity.ScenicTapConfig;
import com.velralio.android.home.entity.resp.TabConfigResp;
import com.dp.android.widget.HorizontalListView;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchScenicFragment extends BaseNetFragment<IResponse<?>> {

    private static final String TAG = "SearchTrainFragment";
    /**
     * Request code for the city/search page opened by onClick; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 7001;
    private static final String FORMAT_DATE = "MM月dd日";
    private static final String FORMAT_TO_H5_DATE = "yyyy-MM-dd";
    /**
     * Page name under which the click and info events of this panel are recorded.
     */
    private final String MVT_PAGE = "HomePageTicket";

    @BindView(R.id.ll_city)
    LinearLayout cityLayout;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_sug)
    TextView sugTv;
    @BindView(R.id.fl_theme_entry)
    FrameLayout themeEntryLayout;
    @BindView(R.id.hlv_icon_entry)
    HorizontalListView themeEntryLv;
    @BindView(R.id.iv_img_top)
    RoundImageView imgTopIv;
    @BindView(R.id.ll_bottom_operation)
    LinearLayout bottomOperationLayout;
    @BindView(R.id.rv_img_one)
    RoundImageView imgOneIv;
    @BindView(R.id.rv_img_two)
    RoundImageView imgTwoIv;
    @BindView(R.id.rv_img_three)
    RoundImageView imgThreeIv;

    private ScenicIconEntryAdapter iconEntryAdapter;
    private DisplayImageOptions bannerOptions;
    private DisplayImageOptions options;

    /**
     * Current city; its selectCityId keys both the config request and the city page URL, and
     * initCity sets it before either of them runs.
     */
    private ScenicCity selectCity;
    /**
     * Icons for the horizontal theme row, taken from the cached or the fetched TabConfigResp.
     */
    private List<ScenicTapConfig> themeIconList;
    /**
     * Raw image-slot entries, which updateOperationShowState splits into adConfig and configList.
     */
    private List<ScenicTapConfig> locationList;
    /**
     * The type-1 entry shown in the top banner; when several entries have type 1, the last one
     * wins.
     */
    private ScenicTapConfig adConfig;
    /**
     * Non-banner entries in their original order; indexes 0 to 2 feed the three bottom images and
     * their click handlers.
     */
    private ArrayList<ScenicTapConfig> configList;
    /**
     * Route of the city/search page; onClick appends cityId and fromBtn to it.
     */
    private final String CITY_SUG_URL = "tctclient://react/page?projectId=117001&page=Search";

    @Override
    protected int attachLayoutRes() {
        return R.layout.hp_fragment_search_scenic;
    }

    @Override
    protected void initContentView() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        listenOnActivityResult(7000);
        bannerOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.hp_default_banner)
                .showImageOnFail(R.drawable.hp_default_banner)
                .build();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.hp_default_rectangle)
                .showImageOnFail(R.drawable.hp_default_rectangle)
                .build();
        // The adapter must exist before updateThemeEntryShowState calls setConfigs on it, and the
        // city must be set before updateShowCity and requestTapConfig read it.
        initAdapter();
        // 获取城市
        initCity();
        updateShowCity();
        // 读取缓存的配置
        getPreloadInfo();
        // The cached lists are drawn first so the panel is filled before the network reply;
        // requestTapConfig then replaces them with the server's lists.
        updateThemeEntryShowState();
        updateOperationShowState();
        requestTapConfig();
    }

    /**
     * Reads the last saved configuration JSON; when nothing was saved, both lists stay null and
     * both areas start hidden.
     */
    private void getPreloadInfo() {
        String info = ScenicEngine.loadConfigInfo();
        if (!StringUtils.isEmpty(info)) {
            TabConfigResp tabConfigResp = JSON.parseObject(info, TabConfigResp.class);
            if (tabConfigResp != null) {
                themeIconList = tabConfigResp.themeIconList;
                locationList = tabConfigResp.locationList;
            }
        }
    }

    private void initAdapter() {
        themeEntryLv.setBackgroundResource(R.color.hp_transparent);
        iconEntryAdapter = new ScenicIconEntryAdapter(getActivity());
        themeEntryLv.setAdapter(iconEntryAdapter);
        themeEntryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // While the window is locked the tap is ignored, but the instrumentation exit call
                // must still pair with the enter call above.
                if (isWindowLocked()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // The bounds check against the adapter count guards the getItem cast, and a null
                // item does nothing.
                if (position >= 0 && position < parent.getCount()) {
                    ScenicTapConfig config = (ScenicTapConfig) parent.getAdapter().getItem(position);
                    if (config != null) {
                        jumpTcScenic(config);
                        JSONObject jsoData = new JSONObject();
                        jsoData.put("typename", config.title);
                        // The logged payload holds the icon title and its zero-based position; the
                        // third icon, for example, gives iconposition 2.
                        jsoData.put("iconposition", position);
                        InfoEvent infoEvent = new InfoEvent();
                        infoEvent.put("etinf", jsoData.toJSONString());
                        MVTTools.recordInfoEvent(MVT_PAGE, "scenicspottype", infoEvent);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Routes by linkType: 1 opens jumpUrl as it stands, with UA set to TC in the bundle; 2 and 3
     * rebuild the URL as the app's ticket list page; any other value does nothing.
     */
    private void jumpTcScenic(ScenicTapConfig config) {
        switch (config.linkType) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("UA", "TC");
                RouteCenter.routeUrlWithBundle(getActivity(), config.jumpUrl, bundle);
                break;
            case 2:
            case 3:
                // 跳转门票列表，ThemeIds 参数改为 themeid
                String oldUrl = config.jumpUrl;
                // A URL without a query opens the plain list page.
                if (oldUrl.indexOf("?") == -1) {
                    RouteCenter.routeUrl(getActivity(), "app://jump.app/mp/list");
                } else {
                    String subUrl = oldUrl.substring(oldUrl.indexOf("?") + 1, oldUrl.length());
                    if (oldUrl.indexOf("ThemeIds") != -1) {
                        subUrl = subUrl.replace("ThemeIds", "themeid");
                    }
                    String jumpUrl = "app://jump.app/mp/list?" + subUrl;
                    RouteCenter.routeUrl(getActivity(), jumpUrl);
                }
                break;
        }
    }

    /**
     * Local broadcast within this process announcing a new city; the intent carries no extras.
     */
    private void sendCityChangedBroadcast() {
        Intent intent = new Intent("com.velralio.android.home.broadcast.action.scenic_city_change");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }



    private void initCity() {
        // 获取城市
        selectCity = ScenicEngine.loadSelectCity();
        if (selectCity == null) {
            selectCity = ScenicEngine.createDefaultCity();
        }
    }

    @Override
    protected void onTabRestart() {

    }

    @Override
    @OnClick({R.id.ll_city,R.id.tv_sug,R.id.iv_img_top,
            R.id.rv_img_one,R.id.rv_img_two,R.id.rv_img_three})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_city:
            case R.id.tv_sug:
                // fromBtn tells the opened page which control started it; with city id 53 and a
                // tap on the search text, the URL ends in '&cityId=53&fromBtn=search'.
                String fromBtn = (v.getId() ==R.id.tv_sug) ? "search":"city";
                String jumpUrl = CITY_SUG_URL + "&cityId=" + selectCity.selectCityId + "&fromBtn=" + fromBtn;
                // Started with a request code so that the chosen city comes back through
                // onActivityResult.
                RouteCenter.routeUrlWithCode(this, jumpUrl, REQUEST_CODE_SELECT_CITY);
                if (v.getId() ==R.id.tv_sug) {
                    MVTTools.recordClickEvent(MVT_PAGE, "keyword");
                }
                else {
                    MVTTools.recordClickEvent(MVT_PAGE, "city");
                }
                break;
            case R.id.iv_img_top:
                // A banner tap does nothing when no type-1 entry was found.
                if (adConfig != null) {
                    jumpTcScenic(adConfig);
                    JSONObject jsoData = new JSONObject();
                    jsoData.put("adname", adConfig.title);
                    InfoEvent infoEvent = new InfoEvent();
                    infoEvent.put("etinf", jsoData.toJSONString());
                    MVTTools.recordInfoEvent(MVT_PAGE, "adbanner", infoEvent);
                }
                break;
            case R.id.rv_img_one:
                // Each bottom image checks that the list is long enough for its index, though the
                // row is shown only when configList holds at least three entries.
                if (!HomeConUtils.isListEmpty(configList)) {
                    jumpTcScenic(configList.get(0));
                    JSONObject jsoData = new JSONObject();
                    jsoData.put("adname", configList.get(0).title);
                    InfoEvent infoEvent = new InfoEvent();
                    infoEvent.put("etinf", jsoData.toJSONString());
                    MVTTools.recordInfoEvent(MVT_PAGE, "adposition1", infoEvent);
                }
                break;
            case R.id.rv_img_two:
                if (configList != null && configList.size() > 1) {
                    jumpTcScenic(configList.get(1));
                    JSONObject jsoData = new JSONObject();
                    jsoData.put("adname", configList.get(1).title);
                    InfoEvent infoEvent = new InfoEvent();
                    infoEvent.put("etinf", jsoData.toJSONString());
                    MVTTools.recordInfoEvent(MVT_PAGE, "adposition2", infoEvent);
                }
                break;
            case R.id.rv_img_three:
                if (configList != null && configList.size() > 2) {
                    jumpTcScenic(configList.get(2));
                    JSONObject jsoData = new JSONObject();
                    jsoData.put("adname", configList.get(2).title);
                    InfoEvent infoEvent = new InfoEvent();
                    infoEvent.put("etinf", jsoData.toJSONString());
                    MVTTools.recordInfoEvent(MVT_PAGE, "adposition3", infoEvent);
                }
                break;
            default:
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void recordMvtEvent(String eventTag) {
        MVTTools.setCH("train");
        MVTTools.recordClickEvent("homePage", eventTag);
    }

    /**
     * Sends the selected city id as the JSON body; the reply is handled in onTaskPost under
     * HomeApi.getTabConfig.
     */
    private void requestTapConfig() {
        RequestOption option = new RequestOption();
        JSONObject jsoData = new JSONObject();
        jsoData.put("cityId", selectCity.selectCityId);
        option.setJsonParam(jsoData);
        requestHttp(option, HomeApi.getTabConfig, StringResponse.class, false);
    }

    private void processTabConfig(JSONObject content) {
        try {
            // Round-trips through a JSON string to bind the untyped object to TabConfigResp.
            TabConfigResp tabConfigResp = JSON.parseObject(JSON.toJSONString(content), TabConfigResp.class);
            if (tabConfigResp != null) {
                // Only replies not flagged as errors are cached for the next start, but the lists
                // are applied either way.
                if (!tabConfigResp.isIsError()) {
                    ScenicEngine.saveConfigInfo(JSON.toJSONString(content));
                }
                themeIconList = tabConfigResp.themeIconList;
                locationList = tabConfigResp.locationList;
            }
            // Redraws even when parsing gave null, in which case the previous lists stay in place.
            updateThemeEntryShowState();
            updateOperationShowState();
        } catch (Exception e) {
            // A failure is logged with code -2, and the lists and views keep whatever had been
            // applied before the exception.
            LogWriter.logException(TAG, -2, e);
        }
    }


    private void updateThemeEntryShowState() {
        // A null or empty list hides the whole icon row, and the adapter still receives the list
        // so that its contents match what is shown.
        if (!HomeConUtils.isListEmpty(themeIconList)) {
            themeEntryLayout.setVisibility(View.VISIBLE);
        } else {
            themeEntryLayout.setVisibility(View.GONE);
        }
        iconEntryAdapter.setConfigs(themeIconList);
    }

    private void updateOperationShowState() {
        // With no entries, both the banner and the bottom row are hidden.
        if (HomeConUtils.isListEmpty(locationList)) {
            imgTopIv.setVisibility(View.GONE);
            bottomOperationLayout.setVisibility(View.GONE);
        } else {
            // Rebuilt on each non-empty update so entries from an older reply do not linger.
            configList = new ArrayList<>();
            adConfig = null;
            for (ScenicTapConfig tapConfig : locationList) {
                if (1 == tapConfig.type) {
                    adConfig = tapConfig;
                } else {
                    configList.add(tapConfig);
                }
            }
            if (adConfig != null) {
                imgTopIv.setVisibility(View.VISIBLE);
                ImageLoader.displayWithSize(adConfig.imgUrl, R.drawable.hp_default_banner, R.drawable.hp_default_banner, imgTopIv);
            } else {
                imgTopIv.setVisibility(View.GONE);
            }
            // The bottom row shows only when there are at least three non-banner entries; with one
            // or two it stays hidden, and entries after the third are never displayed.
            if (configList.size() >= 3) {
                bottomOperationLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayWithSize(configList.get(0).imgUrl, R.drawable.hp_default_rectangle, R.drawable.hp_default_rectangle, imgOneIv);
                ImageLoader.displayWithSize(configList.get(1).imgUrl, R.drawable.hp_default_rectangle, R.drawable.hp_default_rectangle, imgTwoIv);
                ImageLoader.displayWithSize(configList.get(2).imgUrl, R.drawable.hp_default_rectangle, R.drawable.hp_default_rectangle, imgThreeIv);
            } else {
                bottomOperationLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateShowCity() {
        if (selectCity != null && !StringUtils.isEmpty(selectCity.selectCityName)) {
            String showText = selectCity.selectCityName;
            // Names longer than four characters are cut to their first three plus an ellipsis, so
            // a five-character name shows three characters and '…'; names of four or fewer show in
            // full, and a null or empty name leaves the old text.
            if (selectCity.selectCityName.length() > 4) {
                showText = selectCity.selectCityName.substring(0, 3) + "…";
            }
            cityTv.setText(showText);
        }
    }
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        JSONObject jsonObject;
        try {
            // The string content is parsed as JSON; text that is not valid JSON is logged and
            // dropped, and a null result returns below.
            jsonObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logError(TAG, "", e);
            return;
        }

        if (jsonObject == null) {
            return;
        }
        // Only replies accepted by the base class's checkNetworkResponse are dispatched, using the
        // HomeApi value stored on the request option.
        if (checkNetworkResponse(jsonObject)) {
            HomeApi husky = (HomeApi) request.getOption().getHusky();
            switch (husky) {
                case getTabConfig:// 获取门票tab配置
                    processTabConfig(jsonObject);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for the city request that carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_CITY && data != null) {
            Bundle be = data.getBundleExtra("param");
            String selectCityId = be.getString("selectCityId");
            String selectCityName = be.getString("selectCityName");
            ScenicCity city = null;
            // A city is accepted only when both its id and its name are non-empty; otherwise the
            // current city stays.
            if (!StringUtils.isEmpty(selectCityId) && !StringUtils.isEmpty(selectCityName)) {
                city = new ScenicCity();
                city.selectCityId = selectCityId;
                city.selectCityName = selectCityName;
            }
            // Order of steps: the label and the stored city are updated first, then listeners are
            // notified, then the configuration is fetched for the new city id.
            if (city != null) {
                selectCity = city;
                updateShowCity();
                ScenicEngine.saveSelectCity(selectCity);
                sendCityChangedBroadcast();
                requestTapConfig();
            }
        }
    }
}
