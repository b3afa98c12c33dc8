package com.velralio.hotel.ui;

public final class R {

	public static final class id {
		public static final int verify_code;
		public static final int text=2131231086;
		public static final int textSeparator=2131231085;
		public static final int rangeseekbarlayout=2131231091;
		public static final int popup_multicheck_list;
		public static final int popup_multicheck_list_window;
		public static final int popup_multicheck_close;
		public static final int quick_pay_instruction;
        public static final int price_confirm = 2131231090;
        public static final int reset_ca_pwd = 2131231629;
        public static final int rice_label = 2131231829;
        public static final int rightline = 2131231005;
        public static final int rl_bankInfo = 2131231938;
        public static final int rl_global_hotel_order_address = 2131231285;
        public static final int rl_hotel_order_address = 2131231267;
        public static final int rl_hotel_order_info = 2131231260;
        public static final int scrollView_content = 2131231960;
        public static final int search_dropdown_list = 2131231996;
        public static final int second_page = 2131231402;
        public static final int set_ca_pwd = 2131231160;
        public static final int set_ca_pwd_con = 2131231159;
        public static final int set_ca_pwd_tag = 2131231631;
        public static final int set_ca_reset_pwd = 2131231161;
        public static final int set_ca_reset_pwt = 2131231632;
        public static final int share_list_item_icon = 2131231999;
        public static final int share_list_item_textview = 2131232000;
        public static final int sidebar_select = 2131230804;
        public static final int size = 2131231366;
        public static final int sll = 2131231966;
        public static final int sms_login_tv = 2131231388;
        public static final int status = 2131231566;
        public static final int status_img = 2131231567;
        public static final int status_txt = 2131231568;
        public static final int tab_unicard = 2131231821;
        public static final int taxi_ordermanage_link_line = 2131231589;
        public static final int text_content = 2131232021;
        public static final int text_content_1 = 2131232022;
        public static final int third_page = 2131231403;
        public static final int topline = 2131231447;
        public static final int total_price = 2131231830;
        public static final int train_ordermanage_link_line = 2131231587;
        public static final int train_search_input_keyword = 2131231106;
        public static final int tvTitle = 2131232025;
        public static final int tv_add_card_tip = 2131231646;
        public static final int tv_addcard = 2131231975;
        public static final int tv_areacode_desc = 2131231200;
        public static final int tv_bank_info = 2131231940;
        public static final int tv_bankcard_holdername;
        public static final int tv_bankcard_name;
        public static final int tv_bankcard_number;
        public static final int tv_bankcard_type;
        public static final int tv_bankcode = 2131231969;
        public static final int tv_bankname = 2131231766;
        public static final int tv_bind_phone = 2131231406;
        public static final int tv_bind_phone_title = 2131231405;
        public static final int tv_bind_phone_verify_code = 2131231407;
        public static final int tv_bind_phone_verify_code_text = 2131231409;
        public static final int tv_ca_balance = 2131231650;
        public static final int tv_cancel = 2131231972;
        public static final int tv_card_no = 2131231941;
        public static final int tv_card_number = 2131231959;
        public static final int tv_card_select = 2131231968;
        public static final int tv_cardnumber = 2131231767;
        public static final int tv_cash_pay_tips = 2131231625;
        public static final int tv_cash_pay_tips_splite = 2131231614;
        public static final int tv_center_title = 2131231899;
        public static final int tv_check_code_refresh_hint = 2131231427;
        public static final int tv_content = 2131231929;
        public static final int tv_delete = 2131231970;
        public static final int tv_dynamic_login_check_code_refresh_hint = 2131231399;
        public static final int tv_fee = 2131231955;
        public static final int tv_finish = 2131231925;
        public static final int tv_forgetpwd_dynamic_code = 2131231194;
        public static final int tv_get_dynamic_code = 2131231392;
        public static final int tv_get_register_dynamic_code = 2131231422;
        public static final int tv_get_wxbind_dynamic_code = 2131232049;
        public static final int tv_get_xmbind_dynamic_code = 2131232064;
        public static final int tv_global_hotel_order_action = 2131231459;
        public static final int tv_global_hotel_order_address = 2131231287;
        public static final int tv_global_hotel_order_price = 2131231454;
        public static final int tv_global_hotel_order_share = 2131231288;
        public static final int tv_goto_dynamic_login = 2131231884;
        public static final int tv_goto_reset_pwd = 2131231885;
        public static final int tv_history_bankcard_holdername;
        public static final int tv_history_bankcard_name;
        public static final int tv_history_bankcard_number;
        public static final int tv_history_bankcard_type;
        public static final int tv_home_unfinished_order_num = 2131231095;
        public static final int tv_hotel_order_action = 2131231599;
        public static final int tv_hotel_order_address = 2131231269;
        public static final int tv_hotel_order_callhotel = 2131231271;
        public static final int tv_hotel_order_checkin_date = 2131231264;
        public static final int tv_hotel_order_checkin_week = 2131231265;
        public static final int tv_hotel_order_checkout_date = 2131231596;
        public static final int tv_hotel_order_checkout_week = 2131231597;
        public static final int tv_hotel_order_confirm_hint = 2131231270;
        public static final int tv_hotel_order_cut_amount = 2131231591;
        public static final int tv_hotel_order_go_by_taxi = 2131231272;
        public static final int tv_hotel_order_last_time = 2131231266;
        public static final int tv_hotel_order_name = 2131231263;
        public static final int tv_hotel_order_noresult_myelong = 2131231473;
        public static final int tv_hotel_order_price = 2131231590;
        public static final int tv_hotel_order_product_source = 2131231594;
        public static final int tv_hotel_order_reminder = 2131231274;
        public static final int tv_hotel_order_share = 2131231273;
        public static final int tv_hotel_order_state = 2131231259;
        public static final int tv_hotel_order_type = 2131231593;
        public static final int tv_idtype_tip;
        public static final int tv_is_clauses_hint = 2131231429;
        public static final int tv_is_send_msg_hint = 2131231431;
        public static final int tv_merchant_name = 2131231954;
        public static final int tv_modify_phoneno_by_call = 2131231410;
        public static final int tv_modify_phoneno_submit = 2131231411;
        public static final int tv_month = 2131231978;
        public static final int tv_msgtip = 2131231962;
        public static final int tv_myelong_red_message_num = 2131231096;
        public static final int tv_name_tools = 2131231353;
        public static final int tv_orders_by_type_special_house_btn0 = 2131231346;
        public static final int tv_orders_by_type_special_house_btn1 = 2131231345;
        public static final int tv_orders_by_type_special_house_btn2 = 2131231344;
        public static final int tv_orders_by_type_special_house_tip = 2131231342;
        public static final int tv_payment_common_card;
        public static final int tv_promotions = 2131231174;
        public static final int tv_protocol = 2131231953;
        public static final int tv_rci_bankcard_holdername = 2131231846;
        public static final int tv_rci_bankcard_name;
        public static final int tv_rci_bankcard_number;
        public static final int tv_rci_bankcard_type;
        public static final int tv_reset_pwd_btn = 2131231383;
        public static final int tv_result_fee = 2131231921;
        public static final int tv_result_nererror = 2131231918;
        public static final int tv_result_reason = 2131231924;
        public static final int tv_result_timesmap = 2131231922;
        public static final int tv_result_tradeno = 2131231920;
        public static final int tv_right_title = 2131231900;
        public static final int tv_sended_phone_no = 2131231196;
        public static final int tv_ticket_order_amount = 2131231347;
        public static final int tv_ticket_order_date = 2131231294;
        public static final int tv_ticket_order_go_to_pay = 2131231348;
        public static final int tv_ticket_order_go_view_spot = 2131231298;
        public static final int tv_ticket_order_name = 2131231292;
        public static final int tv_ticket_order_state = 2131231289;
        public static final int tv_ticket_order_ticket_num = 2131231296;
        public static final int tv_tip = 2131231971;
        public static final int tv_tip_text = 2131231911;
        public static final int tv_title_name_tools = 2131231351;
        public static final int tv_visa_expDate = 2131231949;
        public static final int tv_wxbind_check_code_refresh_hint = 2131232054;
        public static final int tv_xmbind_check_code_refresh_hint = 2131232069;
        public static final int tv_year = 2131231980;
        public static final int update_imageview = 2131232028;
        public static final int v_cardinfo_line = 2131231769;
        public static final int v_cvv_line = 2131231776;
        public static final int v_four_number_line = 2131231772;
        public static final int v_top_separator = 2131231322;
        public static final int view_divider = 2131231932;
        public static final int view_sug_no_result = 2131231993;
        public static final int view_title_bar = 2131231639;
        public static final int view_tmp = 2131231994;
        public static final int view_tmp_divider = 2131231995;
        public static final int viewfinder_view = 2131231355;
        public static final int vs_new_container = 2131231783;
        public static final int vs_old_container = 2131231782;
        public static final int webview = 2131231936;
        public static final int webview_view = 2131231032;
        public static final int wechat_login_tv = 2131231385;
        public static final int weixin_friend = 2131232001;
        public static final int weixin_friend_circle = 2131231998;
        public static final int wl_month = 2131231977;
        public static final int wl_year = 2131231979;
        public static final int wode = 2131231101;
        public static final int wxbind_dynamic_checkcode = 2131232051;
        public static final int wxbind_dynamic_checkcode_image = 2131232053;
        public static final int wxbind_dynamic_checkcode_progress = 2131232052;
        public static final int xiaomi_login_tv = 2131231386;
        public static final int xmbind_dynamic_checkcode = 2131232066;

