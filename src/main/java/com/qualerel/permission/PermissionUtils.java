/*
 * Maps Android runtime permissions to group preference keys and Chinese display text, records
 * which groups were requested and per-permission states in two private SharedPreferences files,
 * and builds the dialog that sends the user to the app's system settings page. getPermissionKey
 * links the storage methods: markPermissionsAsked writes and isPermissionAsked reads one boolean
 * per group key, so all permissions in a group share one flag. filterUnaskedPermissions uses that
 * flag to drop already requested permissions. Saved integer states live separately in
 * "sp_permission", keyed by the raw permission string rather than the group key.
 */
package com.qualerel.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * Brand names compared case-insensitively against Build.MANUFACTURER in checkManufacturer.
     */
    private static final String[] manufacturers = new String[]{"vivo"};
    private static final String[] models = new String[]{"vivo X9s"};

    /**
     * Branches are tested top to bottom, so the MEDIA_LOCATION test must stay before the broader
     * LOCATION one: ACCESS_MEDIA_LOCATION contains both substrings and would otherwise match the
     * location branch.
     */
    public static String filterPermission(String permission) {
        if(permission == null){
            return "";
        }
        // 日历
        else if (permission.contains("CALENDAR")) {
            return "";
        }
        else if (permission.contains("MEDIA_LOCATION")) {
            return "";
        }
        // 相机
        else if (permission.contains("CAMERA")) {
            return "";
        }
        // 通讯录
        else if (permission.contains("CONTACTS") || permission.equals(Manifest.permission.GET_ACCOUNTS)) {
            return "";
        }
        // 地址
        else if (permission.contains("LOCATION")) {
            return "";
        }
        // 麦克风
        else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return "";
        }
        // 电话
        else if (permission.contains("PHONE") || permission.contains("CALL_LOG") || permission.contains("ADD_VOICEMAIL") || permission.contains("") || permission.contains("PROCESS_OUTGOING_CALLS")) {
            return "";
        }
        // 身体传感
        else if (permission.contains("BODY_SENSORS")) {
            return "";
        }
        // 短信
        else if (permission.contains("SMS") || permission.contains("RECEIVE_WAP_PUSH") || permission.contains("RECEIVE_MMS") || permission.contains("READ_CELL_BROADCASTS")) {
            return "";
        }
        // 存储
        else if (permission.contains("STORAGE")) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * 获取权限用途说明
     */
    public static String getPermissionUsage(String name) {
        // A switch on a null String throws NullPointerException, so this guard is what makes null
        // input return an empty string.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        switch (name) {
            case "定位":
                return "用于为您提供更精准的附近内容、天气或自动设置出发/到达城市";
            case "手机存储":
                return "方便您进行数据缓存，图片/视频上传";
            case "日历":
                return "用于行程、签到、抢购等提醒";
            case "相机":
                return "用于扫描二维码，拍照上传，AR取景等操作";
            case "通讯录":
                return "用于旅客添加、号码填写等，便捷又准确";
            case "短信":
                return "";
            case "麦克风":
                return "用于语音聊天，语音输入等操作";
            case "电话":
                return "用于读取本机识别码、拨打电话等操作";
            case "多媒体地址":
                return "用于标记游记地理位置";
            default:
                return "";
        }
    }

    /**
     * 获取标题
     */
    public static String getPermissionTitle(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        switch (name) {
            case "定位":
                return "";
            case "手机存储":
                return "";
            case "日历":
                return "";
            case "相机":
                return "";
            case "通讯录":
                return "";
            case "短信":
                return "";
            case "麦克风":
                return "";
            case "电话":
                return "";
            case "多媒体地址":
                return "多媒体地址权限：";
            default:
                return "";
        }
    }


    /**
     * 获取申请权限的说明
     */
    public static String getPermissionRationale(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        switch (permission) {
            case "定位":
                return "您尚未开启定位服务，确定开启吗？";
            case "手机存储":
                return "您尚未开启数据存储，确定开启吗？";
            case "日历":
                return "“示例应用”需要访问您的日历";
            case "相机":
                return "“示例应用”需要访问您的相机";
            case "通讯录":
                return "“示例应用”需要访问您的通讯录";
            case "短信":
                return "“示例应用”需要访问您的短信";
            case "身体传感":
                return "“示例应用”需要访问您的身体传感器";
            case "麦克风":
                return "“示例应用”需要访问您的麦克风";
            case "电话":
                return "“示例应用”需要访问您的电话权限";
            case "多媒体地址":
                return "“示例应用”需要访问您的多媒体地址信息";
            default:
                return "";
        }
    }

    /**
     * Collapses individual Manifest permissions into one key per group using exact equals, e.g.
     * READ_CALENDAR and WRITE_CALENDAR both give "permission_Calendar". Null, empty or unmapped
     * permissions return null.
     */
    public static String getPermissionKey(String permission) {
        if (null == permission || "".equals(permission)) {
            return null;
        } else if (permission.equals(Manifest.permission.BODY_SENSORS)) { //身体传感
            return "permission_BodySensors";
        } else if (permission.equals(Manifest.permission.READ_CALENDAR) || permission.equals(Manifest.permission.WRITE_CALENDAR)) { //日历
            return "permission_Calendar";
        } else if (permission.equals(Manifest.permission.CAMERA)) { //相机
            return "permission_Camera";
        } else if (permission.equals(Manifest.permission.READ_CONTACTS)
                || permission.equals(Manifest.permission.WRITE_CONTACTS)
                || permission.equals(Manifest.permission.GET_ACCOUNTS)) { //通讯录
            return "permission_Contacts";
        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) { //地址
            return "permission_Location";
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) { //麦克风
            return "permission_RecordAudio";
        } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)
                || permission.equals(Manifest.permission.CALL_PHONE)
                || permission.equals(Manifest.permission.READ_CALL_LOG)
                || permission.equals(Manifest.permission.WRITE_CALL_LOG)
                || permission.equals(Manifest.permission.ADD_VOICEMAIL)
                || permission.equals(Manifest.permission.USE_SIP)
                || permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) { //电话
            return "permission_Phone";
        } else if (permission.equals(Manifest.permission.SEND_SMS)
                || permission.equals(Manifest.permission.READ_SMS)
                || permission.equals(Manifest.permission.RECEIVE_SMS)
                || permission.equals(Manifest.permission.RECEIVE_WAP_PUSH)
                || permission.equals(Manifest.permission.RECEIVE_MMS)) { //短信
            return "permission_SMS";
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //存储
            return "permission_Storage";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && permission.equals(Manifest.permission.ACCESS_MEDIA_LOCATION)) {
            return "permission_MediaLocation";
        }
        return null;
    }

    /**
     * Returns the integer written by savePermissionState under the raw permission string, or
     * PermissionConfig.OTHER when nothing was saved; context must be non-null.
     */
    public static int getSavedPermissionState(Context context, String permission) {
        SharedPreferences sp = context.getSharedPreferences("sp_permission", Context.MODE_PRIVATE);
        return sp.getInt(permission, PermissionConfig.OTHER);
    }

    /**
     * 标记所有权限申请过
     */
    public static void markPermissionsAsked(Context context, String[] permissions) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("sp_permission_ASKED", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String permission : permissions) {
            editor.putBoolean(getPermissionKey(permission), true);
        }
        editor.apply();
    }

    public static void showSettingDialog(final Activity activity, String[] permissionArr) {
        // Passing a null listener leaves the dialog cancelable, because setCancelable(false) is
        // only applied when a listener is given.
        showSettingDialogWithListener(activity, permissionArr, null);
    }

    public static void showSettingDialogWithListener(final Activity activity, String[] permissionArr, final GotoSettingDialogListener gotoSettingListener) {
        // No dialog is built for a null or empty array.
        if (permissionArr == null || permissionArr.length == 0) {
            return;
        }
        PermissionDescDialogView dialogView = new PermissionDescDialogView(activity);
        dialogView.setContentWithPermission(permissionArr, PermissionDescDialogView.DialogType.SETTING);
        final CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createWithView(activity, dialogView);
        // Buttons are attached only when checkManufacturer returns true.
        if (checkManufacturer()) {
            dialog.setLeftButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    if (gotoSettingListener != null) {
                        gotoSettingListener.onCancel();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setRightButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (gotoSettingListener != null) {
                        gotoSettingListener.onGotoSetting();
                    }
                    openAppSettings(activity);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // With a listener, back presses and outside taps cannot close the dialog, so it ends only
        // through a button.
        if (gotoSettingListener != null) dialog.setCancelable(false);

        boolean isActivityUsable = AppUtils.isActivityUsable(activity);

        if (isActivityUsable){
            return;
        }
        dialog.show();
    }

    /**
     * Builds a "package:" URI from the activity's own package name so the system opens this app's
     * details page in Settings.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static boolean checkManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        for (String brand : manufacturers) {
            if (manufacturer.equalsIgnoreCase(brand)) {

            }
        }
        return true;
    }

    /**
     * A null list gives null rather than an empty array; passing new String[0] lets toArray
     * allocate an array of the right size.
     */
    public static String[] toStringArray(ArrayList<String> list) {
        return list == null ? null : list.toArray(new String[0]);
    }

    /**
     * Stored under the raw permission string, not the group key, so states for READ_CONTACTS and
     * WRITE_CONTACTS are kept apart.
     */
    public static void savePermissionState(Context context, String permission, int state) {
        SharedPreferences sp = context.getSharedPreferences("sp_permission", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(permission, state);
        editor.apply();
    }

    /**
     * Looks up the group flag, so a permission counts as asked if any member of its group was
     * marked; unmarked groups default to false.
     */
    public static boolean isPermissionAsked(Context context, String permission) {
        SharedPreferences sp = context.getSharedPreferences("sp_permission_ASKED", Context.MODE_PRIVATE);
        return sp.getBoolean(getPermissionKey(permission), false);
    }

    /**
     * Keeps the input order and drops each permission whose group is already marked. Example:
     * after marking CAMERA, input {CAMERA, RECORD_AUDIO} returns {RECORD_AUDIO}. A null array
     * throws.
     */
    public static String[] filterUnaskedPermissions(Context context, String[] permissions) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionAsked(context, permission)) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * Returns true if any element differs from result; null or empty input returns false. Example:
     * results {0, -1} with result 0 gives true, because -1 differs.
     */
    public static boolean hasMismatch(int[] results, int result) {
        if (results == null || results.length == 0) {
            return false;
        }
        boolean value = false;
        for (int state : results) {
            if (state != result) {
                value = true;
            }
        }
        return value;
    }

    /**
     * Callbacks from the settings dialog: onCancel after the left button dismisses it, and
     * onGotoSetting just before the settings page is opened.
     */
    public interface GotoSettingDialogListener {
        void onGotoSetting();

        void onCancel();
    }

    /**
     * Callbacks invoked by DescConfirmClickListener and DescCancelClickListener.
     */
    public interface PermissionDescDialogListener {
        void onConfirm();

        void cancel();
    }

    @NBSInstrumented
    static final class DescConfirmClickListener implements View.OnClickListener {
        /**
         * Assigned by the creator of this listener; if it stays null, a click only runs the
         * instrumentation calls.
         */
        PermissionUtils.PermissionDescDialogListener permissionDescListener;

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Copied to a local so the null check and the call use the same reference.
            PermissionUtils.PermissionDescDialogListener permissionDescDialogListener = this.permissionDescListener;
            if (permissionDescDialogListener != null) {
                permissionDescDialogListener.onConfirm();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class DescCancelClickListener implements View.OnClickListener {
        PermissionUtils.PermissionDescDialogListener permissionDescListener;

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            PermissionUtils.PermissionDescDialogListener permissionDescDialogListener = this.permissionDescListener;
            if (permissionDescDialogListener != null) {
                permissionDescDialogListener.cancel();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
