package com.velralio.hotel.ui;

/**
 * Class containing resource IDs.
 */
public final class R {

    /**
     * Nested class for resources of drawable
     */
    public static final class drawable {

        public static final int discovery_hotel_webview_no_collect = 0x7f02008f;

        public static final int discovery_hotel_webview_share = 0x7f020090;

        public static final int downpopbtn = 0x7f020091;

        public static final int edit_edit_phone_in_app = 0x7f020092;

        public static final int edittext_bg = 0x7f020093;

        public static final int edittext_pressed = 0x7f020094;

        public static final int elong = 0x7f020095;

        public static final int elongtip0 = 0x7f020096;

        public static final int eye_open = 0x7f020097;

        public static final int eye_open_pressed = 0x7f020098;

        public static final int flight_close = 0x7f020099;

        public static final int flight_order_dot_icon = 0x7f02009a;

        public static final int flight_order_icon = 0x7f02009b;

        public static final int flight_search = 0x7f02009c;

        public static final int flight_search_tab_left_bg = 0x7f02009d;

        public static final int flight_search_tab_right_bg = 0x7f02009e;

        public static final int flights_tab_btn_left_background = 0x7f02009f;

        public static final int flights_tab_btn_right_background = 0x7f0200a0;

        public static final int flow_big_blue_circle = 0x7f0200a1;

        public static final int flow_big_green_circle = 0x7f0200a2;

        public static final int flow_small_blue_circle = 0x7f0200a3;

        public static final int flow_small_blue_line = 0x7f0200a4;

        public static final int flow_small_green_circle = 0x7f0200a5;

        public static final int flow_small_green_line = 0x7f0200a6;

        public static final int g_hotel_detail_pop_cancel = 0x7f0200a7;

        public static final int get_current_location = 0x7f0200a8;

        public static final int get_current_location_bt = 0x7f0200a9;

        public static final int get_current_location_press = 0x7f0200aa;

        public static final int getdynamiccode_button_selector = 0x7f0200ab;

        public static final int global_hotel_order_icon = 0x7f0200ac;

        public static final int global_order_cancal_tip_red = 0x7f0200ad;

        public static final int global_order_cancel_tip_green = 0x7f0200ae;

        public static final int groupon_city_indicator = 0x7f0200af;

        public static final int groupon_general_cityselector = 0x7f0200b0;

        public static final int groupon_order_fillin_background = 0x7f0200b1;

        public static final int groupon_order_fillin_confirm = 0x7f0200b2;

        public static final int groupon_order_fillin_confirm_normal = 0x7f0200b3;

        public static final int groupon_order_fillin_confirm_pressed = 0x7f0200b4;

        public static final int highlight_icon = 0x7f0200b5;

        public static final int home_ad_default = 0x7f0200b6;

        public static final int home_ads_buttom_def = 0x7f0200b7;

        public static final int home_bar_message_num_bg = 0x7f0200b8;

        public static final int home_bottom_bg = 0x7f0200b9;

        public static final int home_center_icon_bg_selecter = 0x7f0200ba;

        public static final int home_gift = 0x7f0200bb;

        public static final int home_hotelsearch_second_close = 0x7f0200bc;

        public static final int home_icon_center_selecter = 0x7f0200bd;

        public static final int home_icon_customer_service_def = 0x7f0200be;

        public static final int home_icon_customer_service_select = 0x7f0200bf;

        public static final int home_icon_customer_service_selecter = 0x7f0200c0;

        public static final int home_icon_home_def = 0x7f0200c1;

        public static final int home_icon_home_select = 0x7f0200c2;

        public static final int home_icon_home_selecter = 0x7f0200c3;

        public static final int home_icon_message_selecter = 0x7f0200c4;

        public static final int home_icon_personal_center_def = 0x7f0200c5;

        public static final int home_icon_personal_center_select = 0x7f0200c6;

        public static final int home_icon_personal_center_selecter = 0x7f0200c7;

        public static final int home_order_bg_selecter = 0x7f0200c8;

        public static final int home_order_tab_bg = 0x7f0200c9;

        public static final int home_tab_select = 0x7f0200ca;

        public static final int hongbao = 0x7f0200cb;

        public static final int hotel_comment_publish_pop_btn_selector = 0x7f0200cc;

        public static final int hotel_description_bg = 0x7f0200cd;

        public static final int hotel_detail_loading_bg = 0x7f0200ce;

        public static final int hotel_detail_map = 0x7f0200cf;

