package com.velralio.hotel.ui;

// Resource identifiers for colours, attributes, arrays and animations.
public final class R {
    public static final class anim {
        public static final int activity_down_in=2130968576;
        public static final int activity_down_out=2130968586;
        public static final int cmbkb_push_bottom_in=2130968587;
        public static final int cmbkb_push_bottom_out=2130968588;
        public static final int discover_loading=2130968589;
        public static final int extend_down=2130968590;
        public static final int fadein=2130968579;
        public static final int fadeinstartwith0=2130968591;
        public static final int fadeout=2130968580;
        public static final int fadeoutto90p=2130968583;
        public static final int fadeinstartwith90p=2130968582;
        public static final int home_zoom=2130968597;
        public static final int hotel_order_slide_up_in=2130968598;
        public static final int hoteldetailpop_fade_out=2130968599;
        public static final int index_slide_down_out=2130968595;
        public static final int index_slide_up_in=2130968594;
        public static final int keyboard_enter=2130968600;
        public static final int keyboard_exit=2130968601;
        public static final int loading=2130968602;
        public static final int progressbar=2130968596;
        public static final int push_left_in=2130968577;
        public static final int push_left_out=2130968578;
        public static final int push_right_out=2130968581;
        public static final int rotate_center=2130968617;
        public static final int slide_down_in=2130968618;
        public static final int slide_down_out=2130968584;
        public static final int slide_left_in=2130968619;
        public static final int slide_left_out=2130968620;
        public static final int slide_right_in=2130968621;
        public static final int slide_right_out=2130968585;
        public static final int slide_up_in=2130968592;
        public static final int slide_up_out=2130968593;
        public static final int slow_fade_in=2130968622;
        public static final int slow_fade_out=2130968623;
        public static final int payment_fadein;
        public static final int payment_fadeout;
        public static final int payment_keyboard_enter=2130968605;
        public static final int payment_keyboard_exit=2130968606;
        public static final int payment_loading=2130968607;
        public static final int payment_pay_loading=2130968608;
        public static final int payment_push_left_in;
        public static final int payment_push_left_out;
        public static final int payment_push_right_out;
        public static final int progressbar_loading=2130968612;
        public static final int melrafen_loading_anim=2130968613;
        public static final int melrafen_push_bottom_in1=2130968614;
        public static final int melrafen_push_bottom_out2=2130968615;
        public static final int melrafen_scale_anim_in=2130968616;

        static {
            payment_fadein = 2130968603;
            payment_fadeout = 2130968604;
            payment_push_left_in = 2130968609;
            payment_push_left_out = 2130968610;
            payment_push_right_out = 2130968611;
        }
    }
    public static final class array {
        public static final int planets_array_log=2131558407;
        public static final int monthmode_text=2131558405;
        public static final int hotelorder_login_orderlist_bytype=2131558406;
        public static final int payment_bank_type_forcreditcard=2131558402;
        public static final int payment_calendar_text;
        public static final int payment_month_text=2131558403;
        public static final int payment_monthmode_text;
        public static final int payment_papers_type_forcreditcard;

        static {
            payment_calendar_text = 2131558400;
            payment_monthmode_text = 2131558401;
            payment_papers_type_forcreditcard = 2131558404;
        }
    }
    public static final class attr {
        public static final int crt_strokeWidth=2130772026;
        public static final int crt_strokeColor=2130772027;
        public static final int crt_solidColor=2130772028;
        public static final int borderRadius=2130771968;
        public static final int type=2130771969;
        public static final int layoutDescend=2130771970;
        public static final int layoutAscend=2130771972;
        public static final int layoutBody=2130771971;
        
		public static final int mThemeInfoText = 2130771998;
		public static final int mThemeNumText = 2130771999;
		public static final int mThemeDescText = 2130772000;
       
		public static final int mHasThemeLine = 2130772001;
        public static final int mHasThemeNum = 2130772002;
        public static final int mThemeIconDrawable = 2130772003;
        public static final int mThemeOrderContentText = 2130772004;
        
        public static final int mHasOrderNum = 2130772005;
        public static final int mOrderIconDrawable = 2130772006;
        public static final int contentText = 2130772007;
        public static final int iconDrawable = 2130772008;
        public static final int hasDividingLine = 2130772009;
        
