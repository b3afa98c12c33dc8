/*
 * Wraps the WeChat Open SDK so callers can share text, images, web pages and mini-program cards,
 * open a page inside WeChat, ask for login authorization and start a payment. Each sending method
 * first checks that WeChat is installed; if it is not, the method shows a short toast and returns.
 * Otherwise it gets an IWXAPI from ElongWxUtil, checks timeline support when the target is the
 * circle of friends, builds an SDK request with a thumbnail and a transaction tag, and passes it
 * to sendReq. The hotel methods rewrite the link through buildHotelShareUrl, then hand off to the
 * web page senders. The mini-program methods read the appId field, which only instances built
 * through Builder set; the shared instance from getInstance leaves it null.
 */
package com.velralio.sharelibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.velralio.common.route.AppPageRouter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.sharelibrary.util.CommonUtil;
import com.velralio.sharelibrary.util.ElongWxUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Stateless apart from the optional appId, so one shared instance serves every share type. Each
 * public sender is self-contained and re-checks installation and version on every call.
 */
@NBSInstrumented
public class ElongShareUtil {

    /**
     * Lazily created singleton: the holder class loads on first call, and class initialization
     * makes creation thread-safe without locking. This instance comes from the no-argument
     * constructor, so its appId stays null.
     */
    public static ElongShareUtil getInstance() {
        return SingtonHolder.instance;
    }

    private static final class SingtonHolder {
        private static final ElongShareUtil instance = new ElongShareUtil();
    }

    /**
     * 实例化wxapi
     *
     * @param context
     * @return
     */
    public IWXAPI getWxApi(Context context) {
        // Every call asks ElongWxUtil for an API object; nothing is cached in this class.
        return ElongWxUtil.getInstance().createWXAPI(context);
    }

