/*
 * Header placed above the city list that shows the selected city, the located address with a
 * relocate action, search history and a hot-city grid. It takes its presenter from the hosting
 * activity at construction, and every selection goes through presenter.saveSearchHistory and
 * activity.returnResult. Locating first checks location permissions; when they are missing it
 * requests them, and the activity forwards the answer to this view's permission callbacks, where a
 * grant starts locating. While a locate is running the presenter's locate flag is off, so a tap on
 * the located address returns nothing.
 */
package com.velralio.android.minsu.city;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.adapter.BaseViewHolder;
import com.velralio.android.minsu.adapter.PowerAdapter;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.CityItem;
import com.velralio.android.minsu.utils.EventReportTools;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

@SuppressLint("ViewConstructor")
public class CitySwitchHeaderView extends FrameLayout implements
        ElongPermissions.PermissionCallbacks {
    /**
     * Created on the first non-empty history list and then reused with new data.
     */
    PowerAdapter<CachedCity> historyAdapter;

    public TextView selectedCityText;
    public TextView searchHistoryLabel;
    public TextView locationAddressText;
    public NoScrollGridView searchHistoryGrid;
    public NoScrollGridView hotCityGrid;
    public ProgressBar relocationProgress;
    public View divider;

    private CitySwitchActivity activity;
    private CitySwitchPresenter presenter;
    /**
     * Set only in initView, always to "1". That value picks the hot-city layout in getItemStyle
     * and turns on image loading in showHotCities.
     */
    private String styleType;

    /**
     * relocate checks and requests these two permissions together.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Takes the concrete activity rather than any Context, because the view reads that activity's
     * presenter and returns results through it.
     */
    public CitySwitchHeaderView(CitySwitchActivity context) {
        this(context, null);
    }

    @NonNull
    private PowerAdapter<CachedCity> createHistoryAdapter(List<CachedCity> items) {
        return new PowerAdapter<CachedCity>(activity,
                R.layout.ms_city_switch_item_search_history, items) {

            @Override
            protected void bindViewHolder(BaseViewHolder holder, final CachedCity city) {
                holder.setText2(R.id.tv_history, city.getRealName());
                holder.setOnClickListener2(R.id.tv_history, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        reportHistoryCity(city);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
    }

    /**
     * Besides finding the views, this wires three taps: the relocate text starts a new locate, the
     * location address returns the located city, and the selected-city text returns the
     * presenter's current city with its position data cleared.
     */
    private void bindViews() {
        locationAddressText = (TextView) findViewById(R.id.tv_location_address);
        selectedCityText = (TextView) findViewById(R.id.tv_selected_city);
        searchHistoryGrid = (NoScrollGridView) findViewById(R.id.gv_search_history);
        searchHistoryLabel = (TextView) findViewById(R.id.tv_label_search_history);
        divider = findViewById(R.id.v_line_3);
        hotCityGrid = (NoScrollGridView) findViewById(R.id.gv_hot_city);
        relocationProgress = (ProgressBar) findViewById(R.id.pb_relocation);

        findViewById(R.id.tv_relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                relocate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        locationAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectCurrentCity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        selectedCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectLocatedCity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void startLocating() {
        // Locating is turned off and the progress bar and locating message are shown; both stay
        // until the located city info loads.
        presenter.setLocateEnabled(false);
        relocationProgress.setVisibility(View.VISIBLE);
        setLocationAddress(activity.getString(R.string.ms_city_switch_is_locating));
        BDLocationManager.getInstance().locate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The listener removes itself on its first callback, so each relocate handles one
                // location only.
                BDLocationManager.getInstance().removeLocationListener(this);
                presenter.setLocateEnabled(true); // 不管是否成功，是否需要更换城市，都将locateEnabled置为true
                // The city info loads through the presenter, and the address text and progress bar
                // update only when onCityInfoLoaded fires.
                presenter.locateCity(false, new CitySwitchPresenter.CityInfoLoadListener() {
                    @Override
                    public void onCityInfoLoaded(CachedCity cachedCity) {
                        setLocationAddress(cachedCity.getPosiName());
                        relocationProgress.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    public CitySwitchHeaderView(CitySwitchActivity context, AttributeSet attrs) {
        super(context, attrs);
        // initView inflates the header layout with this view as parent, so findViewById in
        // bindViews finds the inflated children.
        initView(context);
    }

    public int getItemStyle() {
        // "1" picks the grid item layout for hot cities; any other value picks the apartment
        // layout.
        if ("1".equals(styleType))
            return R.layout.ms_item_grid_hot_city;
        else
            return R.layout.ms_item_apartment_grid_hot_city;

    }

    /**
     * ElongPermissions onPermissionsDenied
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog shows only when shouldShowRationale fails for the denied
        // permissions, that is when the system will no longer ask. Otherwise the denial passes
        // without a message.
        if (!ElongPermissions.shouldShowRationale(activity, perms)) {
            new AppSettingsDialog.Builder(activity).setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启").setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startLocating();
    }

    public void showSearchHistory(List<CachedCity> items) {
        // A null or empty list hides the grid, its label and the divider together. Otherwise all
        // three show, and the adapter is either created once or given the new data.
        if (items != null && items.size() > 0) {
            searchHistoryGrid.setVisibility(View.VISIBLE);
            searchHistoryLabel.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (historyAdapter == null) {
                historyAdapter = createHistoryAdapter(items);
                searchHistoryGrid.setAdapter(historyAdapter);
            } else {
                historyAdapter.setData(items);
            }
        } else {
            searchHistoryGrid.setVisibility(View.GONE);
            searchHistoryLabel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    public void relocate() {
        // When permissions are missing this requests them with request code 123 and a rationale
        // text. The answer reaches onPermissionsGranted or onPermissionsDenied through the
        // activity.
        if (ElongPermissions.hasPermissions(activity, locationPermissions)) {
            startLocating();
        } else {
            ElongPermissions.requestPermissions(activity, getResources().getString(R.string.ms_rationale_permission_request_location), 123, locationPermissions);
        }
    }

    private void initView(CitySwitchActivity activity) {
        // The activity, presenter and style are set before inflating and binding, because the
        // click handlers and adapters built afterwards read these fields.
        this.activity = activity;
        this.presenter = activity.getPresenter();
        this.styleType = "1";
        inflate(activity, R.layout.ms_city_switch_header, this);
        bindViews();
    }

    public void setLocationAddress(String posiName) {
        locationAddressText.setText(posiName);
    }

    public void setSelectedCity(CachedCity selectedCity) {
        // Shows DestinationName when it is present and Name otherwise; selectedCity must not be
        // null.
        String selectedCityName = TextUtils.isEmpty(selectedCity.DestinationName) ?
                selectedCity.Name : selectedCity.DestinationName;
        selectedCityText.setText(selectedCityName);
    }

    public void showHotCities(List<CityItem> hotCities) {
        // A new adapter is built on each call, so each call replaces the whole grid.
        PowerAdapter<CityItem> hotCityAdapter = new PowerAdapter<CityItem>(
                activity, getItemStyle(), hotCities) {
            @Override
            protected void bindViewHolder(final BaseViewHolder holder, final CityItem cityItem) {
                if (!TextUtils.isEmpty(cityItem.ItemName)) {
                    holder.setText2(R.id.tv_hot_city_name, cityItem.ItemName);
                } else {
                    holder.setText2(R.id.tv_hot_city_name, cityItem.CityName);
                }
                if ("1".equals(CitySwitchHeaderView.this.styleType)) {
                    holder.setImageUrl(R.id.iv_hot_city, cityItem.ImgUrl, R.drawable.ms_loading_default);
                }

                // Only the image view gets the click listener, so a tap on the name text does not
                // select the city.
                holder.setOnClickListener2(R.id.iv_hot_city,  new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CachedCity cityBean = new CachedCity(cityItem.CityId, cityItem.CityName);
                        // Destination fields are set only when both ItemId and ItemName are
                        // non-empty, as in the city list.
                        if (!TextUtils.isEmpty(cityItem.ItemId) && !TextUtils.isEmpty(cityItem.ItemName)) {
                            cityBean.DestinationId = cityItem.ItemId;
                            cityBean.DestinationType = cityItem.ItemType;
                            cityBean.DestinationName = cityItem.ItemName;
                        }
                        reportHotCityClick(holder.getPosition(), cityBean);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        };
        hotCityGrid.setAdapter(hotCityAdapter);
    }

    public void selectCurrentCity() {
        CachedCity currentCity = presenter.getLocatedCity();
        // Does nothing before any city has been located or while a locate is running. Otherwise it
        // saves the located city and returns it.
        if (currentCity != null && presenter.isLocateEnabled()) {
            presenter.saveSearchHistory(currentCity);
            activity.returnResult(currentCity);
        }
    }

    public void selectLocatedCity() {
        // The position detail, position name and coordinates of the presenter's current city are
        // emptied before it is saved and returned, so the result has no location data.
        CachedCity cachedCity = presenter.getCurrentCity();
        cachedCity.setPosiDetail("");
        cachedCity.setPosiName("");
        cachedCity.Lat = "";
        cachedCity.Lon = "";
        presenter.saveSearchHistory(cachedCity);
        activity.returnResult(cachedCity);
    }

    private void reportHistoryCity(CachedCity city) {
        // Records a click event for the history entry before saving and returning the city.
        EventReportTools.recordClick("youfangcityPickingPage", "searchhistory");
        presenter.saveSearchHistory(city);
        activity.returnResult(city);
    }

    private void reportHotCityClick(int position, CachedCity city) {

        // Builds the event payload {"etinf": {"click": [{"r": position, "i": name}]}} with the
        // position sent as a string, so position 2 becomes "2". The city is then saved to history
        // and returned like every other pick.
        JSONArray clickArray = new JSONArray();
        JSONObject clickObject = new JSONObject();
        clickObject.put("r", position+"");
        clickObject.put("i", city.Name);
        clickArray.add(clickObject);
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinfObject = new JSONObject();
        etinfObject.put("click", clickArray);
        infoEvent.put("etinf", etinfObject);

        EventReportTools.recordClickAndInfo("youfangcityPickingPage", "hotcity", infoEvent);
        presenter.saveSearchHistory(city);
        activity.returnResult(city);
    }
}
