package com.velralio.hotel.entity;

import java.io.Serializable;

public class ExpensivePayHint implements Serializable {
    public String bg_btn_desc;
    public String bg_content;
    public String bg_popup_content;
    public int claimMultiple;
    public String expensive_name;
    public String free_btn_desc;
    public String free_ybz;
    public String freeContent;
    public String give_behind_text;
    public String give_front_text;
    public String give_middle_text;
    public String ini_btn_desc;
    public String ini_btn_left_desc;
    public String initialContent;
    public String pay_btn_desc;
    public String pay_ysj;
    public String payContent;
    public String popup_btn_left_desc;
    public String popup_btn_right_desc;
    public String popup_cancel_desc;
    public String popup_cancel_left_desc;
    public String popup_cancel_list;
    public String popup_cancel_right_desc;
    public String popup_extra_desc;
    public String popup_gx_desc;
    public String popup_left_button_text;
    public String popup_left_top_text;
    public String popup_multiple_desc;
    public String popup_price_desc;
    public String popup_right_button_text;
    public String popup_title_desc;
    public String productH5Url;
    public String super_service_show_flag;
    public String super_service_show_sort;
    public String tag_info_list;
    public String use_new_ui;
    public String xcwy_free_content;
    public String xcwy_multiple_content;

    public int getClaimMultiple() {
        return claimMultiple;
    }

    public String getFree_btn_desc() {
        return free_btn_desc;
    }

    public String getFree_ybz() {
        return free_ybz;
    }

    public String getFreeContent() {
        return freeContent;
    }

    public String getInitialContent() {
        return initialContent;
    }

    public String getPay_btn_desc() {
        return pay_btn_desc;
    }

    public String getPay_ysj() {
        return pay_ysj;
    }

    public String getPayContent() {
        return payContent;
    }

    public String getProductH5Url() {
        return productH5Url;
    }
}