        public static final int single_tel_title = 2131231879;
        public static final int single_tel_list = 2131231880;

        public static final int snow_view_island = 2131232003;
        public static final int snow_view_island_snow_man = 2131232005;
        public static final int snow_view_island_snow_house = 2131232006;
        public static final int preview_view = 2131231354;
        public static final int popup_bottom_multicheck_list_auto_selectlayout = 2131231877;
        public static final int popup_bottom_multicheck_list_auto_selectlayoutblank = 2131231876;
        public static final int quickpay_rl_addcard = 2131231833;
        public static final int quickpay_tv_bankname = 2131231836;
        public static final int quickpay_tv_cardnumber = 2131231837;
        public static final int quickpay_tv_holdername = 2131231838;

        public static final int preview = 2131231046;
        public static final int progressBar = 2131231906;
        public static final int progress_wheel_bar = 2131231992;
        public static final int push_box_item_arrow = 2131231888;
        public static final int push_box_item_con = 2131231887;
        public static final int push_box_item_content = 2131231891;
        public static final int push_box_item_new = 2131231889;
        public static final int push_box_item_time = 2131231892;
        public static final int push_box_item_title = 2131231890;
        public static final int push_content_con = 2131231893;
        public static final int push_content_content = 2131231895;
        public static final int push_content_time = 2131231896;
        public static final int push_content_title = 2131231894;
        public static final int push_list = 2131231886;
        public static final int qrcode_authorize_web_login = 2131231412;
        public static final int qrcode_authorize_web_login_cancel = 2131231413;
        public static final int recommend_hotel_label = 2131231990;
        public static final int recommend_hotel_list = 2131231981;
        public static final int recommend_hotel_ll = 2131231982;
        public static final int recommend_hotel_location = 2131231986;
        public static final int recommend_hotel_location_name = 2131231984;
        public static final int recommend_hotel_name = 2131231983;
        public static final int recommend_hotel_pic = 2131231987;
        public static final int recommend_hotel_price = 2131231988;
        public static final int recommend_hotel_reason = 2131231989;
        public static final int recommend_label_item_content = 2131231991;

