/*
 * Builds analytics entities for the hotel order fill-in page and sends them through
 * HotelTCTrackTools as show, click or check events. Most public methods get a base entity from
 * createTrackEntity, which sets the label, a category (international or domestic fill-in page,
 * chosen from the activity), an optional lead label and hotel and city fields from the submit
 * param. Some methods then overwrite value with a brace-wrapped payload. For non-room product
 * events that payload comes from buildProductList or buildPriceModelProducts, and a null result
 * leaves value as it was. Nothing is stored between calls, and the companion object's @JvmStatic
 * methods let Java code call them as statics.
 */
package com.velralio.hotel.activity.hotelorder.utils

import android.app.Activity

import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.countly.bean.InfoEvent
import com.velralio.hotel.entity.AdditionProductInfo
import com.velralio.hotel.entity.AdditionProductItem
import com.velralio.hotel.entity.HotelOrderSubmitParam
import com.velralio.hotel.entity.PriceModelInfo
import com.velralio.hotel.utils.HotelProjecMarktTools

import kotlin.jvm.JvmStatic

class HotelOrderTrackTools {

    companion object {

        /**
         * Reports a show event with a fixed category rather than the domestic or international
         * category that createTrackEntity picks; a null mileage is written by the string template
         * as "{mileage:null}".
         */
        @JvmStatic
        fun trackMileageExchange(activity: Activity, mileage: String?) {

            val entity = HotelTrackEntity().apply {
                label = "mileageExchange_show"
                category = "hotelFillingOrderPage"
                value = "{mileage:$mileage}"
            }

            HotelTCTrackTools.trackShowEvent(activity, entity)

        }

        /**
         * Reports the order-created page as a show event; a null event gives the value "{null}"
         * because the safe call yields null inside the template.
         */
        @JvmStatic
        fun trackOrderCreated(activity: Activity, event: InfoEvent?) {
            val entity = HotelTrackEntity().apply {
                label = "nextstepfxsj"
                category = "orderCreatedPage"
                value = "{${event?.toJSONString()}}"
            }
            HotelTCTrackTools.trackShowEvent(activity, entity)
        }

        @JvmStatic
        fun trackRoomDetail(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "房型详情", param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackSave(activity: Activity, param: HotelOrderSubmitParam?) {
            // leadlabel is passed by name in its own third position, so param can follow
            // positionally; methods without a lead label name param instead, to skip the default
            // empty leadlabel.
            val track = createTrackEntity(activity, "保存", leadlabel = "新增入住人", param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackPayLater(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "先住后付", param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackExpandArrival(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "展开预计到店时间", param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackShareOrder(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "本单可享", param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }


        @JvmStatic
        fun trackAddGuest(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "新增入住人", leadlabel = "客史",param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }


        @JvmStatic
        fun trackImportFromCallLog(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "从通讯录导入", leadlabel = "客史",param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }


        @JvmStatic
        fun trackGuestNotice(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "入住人说明",  param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackCustomerHistory(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "客史",  param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackConfirm(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "确定", leadlabel = "客史", param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackRoomBooking(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "订房必读", param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackExpandRooms(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "展开房间数按钮", leadlabel = "展开房间数按钮", param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackRoomCount(activity: Activity, param: HotelOrderSubmitParam?, roomAccount: Int) {
            val track = createTrackEntity(activity, "房间数", param = param)
            // The value is set after createTrackEntity because that helper never fills it;
            // roomAccount 2 gives "{roomAccount:2}".
            track.value = "{roomAccount:${roomAccount}}"
            HotelTCTrackTools.trackClickEvent(activity, track)
        }

        @JvmStatic
        fun trackCommunication(activity: Activity, param: HotelOrderSubmitParam?) {
            val track = createTrackEntity(activity, "通讯录", param = param)
            HotelTCTrackTools.trackClickEvent(activity, track)
        }


        @JvmStatic
        fun trackSelectArrivalTime(activity: Activity, param: HotelOrderSubmitParam?, arriveTime: String) {
            val entity = createTrackEntity(activity, "选择预计到店时间", param = param)
            // arriveTime is embedded as it is, without quoting, so a value of 18:00 gives
            // "{arriveTime:18:00}".
            entity.value = "{arriveTime:$arriveTime}"
            HotelTCTrackTools.trackClickEvent(activity, entity)
        }

        @JvmStatic
        fun trackPayLaterCheck(activity: Activity, param: HotelOrderSubmitParam?, checked: Boolean) {
            val entity = createTrackEntity(activity, "先住后付", param = param)
            // Sent through trackCheckEvent instead of a click event; checked true gives
            // "{isCheckXYZ:1}" and false gives "{isCheckXYZ:0}".
            entity.value = "{isCheckXYZ:${if (checked) 1 else 0}}"
            HotelTCTrackTools.trackCheckEvent(activity, entity)
        }

        @JvmStatic
        fun trackNonRoomItem(activity: Activity, param: HotelOrderSubmitParam?, item: AdditionProductItem?) {
            val entity = createTrackEntity(activity, "非房产品说明", param = param)
            // With a null item the event is still sent, only without a value.
            item?.let {
                entity.value = "{productname:${it.productName},productcode:${it.productCode}}"
            }
            HotelTCTrackTools.trackClickEvent(activity, entity)
        }

        @JvmStatic
        fun trackNonRoomInfo(activity: Activity, param: HotelOrderSubmitParam?, info: AdditionProductInfo?) {
            val entity = createTrackEntity(activity, "非房产品说明", param = param)
            // Only the season card static info is reported; with no info or no season card the
            // event goes out without a value.
            info?.seasonCardStaticInfo?.let { season ->
                entity.value = "{productname:${season.productName},productcode:${season.productCode}}"
            }
            HotelTCTrackTools.trackClickEvent(activity, entity)
        }

        @JvmStatic
        fun trackNonRoomProducts(activity: Activity,
                                 param: HotelOrderSubmitParam?,
                                 priceModel: PriceModelInfo?,
                                 productList: ArrayList<AdditionProductItem>?,
                                 info: AdditionProductInfo?,
                                 vararg productItem: AdditionProductItem?) {
            val entity = createTrackEntity(activity, "非房产品", param = param)
            // The spread operator forwards the caller's vararg items unchanged, so their positions
            // decide which insurance each one is treated as.
            val value = buildPriceModelProducts(priceModel, productList, info, *productItem)
            // A null payload means there was nothing to list, and the entity keeps whatever value
            // createTrackEntity left.
            value?.let { entity.value = it }
            HotelTCTrackTools.trackClickEvent(activity, entity)
        }

        @JvmStatic
        fun trackNonRoomList(activity: Activity, param: HotelOrderSubmitParam?, productList: List<AdditionProductItem>?,
                             info: AdditionProductInfo?,
                             vararg productItem: AdditionProductItem?) {
            val entity = createTrackEntity(activity, "非房产品", param = param)
            val value = buildProductList(productList, info, *productItem)
            value?.let { entity.value = it }
            HotelTCTrackTools.trackClickEvent(activity, entity)
        }

        /**
         * Joins each product as "productname:X,productcode:Y" with "、" between entries but not
         * after the last; for products A/1 and B/2 the result is
         * "{productname:A,productcode:1、productname:B,productcode:2}".
         */
        private fun buildProductList(
            productList: List<AdditionProductItem>?,
            info: AdditionProductInfo?,
            vararg nonRoomItems: AdditionProductItem?
        ): String? {
            val b = StringBuilder("{")
            if (productList != null) {
                for (i in productList.indices) {
                    val product: AdditionProductItem = productList[i]
                    if (i == productList.size - 1) {
                        b.append("productname:${product.productName},productcode:${product.productCode}")
                    } else {
                        b.append("productname:${product.productName},productcode:${product.productCode}")
                        b.append("、")
                    }
                }
            }
            b.append("}")
            // A null or empty list leaves only "{}", two characters, which is reported as null
            // instead of an empty object.
            if (b.length <= 2) return null
            return b.toString()
        }

        /**
         * Lists the non-room products the price model marks as chosen, then every entry of
         * productList. Returns null at once for a null priceModel, and also when nothing was
         * appended.
         */
        private fun buildPriceModelProducts(
            priceModel: PriceModelInfo?,
            productList: ArrayList<AdditionProductItem>?,
            info: AdditionProductInfo?,
            vararg nonRoomItems: AdditionProductItem?
        ): String? {
            val b = StringBuilder()
            if (priceModel == null) return null
            b.append("{")
            // nonRoomItems must hold at least four entries in the order: item at index 0, cancel
            // insurance, accident insurance, air insurance; any slot may be null, and that product
            // is then skipped.
            val tanPiaoXianProduct: AdditionProductItem? = nonRoomItems[0]
            val cancelInsurance: AdditionProductItem? = nonRoomItems[1]
            val accidentInsurance: AdditionProductItem? = nonRoomItems[2]
            val airInsurance: AdditionProductItem? = nonRoomItems[3]

            // The flag puts "、" before every entry except the first one written, whichever check
            // produced it.
            var hasNonRoomProduct = false
            // Air insurance counts as chosen when priceClaimType is anything other than 0, not by
            // a boolean flag like the other products.
            if (priceModel.priceClaimType != 0 && airInsurance != null) {
                hasNonRoomProduct = true
                b.append("productname:${airInsurance.productName},productcode:${airInsurance.productCode}")
            }
            // The season card is taken from info and is included only when isCheckSeacon is true.
            val season = if (priceModel.isCheckSeacon) info?.seasonCardStaticInfo else null
            if (season != null) {
                if (hasNonRoomProduct) b.append("、")
                hasNonRoomProduct = true
                b.append("productname:${season.productName},productcode:${season.productCode}")
            }
            //取消险
            if (priceModel.isCheckCancelInsurance && cancelInsurance != null) {
                if (hasNonRoomProduct) b.append("、")
                hasNonRoomProduct = true
                b.append("productname:${cancelInsurance.productName},productcode:${cancelInsurance.productCode}")
            }
            // The index-0 item is gated by isCheckElongCancelInsurance, separate from the ordinary
            // cancel insurance above.
            if (priceModel.isCheckElongCancelInsurance && tanPiaoXianProduct != null) {
                if (hasNonRoomProduct) b.append("、")
                hasNonRoomProduct = true
                b.append("productname:${tanPiaoXianProduct.productName},productcode:${tanPiaoXianProduct.productCode}")
            }
            // 意外险
            if (priceModel.isCheckAccidentInsurance && accidentInsurance != null) {
                if (hasNonRoomProduct) b.append("、")
                hasNonRoomProduct = true
                b.append("productname:${accidentInsurance.productName},productcode:${accidentInsurance.productCode}")
            }

            // Entries of productList are appended with no price-model check, so they appear
            // whenever the list is non-null and non-empty.
            productList?.forEachIndexed { index, product ->
                if (hasNonRoomProduct) b.append("、")
                hasNonRoomProduct = true
                b.append("productname:${product.productName},productcode:${product.productCode}")
            }

            b.append("}")
            // With a price model but no selected or listed product, b is just "{}" and the method
            // returns null.
            if (b.length <= 2) return null
            return b.toString()
        }

        /**
         * Every click and check event in this class starts here, so a change to the category or
         * hotel fields changes all of them.
         */
        private fun createTrackEntity(activity: Activity,
                                      label: String,
                                      leadlabel: String = "",
                                      param: HotelOrderSubmitParam?): HotelTrackEntity {
            val entity = HotelTrackEntity().apply {
                this.label = label
                // The category depends only on whether the activity is the international one, so
                // the same label can appear under both page categories.
                this.category = if (HotelProjecMarktTools.isGlobalActivity(activity))
                    "国际酒店-填写页" else "国内酒店-填写页"
            }

            // An empty leadlabel, the default, leaves the entity's own leadlabel untouched rather
            // than setting it to an empty string.
            if (leadlabel.isNotEmpty()) {
                entity.leadlabel = leadlabel
            }

            // With a null param the hotel id, hotel name, city name and city id are left unset,
            // and the event is still built.
            param?.let {
                entity.rId = it.hotelId
                entity.rName = it.HotelName
                entity.rCity = it.CityName
                entity.rCityId = it.cityId
            }
            return entity
        }
    }
}
