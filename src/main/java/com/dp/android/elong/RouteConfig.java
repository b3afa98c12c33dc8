/*
 * Holds a fixed table of navigation targets as enum constants, each pairing a package value with
 * an action string and serving both through the IRouteConfig getters. getRoutePath turns a
 * constant into one path string, and the package value picks the rule. The Flutter package gives
 * the action alone. A package ending in "/" is joined straight to the action. Any other package is
 * joined to the action with a "/". Eight constants take their package from AppInfoUtil while the
 * enum initializes, and getKeyMap and getKeys report no keys for any constant.
 */
package com.dp.android.elong;

import android.text.TextUtils;

import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.common.utils.AppInfoUtil;

import java.util.Map;

/**
 * 路径action map
 */

public enum RouteConfig implements IRouteConfig {

  /**
   * Each constant pairs a package name, or for the jump.app routes a URL base, with an action.
   * Every Flutter entry must use exactly "com.velralio.android.flutter" so that getRoutePath returns
   * its action alone. Inserting a constant shifts ordinal() and the values() position of every
   * constant after it.
   */
  FlutterMyElongEditLoginPWD("com.velralio.android.flutter", "myelong/editloginpwd"),
  /**
   * getRoutePath gives "discover/home" for this constant. The Flutter package makes the first
   * check in getRoutePath return the action unchanged, with no package in front and no leading
   * slash.
   */
  FlutterDiscoverHome("com.velralio.android.flutter", "discover/home"),
  FlutterDiscoverChooseCity("com.velralio.android.flutter", "discover/choosecity"),
  FlutterDiscoverArticalDetail("com.velralio.android.flutter", "discover/articaldetail"),
  /**
   * Each action here has a "group/page" shape, such as myelong, discover, hotel, customerservice
   * or framework followed by a page. getRoutePath never splits or checks that shape; it returns
   * the whole string exactly as written.
   */
  FlutterMyElongAllOrderEntry("com.velralio.android.flutter", "myelong/allorderentry"),
  FlutterMyElongOrderList("com.velralio.android.flutter", "myelong/orderlist"),
  FlutterMyElongOrderListEntry("com.velralio.android.flutter", "myelong/orderlistentry"),
  FlutterMyElongSetting("com.velralio.android.flutter", "myelong/settings"),
  FlutterMyElongSystemSetting("com.velralio.android.flutter", "myelong/systemsetting"),
  FlutterMyElongAccountManage("com.velralio.android.flutter", "myelong/accountmanage"),
  FlutterMyElongChangePhoneNo("com.velralio.android.flutter", "myelong/changephoneno"),
  FlutterMyElongRegister("com.velralio.android.flutter", "myelong/register"),
  FlutterMyElongBankCardAdd("com.velralio.android.flutter", "myelong/bankcardadd"),
  FlutterMyElongOuterCard("com.velralio.android.flutter", "myelong/outercard"),
  FlutterMyElongWithinCard("com.velralio.android.flutter", "myelong/withincard"),
  FlutterMyElongBankCardList("com.velralio.android.flutter", "myelong/bankcardlist"),
  FlutterMyElongUserInfo("com.velralio.android.flutter", "myelong/userinfo"),
  FlutterMyElongAccountAndSafe("com.velralio.android.flutter", "myelong/accountandsafe"),
  FlutterMyElongChooseInvoiceTitle("com.velralio.android.flutter", "myelong/chooseinvoicetitle"),
  FlutterMyElongChooseAddress("com.velralio.android.flutter", "myelong/chooseaddress"),
  FlutterMyElongTravellersSelectCountry("com.velralio.android.flutter", "myelong/travellersselectcountry"),
  FlutterMyElongTravellersSelectCity("com.velralio.android.flutter", "myelong/travellersselectcity"),
  FlutterMyElongTravellerFillIn("com.velralio.android.flutter", "myelong/travellerfillin"),
  FlutterMyElongCommonInfo("com.velralio.android.flutter", "myelong/commoninfo"),
  FlutterMyElongMyMessage("com.velralio.android.flutter", "myelong/mymessage"),
  FlutterMyElongRealNameAutoFillIn("com.velralio.android.flutter", "myelong/realnameautofillin"),
  FlutterMyElongMemberWelfareRule("com.velralio.android.flutter", "myelong/memberwelfarerule"),
  FlutterMyElongMemberWelfare("com.velralio.android.flutter", "myelong/memberwelfare"),
  /**
   * The path is "myelong/pclogin". It is a separate entry from FlutterMyelongLogin further down,
   * whose path is "myelong/login", so the two never resolve to the same string.
   */
  FlutterMyElongPCLogin("com.velralio.android.flutter", "myelong/pclogin"),
  FlutterMyElongMemberCenter("com.velralio.android.flutter", "myelong/membercenter"),
  FlutterMyElongInvoiceTitleFillIn("com.velralio.android.flutter", "myelong/invoicetitlefillin"),
  FlutterMyElongReturnCash("com.velralio.android.flutter", "myelong/returncash"),
  FlutterMyElongMyMileage("com.velralio.android.flutter", "myelong/mymileage"),
  FlutterMyElongMileageAccountDetail("com.velralio.android.flutter", "myelong/mileageaccountdetail"),
  FlutterMyElongMyWallet("com.velralio.android.flutter", "myelong/mywallet"),
  FlutterMyElongGiftcard("com.velralio.android.flutter", "myelong/giftcard"),
  FlutterMyElongExtractCashProgress("com.velralio.android.flutter", "myelong/extractcashprogress"),
  FlutterMyElongAccountDetail("com.velralio.android.flutter", "myelong/accountdetail"),
  FlutterMyElongMemberDetail("com.velralio.android.flutter", "myelong/memberdetail"),
  FlutterMyElongDysaudiaCertificationFillInfo("com.velralio.android.flutter", "myelong/dysaudiacertificationfillinfo"),
  FlutterMyElongDysaudiaCertificationStatus("com.velralio.android.flutter", "myelong/dysaudiacertificationstatus"),
  FlutterMyElongInvoiceDetail("com.velralio.android.flutter", "myelong/invoicedetail"),
  /**
   * Its path is "myelong/invoicefillin", and the group prefix alone keeps it apart from
   * FlutterHotelInvoicefillin's "hotel/invoicefillin". Dropping the prefix from either action
   * would make both constants yield the same path.
   */
  FlutterMyElongInvoiceFillin("com.velralio.android.flutter", "myelong/invoicefillin"),
  FlutterMyElongInvoiceReserveRecord("com.velralio.android.flutter", "myelong/invoicereserverecord"),
  FlutterMyElongInvoiceRecord("com.velralio.android.flutter", "myelong/invoicerecord"),
  FlutterMyElongInvoicableList("com.velralio.android.flutter", "myelong/invoicablelist"),
  FlutterMyElongInvoice("com.velralio.android.flutter", "myelong/invoice"),
  FlutterMyElongInvoicePreview("com.velralio.android.flutter", "myelong/invoicepreview"),
  /**
   * This constant and the FeedbackActivity constant name similar pages but give different paths.
   * Here the path is "myelong/feedback"; FeedbackActivity goes through the package-plus-slash rule
   * and gives "com.velralio.android.myelong/FeedbackActivity".
   */
  FlutterMyElongFeedback("com.velralio.android.flutter", "myelong/feedback"),
  FlutterMyElongImagePreview("com.velralio.android.flutter", "myelong/imagepreview"),
  FlutterMyElongAboutElong("com.velralio.android.flutter", "myelong/aboutelong"),
  FlutterMyElongMileageMallNew("com.velralio.android.flutter", "myelong/mileagemallnew"),
  FlutterMyElongHongBaoList("com.velralio.android.flutter", "myelong/hongbaolist"),
  FlutterMyElongMileagetips("com.velralio.android.flutter", "myelong/mileagetips"),
  FlutterMyElongSigninChannel("com.velralio.android.flutter", "myelong/signinchannel"),
  /**
   * The constant name and its action differ: the name spells "GifCard" while the action reads
   * "myelong/giftcardrecharge". RouteConfig.valueOf needs the exact constant name, and
   * getRoutePath uses only the action, so each spelling is a separate key.
   */
  FlutterMyElongGifCardRecharge("com.velralio.android.flutter", "myelong/giftcardrecharge"),
  FlutterMyElongLogisticDetail("com.velralio.android.flutter", "myelong/logisticdetail"),
  FlutterMyElongRevisePayPassword("com.velralio.android.flutter", "myelong/revisepaypassword"),
  FlutterMyElongPayCash("com.velralio.android.flutter", "myelong/paycash"),
  FlutterMyElongWelfareDetail("com.velralio.android.flutter", "myelong/welfaredetail"),
  FlutterMyElongCouponCenter("com.velralio.android.flutter", "myelong/couponcenter"),
  /**
   * From here many constant names use "Myelong" casing while the actions stay lower-case
   * "myelong/...". Only the action reaches getRoutePath, so the casing of a constant name never
   * changes a path.
   */
  FlutterMyelongCommentedList("com.velralio.android.flutter", "myelong/commentedlist"),
  /**
   * It sits among myelong entries, but its action starts with "hotel/", so its path is
   * "hotel/correctmistake". Where a constant sits in this list changes only its ordinal and
   * values() position, never its path.
   */
  FlutterHotelCorrectMistake("com.velralio.android.flutter", "hotel/correctmistake"),
  FlutterMyElongMessageDetail("com.velralio.android.flutter", "myelong/messagedetail"),
  FlutterMyelongCashBackProcess("com.velralio.android.flutter", "myelong/cashbackprocess"),
  FlutterMyelongInvoicereservefillin("com.velralio.android.flutter", "myelong/invoicereservefillin"),
  FlutterMyelongInvoicereservedetail("com.velralio.android.flutter", "myelong/invoicereservedetail"),
  FlutterMyelongWithdrawselect("com.velralio.android.flutter", "myelong/withdrawselect"),
  FlutterMyelongWithdrawalipay("com.velralio.android.flutter", "myelong/withdrawalipay"),
  FlutterMyelongWithdrawalipaysure("com.velralio.android.flutter", "myelong/withdrawalipaysure"),
  FlutterMyelongWithdrawalipaysuccess("com.velralio.android.flutter", "myelong/withdrawalipaysuccess"),
  FlutterMyelongWithdrawbankcard("com.velralio.android.flutter", "myelong/withdrawbankcard"),
  FlutterMyelongBindwechat("com.velralio.android.flutter", "myelong/bindwechat"),
  FlutterMyelongBindtc("com.velralio.android.flutter", "myelong/bindtc"),
  FlutterMyelongGoodsexchangerecord("com.velralio.android.flutter", "myelong/goodsexchangerecord"),
  /**
   * Customer-service Flutter routes start here. They follow the same rule, so
   * FlutterCustomerserviceService yields "customerservice/service", with the word doubled as the
   * group and the page.
   */
  FlutterCustomerserviceService("com.velralio.android.flutter", "customerservice/service"),
  FlutterCustomerservicePhone("com.velralio.android.flutter", "customerservice/phone"),
  FlutterCustomerserviceHotelorder("com.velralio.android.flutter", "customerservice/hotelorder"),
  FlutterCustomerservicePhoneappointment("com.velralio.android.flutter", "customerservice/phoneappointment"),
  FlutterCustomerserviceFaq("com.velralio.android.flutter", "customerservice/faq"),
  FlutterCustomerserviceOtherfaq("com.velralio.android.flutter", "customerservice/otherfaq"),
  FlutterCustomerserviceComplaint("com.velralio.android.flutter", "customerservice/complaint"),
  FlutterCustomerserviceSelectbusinessline("com.velralio.android.flutter", "customerservice/selectbusinessline"),
  FlutterCustomerserviceVoicecall("com.velralio.android.flutter", "customerservice/voicecall"),
  FlutterMyelongPrivacysetting("com.velralio.android.flutter", "myelong/privacysetting"),
  FlutterMyelongMemberrightsall("com.velralio.android.flutter", "myelong/memberrightsall"),
  FlutterDiscoverCommentdetail("com.velralio.android.flutter", "discover/commentdetail"),
  /**
   * The path is "myelong/mine". It differs from the MyElongActivity constant, which resolves to
   * "com.velralio.android.myelong/MyElongActivity" through the package-plus-slash rule.
   */
  FlutterMyelongMine("com.velralio.android.flutter", "myelong/mine"),
  FlutterMyelongMallgoodsdetail("com.velralio.android.flutter", "myelong/mallgoodsdetail"),
  FlutterCustomerserviceQuestiontypes("com.velralio.android.flutter", "customerservice/questiontypes"),
  FlutterCustomerservicePagerimage("com.velralio.android.flutter", "customerservice/pagerimage"),
  FlutterDiscoverScanbigimg("com.velralio.android.flutter", "discover/scanbigimg"),
  /**
   * The "framework/" group holds shared pages. FlutterFrameworkImagepreview on the next line gives
   * "framework/imagepreview", which is still distinct from FlutterMyElongImagePreview's
   * "myelong/imagepreview".
   */
  FlutterFrameworkVideoplay("com.velralio.android.flutter", "framework/videoplay"),
  FlutterFrameworkImagepreview("com.velralio.android.flutter", "framework/imagepreview"),
  /**
   * It has a twin in the hotel group: this one gives "myelong/addressedit" and
   * FlutterHotelAddressedit gives "hotel/addressedit". The same holds for the cityselect and
   * chooseaddress pairs.
   */
  FlutterMyelongAddressedit("com.velralio.android.flutter", "myelong/addressedit"),
  FlutterMyelongCityselect("com.velralio.android.flutter", "myelong/cityselect"),
  FlutterMyelongRealnameautostate("com.velralio.android.flutter", "myelong/realnameautostate"),
  FlutterMyelongUnloginordersearch("com.velralio.android.flutter", "myelong/unloginordersearch"),
  FlutterMyelongResetpwd("com.velralio.android.flutter", "myelong/resetpwd"),
  FlutterMyelongMileageorderfillin("com.velralio.android.flutter", "myelong/mileageorderfillin"),
  FlutterMyelongMileageorderdetail("com.velralio.android.flutter", "myelong/mileageorderdetail"),
  FlutterMyelongCheckinhotel("com.velralio.android.flutter", "myelong/checkinhotel"),
  /**
   * The path is "myelong/login". The native login entry, LoginActivity, instead combines
   * "com.velralio.android.auth" with CommonConstants.loginActivity, so changing that constant
   * changes only the native path.
   */
  FlutterMyelongLogin("com.velralio.android.flutter", "myelong/login"),
  FlutterMyelongEditpwdentry("com.velralio.android.flutter", "myelong/editpwdentry"),
  FlutterMyelongUnloginorderentry("com.velralio.android.flutter", "myelong/unloginorderentry"),
  FlutterMyelongMycollection("com.velralio.android.flutter", "myelong/mycollection"),
  FlutterHotelMapsearchkeyword("com.velralio.android.flutter", "hotel/mapsearchkeyword"),
  FlutterMyelongAppcomment("com.velralio.android.flutter", "myelong/appcomment"),
  FlutterHotelPhotomanager("com.velralio.android.flutter", "hotel/photomanager"),
  FlutterHotelDevelopindex("com.velralio.android.flutter", "hotel/developindex"),
  FlutterHotelCommentlist("com.velralio.android.flutter", "hotel/commentlist"),
  FlutterMyelongChoosecustomer("com.velralio.android.flutter", "myelong/choosecustomer"),
  FlutterHotelFullscreen("com.velralio.android.flutter", "hotel/fullscreen"),
  FlutterMyelongClockinactivity("com.velralio.android.flutter", "myelong/clockinactivity"),
  FlutterMyelongClockinrecord("com.velralio.android.flutter", "myelong/clockinrecord"),
  FlutterMyelongClockinranking("com.velralio.android.flutter", "myelong/clockinranking"),
  FlutterHotelAskanswer("com.velralio.android.flutter", "hotel/askanswer"),
  FlutterMyelongPostsaleorderlist("com.velralio.android.flutter", "myelong/postsaleorderlist"),
  FlutterMyelongIndemnitydetail("com.velralio.android.flutter", "myelong/indemnitydetail"),
  FlutterMyelongIndemnityuploadevidence("com.velralio.android.flutter", "myelong/indemnityuploadevidence"),
  FlutterMyelongInvoicefillinforbooking("com.velralio.android.flutter", "myelong/invoicefillinforbooking"),
  FlutterMyelongUnbindwechat("com.velralio.android.flutter", "myelong/unbindwechat"),
  FlutterMyelongTrainviproomfillin("com.velralio.android.flutter", "myelong/trainviproomfillin"),
  FlutterMyelongTrainstation("com.velralio.android.flutter", "myelong/trainstation"),
  FlutterHotelRedpacketpopup("com.velralio.android.flutter", "hotel/redpacketpopup"),
  FlutterHotelOrderdetailnew("com.velralio.android.flutter", "hotel/orderdetailnew"),
  FlutterHotelOrderdetaillogpagenew("com.velralio.android.flutter", "hotel/orderdetaillogpagenew"),
  FlutterHotelPricechangealert("com.velralio.android.flutter", "hotel/pricechangealert"),
  FlutterHotelPayfordear("com.velralio.android.flutter", "hotel/payfordear"),
  FlutterHotelOrderfillrecommendalert("com.velralio.android.flutter", "hotel/orderfillrecommendalert"),
  FlutterHotelOrderfillscorealert("com.velralio.android.flutter", "hotel/orderfillscorealert"),
  FlutterMyelongBrowsehistory("com.velralio.android.flutter", "myelong/browsehistory"),
  FlutterHotelDetailfilterpopview("com.velralio.android.flutter", "hotel/detailfilterpopview"),
  FlutterHotelHongbaoselectpage("com.velralio.android.flutter", "hotel/hongbaoselectpage"),
  FlutterHotelMorningselect("com.velralio.android.flutter", "hotel/morningselect"),
  FlutterHotelFillroomdetailpop("com.velralio.android.flutter", "hotel/fillroomdetailpop"),
  /**
   * The action keeps a capital "A": "hotel/orderfillfeifangAlert". getRoutePath does no case
   * folding, so anything that compares against this path sees the mixed-case string exactly as
   * written.
   */
  FlutterHotelOrderfillfeifangAlert("com.velralio.android.flutter", "hotel/orderfillfeifangAlert"),
  FlutterHotelCustomerselect("com.velralio.android.flutter", "hotel/customerselect"),
  FlutterHotelAroundrecommendpage("com.velralio.android.flutter", "hotel/aroundrecommendpage"),
  FlutterHotelCustomeradd("com.velralio.android.flutter", "hotel/customeradd"),
  FlutterHotelCustomeredit("com.velralio.android.flutter", "hotel/customeredit"),
  FlutterHotelOrderdetailcancelpage("com.velralio.android.flutter", "hotel/orderdetailcancelpage"),
  /**
   * The capitals in "hotel/commentListSearchPage" are kept, and getRoutePath returns the string
   * unchanged.
   */
  FlutterHotelCommentListSearchPage("com.velralio.android.flutter", "hotel/commentListSearchPage"),
  /**
   * This is the only action with the "tc/" group. It still uses the Flutter package, so its path
   * is the bare "tc/collectionandhistory".
   */
  FlutterTcCollectionandhistory("com.velralio.android.flutter", "tc/collectionandhistory"),
  FlutterHotelCollectionandhistorypage("com.velralio.android.flutter", "hotel/collectionandhistorypage"),
  FlutterHotelFillbackmileagepop("com.velralio.android.flutter", "hotel/fillbackmileagepop"),
  FlutterHotelEditphonenumber("com.velralio.android.flutter", "hotel/editphonenumber"),
  FlutterHotelShaitupop("com.velralio.android.flutter", "hotel/shaitupop"),
  FlutterHotelDianping("com.velralio.android.flutter", "hotel/dianping"),
  FlutterHotelShaitupage("com.velralio.android.flutter", "hotel/shaitupage"),
  FlutterHotelCommentfillinpage("com.velralio.android.flutter", "hotel/commentfillinpage"),
  FlutterHotelVideoplaypage("com.velralio.android.flutter", "hotel/videoplaypage"),
  FlutterHotelUploadhotelphoto("com.velralio.android.flutter", "hotel/uploadhotelphoto"),
  FlutterHotelGiftdetailpop("com.velralio.android.flutter", "hotel/giftdetailpop"),
  FlutterHotelRoominfopoppage("com.velralio.android.flutter", "hotel/roominfopoppage"),
  FlutterHotelRealnameauthenticationpage("com.velralio.android.flutter", "hotel/realnameauthenticationpage"),
  FlutterMyelongMemberupgrade("com.velralio.android.flutter", "myelong/memberupgrade"),
  FlutterHotelBottompop("com.velralio.android.flutter", "hotel/bottompop"),
  FlutterHotelCenterpop("com.velralio.android.flutter", "hotel/centerpop"),
  FlutterHotelFlutterdetailpage("com.velralio.android.flutter", "hotel/flutterdetailpage"),
  /**
   * The path is "mp/list", a two-part action like all the other Flutter entries, returned as is.
   */
  FlutterMpList("com.velralio.android.flutter", "mp/list"),
  FlutterHotelInvoicereservefillin("com.velralio.android.flutter", "hotel/invoicereservefillin"),
  /**
   * Its path is "hotel/invoicefillin". Together with the myelong invoice entries above, each
   * invoice page exists once per group, and only the prefix tells them apart.
   */
  FlutterHotelInvoicefillin("com.velralio.android.flutter", "hotel/invoicefillin"),
  FlutterHotelListmorepage("com.velralio.android.flutter", "hotel/listmorepage"),
  FlutterHotelDetailsupplierpage("com.velralio.android.flutter", "hotel/detailsupplierpage"),
  FlutterHotelShareprogress("com.velralio.android.flutter", "hotel/shareprogress"),
  FlutterHotelSharewindow("com.velralio.android.flutter", "hotel/sharewindow"),
  FlutterHotelChooseinvoicetitle("com.velralio.android.flutter", "hotel/chooseinvoicetitle"),
  FlutterHotelInvoicetitlefillin("com.velralio.android.flutter", "hotel/invoicetitlefillin"),
  FlutterHotelInvoicereservedetail("com.velralio.android.flutter", "hotel/invoicereservedetail"),
  FlutterMyelongPermissionsetting("com.velralio.android.flutter", "myelong/permissionsetting"),
  /**
   * The path is "permission/manager". It sits next to FlutterMyelongPermissionsetting, whose path
   * is "myelong/permissionsetting", a different group.
   */
  FlutterPermissionManager("com.velralio.android.flutter", "permission/manager"),
  /**
   * The constant name and the action use the same spelling, "Fultter", so the path is exactly
   * "hotel/nativeForFultterPage", with the capital F and P kept.
   */
  FlutterHotelNativeForFultterPage("com.velralio.android.flutter", "hotel/nativeForFultterPage"),
  FlutterHotelHomepage("com.velralio.android.flutter", "hotel/homepage"),
  FlutterHotelChooseaddress("com.velralio.android.flutter", "hotel/chooseaddress"),
  FlutterHotelAddressedit("com.velralio.android.flutter", "hotel/addressedit"),
  FlutterHotelCityselect("com.velralio.android.flutter", "hotel/cityselect"),
  /**
   * This is the last hotel Flutter entry, with path "hotel/invoicedetail". It parallels
   * FlutterMyElongInvoiceDetail's "myelong/invoicedetail".
   */
  FlutterHotelInvoicedetail("com.velralio.android.flutter", "hotel/invoicedetail"),