        public static final int hotel_detail_selecter = 0x7f0200d0;

        public static final int hotel_detail_tab_left_focus = 0x7f0200d1;

        public static final int hotel_detail_tab_left_normal = 0x7f0200d2;

        public static final int hotel_detail_tab_mid_focus = 0x7f0200d3;

        public static final int hotel_detail_tab_mid_normal = 0x7f0200d4;

        public static final int hotel_detail_tab_right_focus = 0x7f0200d5;

        public static final int hotel_detail_tab_right_normal = 0x7f0200d6;

        public static final int hotel_forecast0 = 0x7f0200d7;

        public static final int hotel_forecast1 = 0x7f0200d8;

        public static final int hotel_forecast10 = 0x7f0200d9;

        public static final int hotel_forecast13 = 0x7f0200da;

        public static final int hotel_forecast14 = 0x7f0200db;

        public static final int hotel_forecast15 = 0x7f0200dc;

        public static final int hotel_forecast16 = 0x7f0200dd;

        public static final int hotel_forecast17 = 0x7f0200de;

        public static final int hotel_forecast18 = 0x7f0200df;

        public static final int hotel_forecast19 = 0x7f0200e0;

        public static final int hotel_forecast2 = 0x7f0200e1;

        public static final int hotel_forecast20 = 0x7f0200e2;

        public static final int hotel_forecast29 = 0x7f0200e3;

        public static final int hotel_forecast3 = 0x7f0200e4;

        public static final int hotel_forecast4 = 0x7f0200e5;

        public static final int hotel_forecast45 = 0x7f0200e6;

        public static final int hotel_forecast5 = 0x7f0200e7;

        public static final int hotel_forecast6 = 0x7f0200e8;

        public static final int hotel_forecast7 = 0x7f0200e9;

        public static final int hotel_forecast8 = 0x7f0200ea;

        public static final int hotel_forecast9 = 0x7f0200eb;

        public static final int hotel_fucous_button_disabled = 0x7f0200ec;

        public static final int hotel_list_bottom_bar = 0x7f0200ed;

        public static final int hotel_list_hearbar_clear_icon = 0x7f0200ee;

        public static final int hotel_listeitem_bargain_bg = 0x7f0200ef;

        public static final int hotel_loading1 = 0x7f0200f0;

        public static final int hotel_loading10 = 0x7f0200f1;

        public static final int hotel_loading11 = 0x7f0200f2;

        public static final int hotel_loading2 = 0x7f0200f3;

        public static final int hotel_loading3 = 0x7f0200f4;

        public static final int hotel_loading4 = 0x7f0200f5;

        public static final int hotel_loading5 = 0x7f0200f6;

        public static final int hotel_loading6 = 0x7f0200f7;

        public static final int hotel_loading7 = 0x7f0200f8;

        public static final int hotel_loading8 = 0x7f0200f9;

        public static final int hotel_loading9 = 0x7f0200fa;

        public static final int hotel_order_icon = 0x7f0200fb;

        public static final int hotel_photo_camera = 0x7f0200fc;

        public static final int hotel_photo_selsected_big = 0x7f0200fd;

        public static final int hotel_photo_unselsected_big = 0x7f0200fe;

        public static final int hotel_search_item_normal = 0x7f0200ff;

        public static final int hotel_search_item_pressed = 0x7f020100;

        public static final int hotel_search_tab_bg = 0x7f020101;

        public static final int hotel_starsel_bg_normal = 0x7f020102;

        public static final int hotel_starsel_bg_pressed = 0x7f020103;

        public static final int hotel_starsel_leftbg_normal = 0x7f020104;

        public static final int hotel_starsel_leftbg_pressed = 0x7f020105;

        public static final int hotel_starsel_rightbg_normal = 0x7f020106;

        public static final int hotel_starsel_rightbg_pressed = 0x7f020107;

        public static final int hotel_starselector = 0x7f020108;

        public static final int hotel_starselector_left = 0x7f020109;

        public static final int hotel_starselector_right = 0x7f02010a;

        public static final int hotelorder_share_icon = 0x7f02010b;

        public static final int ic_action_favlist = 0x7f02010c;

        public static final int ic_action_map = 0x7f02010d;

        public static final int ic_action_share = 0x7f02010e;

        public static final int ic_action_star = 0x7f02010f;

        public static final int ic_action_tongzhi = 0x7f020110;

        public static final int ic_home_oder = 0x7f020111;

        public static final int ic_home_oder_pressed = 0x7f020112;

