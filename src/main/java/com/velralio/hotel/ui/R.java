package com.velralio.hotel.ui;

public final class R {

    public static final class styleable {
        public static final int[] AutoTextView = {
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d
        };
        public static final int AutoTextView_isChangeHeight = 0;
        public static final int AutoTextView_isResizeOnce = 3;
        public static final int AutoTextView_maxTextSize = 2;
        public static final int AutoTextView_minTextSize = 1;
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010073, 0x7f010075, 0x7f010077,
            0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b
        };
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_strokeWidth_ = 3;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius_ = 6;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;

        public static final int[] CircleRectangleTextView = {
            0x7f01003a, 0x7f01003b, 0x7f01003c
        };
        public static final int CircleRectangleTextView_crt_strokeColor = 1;
        public static final int CircleRectangleTextView_crt_solidColor = 2;
        public static final int CircleRectangleTextView_crt_strokeWidth = 0;
        public static final int[] CmbEditText = {
            0x7f010061, 0x7f010062, 0x7f010063
        };
        public static final int CmbEditText_KeyBoardType = 0;
        public static final int CmbEditText_Length = 1;
        public static final int CmbEditText_isPassword = 2;
        
        public static final int[] CustomerSerivceCommonItem = {
            0x7f010027, 0x7f010028, 0x7f010029
        };
        public static final int CustomerSerivceCommonItem_contentText = 0;
        public static final int CustomerSerivceCommonItem_iconDrawable = 1;
        public static final int CustomerSerivceCommonItem_hasDividingLine = 2;
        public static final int[] DatepickTabView = {
            0x7f010010, 0x7f010011
        };
        public static final int DatepickTabView_fstTitle = 0;
        public static final int DatepickTabView_sndTitle = 1;
        public static final int[] DragSortListView = {
            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
            0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
            0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
            0x7f010052, 0x7f010053, 0x7f010054
        };
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drag_handle_id = 14;

        public static final int[] DragTopLayout = {
                0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042
        };
        public static final int DragTopLayout_dtlDragContentView = 4;
        public static final int DragTopLayout_dtlCaptureTop = 5;
        public static final int DragTopLayout_dtlCollapseOffset = 0;
        public static final int DragTopLayout_dtlOpen = 2;
    public static final int DragTopLayout_dtlOverDrag = 1;
    public static final int DragTopLayout_dtlTopView = 3;
    