  /**
   * This is the final Flutter constant; its path is "framework/test". Every constant after it uses
   * a different package, so getRoutePath reaches its second or third rule for all of them.
   */
  FlutterFrameworkTest("com.velralio.android.flutter", "framework/test"),

  /************************* 会员模块路由************************************/
  /**
   * 会员购物页面
   */
  MyElongMemberShoppingActivity("com.velralio.android.myelong", "MyElongMemberShoppingActivity"),

  /**
   * 新增收件地址页面
   */
  MyElongInvoiceAddressAddActivity("com.velralio.android.myelong", "MyElongInvoiceAddressAddActivity"),

  /**
   * 收件地址列表页面
   */
  MyElongInvoiceAddressListActivity("com.velralio.android.myelong", "MyElongInvoiceAddressListActivity"),

  /**
   * 所有发票抬头页面
   */
  MyElongInvoiceTitleListActivity("com.velralio.android.myelong", "MyElongInvoiceTitleListActivity"),

  /**
   * 选择发票抬头
   */
  InvoiceTitleSelectActivity("com.velralio.android.myelong", "InvoiceTitleSelectActivity"),

  /**
   * 常用信息管理发发票获取所有发票抬头
   */
  CommonInvoiceTitleListActivity("com.velralio.android.myelong", "CommonInvoiceTitleListActivity"),