        public static final int ic_payment_alipay = 0x7f020113;

        public static final int ic_payment_creditcard = 0x7f020114;

        public static final int ic_payment_weixin = 0x7f020115;

        public static final int icon = 0x7f020116;

        public static final int icon_add_exchange_rate = 0x7f020117;

        public static final int icon_addpic_unfocused = 0x7f020118;

        public static final int icon_aed = 0x7f020119;

        public static final int icon_ars = 0x7f02011a;

        public static final int icon_aud = 0x7f02011b;

        public static final int icon_brl = 0x7f02011c;

        public static final int icon_btn = 0x7f02011d;

        public static final int icon_cad = 0x7f02011e;

        public static final int icon_chf = 0x7f02011f;

        public static final int icon_close_gray = 0x7f020120;

        public static final int icon_cny = 0x7f020121;

        public static final int icon_create_bug = 0x7f020122;

        public static final int icon_data_select = 0x7f020123;

        public static final int icon_delete = 0x7f020124;

        public static final int icon_dkk = 0x7f020125;

        public static final int icon_egp = 0x7f020126;

        public static final int icon_email = 0x7f020127;

        public static final int icon_eur = 0x7f020128;

        public static final int icon_fjd = 0x7f020129;

        public static final int icon_foreign_login = 0x7f02012a;

        public static final int icon_foreign_login_default = 0x7f02012b;

        public static final int icon_foreign_login_press = 0x7f02012c;

        public static final int icon_gbp = 0x7f02012d;

        public static final int icon_hide_pwd = 0x7f02012e;

        public static final int icon_hkd = 0x7f02012f;

        public static final int icon_huf = 0x7f020130;

        public static final int icon_idr = 0x7f020131;

        public static final int icon_inr = 0x7f020132;

        public static final int icon_jpy = 0x7f020133;

        public static final int icon_krw = 0x7f020134;

        public static final int icon_lak = 0x7f020135;

        public static final int icon_lkr = 0x7f020136;

        public static final int icon_login = 0x7f020137;

        public static final int icon_ltl = 0x7f020138;

        public static final int icon_mad = 0x7f020139;

        public static final int icon_mi_login = 0x7f02013a;

        public static final int icon_mi_login_default = 0x7f02013b;

        public static final int icon_mi_login_press = 0x7f02013c;

        public static final int icon_mop = 0x7f02013d;

        public static final int icon_mvr = 0x7f02013e;

        public static final int icon_mxn = 0x7f02013f;

        public static final int icon_myr = 0x7f020140;

        public static final int icon_nok = 0x7f020141;

        public static final int icon_npr = 0x7f020142;

        public static final int icon_nzd = 0x7f020143;

        public static final int icon_php = 0x7f020144;

        public static final int icon_qar = 0x7f020145;

        public static final int icon_rub = 0x7f020146;

        public static final int icon_screenshot = 0x7f020147;

        public static final int icon_sek = 0x7f020148;

        public static final int icon_sgd = 0x7f020149;

        public static final int icon_show_pwd = 0x7f02014a;

        public static final int icon_sms = 0x7f02014b;

        public static final int icon_sms_login = 0x7f02014c;

        public static final int icon_sms_login_default = 0x7f02014d;

        public static final int icon_sms_login_press = 0x7f02014e;

        public static final int icon_thb = 0x7f02014f;

        public static final int icon_try = 0x7f020150;

        public static final int icon_twd = 0x7f020151;

        public static final int icon_usd = 0x7f020152;

        public static final int icon_vnd = 0x7f020153;

        public static final int icon_weibo = 0x7f020154;

        public static final int icon_weixin = 0x7f020155;

        public static final int icon_weixin_login = 0x7f020156;

        public static final int icon_weixin_login_default = 0x7f020157;

        public static final int icon_weixin_login_press = 0x7f020158;

        public static final int icon_weixinfriendzone = 0x7f020159;

        public static final int icon_zar = 0x7f02015a;

        public static final int item_hotel_search_bg = 0x7f02015b;

        public static final int layout_bottom_rounded_background = 0x7f02015c;

        public static final int layout_top_rounded_background = 0x7f02015d;

        public static final int littletree = 0x7f02015e;

        public static final int loading = 0x7f02015f;

        public static final int loading_style_pb_small = 0x7f020160;

        public static final int location_icon = 0x7f020161;

        public static final int logo_loading1 = 0x7f020162;

        public static final int logo_loading10 = 0x7f020163;