    public static final int[] Elong_Switch_Style = { 0x7f010064 };
    public static final int Elong_Switch_Style_swi_switchStyle = 0;
    public static final int[] ElongSwitch = { 0x7f010065, 0x7f010066,
            0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
            0x7f01006c } ;
    public static final int ElongSwitch_swi_thumb = 0;
    public static final int ElongSwitch_swi_track = 1;
    public static final int ElongSwitch_swi_textOn = 2;
    public static final int ElongSwitch_swi_textOff = 3;
    public static final int ElongSwitch_swi_thumbTextPadding = 4;
    public static final int ElongSwitch_swi_switchTextAppearance = 5;
    public static final int ElongSwitch_swi_switchMinWidth = 6;
    public static final int ElongSwitch_swi_switchPadding = 7;
        public static final int[] HomeBigModuleView = {
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037
        };
        public static final int HomeBigModuleView_home_big_module_view_content = 2;
        public static final int HomeBigModuleView_home_big_module_view_detail = 3;
        public static final int HomeBigModuleView_home_big_module_view_icon = 0;
        public static final int HomeBigModuleView_home_big_module_view_title = 1;
        public static final int[] HomeSmallModuleView = {
            0x7f010032, 0x7f010033
        };
        public static final int HomeSmallModuleView_home_small_module_view_icon = 0;
        public static final int HomeSmallModuleView_home_small_module_view_title = 1;
        public static final int[] IntValueEditor = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009
        };
        public static final int IntValueEditor_defaultValue = 3;
        public static final int IntValueEditor_editable = 7;
        public static final int IntValueEditor_layoutAscend = 2;
        public static final int IntValueEditor_layoutBody = 1;
        public static final int IntValueEditor_layoutDescend = 0;
        public static final int IntValueEditor_maxValue = 5;
        public static final int IntValueEditor_minValue = 4;
        public static final int IntValueEditor_stepValue = 6;
        public static final int[] NumberPicker = {
            0x010100c4, 0x010100e0, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c
        };
        public static final int NumberPicker_solidColor = 6;
        public static final int NumberPicker_flingable = 7;
        public static final int NumberPicker_selectionDividerHeight = 9;
        public static final int NumberPicker_selectionDivider = 8;
        public static final int NumberPicker_android_minHeight = 5;
        public static final int NumberPicker_android_fadingEdgeLength = 1;
        public static final int NumberPicker_android_orientation = 0;
        public static final int NumberPicker_android_maxHeight = 3;
        public static final int NumberPicker_android_minWidth = 4;
        public static final int NumberPicker_android_maxWidth = 2;

        public static final int[] PaymentDefineSwitch = {
            0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060
        };
        public static final int PaymentDefineSwitch_payment_padding = 3;
        public static final int PaymentDefineSwitch_payment_thumb = 1;
        public static final int PaymentDefineSwitch_payment_track = 2;
        public static final int PaymentDefineSwitch_payment_switch_default_attr = 0;

        public static final int[] RailwayCustomer = {
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031
        };
        public static final int RailwayCustomer_optionContent = 1;
        public static final int RailwayCustomer_optionHint = 2;
        public static final int RailwayCustomer_optionName = 0;
        public static final int RailwayCustomer_optionIcon = 3;
        public static final int[] RoundImageView = {
            0x7f010000, 0x7f010001
        };
        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_type = 1;
        public static final int[] RoundProgressBar = {
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d
        };
        public static final int RoundProgressBar_progressTextColor = 3;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_progressTextSize = 4;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int[] SaundProgressBar = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f
        };
        public static final int SaundProgressBar_textStyle = 3;
        public static final int SaundProgressBar_textSize = 1;
        public static final int SaundProgressBar_textAlign = 4;
        public static final int SaundProgressBar_progressIndicator = 0;
        public static final int SaundProgressBar_textColor = 2;
        public static final int SaundProgressBar_offset = 5;
        public static final int[] TasksCompletedView = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        public static final int TasksCompletedView_radius = 0;
        public static final int TasksCompletedView_strokeWidth = 1;
        public static final int TasksCompletedView_ringColor = 3;
        public static final int TasksCompletedView_circleColor = 2;

        public static final int[] UserPersonalCenterItemView = {
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023
        };
        public static final int UserPersonalCenterItemView_mThemeInfoText = 0;
        public static final int UserPersonalCenterItemView_mHasThemeLine = 3;
        public static final int UserPersonalCenterItemView_mHasThemeNum = 4;
        public static final int UserPersonalCenterItemView_mThemeDescText = 2;
        public static final int UserPersonalCenterItemView_mThemeIconDrawable = 5;
        public static final int UserPersonalCenterItemView_mThemeNumText = 1;
        public static final int[] UserPersonalCenterOrderItemView = {
            0x7f010024, 0x7f010025, 0x7f010026
        };
        public static final int UserPersonalCenterOrderItemView_mThemeOrderContentText = 0;
        public static final int UserPersonalCenterOrderItemView_mHasOrderNum = 1;
        public static final int UserPersonalCenterOrderItemView_mOrderIconDrawable = 2;
        public static final int[] ViewPagerIndicator = {
            0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071,
            0x7f010072
        };
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] view = {
            0x7f010038, 0x7f010039
        };
        public static final int view_headerView = 0;
        public static final int view_zoomView = 1;
    };

	public static final class xml {
		public static final int cmbkb_number = 0x7f050000;
		public static final int cmbkb_number_symbols = 0x7f050001;
		public static final int cmbkb_number_with_change = 0x7f050002;
		public static final int cmbkb_number_with_dot = 0x7f050003;
		public static final int cmbkb_number_with_x = 0x7f050004;
		public static final int cmbkb_qwerty = 0x7f050005;
		public static final int cmbkb_symbols = 0x7f050006;
		public static final int payment_keyboard_id;
		public static final int payment_keyboard_number;
		public static final int melrafen_keyboardnumber = 0x7f050009;

		// Assigned here, so these two are not compile-time constants
		static {
			payment_keyboard_id = 0x7f050007;
			payment_keyboard_number = 0x7f050008;
		}
	}
};