  /**
   * This constant has no trailing slash in its package, so getRoutePath takes the third rule. The
   * result is "com.velralio.android.myelong/MyElongPersonEventActivity".
   */
  MyElongPersonEventActivity("com.velralio.android.myelong", "MyElongPersonEventActivity"),

  /**
   * 账户充值入口
   */
  MyElongCashRechargeActivity("com.velralio.android.myelong",
      "MyElongCashRechargeActivity"),
  // web: pages the H5 bridge (ElongApp.appPage) opens: coupons, wallet, complaints
  MyElongDiscountCodeActivity("com.velralio.android.myelong", "MyElongDiscountCodeActivity"),
  /**
   * Same rule as its neighbours: the package, a "/", then the action, giving
   * "com.velralio.android.myelong/MyElongCashHomeActivity".
   */
  MyElongCashHomeActivity("com.velralio.android.myelong", "MyElongCashHomeActivity"),
  /**
   * The constant name equals its action, so the path is
   * "com.velralio.android.myelong/FeedbackActivity" and valueOf("FeedbackActivity") returns this
   * constant.
   */
  FeedbackActivity("com.velralio.android.myelong", "FeedbackActivity"),

  /**
   * 收藏列表页
   */
  MyFavoritesActivity("com.velralio.android.myelong", "MyFavoritesActivity"),