        public static final int isChangeHeight = 2130772010;
        
        
        public static final int offset = 2130771983;
        public static final int fstTitle = 2130771984;
        public static final int sndTitle = 2130771985;
        
        public static final int radius = 2130771986;
        public static final int strokeWidth = 2130771987;
        
        public static final int circleColor = 2130771988;
        public static final int ringColor = 2130771989;
        public static final int roundColor = 2130771990;
        public static final int roundProgressColor = 2130771991;        
        public static final int roundWidth = 2130771992;
        public static final int progressTextColor = 2130771993;
        public static final int progressTextSize = 2130771994;
        public static final int max = 2130771995;
        public static final int style = 2130771997; 
        
        public static final int textIsDisplayable = 2130771996;
        
        //数字滚动，最大，最小，默认，间隔
        public static final int maxValue = 2130771975;
        public static final int minValue = 2130771974;
        public static final int defaultValue = 2130771973;
        public static final int stepValue = 2130771976;
        
        public static final int textAlign = 2130771982;
        public static final int textStyle = 2130771981;
        public static final int textSize = 2130771979;
        public static final int textColor = 2130771980;
        public static final int editable = 2130771977;
        public static final int progressIndicator = 2130771978;
        
        public static final int maxTextSize = 2130772012;
        public static final int minTextSize = 2130772011;
        public static final int isResizeOnce = 2130772013;
        public static final int optionName = 2130772014;
        public static final int optionContent = 2130772015;
        public static final int optionHint = 2130772016;
        public static final int optionIcon = 2130772017;
        
        public static final int home_small_module_view_icon = 2130772018;
        public static final int home_small_module_view_title = 2130772019;
        public static final int home_big_module_view_icon = 2130772020;
        public static final int home_big_module_view_title = 2130772021;
        public static final int home_big_module_view_content = 2130772022;
        public static final int home_big_module_view_detail = 2130772023;
        
        public static final int headerView = 2130772024;
        public static final int zoomView = 2130772025;
        public static final int centered = 2130772083;
        
        public static final int selectedColor = 2130772084;
        public static final int unselectedColor = 2130772086;
        public static final int strokeWidth_ = 2130772085;
        public static final int fillColor = 2130772087;
        public static final int pageColor = 2130772088;
        public static final int radius_ = 2130772089;
        public static final int snap = 2130772090;
        public static final int strokeColor = 2130772091;
        
        public static final int KeyBoardType = 2130772065;
        public static final int Length = 2130772066;
        public static final int isPassword = 2130772067;

        public static final int swi_switchStyle = 2130772068;
        public static final int swi_thumb = 2130772069;
        public static final int swi_track = 2130772070;
        public static final int swi_textOn = 2130772071;
        public static final int swi_textOff = 2130772072;
        public static final int swi_thumbTextPadding = 2130772073;
        public static final int swi_switchTextAppearance = 2130772074;
        public static final int swi_switchMinWidth = 2130772075;
        public static final int swi_switchPadding = 2130772076;
        
        public static final int vpiCirclePageIndicatorStyle = 2130772077;
        public static final int vpiIconPageIndicatorStyle = 2130772078;
        public static final int vpiLinePageIndicatorStyle = 2130772079;
        public static final int vpiTitlePageIndicatorStyle = 2130772080;
        public static final int vpiTabPageIndicatorStyle = 2130772081;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772082;
        
        public static final int dtlTopView = 2130772032;
        public static final int dtlDragContentView = 2130772033;
        public static final int dtlCaptureTop = 2130772034;
        public static final int dtlOpen = 2130772031;
        public static final int dtlOverDrag = 2130772030;
        public static final int dtlCollapseOffset = 2130772029;
        
        public static final int collapsed_height = 2130772035;
        public static final int drag_enabled = 2130772045;
        public static final int remove_mode = 2130772039;
        public static final int max_drag_scroll_speed = 2130772037;
        public static final int float_alpha = 2130772041;
        public static final int slide_shuffle_speed = 2130772042;
        public static final int remove_animation_duration = 2130772043;
        public static final int drop_animation_duration = 2130772044;
        public static final int drag_scroll_start = 2130772036;
        public static final int float_background_color = 2130772038;
        public static final int sort_enabled = 2130772046;
        public static final int track_drag_sort = 2130772040;
        public static final int remove_enabled = 2130772047;
        public static final int drag_start_mode = 2130772048;
        public static final int drag_handle_id = 2130772049;
        public static final int fling_handle_id = 2130772050;
        public static final int click_remove_id = 2130772051;
        public static final int use_default_controller = 2130772052;
        