        public static final int snow_view_gift_ll = 2131232013;
        public static final int snow_view_island_lefttree = 2131232004;
        public static final int snow_view_island_righttree = 2131232007;
        public static final int snow_view_gift = 2131232014;
        public static final int snow_view_island_snow_hill = 2131232008;
        public static final int snow_view_start_christmas = 2131232009;
        public static final int snow_view_snow_shine = 2131232010;
        public static final int register_phone = 2131231414;
        public static final int register_password = 2131231415;
        public static final int register_eye_close = 2131231416;
        public static final int register_eye_open = 2131231417;
        public static final int register_dynamic_phone = 2131231419;
        public static final int register_dynamic_password = 2131231420;
        public static final int register_dynamic_checkcode = 2131231424;
        public static final int register_dynamic_checkcode_progress = 2131231425;
        public static final int register_dynamic_checkcode_image = 2131231426;
        public static final int register_submit = 2131231418;
        public static final int register_dynamic_submit = 2131231432;
        public static final int setup_layout = 2131231572;
        public static final int setup_app_name = 2131231573;
        public static final int setup_app_version = 2131231574;
        public static final int setup_message = 2131231575;
        public static final int setup_icon = 2131231576;
        public static final int setup_text = 2131231577;

        public static final int verify_code_image = 2131232033;
        public static final int verify_code_input = 2131232035;
        public static final int verify_code_refresh = 2131232034;
        public static final int verifycode_layout = 2131231672;
        public static final int verifycode_line = 2131231674;

