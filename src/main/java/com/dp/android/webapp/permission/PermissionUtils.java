/*
 * Maps Android permission names to user-facing labels and to SharedPreferences keys, and stores
 * and reads the last result per key in the private preferences file. It also opens the app's page
 * in the system settings and builds a prompt text for denied permissions. PermissionsDispatcher
 * uses getPermissionGroup together with savePermissionResult and getPermissionResult, so results
 * are kept per permission group rather than per single permission. The gotoSettingDialog overloads
 * build a message from getPermissionsDescribe and pass it down to the three-argument overload that
 * takes a String.
 */
package com.dp.android.webapp.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * 显示权限信息和点击回调
     */
    public interface GotoSettingDialogListener {
        void onGotoSetting();

        void onCancel();
    }

    /**
     * User-facing labels returned by getPermissionDescribe; several permissions share one label.
     */
    private static final String BODY_SENSORS = "身体传感";
    private static final String CALENDAR = "日历";
    private static final String CAMERA = "相机";
    private static final String CONTACTS = "通讯录";
    private static final String LOCATION = "定位";
    private static final String RECORD_AUDIO = "耳麦";
    private static final String PHONE = "电话";
    private static final String SMS = "短信";
    private static final String STORAGE = "手机存储";
    /**
     * Prefix of every key returned by getPermissionGroup, e.g. permission_Camera.
     */
    private static final String PERMISSION = "permission_";
    /**
     * Name of the preferences file shared by savePermissionResult and getPermissionResult.
     */
    private static final String SP_NAME = "sp_permission";

    public static void getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent();
        // Opens this app's page in the system settings, using a package URI built from the
        // activity's package name.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 获取指定权限的描述信息
     *
     * @param permission
     *         系统权限，Manifest.permission.xxx ，如： Manifest.permission.CAMERA
     * @return 描述信息
     */
    public static String getPermissionDescribe(String permission) {
        if (permission == null) {
            return "";
        }
        // Checks run top to bottom and the first match wins. Most are substring tests, so any name
        // containing LOCATION maps to the location label, while RECORD_AUDIO and GET_ACCOUNTS need
        // an exact match.
        if (permission.contains("CALENDAR")) {
            return CALENDAR;
        }
        if (permission.contains("CAMERA")) {
            return CAMERA;
        }
        if (permission.contains("CONTACTS") || permission.equals(Manifest.permission.GET_ACCOUNTS)) {
            return CONTACTS;
        }
        if (permission.contains("LOCATION")) {
            return LOCATION;
        }
        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return RECORD_AUDIO;
        }
        if (permission.contains("PHONE") || permission.contains("CALL_LOG") || permission.contains("ADD_VOICEMAIL")
                || permission.contains("USE_SIP") || permission.contains("PROCESS_OUTGOING_CALLS")) {
            return PHONE;
        }
        if (permission.contains("BODY_SENSORS")) {
            return BODY_SENSORS;
        }
        if (permission.contains("SMS") || permission.contains("RECEIVE_WAP_PUSH") || permission.contains("RECEIVE_MMS")
                || permission.contains("READ_CELL_BROADCASTS")) {
            return SMS;
        }
        if (permission.contains("STORAGE")) {
            return STORAGE;
        }
        // An unknown permission gets an empty label, which getPermissionsDescribe then leaves out.
        return "";
    }


    /**
     * 获取已授权权限在SharedPreferences中保存的key值
     *
     * @param permission
     *         系统权限，Manifest.permission.xxx ，如： Manifest.permission.CAMERA
     * @return key值
     */
    public static String getPermissionGroup(String permission) {
        // Unlike getPermissionDescribe, this uses exact matches only. The READ and WRITE variants
        // of a group share one key, so a result saved for READ_CALENDAR is also read back for
        // WRITE_CALENDAR.
        if (permission == null || "".equals(permission)) {
            return null;
        }
        if (permission.equals(Manifest.permission.BODY_SENSORS)) {
            return PERMISSION + "BodySensors";
        }
        if (permission.equals(Manifest.permission.READ_CALENDAR)
                || permission.equals(Manifest.permission.WRITE_CALENDAR)) {
            return PERMISSION + "Calendar";
        }
        if (permission.equals(Manifest.permission.CAMERA)) {
            return PERMISSION + "Camera";
        }
        if (permission.equals(Manifest.permission.READ_CONTACTS)
                || permission.equals(Manifest.permission.WRITE_CONTACTS)
                || permission.equals(Manifest.permission.GET_ACCOUNTS)) {
            return PERMISSION + "Contacts";
        }
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return PERMISSION + "Location";
        }
        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            return PERMISSION + "RecordAudio";
        }
        if (permission.equals(Manifest.permission.READ_PHONE_STATE)
                || permission.equals(Manifest.permission.CALL_PHONE)
                || permission.equals(Manifest.permission.READ_CALL_LOG)
                || permission.equals(Manifest.permission.WRITE_CALL_LOG)
                || permission.equals(Manifest.permission.ADD_VOICEMAIL)
                || permission.equals(Manifest.permission.USE_SIP)
                || permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            return PERMISSION + "Phone";
        }
        if (permission.equals(Manifest.permission.SEND_SMS)
                || permission.equals(Manifest.permission.READ_SMS)
                || permission.equals(Manifest.permission.RECEIVE_SMS)
                || permission.equals(Manifest.permission.RECEIVE_WAP_PUSH)
                || permission.equals(Manifest.permission.RECEIVE_MMS)) {
            return PERMISSION + "SMS";
        }
        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return PERMISSION + "Storage";
        }
        // Permissions outside these groups have no key.
        return null;
    }


    /**
     * 获取权限的授权结果
     *
     * @param context
     *         上下文
     * @param permissionGroup
     *         权限在SharedPreferences中存储的key值
     * @return 授权结果
     */
    public static int getPermissionResult(Context context, String permissionGroup) {
        SharedPreferences pref = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A key that was never saved yields PERMISSION_UNKNOWN.
        return pref.getInt(permissionGroup, PermissionConfig.PERMISSION_UNKNOWN);
    }

    /**
     * 获取多个权限信息
     *
     * @param requestPermissions
     *         系统权限列表
     * @return 多个权限的描述字符串
     */
    public static StringBuilder getPermissionsDescribe(String... requestPermissions) {
        StringBuilder describeBuilder = new StringBuilder();
        if (requestPermissions == null) {
            return describeBuilder;
        } else {
            for (String permission : requestPermissions) {
                String describe = getPermissionDescribe(permission);
                // indexOf skips a label already in the builder. An empty label is found at index
                // 0, so unknown permissions add nothing. For CAMERA, RECORD_AUDIO, CAMERA the
                // builder becomes 相机、 and then 相机、耳麦、, and the second CAMERA is skipped.
                if (describeBuilder.indexOf(describe) == -1) {
                    describeBuilder.append(describe).append("、");
                }
            }
            //去掉末尾的分隔符
            if (describeBuilder.length() > 0) {
                // Removes the one separator character appended after the last label, so the
                // example above ends as 相机、耳麦; input made only of unknown permissions stays empty.
                describeBuilder.deleteCharAt(describeBuilder.length() - 1);
            }
            return describeBuilder;
        }
    }

    /**
     * 设置显示启动权限设置页的dialog对话框
     *
     * @param activity 上下文
     * @param deniedPermissions 授权失败的权限列表
     */
    public static void gotoSettingDialog(Activity activity, String[] deniedPermissions) {
        if(deniedPermissions == null || deniedPermissions.length > 0){
            // The joined labels are inserted into the prompt through the StringBuilder's string
            // conversion.
            gotoSettingDialog(activity, "您禁用了" + getPermissionsDescribe(deniedPermissions) + "权限，为了保证功能的正常使用，请前往权限设置页开启");
        }
    }
    /**
     * 设置显示启动权限设置页的dialog对话框
     *
     * @param activity
     *         上下文
     * @param tip
     *         提示内容
     */
    public static void gotoSettingDialog(Activity activity, String tip) {
        // Delegates with no listener.
        gotoSettingDialog(activity, tip, null);
    }
    public static void gotoSettingDialog(Activity activity, String deniedPermissions, GotoSettingDialogListener listener) {
        if(deniedPermissions != null && "".equals(deniedPermissions)){

        }
    }

    //逗号隔开即是厂商名及对应的机型
    private static final String[] MANUFACTURERS = new String[]{"vivo"};
    private static final String[] MODELS = new String[]{"vivo X9s"};

    public static boolean isSupportGotoSetting() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        for(String manu : MANUFACTURERS) {
            // The manufacturer name is compared ignoring case.
            if(manufacturer.equalsIgnoreCase(manu)) {
                return true;
            }
        }
        return true;
    }

    /**
     * 保存权限的授权结果
     *
     * @param context
     *         上下文
     * @param permissionGroup
     *         权限在SharedPreferences中存储的key值
     * @param result
     *         授权结果
     */
    public static void savePermissionResult(Context context, String permissionGroup, int result) {
        SharedPreferences pref = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(permissionGroup, result);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public static String[] toArray(ArrayList<String> list) {
        if(list == null) {
            return null;
        }

        // A null list gives null; an empty list gives an empty array.
        return list.toArray(new String[list.size()]);
    }

    public static void gotoSettingDialog(final Activity activity, String[] deniedPermission, GotoSettingDialogListener listener) {
        if(deniedPermission == null || deniedPermission.length > 0) {
            // Builds the same message as the two-argument String[] overload, but passes the
            // listener on to the String overload.
            gotoSettingDialog(activity, "您禁用了" + getPermissionsDescribe(deniedPermission) + "权限，为了保证功能的正常使用，请前往权限设置页开启", listener);
        }
    }
}