        public static final int numberPickerStyle = 2130772053;
        public static final int numberPickerUpButtonStyle = 2130772054;
        public static final int numberPickerDownButtonStyle = 2130772055;
        public static final int numberPickerInputTextStyle = 2130772056;
        public static final int solidColor = 2130772057;
        public static final int selectionDivider = 2130772059;
        public static final int selectionDividerHeight = 2130772060;
        
        public static final int flingable = 2130772058;
        
        public static final int payment_track = 2130772063;
        public static final int payment_thumb = 2130772062;
        
        public static final int payment_switch_default_attr;
        public static final int payment_padding = 2130772064;

        static {
            payment_switch_default_attr = 2130772061;
        }
    }
	public static final class color {
		
		public static final int home_tabs_textcolor = 2131099649;
		
		public static final int background_new = 2131099648;

		public static final int home_center_bg_def = 2131099654;

		public static final int home_center_bg_press = 2131099655;

		public static final int home_order_bg_press = 2131099656;

		public static final int home_order_tab_text = 2131099851;
		
		public static final int common_white = 2131099658;

		public static final int common_black = 2131099659;

		public static final int common_gray_b2 = 2131099660;

		public static final int item_search_bg_def = 2131099657;

		public static final int common_blue = 2131099650;

		public static final int common_light_black = 2131099651;

		public static final int common_light_blue = 2131099652;

		public static final int home_hotel_def = 2131099653;

		public static final int common_gray = 2131099663;

		public static final int listblack = 2131099662;

		public static final int common_gray_light = 2131099664;

		public static final int common_dark_gray = 2131099665;

		public static final int common_gray_888 = 2131099666;

		public static final int gray = 2131099668;

		public static final int common_red = 2131099667;

		public static final int dark_red = 2131099674;

		public static final int sea_red = 2131099671;

		public static final int common_headbuttom_textcolor = 2131099670;

		public static final int common_split_line = 2131099691;

		public static final int common_search_bg = 2131099736;

		public static final int hotel_order_success_text_gray = 2131099687;

		public static final int common_transparent = 2131099679;

		public static final int gray_white = 2131099681;

		public static final int dialog_button_text = 2131099680;

		public static final int dynamiccode_back_pressed = 2131099685;

		public static final int hotellist_tabbgcolor = 2131099686;

		public static final int flight_list_bg = 2131099682;
		public static final int flight_list_block_pressed = 2131099683;
		public static final int title_back_pressed = 2131099684;

		public static final int title_bg = 2131099709;

		public static final int linktext = 2131099676;

		public static final int hotel_list_bg = 2131099677;

		public static final int transparent = 2131099678;

		public static final int calendar_datecell_text = 2131099847;

		public static final int price = 2131099675;

		public static final int discover_hotel_text_select = 2131099688;

		public static final int discover_hotel_text_normal = 2131099689;

		public static final int discover_hotel_select_city_item = 2131099690;

		public static final int city_tab_text_selecter = 2131099848;

		public static final int tab_list_choose_selector = 2131099855;

		public static final int tab_text = 2131099856;

		public static final int common_border_line = 2131099692;

		public static final int tab_select_order = 2131099672;

		public static final int color_confirm_state = 2131099695;

		public static final int color_confirm_text = 2131099696;

		public static final int color_daodao = 2131099693;

		public static final int gray_packing = 2131099701;

		public static final int flight_background = 2131099743;

		public static final int red = 2131099697;

		public static final int green = 2131099699;
		public static final int blue = 2131099700;
		public static final int packing_background = 2131099703;
		public static final int white = 2131099694;
		public static final int black = 2131099661;
		
		public static final int new_item_text_color = 2131099702;
		public static final int orange = 2131099698;
		public static final int circle_gray = 2131099704;
		public static final int taxi_notice_text = 2131099705;
		public static final int content_solid_color = 2131099722;
		public static final int help_body_content = 2131099721;

