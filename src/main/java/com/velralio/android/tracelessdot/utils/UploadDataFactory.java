/*
 * Assembles the UploadData records for show, close, click, info and generic events from native
 * EventData, NodeSavior nodes or FlutterSavior objects. Every UploadData builder starts from
 * createUploadData, which stamps the local time, then attaches base, page, user and device nodes;
 * only some paths add a Savior extension or an expand node. Base, user and device values are read
 * from the Savior singleton and device utilities at call time. Page names and enter time fall back
 * to the static fields of PageData. The device node is a single shared instance, created once and
 * refreshed on every call.
 */
package com.velralio.android.tracelessdot.utils;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorTokenType;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.FlutterSavior;
import com.velralio.android.tracelessdot.entity.UserExpandField;
import com.velralio.android.tracelessdot.entity.data.NodeBase;
import com.velralio.android.tracelessdot.entity.data.NodeDevice;
import com.velralio.android.tracelessdot.entity.data.NodeExpand;
import com.velralio.android.tracelessdot.entity.data.NodePage;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.NodeUser;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.android.tracelessdot.utils.rom.RomIdentifier;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.TrackService;
import com.velralio.base.utils.DeviceInfoUtil;

/**
 * Upload data factory
 */
public class UploadDataFactory {

    /**
     * Cached device node shared by all calls. It is volatile so the double-checked locking in
     * buildDeviceWithToken publishes a fully built instance to other threads. Every UploadData
     * receives this same object, so each later build rewrites its per-call fields, such as
     * location and network.
     */
    private static volatile NodeDevice device;

    /**
     * 为Savior节点构建离开事件
     *
     * @param nodeSavior Savior节点
     * @return 上传的信息
     */
    public static UploadData buildSaviorData(NodeSavior nodeSavior) {
        // A Savior leave event carries no EventData, so base and page come only from Savior and
        // PageData values, and the node is attached as the Savior extension.
        return buildCloseData(null, nodeSavior);
    }

    /**
     * 为Savior节点构建曝光事件
     *
     * @param nodeSavior Savior节点
     * @return 上传的信息
     */
    public static UploadData buildSaviorShowData(NodeSavior nodeSavior) {
        // Exposure counterpart of buildSaviorData: no EventData, page type show, and the node
        // attached as the extension.
        return buildShowDataWithSavior(null, nodeSavior);
    }

    /**
     * UploadEvent 创建
     *
     * @param eventData 任何时候的事件
     * @return 上报的事件
     */
    public static UploadData buildEventData(EventData eventData) {
        // Unlike the fixed-type builders, this one takes the page's event type from eventData
        // itself, and it is the only builder that adds an expand node. eventData must not be null,
        // since it is read before any null check.
        UploadData uploadData = createUploadData();

        // Empty page names are filled from PageData inside eventData itself, so the caller's
        // object is changed. fillPage later copies these names into the page node, and without
        // this step it would replace the PageData defaults with empty values.
        if (TextUtils.isEmpty(eventData.getPageName())) {
            eventData.setPageName(PageData.pageName);
        }

        if (TextUtils.isEmpty(eventData.getOrgpagename())) {
            eventData.setOrgpagename(PageData.orgPageName);
        }
        uploadData.setBase(buildEventBase(eventData));
        uploadData.setPage(buildPageWithData(eventData.getEventType(), eventData));
        uploadData.setUser(buildUser());
        uploadData.setDevice(buildDevice());
        uploadData.setExpand(buildExpandField(eventData));
        return uploadData;
    }

    /**
     * 构建Flutter show事件数据
     *
     * @param flutterSavior 带非base信息的flutterSavior
     * @return UploadData
     */
    public static UploadData buildFlutterShowData(FlutterSavior flutterSavior) {
        // Flutter events take the page enter and leave times from the FlutterSavior rather than
        // from PageData.
        UploadData uploadData = buildFlutterBaseData(flutterSavior);
        uploadData.setPage(buildFlutterPage(flutterSavior, EventType.show));
        return uploadData;
    }

