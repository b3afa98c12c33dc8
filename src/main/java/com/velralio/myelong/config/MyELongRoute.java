/*
 * Maps each route path of the personal-center module to the screen configuration it opens, so that
 * the routing layer can look up a target by its string. Each constant pairs a path with an
 * IRouteConfig, and the getters hand both back through IRoute. One entry points at a
 * MyElongRouteAdapter constant rather than a plain RouteConfig, so that route also brings that
 * adapter's parameter handling. The A/B key and name are filled only by the four-argument
 * constructor and stay null otherwise.
 */
package com.velralio.myelong.config;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

public enum MyELongRoute implements IRoute // 特殊情况
{
    MY_ELONG_MEMBER_CENTER("gotomembercenter", RouteConfig.FlutterMyElongMemberCenter),// 进入会员中心
    MY_ELONG_MEMBER_SHOPPING("myelong/mileagemall", RouteConfig.MyElongMemberShoppingActivity),// 里程购物
    RefundAndTransferActivity("myelong/refund", RouteConfig.FlutterMyelongPostsaleorderlist),// 售后订单页
    /**
     * The config here is the adapter enum constant, which is accepted as an IRouteConfig; the
     * route therefore resolves to the same target while also carrying the "orderNo" key list
     * defined there.
     */
    CancelOrderSpecialApplyActivity("MyElong/SpeciaApply", MyElongRouteAdapter.CancelOrderSpecialApplyActivity),// 退改单申请
    Outer_My_Collection("myelong/mycollectionold", RouteConfig.MyCollectionActivity),// 我的收藏
    MY_ELONG_CHECK_STATION("myelong/trainviproomlist", RouteConfig.CheckStationActivity),// 接/查站
    MY_ELONG_INFO_WRITE("myelong/booktrainviproom", RouteConfig.InfoWriteActivity),// 接站信息
    FLUTTER_HONGBAO_LIST("myelong/MyElongRedPacketsActivity", RouteConfig.FlutterMyElongHongBaoList),//红包列表
    POINTS_DETAIL("myelong/pointdetail", RouteConfig.FlutterMyElongMileageAccountDetail),//跳转至积分明细页面
    MY_ELONNG_APPCOMMENT("myelong/appcommentdialog", RouteConfig.MyElongAppCommentDialogActivity),//去评论

    TMP_CASH_HOME("myelong/MyElongCashHomeActivity", RouteConfig.FlutterMyElongMyWallet),
    MEMBER_CENTER_DETAIL("myelong/membercenterdetail", RouteConfig.MemberCenterDetailActivity),
    MY_ELONG_BROWSINGHISTORY("myelong/browsinghistory",RouteConfig.MyElongBrowseHistoryActivity),
    MY_ELONG_COMMENTEDORDERLIST("myelong/commentedorderlist",RouteConfig.FlutterMyelongCommentedList),
    SELECT_WITHDRAW_TYPE("myelong/withdraw", RouteConfig.FlutterMyelongWithdrawselect)
    ;

    /**
     * Path string matched against incoming route requests, e.g. "myelong/refund".
     */
    private String route;// 路由
    private IRouteConfig config;// 配置
    private String key;// 获取ABtest组的key
    private String abName;
    /**
     * Every constant shown uses this form, so their A/B key and name remain null.
     */
    MyELongRoute(String route, IRouteConfig config)
    {
        this.route = route;
        this.config = config;
    }

    /**
     * Also records the key used to fetch an A/B test group and that group's name.
     */
    MyELongRoute(String route, IRouteConfig config, String key, String abName)
    {
        this.route = route;
        this.config = config;
        this.key = key;
        this.abName = abName;
    }

    /**
     * Returns null unless the constant was built with the four-argument constructor.
     */
    @Override
    public String getAbKey()
    {
        return key;
    }

    @Override
    public String getAbName()
    {
        return abName;
    }

    @Override
    public IRouteConfig getConfig()
    {
        return config;
    }

    @Override
    public String getRoute()
    {
        return route;
    }
}