  /**
   * 个人信息页
   */
  MyElongUserInfoActivity("com.velralio.android.myelong", "MyElongUserInfoActivity"),

  /**
   * 申请退款页面
   */
  MyElongRefundOrderActivity("com.velralio.android.myelong", "MyElongRefundOrderActivity"),

  /**
   * 浏览历史页面
   */
  MyElongBrowseHistoryActivity("com.velralio.android.myelong", "MyElongBrowseHistoryActivity"),


  /**
   * 好友引导页面
   */
  FriendMateGuidActivity("com.velralio.android.myelong", "FriendMateGuidActivity"),

  /**
   * The path is "com.velralio.android.myelong/SetLoginPwdActivity". It is kept apart from the
   * Flutter "myelong/editloginpwd" entry, which has no package part.
   */
  SetLoginPwdActivity("com.velralio.android.myelong", "SetLoginPwdActivity"),      //设置登录密码

  /**
   * The constant name leaves out the "MyElong" prefix that its action carries, so getAction
   * returns "MyElongRefundAndTransferActivity" even though valueOf needs
   * "RefundAndTransferActivity".
   */
  RefundAndTransferActivity("com.velralio.android.myelong", "MyElongRefundAndTransferActivity"),


  /**
   * Shares both package and action with RefundAndTransferActivity, so getAction, getPackageName
   * and getRoutePath return identical values for the two constants:
   * "com.velralio.android.myelong/MyElongRefundAndTransferActivity".
   */
  MyElongRefundAndTransferActivity("com.velralio.android.myelong",
      "MyElongRefundAndTransferActivity"),

  /**
   * The path is "com.velralio.android.myelong/MyElongHomePreferenceActivity". The constructor call
   * is split across two lines, which has no effect on the value.
   */
  MyElongHomePreferenceActivity("com.velralio.android.myelong",
      "MyElongHomePreferenceActivity"),

  /**
   * The path is "com.velralio.android.myelong/CancelOrderSpecialApplyActivity", built by the
   * package-plus-slash rule.
   */
  CancelOrderSpecialApplyActivity("com.velralio.android.myelong",
      "CancelOrderSpecialApplyActivity"),