    /**
     * Shared part of the Flutter builders. The base node has bns fixed to "5" and no EventData, so
     * product, item and expandfield stay unset. User and device nodes are added, and the
     * FlutterSavior is copied into a NodeSavior extension.
     */
    private static UploadData buildFlutterBaseData(FlutterSavior flutterSavior) {
        UploadData uploaddata = createUploadData();
        uploaddata.setBase(buildBaseNode("5"));
        uploaddata.setUser(buildUser());
        uploaddata.setDevice(buildDevice());
        uploaddata.setSaviorExtension(buildSaviorFromFlutter(flutterSavior));
        return uploaddata;
    }

    /**
     * Copies leadlabel, abtestkey and orderfrom only when they are non-null. A null eventData
     * yields an empty expand node rather than null.
     */
    private static NodeExpand buildExpandField(EventData eventData) {
        NodeExpand nodeExpand = new NodeExpand();
        if (eventData == null) {
            return nodeExpand;
        }

        if (eventData.getLeadlabel() != null) {
            nodeExpand.setLeadlabel(eventData.getLeadlabel());
        }

        if (eventData.getAbtestkey() != null) {
            nodeExpand.setAbtestkey(eventData.getAbtestkey());
        }

        if (eventData.getOrderfrom() != null) {
            nodeExpand.setOrderfrom(eventData.getOrderfrom());
        }

        return nodeExpand;
    }

    /**
     * UploadEvent Show/曝光 构建
     *
     * @param eventData 曝光对象
     * @return 上报的事件
     */
    public static UploadData buildShowData(EventData eventData) {
        // Passes no Savior node, so no extension is attached.
        return buildShowDataWithSavior(eventData, null);
    }

    /**
     * UploadEvent Close/离开 构建
     *
     * @param eventData 离开事件数据
     * @return 上报的事件
     */
    public static UploadData buildCloseData(EventData eventData,
                                            NodeSavior nodeSavior) {
        // Both arguments may be null. With a null eventData, base and page hold only Savior and
        // PageData values.
        UploadData uploadData = createUploadData();
        if (nodeSavior != null) {
            uploadData.setSaviorExtension(nodeSavior);
        }

        uploadData.setBase(buildEventBase(eventData));
        // The close type makes buildPageNode stamp the leave time with the current clock.
        uploadData.setPage(buildPageWithData(EventType.close, eventData));
        uploadData.setUser(buildUser());
        uploadData.setDevice(buildDevice());
        return uploadData;
    }

    /**
     * UploadEvent Show/曝光 构建
     *
     * @param eventData 曝光对象
     * @param nodeSavior Savior节点，可为空
     * @return 上报的事件
     */
    public static UploadData buildShowDataWithSavior(EventData eventData, NodeSavior nodeSavior) {
        // Mirrors buildCloseData with page type show, so no leave time is stamped.
        UploadData uploadData = createUploadData();
        if (nodeSavior != null) {
            uploadData.setSaviorExtension(nodeSavior);
        }
        uploadData.setBase(buildEventBase(eventData));
        uploadData.setPage(buildPageWithData(EventType.show, eventData));
        uploadData.setUser(buildUser());
        uploadData.setDevice(buildDevice());
        return uploadData;
    }

    /**
     * UploadEvent Info/打点 构建
     *
     * @param eventData 打点信息
     * @return 上报打点事件信息
     */
    public static UploadData buildInfoData(EventData eventData) {
        UploadData uploadData = createUploadData();
        uploadData.setBase(buildEventBase(eventData));
        // The info type sets the page category to the type's name unless eventData supplies its
        // own category.
        uploadData.setPage(buildPageWithData(EventType.info, eventData));
        uploadData.setUser(buildUser());
        uploadData.setDevice(buildDevice());

        return uploadData;
    }

    private static NodeBase buildEventBase(EventData eventData) {
        // Passes no bns, so the base node's bns stays unset for native events.
        NodeBase eventbase = buildBaseNodeData((String) null, eventData);
        return eventbase;
    }

    /**
     * UploadEvent click/点击 构建
     *
     * @param eventData 点击事件信息对象
     * @return 上报点击事件
     */
    public static UploadData buildClickEvent(EventData eventData) {
        // No Savior node: the page name comes from eventData or PageData.
        return buildSaviorClickData((NodeSavior) null, eventData);
    }