        public static final int tip_relativelayout = 2131232038;
        public static final int showView = 2131232002;

        public static final int tabhome_dialog_close = 2131232018;
        public static final int tabhome_dialog_item_content = 2131232016;
        public static final int tabhome_dialog_item_index = 2131232015;
        public static final int tabhome_dialog_layout = 2131232017;
        public static final int tabhome_dialog_list = 2131232019;
        public static final int tabhome_dialog_upgrade = 2131232020;

        public static final int weixin_bind_newuser_checkbox = 2131232056;
        public static final int weixin_bind_newuser_con = 2131232055;
        public static final int weixin_bind_olduser_checkbox = 2131232058;
        public static final int weixin_bind_olduser_con = 2131232057;

        public static final int xiaomi_bind_newuser_con = 2131232070;

        public static final int xiaomi_bind_newuser_checkbox = 2131232071;
        public static final int xiaomi_bind_olduser_checkbox = 2131232073;
        public static final int xiaomi_bind_olduser_con = 2131232072;
        public static final int xiaomi_bind_progress_con = 2131232074;
        public static final int xiaomi_bind_progress = 2131232075;

        public static final int weinxin_bind_progress_con = 2131232059;
        public static final int weinxin_bind_progress = 2131232060;

        public static final int tag_order = 2131230797;
        public static final int tag_state = 2131230798;
        public static final int tag_flag = 2131230796;
        public static final int tag_latenight = 2131230799;

        public static final int view_item_home_ads = 2131231093;

        public static final int shouye = 2131231097;

        public static final int update_textview = 2131232029;


        public static final int sv_all_order_layout = 2131230832;


        public static final int round = 2131230721;

        public static final int tab_ll = 2131231545;
        public static final int tv_tab_unread = 2131230859;
        public static final int trip_tools = 2131230911;
        public static final int tv_all_account = 2131230800;
        public static final int tv_income_account = 2131230801;
        public static final int tv_expenses_account = 2131230802;
        public static final int tv_select_key = 2131230805;
        public static final int tv_currency_name_first = 2131230809;
        public static final int tv_currency_name_second = 2131230813;
        public static final int tv_currency_name_thirdly = 2131230817;
        public static final int rl_currency_first = 2131230807;
        public static final int rl_currency_second = 2131230811;
        public static final int rl_currency_thirdly = 2131230815;
        public static final int rl_currency_add = 2131230819;
        public static final int tv_tools_time = 2131230821;
        public static final int taxi_ordermanage_link = 2131230854;
        public static final int tv_order_search_confirm = 2131230901;
        public static final int tv_areacode = 2131230895;
        public static final int right_arrow = 2131230994;