  /**
   * 我的收藏列表
   */
  MyCollectionActivity("com.velralio.android.myelong",
      "MyCollectionActivity"),

  /**
   * 信息填写页面
   */
  InfoWriteActivity("com.velralio.android.myelong", "InfoWriteActivity"), CheckStationActivity(
      "com.velralio.android.myelong", "CheckStationActivity"), MemberCenterDetailActivity(
      "com.velralio.android.myelong", "MemberCenterDetailActivity"),

  /**
   * 证件扫描识别
   */
  CertificateScanActivity("com.velralio.android.myelong", "com.velralio.ocr.CertificateScanActivity"),


  /**
   * The path is "com.velralio.android.myelong/MyElongAddressMapLocationActivity". The next
   * constant, MyElongAppCommentDialogActivity, has the action "AppCommentDialogActivity", so its
   * path drops the name's prefix.
   */
  MyElongAddressMapLocationActivity("com.velralio.android.myelong",
      "MyElongAddressMapLocationActivity"),
  /**
   * app 评价对话框页面
   */
  MyElongAppCommentDialogActivity("com.velralio.android.myelong",
      "AppCommentDialogActivity"),


  /************************* 会员模块路由************************************/


  /************************* 通行证模块路由************************************/
  /**
   * 登录页面
   */
  LoginActivity("com.velralio.android.auth", CommonConstants.loginActivity),

  /**
   * 忘记密码页面
   */
  ForgetPwdActivity("com.velralio.android.auth", "ForgetPwdActivity"),

  /**
   * 登录手机修改页面
   */
  LoginModifyPhoneNoActivity("com.velralio.android.auth", "LoginModifyPhoneNoActivity"),

  /**
   * 绑定同程账号页面
   */
  BindTCAccountActivity("com.velralio.android.auth", "BindTCAccountActivity"),

  /**
   * 关联账户页面
   */
  LinkedAccountManagementActivity("com.velralio.android.auth", "LinkedAccountManagementActivity"),

  /**
   * 微信绑定手机号页面
   */
  WXBindPhoneNoActivity("com.velralio.android.auth", "WXBindPhoneNoActivity"),

  /**
   * 绑定微信权益页面
   */
  BindWXBenefitsActivity("com.velralio.android.auth", "BindWXBenefitsActivity"),

  /************************* 通行证模块路由************************************/


  /************************* 酒店模块路由************************************/
  /**
   * 酒店查询页面
   */
  HotelSearchActivity("com.velralio.android.hotel", "HotelSearchActivity"),
  /**
   * HotelListActivity and NewHotelListActivity are separate constants with separate paths,
   * "com.velralio.android.hotel/HotelListActivity" and ".../NewHotelListActivity". Both stay in
   * values().
   */
  HotelListActivity("com.velralio.android.hotel", "HotelListActivity"),
  NewHotelListActivity("com.velralio.android.hotel", "NewHotelListActivity"),
  /**
   * The name starts with MyElong, but the package is the hotel one, so the path is
   * "com.velralio.android.hotel/MyElongHotelCommentFillinActivity". The myelong package prefix
   * appears only on constants further down, such as HotelCommentNewActivity.
   */
  MyElongHotelCommentFillinActivity("com.velralio.android.hotel",
      "MyElongHotelCommentFillinActivity"),
  HotelDetailsActivity("com.velralio.android.hotel", "HotelDetailsActivity"),
  HotelDetailsMapActivity("com.velralio.android.hotel", "HotelDetailsMapActivity"),
  /**
   * The path is "com.velralio.android.hotel/OrderManagerHotelListLoginActivity". It is distinct
   * from OrderManagerHotelListActivity, which differs only by the missing "Login".
   */
  OrderManagerHotelListLoginActivity("com.velralio.android.hotel",
      "OrderManagerHotelListLoginActivity"),
  HotelFavoritesActivity("com.velralio.android.hotel", "HotelFavoritesActivity"),
  /**
   * HotelOrderActivity, HotelOrderFlowActivity and HotelOrderTradeFlowActivity each map to their
   * own action under the hotel package. Three separate paths come out, even though the names
   * overlap.
   */
  HotelOrderActivity("com.velralio.android.hotel", "HotelOrderActivity"),
  HotelOrderFlowActivity("com.velralio.android.hotel", "HotelOrderFlowActivity"),
  HotelOrderTradeFlowActivity("com.velralio.android.hotel", "HotelOrderTradeFlowActivity"),
  /**
   * 酒店信息介绍页面
   */
  HotelIntroductionActivity("com.velralio.android.hotel", "HotelIntroductionActivity"),
  /**
   * 未登录酒店订单填写页面
   */
  HotelOrderFillinUnloginActivity("com.velralio.android.hotel", "HotelOrderFillinUnloginActivity"),
  /**
   * 酒店专享价提示页面
   */
  HotelSpecialOfferTipActivity("com.velralio.android.hotel", "HotelSpecialOfferTipActivity"),
  /**
   * The path is "com.velralio.android.hotel/HotelSpecialPriceListActivity", built by the
   * package-plus-slash rule.
   */
  HotelSpecialPriceListActivity("com.velralio.android.hotel", "HotelSpecialPriceListActivity"),
  HotelCommentActivity("com.velralio.android.hotel", "HotelCommentActivity"),
  OrderManagerHotelListActivity("com.velralio.android.hotel", "OrderManagerHotelListActivity"),

  /**
   * 我的酒店转让订单
   */
  HotelMyTransferentialOrderActivity("com.velralio.android.hotel",
      "HotelMyTransferentialOrderActivity"),
  /**
   * "Paymeng" is spelled the same way in the constant name and in the action, so the path
   * "com.velralio.android.hotel/PreHotelPaymengCounterImpl" carries that spelling. Correcting only
   * one side would break either valueOf or path matching.
   */
  PreHotelPaymengCounterImpl("com.velralio.android.hotel", "PreHotelPaymengCounterImpl"),
  /**
   * The path is "com.velralio.android.hotel/PreHotelPaymengXYZ", taken as written.
   */
  PreHotelPaymengXYZ("com.velralio.android.hotel", "PreHotelPaymengXYZ"),
  /**
   * The path is "com.velralio.android.hotel/BookingHotelPaymentCounter". Unlike the Pre and Vouch
   * entries around it, this one is spelled "Payment" and has no Impl suffix.
   */
  BookingHotelPaymentCounter("com.velralio.android.hotel", "BookingHotelPaymentCounter"),
  PreHotelPaymengFlashLive("com.velralio.android.hotel", "PreHotelPaymengFlashLive"),
  /**
   * The path is "com.velralio.android.hotel/PreHotelPaymengFlashLiveGuarantee". It is separate
   * from PreHotelPaymengFlashLive even though one name is a prefix of the other.
   */
  PreHotelPaymengFlashLiveGuarantee("com.velralio.android.hotel", "PreHotelPaymengFlashLiveGuarantee"),
  VouchHotelPaymengCounterImpl("com.velralio.android.hotel", "VouchHotelPaymengCounterImpl"),
  /**
   * The constant name and the action differ. valueOf needs "HotelOrderDetailsActivity", but
   * getAction returns "HotelOrderDetailsTEActivity", so the path is
   * "com.velralio.android.hotel/HotelOrderDetailsTEActivity".
   */
  HotelOrderDetailsActivity("com.velralio.android.hotel", "HotelOrderDetailsTEActivity"),
  HotelGotoPayment("com.velralio.android.hotel", "HotelGotoPayment"),
  HotelRefundDetailActivity("com.velralio.android.hotel", "HotelRefundDetailActivity"),
  HotelHongBaoListActivity("com.velralio.android.hotel", "HotelHongBaoListActivity"),
  HongbaoInstructionActivity("com.velralio.android.hotel", "HongbaoInstructionActivity"),
  HotelCitySelectActivity("com.velralio.android.hotel", "HotelCitySelectActivity"),
  HotelLazyListMapActivity("com.velralio.android.hotel", "HotelLazyListMapActivity"),
  HotelDatePickerNewActivity("com.velralio.android.hotel", "HotelDatePickerNewActivity"),
  /**
   * The path is "com.velralio.android.hotel/HotelSearchKeyWordSelectActivity". Its "New"
   * counterpart below has the suffix on both the name and the action.
   */
  HotelSearchKeyWordSelectActivity("com.velralio.android.hotel", "HotelSearchKeyWordSelectActivity"),

