@file:JvmName("HotelOrderActivityExtends")

package com.velralio.hotel.activity.hotelorder.utils

import com.velralio.android.hotel.R

// Section names of the order fill-in page paired with their layout resources
internal val layouts = listOf(
    "roomCard" to R.layout.ih_hotel_order_fill_in_room_card_new,
    "inputLayout" to  R.layout.ih_hotel_order_fill_in_input_layout_new,
    "loginLayout" to R.layout.ih_hotel_order_fillin_loginlayout,
    "optimalEnjoyLayout" to R.layout.ih_hotel_order_fillin_xianxiangkalayout,
    "creditLayout" to R.layout.ih_hotel_order_fill_in_xinyongzhu_new,
    "dynamicLayout" to R.layout.ih_hotel_function_moudle,
    "ticketLayout" to R.layout.ih_hotel_order_fillin_ticketlayout,
    "memberInfoLayout" to R.layout.ih_hotel_order_fillin_memberinfo,
    "bottomTipsLayout" to R.layout.ih_hotel_order_fillin_tipslayout,
    "recommendRP" to R.layout.ih_hotel_order_fillin_recommend_rp_new,
    "houseResourceLayout" to R.layout.ih_hotel_order_fillin_booking_flag,
    "AdLayout" to R.layout.ih_hotel_service_adv_tip
)