		public static final int color_album_description = 2131099710;

		public static final int color_text_register = 2131099711;

		public static final int et_background_color = 2131099712;
		public static final int railway_text_gray = 2131099713;

		public static final int hotel_detail_gray_sp_new = 2131099738;
		public static final int common_content = 2131099706;
		public static final int hotel_untravel_order_hint_color = 2131099714;
		

		public static final int orderlist_blue = 2131099673;
		public static final int myelong_tablist_pressed = 2131099715;

		public static final int flight_order_gray_color = 2131099717;
		public static final int flight_order_color = 2131099716;

		public static final int order_assistant_address_color = 2131099733;
		public static final int order_assistant_contact_color = 2131099734;
		public static final int order_assistant_comment_color = 2131099735;
		public static final int modify_phoneno_text_blue = 2131099669;
		
		public static final int myelong_flow_now_blue_color=2131099730;
		public static final int myelong_flow_done_color=2131099731;
		public static final int myelong_flow_now_green_color=2131099732;
		public static final int myelong_invoice_item_bg=2131099727;
		public static final int myelong_invoice_fillin_bg=2131099728;
		public static final int myelong_invoice_text=2131099729;
		public static final int order_state_orange_red=2131099739;
		public static final int order_state_blue=2131099740;
		public static final int order_state_green=2131099741;
		public static final int order_state_gray=2131099742;

		public static final int hotel_list_text_blue = 2131099737;
		public static final int button_unpressed = 2131099707;
		public static final int button_pressed = 2131099708;

		public static final int alert_dialog_botton_text_selecter = 2131099844;
		public static final int buttom_text_selecter_red = 2131099845;
		public static final int button_text_selecter_lightblack = 2131099846;
		public static final int vupbook_button_text_selector = 2131099857;
		public static final int default_text_color = 2131099849;
		public static final int folder_text_color = 2131099850;

		public static final int invoice_text_gray = 2131099723;
		public static final int invoice_text_black = 2131099724;
		
		public static final int invoice_text_red = 2131099725;
		public static final int invoice_text_yellow=2131099726;

		public static final int possible_result_points = 2131099718;
		public static final int result_view = 2131099719;
		public static final int viewfinder_mask = 2131099720;

		public static final int cmbkb_black = 2131099805;
		public static final int cmbkb_red = 2131099803;
		public static final int cmbkb_crimson = 2131099823;
		public static final int cmbkb_gray = 2131099804;
		public static final int cmbkb_lightblack = 2131099822;
		public static final int cmbkb_blue = 2131099807;
		public static final int cmbkb_white = 2131099806;
		public static final int cmbkb_dark_red = 2131099808;
		public static final int cmbkb_product_odd_row = 2131099809;
		public static final int cmbkb_product_even_row = 2131099810;
		public static final int cmbkb_product_options_active = 2131099815;
		public static final int cmbkb_product_options_passive = 2131099816;
		public static final int cmbkb_orange_line = 2131099812;
		public static final int cmbkb_font_gray = 2131099814;
		public static final int cmbkb_font_red = 2131099813;
		public static final int cmbkb_limit_buy_border_bg = 2131099817;
		public static final int cmbkb_limit_buy_title_bg = 2131099818;
		public static final int cmbkb_limit_buy_title_border_bg = 2131099819;
		public static final int cmbkb_limit_buy_green = 2131099820;
		public static final int cmbkb_limit_buy_text_bg = 2131099821;
		public static final int cmbkb_light_gray = 2131099811;
		public static final int cmbkb_choose_text_color = 2131099801;
		public static final int cmbkb_unchoose_text_color = 2131099802;
		public static final int cmbkb_category_name_gray = 2131099824;
		public static final int cmbkb_category_list_bg = 2131099825;
		public static final int cmbkb_category_vertival_line = 2131099826;
		public static final int cmbkb_category_divider_color = 2131099827;
		public static final int cmbkb_category_text_color = 2131099828;