        public static final int logo_loading11 = 0x7f020164;

        public static final int logo_loading12 = 0x7f020165;

        public static final int logo_loading13 = 0x7f020166;

        public static final int logo_loading14 = 0x7f020167;

        public static final int logo_loading15 = 0x7f020168;

        public static final int logo_loading16 = 0x7f020169;

        public static final int logo_loading17 = 0x7f02016a;

        public static final int logo_loading18 = 0x7f02016b;

        public static final int logo_loading19 = 0x7f02016c;

        public static final int logo_loading2 = 0x7f02016d;

        public static final int logo_loading20 = 0x7f02016e;

        public static final int logo_loading21 = 0x7f02016f;

        public static final int logo_loading22 = 0x7f020170;

        public static final int logo_loading23 = 0x7f020171;

        public static final int logo_loading24 = 0x7f020172;

        public static final int logo_loading3 = 0x7f020173;

        public static final int logo_loading4 = 0x7f020174;

        public static final int logo_loading5 = 0x7f020175;

        public static final int logo_loading6 = 0x7f020176;

        public static final int logo_loading7 = 0x7f020177;

        public static final int logo_loading8 = 0x7f020178;

        public static final int logo_loading9 = 0x7f020179;

        public static final int menuitem_bg = 0x7f02017a;

        public static final int menuitem_pressed = 0x7f02017b;

        public static final int message_box_no_result_icon = 0x7f02017c;

        public static final int message_num_bg = 0x7f02017d;

        public static final int mi1 = 0x7f02017e;

        public static final int mi2 = 0x7f02017f;

        public static final int move_button = 0x7f020180;

        public static final int myelong_assistant_close = 0x7f020181;

        public static final int myelong_assistant_share = 0x7f020182;

        public static final int myelong_checked_blue = 0x7f020183;

        public static final int myelong_common_refund_normal = 0x7f020184;

        public static final int myelong_common_refund_pressed_bg = 0x7f020185;

        public static final int myelong_common_refund_selector = 0x7f020186;

        public static final int myelong_indicator_normal = 0x7f020187;

        public static final int myelong_indicator_selected = 0x7f020188;

        public static final int myelong_not_checked_blue = 0x7f020189;

        public static final int myelong_order_assistant_indicator_selector = 0x7f02018a;

        public static final int myelong_order_no_result_icon = 0x7f02018b;

        public static final int myelong_rounded_rectangle = 0x7f02018c;

        public static final int navbg = 0x7f02018d;

        public static final int navhome_normal = 0x7f02018e;

        public static final int navtel_normal = 0x7f02018f;

        public static final int new_channel = 0x7f020190;

        public static final int no_hotelpic = 0x7f020191;

        public static final int no_verify_code = 0x7f020192;

        public static final int normal_bg = 0x7f020193;

        public static final int normal_icon = 0x7f020194;

        public static final int not_travel_map_def_bg = 0x7f020195;

        public static final int np_numberpicker_down_btn_holo_dark = 0x7f020196;

        public static final int np_numberpicker_down_btn_holo_light = 0x7f020197;

        public static final int np_numberpicker_down_disabled_focused_holo_dark = 0x7f020198;

        public static final int np_numberpicker_down_disabled_focused_holo_light = 0x7f020199;

        public static final int np_numberpicker_down_disabled_holo_dark = 0x7f02019a;

        public static final int np_numberpicker_down_disabled_holo_light = 0x7f02019b;

        public static final int np_numberpicker_down_focused_holo_dark = 0x7f02019c;

        public static final int np_numberpicker_down_focused_holo_light = 0x7f02019d;

        public static final int np_numberpicker_down_normal_holo_dark = 0x7f02019e;

        public static final int np_numberpicker_down_normal_holo_light = 0x7f02019f;

        public static final int np_numberpicker_down_pressed_holo_dark = 0x7f0201a0;

        public static final int np_numberpicker_down_pressed_holo_light = 0x7f0201a1;

        public static final int np_numberpicker_selection_divider = 0x7f0201a2;

        public static final int np_numberpicker_up_btn_holo_dark = 0x7f0201a3;

        public static final int np_numberpicker_up_btn_holo_light = 0x7f0201a4;

        public static final int np_numberpicker_up_disabled_focused_holo_dark = 0x7f0201a5;

        public static final int np_numberpicker_up_disabled_focused_holo_light = 0x7f0201a6;

        public static final int np_numberpicker_up_disabled_holo_dark = 0x7f0201a7;

