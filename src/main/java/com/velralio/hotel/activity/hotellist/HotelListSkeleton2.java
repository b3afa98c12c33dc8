package com.velralio.hotel.activity.hotellist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.ui.shimmer.Shimmer;
import com.velralio.hotel.ui.shimmer.ShimmerFrameLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;

/**
 * 酒店列表页骨架屏管理类
 * 负责骨架屏的初始化、显示与隐藏的完整生命周期管理
 * 职责边界：
 * 1. 骨架屏 UI 的创建和绑定
 * 2. RecyclerView 配置和骨架屏列表适配
 * 3. 闪光动画效果管理
 * 4. 骨架屏与真实内容的切换
 * 设计原则：
 * - 职责单一：仅处理骨架屏相关逻辑
 * - 生命周期管理：在 init() 中初始化，在 hideSkeleton() 中清理
 */
public class HotelListSkeleton2 {
    /**
     * These three fields point at the 987 or the default views depending on ABTUtils.isNewFilterEnabled() at bind
     * time. They are null until bindViews runs.
     */
    private RelativeLayout titleHeader = null; // 根据 ABTUtils.isNewFilterEnabled() 取不同的实例
    private RelativeLayout headFilterBack; // 根据 ABTUtils.isNewFilterEnabled() 取不同的实例
    private LinearLayout filterBack; // 根据 ABTUtils.isNewFilterEnabled() 取不同的实例

    /**
     * 骨架屏区域 - 展示骨架屏 UI
     */
    private View skeletonBackView;

    /**
     * 正常内容区域 - 展示真实的列表数据、标题、筛选项等
     * 此处仅作骨架屏视图隐藏和显示
     */
    private View normalBackView;

    private NewHotelListActivity activity;

    /** 酒店搜索参数，携带入住日期、离店日期、城市等信息 用于初始化标题显示和骨架屏的日期信息 */
    private HotelSearchParam searchParam = null;

    private RecyclerView recyclerView;

    private SkeletonListAdapter skeletonAdapter;

    /** 闪光容器 - 制作闪光动效的容器 提供闪光效果的管理和控制 */
    private ShimmerFrameLayout shimmerLayout;

    private ImageView backImage;

    private TextView cityText;

    private TextView checkInText;

    private TextView checkOutText;

    /**
     * 骨架屏构造函数
     * 初始化骨架屏管理类，建立与 Activity 和搜索参数的关联
     * @param activity 酒店列表 Activity 实例，用于获取视图和上下文
     * @param searchParam 酒店搜索参数，包含入住日期、离店日期、城市等信息
     */
    public HotelListSkeleton2(NewHotelListActivity activity,
                              HotelSearchParam searchParam) {
        // The constructor only stores references. No view is bound until init or bindViews runs.
        this.activity = activity;
        this.searchParam = searchParam;
    }

    /**
     * 初始化骨架屏完整流程
     * 执行以下步骤：
     * 1. 绑定骨架屏所需的所有视图（bindViews）
     * 2. 初始化 RecyclerView 和闪光动画（setupRecyclerAndShimmer）
     * 3. 显示骨架屏、隐藏正常内容（showSkeleton）
     */
    public void init() {
        // 第1步：绑定所有骨架屏相关的视图控件
        // 获取 RecyclerView、ImageView、TextView、ShimmerFrameLayout 等引用
        bindViews();

        // 第2步：初始化 RecyclerView 适配器和布局管理器，启动闪光动画
        setupRecyclerAndShimmer();

        // 第3步：显示骨架屏区域、隐藏正常内容区域
        showSkeleton();
    }

