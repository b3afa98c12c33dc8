package com.velralio.android.zbug;

public final class R {
    public static final class anim {
        public static final int loading=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int alert_dialog_botton_text_selecter=0x7f070000;
    }
    public static final class drawable {
        public static final int alert_dialog_bg=0x7f020000;
        public static final int dialog_botton_text_selecter=0x7f020001;
        public static final int dialog_cancel=0x7f020002;
        public static final int dialog_cancel_bt=0x7f020003;
        public static final int dialog_cancel_press=0x7f020004;
        public static final int dialog_normal_bg=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon_kakaxi=0x7f020007;
        public static final int logo_loading1=0x7f020008;
        public static final int logo_loading10=0x7f020009;
        public static final int logo_loading11=0x7f02000a;
        public static final int logo_loading12=0x7f02000b;
        public static final int logo_loading13=0x7f02000c;
        public static final int logo_loading14=0x7f02000d;
        public static final int logo_loading15=0x7f02000e;
        public static final int logo_loading16=0x7f02000f;
        public static final int logo_loading17=0x7f020010;
        public static final int logo_loading18=0x7f020011;
        public static final int logo_loading19=0x7f020012;
        public static final int logo_loading2=0x7f020013;
        public static final int logo_loading20=0x7f020014;
        public static final int logo_loading21=0x7f020015;
        public static final int logo_loading22=0x7f020016;
        public static final int logo_loading23=0x7f020017;
        public static final int logo_loading24=0x7f020018;
        public static final int logo_loading3=0x7f020019;
        public static final int logo_loading4=0x7f02001a;
        public static final int logo_loading5=0x7f02001b;
        public static final int logo_loading6=0x7f02001c;
        public static final int logo_loading7=0x7f02001d;
        public static final int logo_loading8=0x7f02001e;
        public static final int logo_loading9=0x7f02001f;
        public static final int zbug_btn=0x7f020020;
        public static final int zbug_btn_disabled=0x7f020021;
        public static final int zbug_btn_normal=0x7f020022;
        public static final int zbug_btn_pressed=0x7f020023;
    }
    public static final class id {
        public static final int bt_create_bug_select_image=0x7f08000d;
        public static final int bt_create_bug_sub=0x7f08000f;
        public static final int btn_logout=0x7f080014;
        public static final int dialog_close_button=0x7f08001b;
        public static final int dialog_contentview=0x7f080018;
        public static final int dialog_message=0x7f080017;
        public static final int dialog_negative_button=0x7f08001a;
        public static final int dialog_positive_button=0x7f080019;
        public static final int dialog_title=0x7f080016;
        public static final int dialog_title_container=0x7f080015;
        public static final int et_create_bug_expect=0x7f080003;
        public static final int et_create_bug_keywords=0x7f080004;
        public static final int et_create_bug_result=0x7f080002;
        public static final int et_create_bug_steps=0x7f080001;
        public static final int et_create_bug_title=0x7f080000;
        public static final int et_login_account=0x7f080011;
        public static final int et_login_password=0x7f080012;
        public static final int et_login_sub=0x7f080013;
        public static final int ll_login=0x7f080010;
        public static final int sp_create_bug_assignedTo=0x7f080007;
        public static final int sp_create_bug_mailto=0x7f08000c;
        public static final int sp_create_bug_moduleoption=0x7f08000a;
        public static final int sp_create_bug_openedBuild=0x7f080008;
        public static final int sp_create_bug_pri=0x7f08000b;
        public static final int sp_create_bug_product=0x7f080005;
        public static final int sp_create_bug_project=0x7f080006;
        public static final int sp_create_bug_severity=0x7f080009;
        public static final int tv_create_bug_select_image=0x7f08000e;
    }
    public static final class layout {
        public static final int act_zbug_create_bug=0x7f030000;
        public static final int act_zbug_login=0x7f030001;
        public static final int dialog=0x7f030002;
        public static final int dialog_loading=0x7f030003;
        public static final int dialog_normal=0x7f030004;
        public static final int list_item_create_bug=0x7f030005;
        public static final int loading_dialog=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int confirm=0x7f050006;
        public static final int loadingDynamicTips10=0x7f050001;
        public static final int network_error=0x7f050003;
        public static final int network_timeout_prompt=0x7f050002;
        public static final int price_pattern=0x7f050008;
        public static final int price_symbol=0x7f050007;
        public static final int server_error=0x7f050004;
        public static final int unknown_error=0x7f050005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int progress_loading=0x7f060002;
    }
}