    /**
     * 实例化wxapi
     * 小程序
     *
     * @param context
     * @return
     */
    public IWXAPI getWxApiWithAppId(Context context, String appId) {
        // Used only by the mini-program senders, which pass this instance's appId field.
        return ElongWxUtil.getInstance().createWXAPIWithAppId(context, appId);
    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return
     */
    public boolean isWxInstalled(Context context) {
        return ElongWxUtil.getInstance().isWeChatInstalled(context);
    }

    /**
     * 注册微信AppId
     *
     * @param context
     */
    public void registerWx(Context context) {
        // Delegates registration to ElongWxUtil. Within this class it is called only from
        // sendPayRequest, just before the pay request is sent.
        ElongWxUtil.getInstance().registerApp2(context);
    }

    /**
     * 判断微信是否支持分享到朋友圈
     *
     * @param context
     * @return
     */
    public boolean isTimelineSupported(Context context) {
        return ElongWxUtil.getInstance().supportsTimeline(context);
    }

    /**
     * 分享文本到微信
     *
     * @param context
     * @param text
     * @param wxShareType
     */
    public void shareText(Context context, String text, ElongShareWXType wxShareType) {
        // The same guard opens every sender: without WeChat a toast explains why and the method
        // returns before any SDK object is built.
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The API is obtained before the version check, so a too-old WeChat still costs one
        // createWXAPI call.
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            // wxShareType must not be null, because switching on a null enum throws
            // NullPointerException. Only the circle-of-friends target needs timeline support;
            // other targets pass straight through.
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text also becomes the message description, so WeChat has a preview string for a
        // text-only message.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives the text message a "text" prefix plus current millis; see generateTransaction.
        req.transaction = generateTransaction("text");
        req.message = msg;
        // The enum's getValue supplies the SDK scene number that selects session, timeline or
        // favorite.
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }


    /**
     * 在微信中打开网页
     *
     * @param context
     * @param url
     */
    public void openWebview(Context context, String url) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能打开!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only this method catches exceptions from creating the API and sending; a failure is
        // printed and swallowed, so the caller gets no signal.
        try {
            IWXAPI api = getWxApi(context);
            OpenWebview.Req request = new OpenWebview.Req();
            request.url = url;
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片到微信
     *
     * @param context
     * @param wxShareType
     * @param title
     * @param description
     * @param imagePath   图片的本地绝对路径
     */
    public void shareImageFile(Context context, ElongShareWXType wxShareType, String title, String description, String imagePath) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        WXImageObject imageObj = new WXImageObject();
        // The full image goes to WeChat by local path. The file is decoded below only to build the
        // thumbnail.
        imageObj.imagePath = imagePath;

        WXMediaMessage msg = new WXMediaMessage(imageObj);
        msg.title = title;
        msg.description = description;

        // ------------------------------------------------------------------------
        // 缩略图
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath);
        // If the path cannot be decoded, bitmap is null and the message goes out with no thumbnail
        // rather than failing.
        if (bitmap != null) {
            // Each thumbnail in this class is 150 pixels wide, with its height taken from
            // CommonUtil.getScaledHeight for that width and source bitmap. The scaled copy is then
            // packed into PNG bytes for thumbData.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            // Only the full decoded image is recycled here; the scaled thumbnail copy is not.
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("img");
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * 分享图片到微信
     *
     * @param context
     * @param wxShareType
     * @param title
     * @param description
     * @param resId       本地资源文件ID
     */
    public void shareImageResourceId(Context context, ElongShareWXType wxShareType, String title, String description, int resId) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        // Decodes the resource once and uses the same bitmap for both the image object and the
        // thumbnail.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
        WXImageObject imageObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        msg.title = title;
        msg.description = description;

        // ------------------------------------------------------------------------
        // 缩略图
        if (bitmap != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            // The decoded resource is recycled after the image object and thumbnail have been
            // built from it.
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("img");
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * 分享图片到微信
     *
     * @param context
     * @param wxShareType
     * @param title
     * @param description
     * @param bitmap      位图
     */
    public void shareImageBitmap(Context context, ElongShareWXType wxShareType, String title, String description, Bitmap bitmap) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        // The caller's bitmap is used directly as the shared image.
        WXImageObject imageObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        msg.title = title;
        msg.description = description;

        // ------------------------------------------------------------------------
        // 缩略图
        if (bitmap != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            // Recycles the caller's bitmap, so the caller must not draw or reuse it after this
            // call.
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("img");
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * Shares a web page link whose thumbnail comes from a drawable resource. It is also the
     * fallback target for shareMiniProgramResource in the lite package.
     */
    public void shareImageResource(Context context, ElongShareWXType wxShareType, String webPageUrl, String title, String description, int resId) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = webPageUrl;

        // The web page object carries the link. Title and description become the card text shown
        // in WeChat.
        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title;
        msg.description = description;

        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
        // If the resource id cannot be decoded, the card is sent without a thumbnail.
        if (bitmap != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A web page share tags its transaction with the "webpage" prefix.
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * 分享网页到微信
     *
     * @param context
     * @param wxShareType
     * @param webPageUrl
     * @param title
     * @param description
     * @param bitmap
     */
    public void shareHotel(Context context, ElongShareWXType wxShareType, String webPageUrl, String title, String description, Bitmap bitmap) {
        // Shares a web page card with a caller-supplied thumbnail bitmap. It is also the fallback
        // target for shareMiniProgramBitmap in the lite package.
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = webPageUrl;

        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title;
        msg.description = description;

        if (bitmap != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            // The caller's bitmap is recycled here, including when this runs as the fallback from
            // a mini-program or hotel share.
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * The caller supplies the transaction string, which is used unchanged even when null or empty,
     * so the caller can match WeChat's reply to this request.
     */
    public void shareWebpageWithTransaction(Context context, ElongShareWXType wxShareType, String webPageUrl, String title, String description, int resId, Bitmap bitmap, String transaction) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = webPageUrl;

        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title;
        msg.description = description;

        // 缩略图优先使用资源图片，资源图片不可用时才使用传入的位图
        Bitmap bitmap2 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
        // The resource wins whenever it decodes. Example: a valid resId plus a non-null bitmap
        // gives a thumbnail from the resource, and the passed bitmap is neither used nor recycled.
        if (bitmap2 != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap2, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap2), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            bitmap2.recycle();
        } else if (bitmap != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * Like shareHotel, but the caller can supply a transaction string to match WeChat's reply.
     */
    public void shareWebpageWithCustomTransaction(Context context, ElongShareWXType wxShareType, String webPageUrl, String title, String description, String customTransaction, Bitmap bitmap) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            default:
                break;
        }

        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = webPageUrl;

        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = title;
        msg.description = description;

        if (bitmap != null) {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, CommonUtil.getInstance().getScaledHeight(150, bitmap), true);
            msg.thumbData = CommonUtil.getInstance().compressToPngBytes(thumbBitmap, true);
            // Recycles the caller's bitmap after the thumbnail has been made from it.
            bitmap.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 如果传了值，使用传入的值，未传使用默认值。
        req.transaction = TextUtils.isEmpty(customTransaction) ? generateTransaction("webpage") : customTransaction;
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * 转换为酒店分享链接后分享网页到微信
     *
     * @param context
     * @param wxShareType
     * @param webPageUrl
     * @param title
     * @param description
     * @param bitmap
     * @param refFlag     为1时才转换链接并分享
     */
    public void shareHotelWithBitmapAndResource(Context context, ElongShareWXType wxShareType, String webPageUrl, String title, String description, Bitmap bitmap, int refFlag) {
        // A null URL, or any refFlag other than 1, makes the call do nothing: no toast and no
        // share. Example: refFlag 0 returns at once.
        if (webPageUrl != null && refFlag == 1) {
            webPageUrl = buildHotelShareUrl(webPageUrl);
            shareHotel(context, wxShareType, webPageUrl, title, description, bitmap);
        }
    }


    /**
     * Same gate as the bitmap variant. After rewriting the link, it shares a web page card with a
     * resource thumbnail.
     */
    public void shareHotelWithResource(Context context, ElongShareWXType wxShareType, String webPageUrl, String title, String description, int resId, int refFlag) {
        if (webPageUrl != null && refFlag == 1) {
            webPageUrl = buildHotelShareUrl(webPageUrl);
            shareImageResource(context, wxShareType, webPageUrl, title, description, resId);
        }
    }

    /**
     * Same gate as the other hotel variants. The rewritten link and the caller's transaction go to
     * shareWebpageWithTransaction, where the resource thumbnail is preferred over the bitmap.
     */
    public void shareHotelWithResourceAndTransaction(Context context, ElongShareWXType wxShareType, String webPageUrl, String title, String description, int resId, Bitmap bitmap, String transaction, int refFlag) {
        if (webPageUrl != null && refFlag == 1) {
            shareWebpageWithTransaction(context, wxShareType, buildHotelShareUrl(webPageUrl), title, description, resId, bitmap, transaction);
        }
    }

    /**
     * Rebuilds the link as the fixed hotel share entry address, keeping only the hotelid and ref
     * query parameters. If neither parameter has a value, the input URL is returned unchanged.
     */
    private String buildHotelShareUrl(String url) {
        String webPageUrl = url;
        Uri uri = AppPageRouter.parseUri(url);
        String hotelId = null;
        // Example: a link whose query has hotelid=42 becomes the share entry with jumptype=2,
        // hotelid=42 and the fixed of parameter. The hotel id is copied without encoding.
        if (!TextUtils.isEmpty(uri.getQueryParameter("hotelid"))) {
            hotelId = uri.getQueryParameter("hotelid");
            webPageUrl = "https://m.travel.example/hotel/entry/sharehotelE/?jumptype=2&" + "hotelid=" + hotelId + "&of=1304009";
        }
        // A ref parameter replaces the result from the step above. It keeps hotelid only if one
        // was found, and encodes ref with Uri.encode. Example: hotelid=42 and ref="a b" give
        // "...jumptype=2&hotelid=42&ref=a%20b&of=..."; ref alone omits the hotelid part.
        if (!TextUtils.isEmpty(uri.getQueryParameter("ref"))) {
            webPageUrl = "https://m.travel.example/hotel/entry/sharehotelE/?jumptype=2&" + (hotelId == null ? "" : "hotelid=" + hotelId + "&") + "ref=" + Uri.encode(uri.getQueryParameter("ref")) + "&of=1304009";
        }
        return webPageUrl;
    }

    /**
     * Shares a mini-program card with a bitmap thumbnail. webPageUrl is carried inside the card
     * for WeChat versions that cannot open mini-programs.
     */
    public void shareMiniProgramBitmap(Context context, ElongShareWXType wxShareType, String webPageUrl, String userName, String path, String title, String description, Bitmap bitmap) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        // In the lite package, the mini-program share is replaced by an ordinary web page share
        // with the original target. A circle-of-friends request therefore still goes to the
        // timeline there.
        if (AppInfoUtil.getPackageName2(context).equals("com.velralio.app.lite")) {
            shareHotel(context, wxShareType, webPageUrl, title, description, bitmap);
            return;
        }
        // Uses this instance's appId field. That field is set only when the instance was created
        // through Builder.
        IWXAPI api = getWxApiWithAppId(context, appId);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            // The timeline version check still runs, and can stop the share with a toast. If the
            // check passes, the target is changed to a session share anyway.
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                wxShareType = ElongShareWXType.SHARE_2_SESSION;
                break;
            // Sets the target to session, then deliberately falls through into the session case's
            // break. Every path out of this switch therefore sends to a chat session.
            case SHARE_2_FAVORITE:
                wxShareType = ElongShareWXType.SHARE_2_SESSION;
            case SHARE_2_SESSION:
                break;
            default:
                wxShareType = ElongShareWXType.SHARE_2_SESSION;
                break;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;           // 小程序消息desc
        // 小程序缩略图
        if (bitmap != null) {
            // The mini-program thumbnail is packed by compressToPngBytesMax with a limit argument
            // of 120 instead of the 150-pixel scaling used above. The bitmap is not recycled here.
            msg.thumbData = CommonUtil.getInstance().compressToPngBytesMax(bitmap, 120, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }

    /**
     * Same flow as shareMiniProgramBitmap, except the thumbnail is decoded from a resource. The
     * lite fallback is shareImageResource.
     */
    public void shareMiniProgramResource(Context context, ElongShareWXType wxShareType, String webPageUrl, String userName, String path, String title, String description, int resId) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppInfoUtil.getPackageName2(context).equals("com.velralio.app.lite")) {
            shareImageResource(context, wxShareType, webPageUrl, title, description, resId);
            return;
        }
        IWXAPI api = getWxApiWithAppId(context, appId);

        // 微信版本过低，不能支持
        switch (wxShareType) {
            case SHARE_2_CIRCLE_OF_FRIENDS:
                if (!isTimelineSupported(context)) {
                    Toast.makeText(context, "您的微信版本过低，不支持分享到朋友圈!", Toast.LENGTH_SHORT).show();
                    return;
                }
                wxShareType = ElongShareWXType.SHARE_2_SESSION;
                break;
            // The favorite target is changed to session and falls through, so this method, like
            // the bitmap variant, always sends to a session.
            case SHARE_2_FAVORITE:
                wxShareType = ElongShareWXType.SHARE_2_SESSION;
            case SHARE_2_SESSION:
                break;
            default:
                wxShareType = ElongShareWXType.SHARE_2_SESSION;
                break;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;           // 小程序消息desc

        // The thumbnail is decoded after the switch, so no decoding happens when the version check
        // returns early. This decoded bitmap is not recycled here either.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            msg.thumbData = CommonUtil.getInstance().compressToPngBytesMax(bitmap, 120, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        req.scene = wxShareType.getValue();

        api.sendReq(req);
    }


    /**
     * 微信授权请求
     *
     * @param context
     */
    public void sendAuthRequest(Context context, String scope, String state, String transaction) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行认证!", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = getWxApi(context);
        SendAuth.Req request = new SendAuth.Req();
        request.scope = scope;
        request.state = state;
        request.transaction = transaction;
        api.sendReq(request);
    }

    /**
     * 微信支付请求
     *
     * @param context
     */
    public void sendPayRequest(Context context, String partnerId, String prepayId, String nonceStr, String timestamp, String packageValue,
                               String sign) {
        if (!isWxInstalled(context)) {
            Toast.makeText(context, "未安装微信，不能进行支付!", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq request = new PayReq();
        // The pay request takes its app id from ElongWxUtil.getAppId, not from this instance's
        // appId field.
        request.appId = ElongWxUtil.getAppId();
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timestamp;
        request.packageValue = packageValue;
        request.sign = sign;

        IWXAPI api = getWxApi(context);
        // Registration runs on every pay request, after the API object is created and before the
        // request is sent.
        registerWx(context);

        api.sendReq(request);
    }

    public void shareContentById(Context context, int id, ShareContentListener listener) {
    }

    public void shareContent(Context context, ShareContentListener listener) {
    }


    /**
     * 处理分享回调广播Intent
     *
     * @param context
     * @param intent
     * @param handler
     */
    public void handleIntent(Context context, Intent intent, IWXAPIEventHandler handler) {
        // Routes an incoming WeChat callback Intent through ElongWxUtil to the caller's handler,
        // which receives replies to the requests sent above.
        ElongWxUtil.getInstance().handleIntent2(context, intent, handler);
    }

    /**
     * Appends the current time in milliseconds to the prefix. Example: prefix "img" at millis
     * 12345 gives "img12345"; a null prefix gives just "12345". Two calls in the same millisecond
     * with the same prefix give the same string.
     */
    private String generateTransaction(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * The only way to get an instance with appId set. Each build() makes a new instance that is
     * separate from the getInstance singleton.
     */
    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ElongShareUtil build() {
            // A Builder with no setAppId call produces an instance whose appId is null, the same
            // as the singleton.
            return new ElongShareUtil(this);
        }
    }

    private ElongShareUtil() {
    }

    private ElongShareUtil(Builder builder) {
        appId = builder.appId;
    }

    /**
     * Read only by the two mini-program senders, to create an app-specific API object.
     */
    private String appId;
}