    /**
     * 绑定骨架屏所需的所有视图
     * 执行以下操作：
     * 1. 从 Activity 的布局中通过 findViewById 获取顶级容器和子容器
     * 2. 绑定标题栏、返回按钮、筛选项等控件
     * 3. 根据 ABTUtils.isNewFilterEnabled() 选择对应的视图布局
     * 4. 绑定 RecyclerView 和 ShimmerFrameLayout
     */
    public void bindViews() {
        // 查找顶级主内容容器，结果未使用
        activity.findViewById(R.id.rl_main);

        // 绑定可正常显示的内容区域
        // 包含列表、筛选项等，在骨架屏显示期间处于隐藏状态
        normalBackView = activity.findViewById(R.id.hotel_list_normal_back);

        // 绑定骨架屏背景区域
        // 包含 RecyclerView 和 ShimmerFrameLayout，在骨架屏显示期间可见
        skeletonBackView = activity.findViewById(R.id.hotel_list_skeleton_back);

        // 绑定标题栏返回按钮
        backImage = (ImageView) activity.findViewById(R.id.common_head_back_skeleton);
        // 设置返回按钮点击事件
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the handler body, so exit must
                // stay the last statement.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // 检查 Activity 非空后才调用返回方法
                if (activity != null) {
                    activity.back();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // ========== 标题栏相关视图绑定 ==========

        // 绑定标题栏容器和搜索框（通过 skeletonBackView 查询，确保正确的作用域）
        RelativeLayout head_titleLayout =(RelativeLayout) skeletonBackView.findViewById(R.id.hotellist_titlelayout_skeleton);
        EditText hotel_list_search_et = (EditText) skeletonBackView.findViewById(R.id.hotel_list_searchet_skeleton);

        // ABTUtils.isNewFilterEnabled() has to agree here and in onCreateViewHolder, or the skeleton header and
        // rows use different layouts.
        if(ABTUtils.isNewFilterEnabled()){
            // 987 版本：使用独立的标题栏视图 ID
            titleHeader = (RelativeLayout) skeletonBackView.findViewById(R.id.hotellist_titleheader_skeleton_987);
            headFilterBack = (RelativeLayout) skeletonBackView.findViewById(R.id.hotel_list_head_filter_back_987);
            filterBack = (LinearLayout) skeletonBackView.findViewById(R.id.hotel_list_filter_back_987);
            // 显示 987 版本的标题容器
            skeletonBackView.findViewById(R.id.rl_titleheader_skeleton).setVisibility(View.VISIBLE);
        }else{
            // 默认版本的标题栏视图 ID
            titleHeader = (RelativeLayout) skeletonBackView.findViewById(R.id.hotellist_titleheader_skeleton_new);
            headFilterBack = (RelativeLayout) skeletonBackView.findViewById(R.id.hotel_list_head_filter_back);
            filterBack = (LinearLayout) skeletonBackView.findViewById(R.id.hotel_list_filter_back);
            // 隐藏 987 版本的标题容器
            skeletonBackView.findViewById(R.id.rl_titleheader_skeleton).setVisibility(View.GONE);
        }

        // 显示绑定到的标题栏容器（确保可见性）
        headFilterBack.setVisibility(View.VISIBLE);
        filterBack.setVisibility(View.VISIBLE);
        titleHeader.setVisibility(View.VISIBLE);

        // 绑定标题子控件：城市选择按钮、入住日期、离店日期
        cityText = (TextView) titleHeader.findViewById(R.id.tv_city_select_skeleton);
        checkInText = (TextView) titleHeader.findViewById(R.id.hotel_specialoffer_checkin_skeleton);
        checkOutText = (TextView) titleHeader.findViewById(R.id.hotel_specialoffer_checkout_skeleton);

        // ========== RecyclerView 相关视图绑定 ==========

        // 绑定闪光容器（管理闪光动画的容器）
        shimmerLayout = (ShimmerFrameLayout) skeletonBackView.findViewById(R.id.shimmerframelayout);

        // 绑定 RecyclerView（骨架屏列表项容器）
        recyclerView = (RecyclerView) skeletonBackView.findViewById(R.id.hotel_list_skeleton_recy);
    }


    /**
     * 初始化 RecyclerView 和闪光动画
     * 执行流程：
     * 1. 配置状态栏
     * 2. 调用 updateDates 更新日期显示，并显示城市名称
     * 3. 创建骨架屏适配器，设置为 4 行的数据项
     * 4. 配置垂直列表的布局管理器
     * 5. 设置适配器到 RecyclerView
     * 6. 配置和启动闪光动画（透明闪烁效果）
     */
    private void setupRecyclerAndShimmer() {
        // 配置状态栏
        setupStatusBar();
        // 更新日期显示
        updateDates(searchParam);
        // 如果提供了有效的搜索参数，则更新城市名称显示
        if (searchParam != null && StringUtils.isNotEmpty(searchParam.CityName)) {
            // The city text is replaced only when StringUtils.c accepts CityName. Otherwise the
            // layout's own text stays.
            cityText.setText(searchParam.CityName);
        }

        // ========== 初始化 RecyclerView 适配器 ==========
        skeletonAdapter = new SkeletonListAdapter();
        // This is a vertical list of the fixed placeholder rows.
        LinearLayoutManager linearlm = new LinearLayoutManager(activity);
        linearlm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearlm);
        recyclerView.setAdapter(skeletonAdapter);

        // ========== 配置和启动闪光动画 ==========
        Shimmer.Builder<Shimmer.AlphaHighlightBuilder> builder = new Shimmer.AlphaHighlightBuilder();
        builder
                .setDuration(1200L)
                .setRepeatMode(1)
                .setBaseAlpha(0.1f)
                .setDropoff(0.0f)
                .setIntensity(0.0f)
                .setHighlightAlpha(1.0f)
                .setTilt(20.0f);
        // The built shimmer is applied before startShimmer is called. hideSkeleton later
        // calls stopShimmer.
        shimmerLayout.setShimmer(builder.build());
        shimmerLayout.startShimmer();
    }