        public static final int verity_txt = 2131231827;
        public static final int verify_label = 2131231825;
        public static final int tips = 2131231824;
        public static final int tips_con = 2131231823;
        public static final int tab_creditcard = 2131231820;
        public static final int v_global_last_line = 2131231462;
        public static final int rl_global_hotel_order_info = 2131231276;
        public static final int tv_global_hotel_order_booking_hint = 2131231461;
        public static final int tv_global_hotel_order_confirm_hint = 2131231457;
        public static final int tv_hotel_order_top_hint = 2131231453;

        public static final int tv_global_hotel_order_checkout_date = 2131231283;
        public static final int tv_global_hotel_order_checkout_week = 2131231284;
        public static final int tv_global_hotel_order_checkin_date = 2131231281;
        public static final int tv_global_hotel_order_checkin_week = 2131231282;
        public static final int tv_global_hotel_order_cut_amount = 2131231455;
        public static final int tv_global_hotel_order_type = 2131231280;
        public static final int tv_global_hotel_order_name = 2131231279;
        public static final int tv_global_hotel_order_state = 2131231275;
        public static final int top = 2131231256;
        public static final int tv_untravel_order_noresult_hint = 2131230829;
        public static final int rl_entrance_ticket_ordermanage = 2131230841;
        public static final int rl_specialhouse_ordermanage = 2131230843;
        public static final int specialhouse_ordermanage_link = 2131230844;
        public static final int rl_groupon_ordermanage = 2131230839;
        public static final int rl_train_ordermanage = 2131230849;
        public static final int train_ordermanage_link = 2131230850;
        public static final int rl_bus_ordermanage = 2131230851;
        public static final int rl_taxi_ordermanage = 2131230853;
        public static final int rl_hotel_ordermanage = 2131230833;
        public static final int tv_all_order_unfinished_hotel_order_num = 2131230836;
        public static final int rl_global_ordermanage = 2131230837;
        public static final int rl_flights_global_ordermanage = 2131230847;
        public static final int rl_flights_ordermanage = 2131230845;
        public static final int text_notuse = 2131230877;
        public static final int return_scan_result = 2131230741;
        public static final int restart_preview = 2131230740;
        public static final int quit = 2131230739;
        public static final int right = 2131230727;
        public static final int scan_result = 2131231362;
        public static final int tv_overdue_tip = 2131231760;
        public static final int scrollView = 2131231376;
        public static final int tv_refund_comment = 2131231485;
        public static final int tv_refund_hotel_name = 2131231478;
        public static final int tv_refund_in_time = 2131231479;
        public static final int tv_refund_out_time = 2131231480;
        public static final int tv_refund_order_total_ammount_tip = 2131231481;
        public static final int tv_refund_order_total_ammount = 2131231482;
        public static final int tv_refund_order_refund_ammount_tip = 2131231483;
        public static final int tv_refund_order_refund_ammount = 2131231484;
        public static final int tv_no_trace_tip = 2131231490;
        public static final int tv_refund_progress_tip = 2131231486;
        public static final int tv_refund_order_detail = 2131231491;
        public static final int tv_refund_progress_title = 2131231476;
        public static final int tv_pay_status = 2131231917;
        public static final int switcher = 2131231819;
        public static final int tv_no_support_tip = 2131231762;
        public static final int update_progressbar = 2131232030;
        public static final int view_quickpay_expire_line = 2131231720;

