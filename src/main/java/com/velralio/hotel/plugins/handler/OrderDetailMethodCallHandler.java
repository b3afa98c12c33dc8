/*
 * Answers hotel order-detail calls that Flutter sends over a method channel. handleMethodCall
 * matches the method name. Each case either replies at once with a cached or computed value, or
 * starts a native page, payment helper or dialog built from the call's arguments. The two payment
 * cases store their result in methodResult, and onActivityResult later replies on it according to
 * the request code, so the reply depends on a payment call having come first. openOrderFillPage
 * also writes shared static state in HotelConstants before it opens the order page.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.hotelorder.XinyongzhuDialog;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsFuctionPayment;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsInvoicePayment;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.CreditHotelInfo;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.HotelOrderGuest;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.ui.WebViewDialogActivity;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.HotelMergeUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailMethodCallHandler extends HotelMethodCallHandler {


    public OrderDetailMethodCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding pluginBinding, Activity activity) {
        super(methodChannel, pluginBinding, activity);
    }

    /**
     * Set only by the two payment cases. onActivityResult replies on it for request codes 1, 9 and
     * 20, so it holds the most recent payment call's result until that reply.
     */
    public HotelMethodResult methodResult;

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        // Calls that open a page answered in onActivityResult keep their result so it can reply
        // later; only the most recent such call is held, and an earlier one is replaced.

        String method = call.method;
        switch (method) {
            case "getBigOperatingTipCacheInfos": {
                //大运营cache查缓存
                result.success( getBigOperatingTipCache() );
                return true;
            }
            case "getSessionId": {//sessionId
                // The session id sent back is the search string cached in HotelSearchUtils.
                result.success( getSessionId() );
                return true;
            }
            case "jump2NativeOrderFillPage": {
                openOrderFillPage(call);
                return true;
            }
            case "jump2PaymentFromOrderDetail": {//订单详情二次支付
                methodResult = result;
                openPaymentFromOrderDetail(call);
                return true;
            }
            case "getUserPropertyCtripPromotion": {
                result.success( HotelUtils.getUserPropertyCtripPromotion() );
                return true;
            }
            case "jumpToPaymentFromInvoiceDelivery": {//支付发票邮寄费用
                methodResult = result;
                openPaymentFromInvoiceDelivery(call);
                return true;
            }
            case "jump2ReadPdf": {
                jumpToReadPdf(call);
                return true;
            }
            case "popupNativeWebview": {
                openWebViewDialog(call);
                return true;
            }
            case "jumpWithTCRoute": {
                jumpWithTcRoute(call);
                return true;
            }
            case "popCreditOrderQAView": {
                //订单详情信任住QA
                showCreditOrderQA(call);
                return true;
            }
            default:
                // Unknown method names return false, so this handler does not claim the call.
                return false;
        }
    }

    private void openOrderFillPage(MethodCall call) {

        // Every value is cast straight to its expected type. A missing ratePlanId or roomCount
        // fails when unboxed to int, and a missing or non-numeric vouchMoney or originOrderNo
        // fails when parsed, instead of falling back to a default.
        HashMap argumentHashMap = (HashMap) call.arguments;
        final HotelOrderSubmitParam orderSubmitParam = new HotelOrderSubmitParam();
        GetHotelProductsByRoomTypeResp hotelDetailGroupModel = JSON.parseObject( (String) argumentHashMap.get( "hotelDetailGroupModel" ), GetHotelProductsByRoomTypeResp.class );
        // This flag goes into a static field shared through HotelConstants, not into
        // orderSubmitParam.
        HotelConstants.useNewVouchCancelRule = hotelDetailGroupModel.isUseNewVouchCancelRule();
        // Only the first product of the parsed group becomes RoomInfo, so the product list must
        // not be empty.
        orderSubmitParam.RoomInfo = hotelDetailGroupModel.getProducts().get( 0 );
        orderSubmitParam.ArriveDate = HotelUtils.parseAnyDateToCalendar( (String) argumentHashMap.get( "checkInDate" ) );
        orderSubmitParam.LeaveDate = HotelUtils.parseAnyDateToCalendar( (String) argumentHashMap.get( "checkOutDate" ) );
        orderSubmitParam.HotelId = (String) argumentHashMap.get( "HotelId" );
        orderSubmitParam.HotelName = (String) argumentHashMap.get( "HotelName" );
        orderSubmitParam.HotelAdress = (String) argumentHashMap.get( "Address" );
        orderSubmitParam.CityName = (String) argumentHashMap.get( "CityName" );

        // Both branches look up the city id by name and differ only in the boolean passed, which
        // follows HotelMergeUtils.isGlobal.
        if (HotelMergeUtils.isGlobal) {
            orderSubmitParam.cityId = CityUtils.getCityIdByName( activity,true, (String) argumentHashMap.get( "CityName" ) );
        } else {
            orderSubmitParam.cityId = CityUtils.getCityIdByName( activity,false, (String) argumentHashMap.get( "CityName" ) );
        }
        orderSubmitParam.setIsAllowMorePsn( false );

        // A missing apartment flag counts as false and gives 0. Only an explicit true gives 1.
        if (argumentHashMap.get("IsBookingFromApartmentChannel") != null && (boolean) argumentHashMap.get("IsBookingFromApartmentChannel")) {
            orderSubmitParam.IsBookingFromApartmentChannel = 1;
        } else {
            orderSubmitParam.IsBookingFromApartmentChannel = 0;
        }

        orderSubmitParam.IsNeedInvoice = false;

        // This reads RoomInfo, so it must stay after RoomInfo is assigned from the first product.
        orderSubmitParam.PayType = orderSubmitParam.RoomInfo.PayType;
        //房价计划id
        orderSubmitParam.RatePlanID = (int) argumentHashMap.get( "ratePlanId" );
        orderSubmitParam.RoomCount = (int)argumentHashMap.get( "roomCount" );
        orderSubmitParam.RoomTypeId = (String) argumentHashMap.get( "mRoomTypeId" );
        // Joins the hotel id, room type id and rate plan id with underscores. For example, HotelId
        // "123", mRoomTypeId "45" and ratePlanId 6 give "123_45_6".
        orderSubmitParam.productId = (String) argumentHashMap.get( "HotelId" ) + "_" + (String) argumentHashMap.get( "mRoomTypeId" ) + "_" + (int) argumentHashMap.get( "ratePlanId" );
        // Parses the guarantee amount from a string. For example, "200.00" becomes 200.0.
        orderSubmitParam.VouchMoney = Double.parseDouble( (String) argumentHashMap.get( "vouchMoney" ) );//担保金额

        orderSubmitParam.RoomGroupInfo = hotelDetailGroupModel.getRoomInfo();
        // The same room group info is set on both the param and its RoomInfo, so it can be read
        // from either holder.
        orderSubmitParam.RoomInfo.setRoomGroupInfo(hotelDetailGroupModel.getRoomInfo()  );

        orderSubmitParam.pageType = 1;

        // The earlier order number arrives as a string and is stored as the base order id of the
        // extended info.
        long originOrderNo = Long.parseLong( (String)argumentHashMap.get( "originOrderNo" ) );
        orderSubmitParam.getCanBeExtendedInfo().setBaseOrderId( originOrderNo );

        //已预定订单的联系人电话填入
        String originContactTel =  (String)argumentHashMap.get( "originContactTel" );
        // A null or empty value leaves the param's own contact field unchanged. The same holds for
        // the name and email below.
        if (!TextUtils.isEmpty(originContactTel)) {
            orderSubmitParam.ConnectorMobile = originContactTel;
        }

        String ConnectorName =  (String)argumentHashMap.get( "ConnectorName" );
        if (!TextUtils.isEmpty(ConnectorName)) {
            orderSubmitParam.ConnectorName = ConnectorName;
        }

        //已预定订单的联系人邮箱填入
        String originContactEmail =  (String)argumentHashMap.get( "originContactEmail" );
        if (!TextUtils.isEmpty(originContactEmail)) {
            orderSubmitParam.ConnectorEmail = originContactEmail;
        }
        // 关联 traceId
        orderSubmitParam.setSearchEntranceId( HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId());
        // Both search ids come from the order-details trace holder, and refreshSearchTraceID is
        // called only after both are set.
        orderSubmitParam.setSearchActivityId( HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId() );
        orderSubmitParam.refreshSearchTraceID();
        //-- 已预定联系人
        ArrayList<String> originGuests = (ArrayList<String>)argumentHashMap.get( "originGuests" );
        if (originGuests != null && originGuests.size() > 0)
        {
            for (int i = 0; i < originGuests.size(); i++)
            {
                String s = originGuests.get( i );
                //对每个联系人的信息逗号分割，取第1项国籍、第2项姓名、第4项联系人id
                String[] split = s.split( "," );
                // Entries that do not split into exactly four parts are skipped, and the third
                // part is never read. For example, "CN,Guest,x,88" gives country CN, name Guest
                // and item id 88. "CN,Guest,x," splits into only three parts because String.split
                // drops trailing empty strings, so it is skipped.
                if (split != null && split.length == 4){
                    HotelOrderGuest orderGuest = new HotelOrderGuest();
                    orderGuest.setCountry( split[0] );
                    orderGuest.setName( split[1] );
                    orderGuest.setOrderItemID( split[3] );
                    // The guest list is created on first use, so Gutests stays null when no entry
                    // parses.
                    if (orderSubmitParam.Gutests == null){
                        orderSubmitParam.Gutests = new ArrayList<HotelOrderGuest>();
                    }
                    orderSubmitParam.Gutests.add( orderGuest );
                }

            }
        }
        // 星级
        orderSubmitParam.star = -1;
        orderSubmitParam.getHotelFillinInfo().modelInfos = hotelDetailGroupModel.getModelInfos();
        orderSubmitParam.getHotelFillinInfo().limitingCondition = hotelDetailGroupModel.getLimitingCondition();
        orderSubmitParam.getHotelFillinInfo().commonParams = hotelDetailGroupModel.getCommonParams();
        orderSubmitParam.getHotelFillinInfo().interHotelInfo = hotelDetailGroupModel.interHotelInfo;
        orderSubmitParam.getHotelFillinInfo().commonPromotion = hotelDetailGroupModel.commonPromotion;
        orderSubmitParam.getHotelFillinInfo().orderNewOld = hotelDetailGroupModel.getOrderNewOld();
        final Intent intent = new Intent( activity, HotelOrderActivity.class );
        intent.putExtra( "HotelOrderSubmitParam", orderSubmitParam );
        // The invoice main customers are taken from the rate plan info of the chosen product and
        // passed as their own extra.
        intent.putExtra( "productInvoiceMainCustomers", orderSubmitParam.RoomInfo.ratePlanInfo.getProductInvoiceMainCustomers());
        // Clears the shared pending order info before the order page starts.
        HotelConstants.pendingOrderInfo = null;

        activity.startActivity( intent );


    }

    /**
     * A missing hotelOrderResp becomes an empty string and a missing payCountDownLeftTime becomes
     * 0. Both are then handed, together with the telephone, to the payment helper, whose pay()
     * starts the flow.
     */
    private void openPaymentFromOrderDetail(MethodCall call) {
        String telephone =  (String)call.argument( "telephone" );
        String hotelOrderResp = "";
        if (call.argument("hotelOrderResp") != null) {
             hotelOrderResp =  (String)call.argument( "hotelOrderResp" );
        }
        int countDownLeftTime = 0;
        if (call.argument("payCountDownLeftTime") != null) {
            countDownLeftTime =  (Integer)call.argument( "payCountDownLeftTime" );
        }
        HotelOrderDetailsTEResp hotelOrderDetailsTEResp = JSON.parseObject(hotelOrderResp, HotelOrderDetailsTEResp.class);
        HotelOrderDetailsFuctionPayment hotelOrderDetailsFuctionPayment = new HotelOrderDetailsFuctionPayment(activity, telephone,
                hotelOrderDetailsTEResp, countDownLeftTime);
        hotelOrderDetailsFuctionPayment.pay();
    }

    private void openPaymentFromInvoiceDelivery(MethodCall call) {
        // The order response JSON is parsed into HotelOrderDetailsTEResp and given to the invoice
        // payment helper, whose openInvoice starts the delivery-fee payment.
        HotelOrderDetailsTEResp hotelOrderDetailsTEResp = JSON.parseObject((String) call.argument( "hotelOrderResp" ), HotelOrderDetailsTEResp.class);
        HotelOrderDetailsInvoicePayment hotelOrderDetailsInvoicePayment = new HotelOrderDetailsInvoicePayment(activity, hotelOrderDetailsTEResp);
        hotelOrderDetailsInvoicePayment.openInvoice();
    }


    public void openWebViewDialog(MethodCall call) {
        // Opens the URL in WebViewDialogActivity. Nothing happens when the url argument is absent.
        if (call.hasArgument( "url" )) {
            String url = (String) call.argument("url");
            Intent intent = new Intent(activity, WebViewDialogActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    public void jumpWithTcRoute(MethodCall call) {
        // Hands the URL to HotelUtils for routing. Nothing happens when the url argument is
        // absent.
        if (call.hasArgument( "url" )) {
            String url = (String) call.argument("url");
            HotelUtils.jumpWithTcRoute(activity, url);
        }
    }
    //弹出订单详情信任住问答
    public void showCreditOrderQA(MethodCall call) {
        HashMap argumentHashMap = (HashMap<String, Object>) call.arguments;

        // Null arguments, or QA JSON that parses to null, skip the dialog without any error.
        if (argumentHashMap != null) {
            CreditHotelInfo.CreditHotelInfoContent info = com.alibaba.fastjson.JSON.parseObject((String) argumentHashMap.get( "hotelOrderCreditQA" ), CreditHotelInfo.CreditHotelInfoContent.class);
            if (info != null) {
                XinyongzhuDialog hotelDetailHakunaFAQ = new XinyongzhuDialog(activity, info);
                hotelDetailHakunaFAQ.show();
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 9 share one path. isBreakToPrePage taking priority gives 1000,
        // RESULT_OK gives 1 and result code -2 gives -2. Any other result code sends no reply but
        // still returns true. For example, RESULT_CANCELED (0) with need false replies nothing.
        // Code 20 always replies 2000.
        switch (requestCode) {
            case 1:
            case 9: {
                boolean need = HotelUtils.isBreakToPrePage(this.activity);
                if (need) {
                    methodResult.success( 1000 );
                }
                else {
                    if (resultCode == Activity.RESULT_OK) {
                        methodResult.success( 1 );
                    }
                    else if (resultCode == -2) {
                        methodResult.success( -2 );
                    }
                }
                return true;
            }

            case 20: {
                methodResult.success( 2000 );
                return true;
            }
        }
        // Request codes not handled here go to the superclass.
        return super.onActivityResult(requestCode, resultCode, data);
    }

  public static String getSessionId() {
    return HotelSearchUtils.cachedSearchString;
  }

  public void jumpToReadPdf(MethodCall call) {
      if (call.hasArgument( "url" )) {
          String pdfUrl = (String) call.argument("url");
          Uri path=Uri.parse(pdfUrl);
          // ACTION_VIEW lets any installed app registered for the URI open the PDF. The extra key
          // is the browser application-id extra, set to this app's package name.
          Intent intent=new Intent(Intent.ACTION_VIEW,path);

          intent.putExtra("com.android.browser.application_id",activity.getPackageName());
          try {
              activity.startActivity(intent);
          }catch (ActivityNotFoundException activityNotFound){
              Log.w("error",
                      "Activity was not found for intent, " + intent.toString());
          }
      }

    }
    public static String getBigOperatingTipCache(){
        // Reads the cached tip string from SpUtils. It returns null when the key was never stored,
        // and that null is what Flutter receives.
        return SpUtils.getString( "BigOperatingTipCacheInfo", null);
    }

}