        public static final int np_numberpicker_up_focused_holo_dark = 0x7f0201a8;

        public static final int np_numberpicker_up_focused_holo_light = 0x7f0201a9;

        public static final int np_numberpicker_up_normal_holo_dark = 0x7f0201aa;

        public static final int np_numberpicker_up_normal_holo_light = 0x7f0201ab;

        public static final int np_numberpicker_up_pressed_holo_dark = 0x7f0201ac;

        public static final int np_numberpicker_up_pressed_holo_light = 0x7f0201ad;

        public static final int order_assistant_address_bg = 0x7f0201ae;

        public static final int order_assistant_address_btn_shape = 0x7f0201af;

        public static final int order_assistant_address_icon = 0x7f0201b0;

        public static final int order_assistant_cash_back_bg = 0x7f0201b1;

        public static final int order_assistant_cash_back_icon = 0x7f0201b2;

        public static final int order_assistant_cash_icon = 0x7f0201b3;

        public static final int order_assistant_comment_bg = 0x7f0201b4;

        public static final int order_assistant_comment_btn_shape = 0x7f0201b5;

        public static final int order_assistant_comment_icon = 0x7f0201b6;

        public static final int order_assistant_contact_bg = 0x7f0201b7;

        public static final int order_assistant_contact_btn_shape = 0x7f0201b8;

        public static final int order_assistant_contact_icon = 0x7f0201b9;

        public static final int order_assistant_exp_icon = 0x7f0201ba;

        public static final int order_assistant_fill_comment_icon = 0x7f0201bb;

        public static final int order_assistant_in_out_bg = 0x7f0201bc;

        public static final int order_assistant_in_out_icon = 0x7f0201bd;

        public static final int order_assistant_phone_icon = 0x7f0201be;

        public static final int order_assistant_point_icon = 0x7f0201bf;

        public static final int order_assistant_set_off_icon = 0x7f0201c0;

        public static final int order_by_type_product_source_bg = 0x7f0201c1;

        public static final int order_no_result_book_hotel_btn = 0x7f0201c2;

        public static final int order_share_normal = 0x7f0201c3;

        public static final int order_share_pressed = 0x7f0201c4;

        public static final int order_state_gray_bg = 0x7f0201c5;

        public static final int order_state_green_bg = 0x7f0201c6;

        public static final int order_state_red_bg = 0x7f0201c7;

        public static final int order_state_resell_blue_bg = 0x7f0201c8;

        public static final int order_state_resell_green_bg = 0x7f0201c9;

        public static final int order_state_yellow_bg = 0x7f0201ca;

        public static final int order_status_blue_bg = 0x7f0201cb;

        public static final int order_status_gray_bg = 0x7f0201cc;

        public static final int order_status_green_bg = 0x7f0201cd;

        public static final int order_status_orange_red_bg = 0x7f0201ce;

        public static final int orderflowgray_ico = 0x7f0201cf;

        public static final int orderflowgray_ico_nopath = 0x7f0201d0;

        public static final int paymeng_card_bg_bottom = 0x7f0201d1;

        public static final int paymeng_card_bg_top = 0x7f0201d2;

        public static final int payment_aexp = 0x7f0201d3;

        public static final int payment_alert_dialog_bg = 0x7f0201d4;

        public static final int payment_arrow_button_normal = 0x7f0201d5;

        public static final int payment_arrow_button_right_light = 0x7f0201d6;

        public static final int payment_arrow_down = 0x7f0201d7;

        public static final int payment_arrow_down_blue_pic = 0x7f0201d8;

        public static final int payment_arrow_down_gray_pic = 0x7f0201d9;

        public static final int payment_arrow_down_red_pic = 0x7f0201da;

        public static final int payment_bank_beijing = 0x7f0201db;

        public static final int payment_bank_default = 0x7f0201dc;

        public static final int payment_bank_gongshang = 0x7f0201dd;

        public static final int payment_bank_guangda = 0x7f0201de;

        public static final int payment_bank_guangfa = 0x7f0201df;

        public static final int payment_bank_huaqi = 0x7f0201e0;

        public static final int payment_bank_huaxia = 0x7f0201e1;

        public static final int payment_bank_jianshe = 0x7f0201e2;

        public static final int payment_bank_jiaotong = 0x7f0201e3;

        public static final int payment_bank_minsheng = 0x7f0201e4;

        public static final int payment_bank_ningbo = 0x7f0201e5;

        public static final int payment_bank_nongye = 0x7f0201e6;