        public static final int price_cancel = 2131231089;
        public static final int tv_timer = 2131231913;
        public static final int tv_sms_verfication_desc = 2131231029;
        public static final int tv_sms_verfication_second = 2131231031;
        public static final int webview_error = 2131231038;
        public static final int webview_content;
        public static final int timeline_area = 2131231042;
        public static final int txtSndTitle = 2131231016;
        public static final int txtFstDate = 2131231014;
        public static final int txtFstTitle = 2131231013;
        public static final int txtSndDate = 2131231017;
        public static final int tip_imagetip = 2131232039;
        public static final int webview_head = 2131232040;
        public static final int view_cvv_separator = 2131231000;

        /**
         * 火车票订单
         */
        public static final int rl_train_order_info = 2131231310;
        public static final int tv_train_order_name = 2131231312;
        public static final int tv_train_order_state = 2131231309;
        public static final int tv_train_order_start_date = 2131231313;
        public static final int tv_train_order_start_hint = 2131231314;
        public static final int tv_train_order_start_place = 2131231315;
        public static final int tv_train_order_arrive_hint = 2131231316;
        public static final int tv_train_order_arrive_date = 2131231317;
        public static final int tv_train_order_arrive_place = 2131231318;
        public static final int tv_train_order_confirm_hint = 2131231319;
        public static final int tv_train_order_share = 2131231320;
        public static final int tv_order_top_hint = 2131231321;
        public static final int tv_train_order_price = 2131231349;
        public static final int tv_train_order_action = 2131231350;

        /**
         * 汽车票订单
         */
        public static final int rl_bus_order_info = 2131231300;
        public static final int tv_bus_order_name = 2131231302;
        public static final int tv_bus_order_state = 2131231299;
        public static final int tv_bus_order_start_date = 2131231303;
        public static final int tv_bus_order_start_hint = 2131231304;
        public static final int tv_bus_order_start_place = 2131231305;
        public static final int tv_bus_order_arrive_hint = 2131231306;
        public static final int tv_bus_order_arrive_place = 2131231307;
        public static final int tv_bus_order_share = 2131231308;
        public static final int tv_bus_order_price = 2131231323;
        public static final int tv_bus_order_start_city = 2131231324;
        public static final int tv_bus_order_start_station = 2131231325;
        public static final int tv_bus_order_arrive_city = 2131231326;
        public static final int tv_bus_order_arrive_station = 2131231327;
        public static final int tv_bus_order_confirm_hint = 2131231328;
        public static final int tv_bus_order_action = 2131231330;
        public static final int v_last_line = 2131231331;

        public static final int tv_special_house_order_state = 2131231332;
        public static final int tv_special_house_order_amount = 2131231333;
        public static final int tv_special_house_order_name = 2131231335;

        /**
         * 机票订单
         */
        public static final int rl_flight_order_info = 2131231240;
        public static final int tv_flight_order_state = 2131231239;
        public static final int tv_flight_order_fly_hint = 2131231243;
        public static final int tv_flight_order_name = 2131231242;
        public static final int tv_flight_order_arrive_place = 2131231250;
        public static final int tv_flight_order_arrive_hint = 2131231249;
        public static final int tv_flight_order_arrive_time = 2131231254;
        public static final int tv_flight_order_arrive_week = 2131231253;
        public static final int tv_flight_order_arrive_date = 2131231252;
        public static final int tv_flight_order_start_place = 2131231244;
        public static final int tv_flight_order_start_date = 2131231246;
        public static final int tv_flight_order_start_time = 2131231248;
        public static final int tv_flight_order_start_week = 2131231247;
        public static final int tv_flight_order_share = 2131231258;

        public static final int v_line = 2131231011;
        public static final int tv_theme_content = 2131231009;
        /**
         * 发票相关
         */
        public static final int tv_invoice_hotel_name = 2131231235;
        public static final int tv_invoice_check_date = 2131231236;
        public static final int tv_invoice_pay_money = 2131231237;
        public static final int tv_invoice_money = 2131231238;
    }
}
