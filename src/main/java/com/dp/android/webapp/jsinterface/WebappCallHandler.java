/*
 * Defines the JS bridge interfaces as pairs of a numeric id and a name, one pair each for project,
 * user, utils, nav bar, pay, date-time, map, web and sale. Each EJsInterfaceApi constant pairs one
 * id with its name and exposes both through getters.
 */
package com.dp.android.webapp.jsinterface;

public class WebappCallHandler {

    /**
     * 项目API_ID_Project_Start
     * js调用项目处理类
     */
    public final static int _JS_CALL_TO_PROJECT = 1000;
    /**
     * Each id/name pair is used only through the enum below, so changing a value here changes what
     * the matching enum constant reports.
     */
    public final static String _JS_CALL_TO_PROJECT_NAME = "_tc_ntv_project";
    /**
     * 用户API_ID_Project_Start
     * js调用用户数据处理类
     */
    public final static int _JS_CALL_TO_USER = 1001;
    public final static String _JS_CALL_TO_USER_NAME = "_tc_ntv_user";
    /**
     * 工具API_ID_Project_Start
     * js调用工具处理类
     */
    public final static int _JS_CALL_TO_UTILS = 1002;
    public final static String _JS_CALL_TO_UTILS_NAME = "_tc_ntv_util";
    /**
     * 首页标题栏API_ID_Project_Start
     * js调用标题栏处理类
     */
    public final static int _JS_CALL_TO_NAVBAR = 1003;
    public final static String _JS_CALL_TO_NAVBAR_NAME = "_tc_ntv_bar";

    /**
     * 支付API_ID_Project_Start
     * js调用支付处理类
     */
    public final static int _JS_CALL_TO_PAY = 1004;
    public final static String _JS_CALL_TO_PAY_NAME = "_tc_ntv_pay";

    /**
     * 时间API_ID_Project_Start
     * js调用时间数据处理类
     */
    public final static int _JS_CALL_TO_DATETIME = 1005;
    public final static String _JS_CALL_TO_DATETIME_NAME = "_tc_ntv_datetime";
    /**
     * 地图API_ID_Project_Start
     * js调用地图数据处理类
     */
    public final static int _JS_CALL_TO_MAP = 1006;
    public final static String _JS_CALL_TO_MAP_NAME = "_tc_ntv_map";

    /**
     * 网页API_ID_Project_Start
     * js调用网页处理类
     */
    public final static int _JS_CALL_TO_WEB = 1007;
    public final static String _JS_CALL_TO_WEB_NAME = "_tc_ntv_web";

    /**
     * 营销API_ID_Project_Start
     * js调用营销处理类
     */
    public final static int _JS_CALL_TO_SALE = 1008;
    public final static String _JS_CALL_TO_SALE_NAME = "_tc_ntv_sale";

    /**
     * Nine constants, one per id/name pair above, with ids 1000 through 1008 in declaration order.
     * The ordinal therefore equals the id minus 1000, but code should use getJsInterfaceId rather
     * than rely on that.
     */
    public enum EJsInterfaceApi { //interface_id参数
        _js_project(_JS_CALL_TO_PROJECT, _JS_CALL_TO_PROJECT_NAME),// js调用项目处理类
        _js_user(_JS_CALL_TO_USER, _JS_CALL_TO_USER_NAME),// js调用用户数据处理类
        _js_util(_JS_CALL_TO_UTILS, _JS_CALL_TO_UTILS_NAME),// js调用工具处理类
        _js_bar(_JS_CALL_TO_NAVBAR, _JS_CALL_TO_NAVBAR_NAME), // js调用标题栏处理类
        _js_pay(_JS_CALL_TO_PAY, _JS_CALL_TO_PAY_NAME),// js调用支付处理类
        _js_datetime(_JS_CALL_TO_DATETIME, _JS_CALL_TO_DATETIME_NAME),// js调用时间数据处理类
        _js_map(_JS_CALL_TO_MAP, _JS_CALL_TO_MAP_NAME),// js调用地图数据处理类
        _js_web(_JS_CALL_TO_WEB, _JS_CALL_TO_WEB_NAME),
        _js_sale(_JS_CALL_TO_SALE, _JS_CALL_TO_SALE_NAME);

        /**
         * The enum constructor runs once per constant at class initialisation and copies the pair
         * into the fields below.
         */
        private EJsInterfaceApi(int jsInterfaceId, String jsInterfaceName) {
            this.jsInterfaceId = jsInterfaceId;
            this.jsInterfaceName = jsInterfaceName;
        }

        /**
         * The constructor sets these fields once. They are package-private and not final.
         */
        int jsInterfaceId;
        String jsInterfaceName;

        public int getJsInterfaceId() {
            return jsInterfaceId;
        }

        public String getJsInterfaceName() {
            return jsInterfaceName;
        }
    }
}