  /**
   * The path is "com.velralio.android.hotel/HotelSearchKeyWordSelectActivityNew".
   */
  HotelSearchKeyWordSelectActivityNew("com.velralio.android.hotel",
      "HotelSearchKeyWordSelectActivityNew"),
  HotelTransferRoomFillinActivity("com.velralio.android.hotel", "HotelTransferRoomFillinActivity"),
  /**
   * This is the last hotel-module constant. Its path is
   * "com.velralio.android.hotel/HotelRenQiRankingListActivity", and the name is kept as written.
   */
  HotelRenQiRankingListActivity("com.velralio.android.hotel", "HotelRenQiRankingListActivity"),
  /************************* 酒店模块路由************************************/

  /************************* 海外酒店模块路由************************************/

  /**
   * 全球酒店查询
   */
  GlobalHotelRestructSearchActivity("com.velralio.android.globalhotel",
      "GlobalHotelRestructSearchActivity"),
  /**
   * 全球酒店详情
   */
  GlobalHotelRestructDetailsActivity("com.velralio.android.globalhotel",
      "GlobalHotelRestructDetailsActivity"),
  /**
   * 海外酒店订单详情页
   */
  GlobalHotelOrderDetailActivity("com.velralio.android.globalhotel",
      "GlobalHotelOrderDetailActivity"),
  /**
   * 海外酒店订单列表页
   */
  GlobalHotelOrderListActivity("com.velralio.android.globalhotel", "GlobalHotelOrderListActivity"),

  /**
   * 海外酒店收银台
   */
  GlobalHotelRestructPaymentCounterImpl("com.velralio.android.globalhotel",
      "GlobalHotelRestructPaymentCounterImpl"),
  /**
   * 海外酒店预订收银台
   */
  GlobalHotelRestructPaymentBookingImpl("com.velralio.android.globalhotel",
      "GlobalHotelRestructPaymentBookingImpl"),

  /**
   * 我的订单酒店列表页未登陆
   */
  GlobalHotelOrderListUnLoginActivity("com.velralio.android.globalhotel",
      "GlobalHotelOrderListUnLoginActivity"),
  /**
   * 海外酒店列表页
   */
  GlobalHotelListActivity("com.velralio.android.globalhotel", "GlobalHotelListActivity"),


  /**
   * 评论填写页面
   */
  GlobalHotelCommentFillinActivity("com.velralio.android.globalhotel",
      "GlobalHotelCommentFillinActivity"),
  /**
   * 海外酒店我的评论列表页
   */
  GlobalHotelUserMyCommentListActivity("com.velralio.android.globalhotel",
      "GlobalHotelUserMyCommentListActivity"),

  /**
   * 海外酒店订单确认页
   */
  GlobalHotelRestructOrderSuccessActivity("com.velralio.android.globalhotel",
      "GlobalHotelRestructOrderSuccessActivity"),
  /**
   * 全球酒店城市选择
   */
  GlobalHotelNewCitySelectActivity("com.velralio.android.globalhotel",
      "GlobalHotelNewCitySelectActivity"),

  /**
   * The path is "com.velralio.android.globalhotel/NewStarPriceActivity", built by the
   * package-plus-slash rule like the rest of the globalhotel block.
   */
  NewStarPriceActivity("com.velralio.android.globalhotel",
      "NewStarPriceActivity"),
  /**
   * 全球酒店搜索联想
   */
  GlobalHotelSearchKeyWordSelectActivity("com.velralio.android.globalhotel",
      "GlobalHotelRestructSearchKeyWordSelectActivity"),
  /**
   * 海外酒店弹层日历
   */
  GlobalHotelDatePickerNewPopActivity("com.velralio.android.globalhotel",
      "GlobalHotelRestructDatePickerPopActivity"),
  /**
   * 海外酒店弹层问路
   */
  GlobalHotelAskRoadActivity("com.velralio.android.globalhotel",
      "GlobalHotelAskRoadActivity"),
  /**
   * 海外酒店评论列表
   */
  GlobalHotelUserCommentListActivity("com.velralio.android.globalhotel",
      "GlobalHotelUserCommentListActivity"),
  /**
   * 图片浏览页
   */
  GlobalHotelPhotosDialogActivity("com.velralio.android.globalhotel",
      "GlobalHotelPhotosDialogActivity"),

  /************************* 机票模块开始************************************/
  /**
   * 海外机票城市选择
   */
  FtCitySelectActivity("com.velralio.android.ft", "FlightCitySelectActivity"),
  /**
   * 海外机票日期选择
   */
  FtDatePickerActivity("com.velralio.android.ft", "FlightDatePickerActivity"),

  /**
   * 海外机票收银台
   */
  FtsPaymentCounterImpl("com.velralio.android.ft",
      "FlightsPaymentCounterImpl"),
  /**
   * 机票订单详情
   */
  FlightOrderDetailslActivity("com.velralio.android.flight", "FlightOrderDetailslActivity"),
  /**
   * 海外机票订单详情
   */
  InternationalFlightOrderDetailActivity("com.velralio.android.flight",
      "InternationalFlightOrderDetailActivity"),
  /**
   * 海外机票订单列表
   */
  InternationalFlightOrderListActivity("com.velralio.android.flight",
      "InternationalFlightOrderListActivity"),