        public static final int payment_bank_pingan = 0x7f0201e7;

        public static final int payment_bank_shanghai = 0x7f0201e8;

        public static final int payment_bank_shanghaipudong = 0x7f0201e9;

        public static final int payment_bank_shenfazhan = 0x7f0201ea;

        public static final int payment_bank_xingye = 0x7f0201eb;

        public static final int payment_bank_youzheng = 0x7f0201ec;

        public static final int payment_bank_zhaoshang = 0x7f0201ed;

        public static final int payment_bank_zhongguo = 0x7f0201ee;

        public static final int payment_bank_zhongxin = 0x7f0201ef;

        public static final int payment_bg = 0x7f0201f0;

        public static final int payment_bg_keyboard_del_key = 0x7f0201f1;

        public static final int payment_bg_keyboard_key = 0x7f0201f2;

        public static final int payment_bg_shadow = 0x7f0201f3;

        public static final int payment_blockbg = 0x7f0201f4;

        public static final int payment_blockbg_creditcard_list = 0x7f0201f5;

        public static final int payment_blockbg_hotel_detail = 0x7f0201f6;

        public static final int payment_blockbg_hotel_detail_pressed_with_eage = 0x7f0201f7;

        public static final int payment_blockbg_width_eage = 0x7f0201f8;

        public static final int payment_blockbtm_bottom = 0x7f0201f9;

        public static final int payment_blockbtm_bottom_bg = 0x7f0201fa;

        public static final int payment_blockbtm_bottom_pressed = 0x7f0201fb;

        public static final int payment_brokenline = 0x7f0201fc;

        public static final int payment_btn_common_red_bg = 0x7f0201fd;

        public static final int payment_button_bg_blue_new = 0x7f0201fe;

        public static final int payment_button_bg_blue_new_def = 0x7f0201ff;

        public static final int payment_button_bg_def = 0x7f020200;

        public static final int payment_button_bg_new_blue_selecter = 0x7f020201;

        public static final int payment_button_bg_new_red_selecter = 0x7f020202;

        public static final int payment_button_bg_red = 0x7f020203;

        public static final int payment_button_bg_red_new = 0x7f020204;

        public static final int payment_button_bg_red_new_def = 0x7f020205;

        public static final int payment_button_bg_selecter = 0x7f020206;

        public static final int payment_ca_pwd_input_blockbg = 0x7f020207;

        public static final int payment_calendar_arrowleft = 0x7f020208;

        public static final int payment_calendar_arrowleft_disabled = 0x7f020209;

        public static final int payment_calendar_arrowleft_normal = 0x7f02020a;

        public static final int payment_calendar_arrowleft_pressed = 0x7f02020b;

        public static final int payment_calendar_arrowright = 0x7f02020c;

        public static final int payment_calendar_arrowright_disabled = 0x7f02020d;

        public static final int payment_calendar_arrowright_normal = 0x7f02020e;

        public static final int payment_calendar_arrowright_pressed = 0x7f02020f;

        public static final int payment_calendar_datecell_bg = 0x7f020210;

        public static final int payment_calendar_datecell_normal = 0x7f020211;

        public static final int payment_calendar_datecell_selected = 0x7f020212;

        public static final int payment_card_bg = 0x7f020213;

        public static final int payment_cash_bg = 0x7f020214;

        public static final int payment_cashpay_bg = 0x7f020215;

        public static final int payment_check_box_single_selected = 0x7f020216;

        public static final int payment_check_retangle_default = 0x7f020217;

        public static final int payment_check_retangle_selected = 0x7f020218;

        public static final int payment_checkbox = 0x7f020219;

        public static final int payment_checkbox_circle_red_bg = 0x7f02021a;

        public static final int payment_checkbox_circle_red_checked = 0x7f02021b;

        public static final int payment_checkbox_circle_red_default = 0x7f02021c;

        public static final int payment_checkbox_outline = 0x7f02021d;

        public static final int payment_ci_defaultbank = 0x7f02021e;

        public static final int payment_close = 0x7f02021f;

        public static final int payment_collectioninfo_counter = 0x7f020220;

        public static final int payment_common_header_bg_sel = 0x7f020221;

        public static final int payment_counter_ca = 0x7f020222;

        public static final int payment_counter_cardhistory_bankinfo_item = 0x7f020223;

        public static final int payment_counter_ci_desc = 0x7f020224;

        public static final int payment_counter_desc = 0x7f020225;
    }

}