    /**
     * UploadEvent close/离开 构建
     *
     * @param eventData 离开事件对象
     * @return 上报离开事件
     */
    public static UploadData buildCloseEvent(EventData eventData) {
        return buildCloseData(eventData, null);
    }

    /**
     * UploadEvent 点击事件构建
     *
     * @param nodeSavior 点击事件的Savior节点
     * @param eventData 带eventData节点信息
     * @return 上报点击事件
     */
    public static UploadData buildSaviorClickData(NodeSavior nodeSavior, EventData eventData) {
        UploadData uploadData = createUploadData();
        uploadData.setBase(buildEventBase(eventData));
        if (nodeSavior != null) {
            // With a Savior node, its page name is passed to buildPageNode and is used in place of
            // PageData.pageName when non-empty.
            uploadData.setPage(buildPageNode(nodeSavior.getPageName(), EventType.click, eventData));
        } else {
            uploadData.setPage(buildPageWithData(EventType.click, eventData));
        }
        uploadData.setUser(buildUser());
        uploadData.setDevice(buildDevice());
        // Set even when nodeSavior is null, unlike the show and close builders, which skip it.
        uploadData.setSaviorExtension(nodeSavior);
        return uploadData;
    }

    /**
     * 构建Flutter close事件数据
     *
     * @param flutterSavior 带非base信息的flutterSavior
     * @return UploadData
     */
    public static UploadData buildFlutterCloseData(FlutterSavior flutterSavior) {
        UploadData uploadData = buildFlutterBaseData(flutterSavior);
        uploadData.setPage(buildFlutterPage(flutterSavior, EventType.close));
        return uploadData;
    }

    private static NodeUser buildUser() {
        NodeUser nodeUser = new NodeUser();
        nodeUser.setTe_deviceid(DeviceInfoUtils.getDeviceId(Savior.getContext()));
        // el_deviceid and tc_deviceid receive the same value from the support object's
        // getDeviceId.
        nodeUser.setEl_deviceid(Savior.getInstance().getSaviorSupport().getDeviceId());
        nodeUser.setEl_guest_deviceid(DeviceInfoUtil.getGuestDeviceId());
        nodeUser.setTc_deviceid(Savior.getInstance().getSaviorSupport().getDeviceId());
        nodeUser.setMemberid(Savior.getInstance().getSaviorSupport().getMemberId());
        // Timestamps are stored as strings through concatenation, and islogin is "1" when logged
        // in, otherwise "0".
        nodeUser.setFirsttime("" + Savior.getInstance().getFirstTime());
        nodeUser.setThistime("" + Savior.getInstance().getThisTime());
        nodeUser.setLasttime("" + Savior.getInstance().getLastTime());
        nodeUser.setIslogin(Savior.getInstance().getSaviorSupport().isLogin() ? "1" : "0");
        // A fresh empty UserExpandField is attached on every call.
        nodeUser.setUexpandfield(new UserExpandField());
        return nodeUser;
    }

    /**
     * 将Flutter携带过来的属性组装为nativeSavior
     *
     * @param flutterSavior flutter携带过来的属性
     * @return nativeSavior
     */
    public static NodeSavior buildSaviorFromFlutter(FlutterSavior flutterSavior) {
        // Field-by-field copy in which the Flutter widget key becomes the view id. flutterSavior
        // must not be null.
        NodeSavior nodeSavior = new NodeSavior();
        nodeSavior.setIdentifier(flutterSavior.getIndentifier());
        nodeSavior.setPageName(flutterSavior.getPageName());
        nodeSavior.setTitle(flutterSavior.getTitle());
        nodeSavior.setX(flutterSavior.getX());
        nodeSavior.setY(flutterSavior.getY());
        nodeSavior.setWidth(flutterSavior.getWidth());
        nodeSavior.setHeight(flutterSavior.getHeight());
        nodeSavior.setViewId(flutterSavior.getWidgetKey());
        nodeSavior.setViewPath(flutterSavior.getViewPath());
        return nodeSavior;
    }