  /**
   * 机票查询
   */
  FlightsSearchActivity("com.velralio.android.flight", "FlightsSearchActivity"),
  /**
   * 机票订单填写页
   */
  FlightsOrderFillinActivity("com.velralio.android.flight",
      "FlightsOrderFillinActivity"),
  /**
   * 国际机票订单填写页
   */
  IFlightOrderFillinActivity("com.velralio.android.flight",
      "IFlightOrderFillinActivity"),
  /**
   * The path is "com.velralio.android.flight/FlightOrderManageActivity".
   */
  FlightOrderManageActivity("com.velralio.android.flight", "FlightOrderManageActivity"),
  /**
   * 机票订单详情页
   */
  FlightOrderDetailsNewActivity("com.velralio.android.flight", "FlightOrderDetailsNewActivity"),
  /**
   * 机票列表
   */
  FlightListActivity("com.velralio.android.flight", "FlightListActivity"),
  /**
   * The path is "com.velralio.android.flight/FlightOrderListNewActivity". It is separate from
   * InternationalFlightOrderListActivity above.
   */
  FlightOrderListNewActivity("com.velralio.android.flight", "FlightOrderListNewActivity"),
  /**
   * The path is "com.velralio.android.flight/GlobalFlightOrderDetailActivity". It is distinct from
   * InternationalFlightOrderDetailActivity, since each action is its own string.
   */
  GlobalFlightOrderDetailActivity("com.velralio.android.flight", "GlobalFlightOrderDetailActivity"),
  /**
   * Same action as FtCitySelectActivity but a different package, so the two paths differ only in
   * the package part: "com.velralio.android.flight/FlightCitySelectActivity" versus
   * "com.velralio.android.ft/FlightCitySelectActivity". The date picker and the payment counter below
   * pair up with their ft entries the same way.
   */
  FlightCitySelectActivity("com.velralio.android.flight", "FlightCitySelectActivity"),
  FlightDatePickerActivity("com.velralio.android.flight", "FlightDatePickerActivity"),
  /**
   * The path is "com.velralio.android.flight/GlobalFlightListActivity". It differs from
   * FlightListActivity, which gives ".../FlightListActivity".
   */
  GlobalFlightListActivity("com.velralio.android.flight", "GlobalFlightListActivity"),
  FlightBindSelfActivity("com.velralio.android.flight", "FlightBindSelfActivity"),
  /**
   * valueOf("FlightsPaymentCounterImpl") returns this flight-package constant. The ft-package
   * entry with the same action is named FtsPaymentCounterImpl, because valueOf matches constant
   * names, not actions.
   */
  FlightsPaymentCounterImpl("com.velralio.android.flight","FlightsPaymentCounterImpl"),
  /************************* 机票模块结束************************************/

  /************************* 租车模块开始************************************/
  UseCarActivity("com.velralio.android.car", "UseCarActivity"),
  /**
   * The path is "com.velralio.android.car/TaxiCallActivity". Together with UseCarActivity, these
   * are the only two car-package constants.
   */
  TaxiCallActivity("com.velralio.android.car", "TaxiCallActivity"),
  /************************* 租车模块结束************************************/

  /************************* 在线客服模块路由************************************/
  /**
   * 在线客服主页面
   */
  CustomServiceActivity("com.velralio.android.customer", "CustomServiceActivity"),

  /**
   * 在线预定专员主页面
   */
  OnlineChatingActivity("com.velralio.android.customer", "OnlineChatingActivity"),


  /************************* 在线客服模块路由************************************/

  /************************* 特色住宿模块开始************************************/

  /** 特色住宿订单列表 **/
  YouFangOrderActivity("com.velralio.android.specialhouse", "YouFangOrderActivity"),
  /** 特色住宿订单详情 **/
  YouFangOrderDetailActivity("com.velralio.android.specialhouse", "YouFangOrderDetailActivity"),
  /** 特色住宿订单预订成功 **/
  YouFangBookingSuccessActivity("com.velralio.android.specialhouse",
      "YouFangBookingSuccessActivity"),
  /** 特色住宿客服对话 **/
  YouFangCustomerChatActivity("com.velralio.android.specialhouse",
      "YouFangCustomerChatActivity"),
  /** 特色住宿产品列表 **/
  YouFangProductListActivity("com.velralio.android.specialhouse", "YouFangProductListActivity"),
  /** 特色住宿首页 **/
  YouFangHomeActivity("com.velralio.android.specialhouse", "YouFangHomeActivity"),
  /**
   * The path is "com.velralio.android.specialhouse/YouFangPublishEvaluationActivity". It is the
   * last of the specialhouse block.
   */
  YouFangPublishEvaluationActivity("com.velralio.android.specialhouse",
      "YouFangPublishEvaluationActivity"),

  /************************* 特色住宿模块结束************************************/

  /************************* 民宿模块开始************************************/

  /**
   * 民宿入口
   **/
  ApartmentSearchActivity("com.velralio.android.apartment", "ApartmentSearchActivity"),

  /************************* 民宿模块结束************************************/

  /************************* 门票模块路径开始************************************/
  TicketHomeActivity("com.velralio.android.tickets", "TicketHomeActivity"),
  /**
   * Ticket entries follow the package-plus-slash rule. This one gives
   * "com.velralio.android.tickets/TicketDetailActivity".
   */
  TicketDetailActivity("com.velralio.android.tickets", "TicketDetailActivity"),
  TicketOrderDetailActivity("com.velralio.android.tickets",
      "TicketOrderDetailActivity"),
  TicketOrderListActivity("com.velralio.android.tickets",
      "TicketOrderListActivity"),
  /**
   * The path is "com.velralio.android.tickets/TicketMapActivity".
   */
  TicketMapActivity("com.velralio.android.tickets", "TicketMapActivity"),
  TicketPaymentActivity("com.velralio.android.tickets",
      "TicketPaymentActivity"),
  /**
   * The path is "com.velralio.android.tickets/TicketsInstructionActivity"; the action keeps
   * "Tickets" in the plural, unlike the other ticket actions.
   */
  TicketsInstructionActivity("com.velralio.android.tickets",
      "TicketsInstructionActivity"),
  /**
   * 门票评论发布页面
   */
  TicketCommentPublishActivity("com.velralio.android.tickets",
      "TicketCommentPublishActivity"),
  /**
   * 门票日期选择
   */
  TicketPriceCalendarActivity("com.velralio.android.tickets",
      "TicketPriceCalendarActivity"),
  /**
   * 门票列表
   */
  TicketListActivity("com.velralio.android.tickets",
      "TicketListActivity"),

  /************************* 门票模块路径结束************************************/

  /************************* RN模块************************************/
  RNMainActivity("com.velralio.android.rn","MainActivity"),
  /**
   * RNMainActivity above has the bare action "MainActivity", so its path is
   * "com.velralio.android.rn/MainActivity". This constant gives
   * "com.velralio.android.rn/RNActivity".
   */
  RNActivity("com.velralio.android.rn","RNActivity"),
  /************************* RN模块************************************/

  /************************* 首页模块开始************************************/
  HomeCitySelectAcitvity("com.velralio.android.home", "com.velralio.android.home.hotel.CitySelectActivity"),
  /************************* 首页模块结束************************************/

  /************************* 团队模块路由开始************************************/
  /**
   * 我的订单入口
   */
  MyOrderActivity("com.velralio.android.group", "MyOrderActivity"),

  /************************* 团队模块路由结束************************************/

  AddChannelActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.activity.others.AddChannelActivity"),

  /**
   * Like AddChannelActivity above, this package comes from AppInfoUtil.getPackageNameFromApp(),
   * which runs once while the enum initializes. Its return value at that moment is what
   * getPackageName returns from then on. An exception thrown there would surface as
   * ExceptionInInitializerError and make every RouteConfig constant unusable.
   */
  GeTuiJumpToHotelOrderDetailsActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.activity.myelong.GeTuiJumpToHotelOrderDetailsActivity"),