    /**
     * 配置状态栏
     */
    private void setupStatusBar() {
        // The status bar is set white only when HotelConstants.f is true. The other branch changes
        // nothing on screen.
        if(HotelConstants.f){
            // 将状态栏设置为白色
            StatusBarUtil.setColor(activity, activity.getResources().getColor(R.color.ih_common_white));
        }else{
            checkSearchParam();
        }
    }

    /**
     * 检查搜索参数，当前不做任何处理
     */
    private void checkSearchParam() {
        if (searchParam == null) {
        }
    }

    /**
     * 隐藏骨架屏、恢复显示正常内容（对外接口）
     * 执行流程：
     * 1. 恢复正常内容区域的可见性
     * 2. 隐藏骨架屏背景区域
     * 3. 停止闪光动画
     * 内部已进行非空检查，避免 NullPointerException
     */
    public void hideSkeleton() {
        // 恢复正常内容的可见性
        if (normalBackView != null) {
            // Each view is null-checked, so this may run before init and then skips whatever is
            // unbound.
            normalBackView.setVisibility(View.VISIBLE);
        }

        // 隐藏骨架屏背景，不再占用屏幕空间
        if (skeletonBackView != null) {
            skeletonBackView.setVisibility(View.GONE);
        }

        // 停止闪光动画
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
    }


    /**
     * 显示骨架屏
     * 调用时机：init()方法中，初始化完成后
     */
    public void showSkeleton() {
        // There is no null check here, so calling this before bindViews throws
        // NullPointerException.
        skeletonBackView.setVisibility(View.VISIBLE);
        normalBackView.setVisibility(View.GONE);
    }

    /**
     * 更新骨架屏中显示的入住和离店日期
     * @param param 日期搜索参数，包含入住日期和离店日期
     */
    private void updateDates(HotelSearchParam param) {

        // 设置为可见，确保日期输入框正常显示
        checkInText.setVisibility(View.VISIBLE);
        checkOutText.setVisibility(View.VISIBLE);

        if (param != null) {
            Calendar checkInDate = param.CheckInDate;
            // Dates are written only when CheckInDate is set, and CheckOutDate must then be
            // non-null because getTime is called on it.
            if (checkInDate != null) {
                // 格式化日期显示：MM-dd 格式
                checkInText.setText(DateTimeUtils.formatDate("MM-dd", checkInDate));
                // Both dates use "MM-dd", for example "03-15". Check-in is formatted from the
                // Calendar, check-out from its Date.
                checkOutText.setText(HotelUtils.formatDate("MM-dd", param.CheckOutDate.getTime()));
            }
        }
    }

    /**
     * This adapter holds no data. It only inflates placeholder rows.
     */
    private class SkeletonListAdapter extends RecyclerView.Adapter<SkeletonListAdapter.SkeletonHolder> {

        @NonNull
        @Override
        public SkeletonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The 987 or default item layout is chosen by the same ABTUtils.isNewFilterEnabled() test as the header
            // views.
            View itemView = ABTUtils.isNewFilterEnabled() ?
                    LayoutInflater.from(activity).inflate(R.layout.ih_hotel_list_skeleton_item_987, parent, false) :
                    LayoutInflater.from(activity).inflate(R.layout.ih_hotel_list_skeleton_item, parent, false);

            // 创建ViewHolder
            return new SkeletonHolder(itemView);
        }

        /**
         * Nothing is bound, so each row shows its layout as inflated.
         */
        @Override
        public void onBindViewHolder(@NonNull SkeletonHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // There are always exactly four placeholder rows.
            return 4;
        }

        // 自定义ViewHolder
        private class SkeletonHolder extends RecyclerView.ViewHolder {

            public SkeletonHolder(@NonNull View itemView) {
                super(itemView);
            }

        }
    }
}