    /**
     * Click counterpart of buildFlutterShowData. buildPageNode sets the page category to the click
     * type's name.
     */
    public static UploadData buildFlutterClickData(FlutterSavior flutterSavior) {
        UploadData uploadData = buildFlutterBaseData(flutterSavior);
        uploadData.setPage(buildFlutterPage(flutterSavior, EventType.click));
        return uploadData;
    }

    private static NodePage buildFlutterPage(FlutterSavior flutterSavior, EventType type) {
        // buildPage writes the PageData defaults first. The Flutter enter and leave times then
        // replace them, including the leave time stamped for close events.
        NodePage nodePage = buildPage(type);
        nodePage.setEntertime(flutterSavior.getEnterTime());
        nodePage.setLeavetime(flutterSavior.getLeaveTime());
        return nodePage;
    }

    private static void fillPage(NodePage nodePage, EventData eventData) {
        // Runs after buildPageNode's defaults, so each field here replaces them whether its value
        // is null or not, including pagename and orgpagename.
        nodePage.setLabel(eventData.getLabel());
        nodePage.setLeadlabel(eventData.getLeadlabel());
        nodePage.setEventid(eventData.getEventId());
        nodePage.setEventname(eventData.getEventname());
        nodePage.setAction(eventData.getAction());
        nodePage.setValue(eventData.getValue());
        nodePage.setResourceid(eventData.getResourceid());
        nodePage.setResourcecity(eventData.getResourcecity());
        nodePage.setResourcecityid(eventData.getResourcecityid());
        nodePage.setResourcename(eventData.getResourcename());
        nodePage.setResourcedesc(eventData.getResourcedesc());
        nodePage.setSerialid(eventData.getSerialid());
        nodePage.setPagename(eventData.getPageName());
        nodePage.setOrgpagename(eventData.getOrgpagename());
        if (eventData.getCategory() != null) {
            nodePage.setCategory(eventData.getCategory().name());
        }
        // The category string is written after the enum name, so it wins when both are present.
        // With neither present, the type-based category from buildPageNode stays; for example, a
        // click event keeps the click type's name.
        if (eventData.getCategoryStr() != null) {
            nodePage.setCategory(eventData.getCategoryStr());
        }
    }

    private static UploadData createUploadData() {
        UploadData uploadData = new UploadData();
        // Local time is the current epoch milliseconds as a decimal string.
        uploadData.setLocaltime("" + System.currentTimeMillis());
        return uploadData;
    }

    private static NodeBase buildBaseNode(final String bns) {
        return buildBaseNodeData(bns, null);
    }

    /**
     * Savior's channel and outerfrom are written first as defaults, and eventData replaces them
     * only with non-empty values. productid, expandfield and itemid are copied exactly as given.
     */
    private static NodeBase buildBaseNodeData(final String bns, final EventData eventData) {
        NodeBase nodeBase = new NodeBase();
        nodeBase.setOuterfrom(Savior.getInstance().getOuterfrom());
        nodeBase.setChannel(Savior.getInstance().getChannel());
        // An empty bns, as passed for native events, leaves the field unset.
        if (!TextUtils.isEmpty(bns)) {
            nodeBase.setBns(bns);
        }
        if (eventData != null) {
            nodeBase.setProductid(eventData.getProductid());
            nodeBase.setChannel(TextUtils.isEmpty(eventData.getChannel()) ?
                    Savior.getInstance().getChannel() : eventData.getChannel());
            nodeBase.setExpandfield(eventData.getExpandfield());
            nodeBase.setItemid(eventData.getItemid());
            if (!TextUtils.isEmpty(eventData.getOuterfrom())) {
                nodeBase.setOuterfrom(eventData.getOuterfrom());
            }
        }
        // chid and refid both receive getRefChId, and platid is turned into a string.
        nodeBase.setChid(Savior.getInstance().getRefChId());
        nodeBase.setRefid(Savior.getInstance().getRefChId());
        nodeBase.setPlatid("" + Savior.getInstance().getPlatid());
        nodeBase.setInnerfrom(Savior.getInstance().getInnerfrom());
        nodeBase.setSessionid(Savior.getInstance().getSessionId());
        nodeBase.setAppversion(AppUtils.getAppVersion(Savior.getContext()));
        nodeBase.setUbt_platid(Savior.getInstance().getUbt_platid());
        nodeBase.setCodeid(Savior.getInstance().getCodeid());
        nodeBase.setApptypeid(Savior.getInstance().getApptypeid());
        nodeBase.setAppkey(Savior.getInstance().getAppkey());
        return nodeBase;
    }