  /**
   * The action is a fully qualified class name, so the path is the app package, a "/", then
   * "com.velralio.activity.myelong.MyElongUserFeedBackHotelListActivity".
   */
  MyElongUserFeedBackHotelListActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.activity.myelong.MyElongUserFeedBackHotelListActivity"),

  /**
   * The path is the package returned by AppInfoUtil, followed by
   * "/com.velralio.activity.others.WebViewActivity". The full class name is kept whole, not
   * trimmed.
   */
  WebViewActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.activity.others.WebViewActivity"),

  /**
   * The path is the app package followed by
   * "/com.velralio.imageselectors.MultiImageSelectorActivity".
   */
  MultiImageSelectorActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.imageselectors.MultiImageSelectorActivity"),

  /**
   * This is one of the eight constants that use AppInfoUtil's package. Its path ends in
   * "/com.velralio.activity.others.TabHomeActivity".
   */
  TabHomeActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.activity.others.TabHomeActivity"),

  /**
   * The path ends in "/com.velralio.activity.others.AppGuidActivity", after the package that
   * AppInfoUtil returned during initialization.
   */
  AppGuidActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.activity.others.AppGuidActivity"),

  /**
   * This is the last of the AppInfoUtil-package constants. Its path ends in
   * "/com.velralio.zxing.activity.CaptureActivity".
   */
  CaptureActivity(AppInfoUtil.getPackageNameFromApp()
      , "com.velralio.zxing.activity.CaptureActivity"),


  /************************* 搜索路由************************************/
  SearchHotelRoute("app://jump.app/", "hotel/search"),

  SearchGlobalHotelRoute("app://jump.app/", "ihotel/search"),
  SearchGatHotelRoute("app://jump.app/", "gathotel/search"),
  SearchFlightRoute("app://jump.app/", "flight/search"),
  SearchGlobalFlightRoute("app://jump.app/", "iflight/search"),

  SearchTrainRoute("app://jump.app/", "train/search"),

  SearchBusRoute("app://jump.app/", "bus/search"),

  Home("app://jump.app/","home"),
  HomeDiscoverTab("app://jump.app/","home/discovertab"),
  MyElongHome("app://jump.app/","myelong/home"),

  FlightListSelectDate("app://jump.app/", "flight/search/selectDate"),

  /** Train search (home tab), resolved through ActivityConfig of the same name. */
  RailwaySearchActicvity("com.velralio.android.railway", "RailwaySearchActicvity"),
  /** The mine tab's plugin page, resolved through ActivityConfig of the same name. */
  MyElongActivity("com.velralio.android.myelong", "MyElongActivity"),
  /**
   * The constants from here on return to plain package names. This one gives
   * "com.velralio.android.railway/MyElongRailwayOrderListActivity".
   */
  MyElongRailwayOrderListActivity("com.velralio.android.railway", "MyElongRailwayOrderListActivity"),
  MyElongRailwayOrderDetailsActivity("com.velralio.android.railway", "MyElongRailwayOrderDetailsActivity"),
  RailwayPaymentCounterImpl("com.velralio.android.railway", "RailwayPaymentCounterImpl"),
  /**
   * The path is "com.velralio.android.bus/BUSMainFragmentActivity". The capitals in the name and
   * the action are kept as written.
   */
  BUSMainFragmentActivity("com.velralio.android.bus", "BUSMainFragmentActivity"),
  BUSOrderListActivity("com.velralio.android.bus", "BUSOrderListActivity"),
  /**
   * The path is "com.velralio.android.bus/BusOrderDetailActivity". This action uses "Bus" casing,
   * unlike BUSOrderListActivity just above.
   */
  BusOrderDetailActivity("com.velralio.android.bus", "BusOrderDetailActivity"),
  BusPaymentCounterImpl("com.velralio.android.bus", "BusPaymentCounterImpl"),
  GroupOnWebViewActivity("com.velralio.android.group", "GroupOnWebViewActivity"),
  /**
   * This hotel-comment entry uses the myelong package, so its path is
   * "com.velralio.android.myelong/HotelCommentNewActivity", not a hotel-package path.
   */
  HotelCommentNewActivity("com.velralio.android.myelong", "HotelCommentNewActivity"),
  MyElongHotelCommentListActivity("com.velralio.android.myelong", "MyElongHotelCommentListActivity"),
  MyElongApplyFullRefundFillInActivity("com.velralio.android.myelong", "MyElongApplyFullRefundFillInActivity"),
  MyElongApplyFullRefundProcessListActivity("com.velralio.android.myelong", "MyElongApplyFullRefundProcessListActivity"),
  /**
   * The semicolon closes the list of constants. A new constant must go before it, and adding one
   * at the end leaves the ordinals of all earlier constants unchanged.
   */
  MyElongRecentOrdersActivity("com.velralio.android.myelong", "MyElongRecentOrdersActivity");

  /**
   * Holds the constructor's second argument. The only write to it is in the constructor, so each
   * constant keeps one action for the life of the process. Because enum constants are single
   * shared instances, every caller sees the same value.
   */
  private String action;
  /**
   * Holds the Flutter marker, a URL base ending in "/", a dotted package name, or the result of
   * AppInfoUtil. getRoutePath tests this field alone to choose how the action is joined.
   */
  private String packageName;

  /**
   * The parameters come in the order (packageName, action), and every constant above passes them
   * in that order. Swapping them in one constant would put, for example, "HotelListActivity" where
   * getRoutePath expects a package.
   */
  RouteConfig(String packageName, String action) {
    this.action = action;
    this.packageName = packageName;
  }

  /**
   * Returns the raw action with no package part. For Flutter constants this equals getRoutePath;
   * for all others it is only the part after the package.
   */
  @Override
  public String getAction() {
    return action;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  /**
   * Chooses among three ways of building the path. The Flutter check comes first, so a Flutter
   * constant never reaches the slash logic below.
   */
  public String getRoutePath() {
    // The literal comes first in the equals call, so a null package gives false instead of a
    // NullPointerException and falls through to the next checks.
    if ("com.velralio.android.flutter".equals(packageName)) {
      return action;
    }
    if (!TextUtils.isEmpty(packageName) && packageName.contains("/") && packageName
        .lastIndexOf("/") == packageName.length() - 1) {
      return packageName + action;
    } else {
      // An empty package name also lands here and yields "/" followed by the action. Fully
      // qualified actions are kept whole, so HomeCitySelectAcitvity gives
      // "com.velralio.android.home/com.velralio.android.home.hotel.CitySelectActivity".
      return packageName + "/" + action;
    }
  }

  /**
   * Returns null for every constant rather than an empty map, so a caller must check for null
   * before reading keys.
   */
  @Override
  public Map<String, String> getKeyMap() {
    return null;
  }

  /**
   * Returns a new zero-length array on each call, so callers can loop over it without a null
   * check. No route declares any keys.
   */
  @Override
  public String[] getKeys() {
    return new String[0];
  }
}