		public static final int cmbkb_viewfinder_mask = 2131099800;
		public static final int cmbkb_result_view = 2131099787;
		public static final int cmbkb_viewfinder_frame = 2131099798;
		public static final int cmbkb_viewfinder_laser = 2131099799;
		public static final int cmbkb_transparent = 2131099797;
		public static final int cmbkb_possible_result_points = 2131099782;
		public static final int cmbkb_result_image_border = 2131099783;
		public static final int cmbkb_result_minor_text = 2131099784;
		public static final int cmbkb_result_points = 2131099785;
		public static final int cmbkb_result_text = 2131099786;
		public static final int cmbkb_contents_text = 2131099778;
		public static final int cmbkb_encode_view = 2131099779;
		public static final int cmbkb_help_button_view = 2131099780;
		public static final int cmbkb_help_view = 2131099781;
		public static final int cmbkb_status_text = 2131099796;
		public static final int cmbkb_status_view = 2131099795;
		public static final int cmbkb_sbc_header_text = 2131099788;
		public static final int cmbkb_sbc_header_view = 2131099789;
		public static final int cmbkb_sbc_list_item = 2131099790;
		public static final int cmbkb_sbc_layout_view = 2131099791;
		public static final int cmbkb_sbc_page_number_text = 2131099792;
		public static final int cmbkb_sbc_snippet_text = 2131099793;
		public static final int cmbkb_share_text = 2131099794;

		public static final int repal_color_frame = 2131099829;
		public static final int melrafen_common_title_bg = 2131099830;
		public static final int melrafen_common_text = 2131099831;
		public static final int melrafen_common_layout_bg = 2131099832;
		public static final int melrafen_common_divider_color = 2131099833;
		public static final int melrafen_common_hint = 2131099834;
		public static final int melrafen_btn_text_next = 2131099835;
		public static final int melrafen_common_button_unenabled = 2131099837;
		public static final int melrafen_common_button_color = 2131099838;
		public static final int melrafen_common_theme = 2131099836;
		public static final int melrafen_btn_msg_unclick = 2131099839;
		public static final int melrafen_empty_bind_card_color = 2131099840;
		public static final int melrafen_success_color = 2131099841;
		public static final int melrafen_failed_color = 2131099842;
		public static final int melrafen_livenesstip_color = 2131099843;
        
		public static final int payment_common_orange = 2131099749;
		public static final int payment_common_gray = 2131099748;
		public static final int payment_flight_background;
		public static final int payment_header_bg_color = 2131099744;
		public static final int payment_header_bg_color_red = 2131099745;
		public static final int payment_title_back_pressed = 2131099746;
		public static final int payment_quickpay_card_number_color = 2131099756;
		public static final int payment_quickpay_card_frame_color = 2131099757;
		public static final int payment_quickpay_card_background_color = 2131099758;

		public static final int payment_banktype_hint_color = 2131099759;
		public static final int payment_common_transparent = 2131099761;
		public static final int payment_transparent = 2131099760;
		public static final int payment_white = 2131099762;

		public static final int payment_common_white;

		public static final int payment_common_hint = 2131099763;
		public static final int payment_common_headbuttom_textcolor = 2131099764;

		public static final int payment_sea_red = 2131099765;
		public static final int payment_common_red = 2131099755;

		public static final int payment_common_pink = 2131099774;

		public static final int payment_add_new_bankcard_txt_color = 2131099775;
		public static final int payment_add_new_bankcard_support_color = 2131099776;
		public static final int payment_add_new_bankcard_info_color = 2131099777;

		public static final int payment_pay_price_show_color = 2131099773;

		public static final int payment_guidance_confirm_blue_color = 2131099772;
		public static final int payment_common_blue = 2131099751;
		public static final int payment_common_black = 2131099750;
		public static final int payment_black = 2131099752;
		public static final int payment_bright_gray = 2131099753;
		public static final int payment_creditcard_edit_hint_color = 2131099768;

		public static final int payment_line_gray = 2131099771;
		public static final int payment_gray_white = 2131099770;
		public static final int payment_dynamiccode_back_pressed = 2131099766;
		public static final int payment_flight_list_block_pressed = 2131099767;

		public static final int payment_gray_transparent = 2131099769;

		public static final int payment_alert_dialog_botton_text_selecter = 2131099852;
		public static final int payment_buttom_text_selecter_red = 2131099853;
		public static final int payment_calendar_datecell_text = 2131099854;

		static {
			payment_common_white = 2131099754;
			payment_flight_background = 2131099747;
		}
	}
}