    private static NodeDevice buildDevice() {
        return buildDeviceWithToken((SaviorTokenType) null, (String) null);
    }

    private static NodeDevice buildDeviceWithToken(SaviorTokenType type, String token) {
        // Double-checked locking: the device-fixed fields (OS, ROM name, screen, brand, model,
        // identifiers, root flag) are computed once under the class lock. The local variable is
        // filled completely before it is assigned to the volatile field, so no thread sees a
        // partly built node.
        if (device == null) {
            synchronized (UploadDataFactory.class) {
                if (device == null) {
                    NodeDevice device = new NodeDevice();
                    device.setOsversion(DeviceInfoUtils.getOsVersion());
                    device.setOsversion_a(RomIdentifier.getRomName());
                    device.setScreensize(DeviceInfoUtils.getScreenSize(Savior.getContext()));
                    device.setWindowsize(DeviceInfoUtils.getHeightDp(Savior.getContext()));
                    device.setPixelRatio(DeviceInfoUtils.getDensity(Savior.getContext()));
                    device.setBrand(DeviceInfoUtils.getManufacturer());
                    device.setModel(DeviceInfoUtils.getModel());
                    device.setMac(DeviceInfoUtils.getOsIdentifier(Savior.getContext()));
                    device.setImei(DeviceInfoUtils.getClientId(Savior.getContext()));
                    device.setOsroot(DeviceInfoUtils.isRooted() ? "1" : "0");
                    UploadDataFactory.device = device;
                }
            }
        }
        // Carrier, support-provided location, network and OAID can change while the app runs, so
        // they are rewritten on the shared instance on every call.
        device.setCarrie(DeviceInfoUtils.getCarrier(Savior.getContext()));
        device.setCountry(Savior.getInstance().getSaviorSupport().getCountry());
        device.setProvince(Savior.getInstance().getSaviorSupport().getProvince());
        device.setCity(Savior.getInstance().getSaviorSupport().getCity());
        device.setCityid(Savior.getInstance().getSaviorSupport().getCityId());
        device.setCounty(Savior.getInstance().getSaviorSupport().getCountyId());
        device.setStreet(Savior.getInstance().getSaviorSupport().getStreet());
        device.setLon("" + Savior.getInstance().getSaviorSupport().getLongitude());
        device.setLat("" + Savior.getInstance().getSaviorSupport().getLatitude());
        device.setNetwork(DeviceInfoUtils.getNetworkType());
        // Token fields are written only when a token type is given; buildDevice passes null, so
        // they are left as they were.
        if (type != null) {
            device.setTokentype("" + type.getValue());
            device.setToken(token);
        }
        device.setOaid(TrackService.getTrackService().getOaid(BaseApplication.getInstance()));
        return device;
    }

    private static NodePage buildPage(final EventType type) {
        return buildPageWithData(type, null);
    }

    private static NodePage buildPageWithData(EventType type, EventData eventData) {
        return buildPageNode(null, type, eventData);
    }

    private static NodePage buildPageNode(String pagename, EventType type, EventData eventData) {
        NodePage nodePage = new NodePage();
        // An empty or null page name falls back to PageData.pageName.
        if (TextUtils.isEmpty(pagename)) {
            nodePage.setPagename(PageData.pageName);
        } else {
            nodePage.setPagename(pagename);
        }
        if (type == EventType.close) {
            nodePage.setLeavetime("" + System.currentTimeMillis());
        }
        nodePage.setOrgpagename(PageData.orgPageName);
        nodePage.setEntertime("" + PageData.enterTime);
        // Click and info events get their type's name as the default category.
        if (type == EventType.click || type == EventType.info) {
            nodePage.setCategory(type.name());
        }
        nodePage.setEventtype(type);
        // fillPage runs last, so eventData's values override every default set above.
        if (eventData != null) {
            fillPage(nodePage, eventData);
        }
        return nodePage;
    }
}
