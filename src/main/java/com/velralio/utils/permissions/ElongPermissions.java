/*
 * Static entry point for runtime permission requests from an Activity or framework Fragment host.
 * A request first checks guest mode: non-guest requests may show a rationale tips dialog and then
 * go through dispatchRequest, while guest requests go through requestWithPrivacyCheck. That method
 * shows a privacy-consent dialog and, depending on the answer, either reports denial or runs the
 * privacy initializer and then re-checks or re-requests. filterRequestable holds back permissions
 * denied in the last two days, using per-permission timestamps that recordDenied writes to
 * preferences, and may offer a system-settings dialog instead. Results built here by notifyGranted
 * and notifyDenied go through dispatchResults, which splits permissions into granted and denied
 * lists for each PermissionCallbacks receiver.
 */
package com.velralio.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.velralio.base.BaseApplication;
import com.velralio.base.interfaces.IAction;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.android.auth.fragment.UserPrivacyPolicyDialogFragment;
import com.qualerel.permission.PermissionTipsDialog;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.permission.PermissionsDispatcher;
import com.qualerel.permission.R;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElongPermissions {
    /**
     * Permission-to-label table filled once in the static block; read and write storage share one
     * label, as do fine and coarse location.
     */
    private static Map<String, String> permissionLabels;
    /**
     * Last dialog opened by showTipsDialog, held weakly so this static field does not keep the
     * dialog or its context alive; dismissTips closes and clears it, and dispatchResults calls
     * dismissTips before delivering anything.
     */
    private static WeakReference<PermissionTipsDialog> tipsDialog;
    /**
     * Time in ms of the last settings dialog; it starts at 0, so the first call always passes, and
     * showSettingsDialog ignores calls within 500 ms of it, so prompts fired in quick succession
     * show one dialog.
     */
    private static long lastSettingsPromptTime;

    public static boolean forceRequest = false;

    /**
     * dispatchResults calls onPermissionsGranted with the granted subset and onPermissionsDenied
     * with the denied subset, skipping whichever is empty; the settings dialog's cancel action
     * calls onPermissionsDenied with request code -1 and an empty list.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Reports every permission granted without asking the system, since 0 is
     * PackageManager.PERMISSION_GRANTED. The true and host arguments both land in the varargs
     * receivers, so handleRecord is false and the Boolean is skipped as a non-callback.
     */
    private static void notifyGranted(
            Object host, int request, String[] perms) {
        int[] results = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            results[i] = 0;
        }
        onRequestPermissionsResult(request, perms, results, true, host);
    }

    /**
     * Reports every permission denied, since -1 is PackageManager.PERMISSION_DENIED. Because the
     * varargs call leaves handleRecord false, dispatchResults also stamps each denial through
     * recordDenied, which makes filterRequestable hold those permissions back for two days.
     */
    private static void notifyDenied(
            Object host, int request, String[] perms) {
        int[] results = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            results[i] = -1;
        }
        onRequestPermissionsResult(request, perms, results, true, host);
    }

    /**
     * True only if every permission is held. Below M it returns true before any other check, then
     * guests get false; an Activity is checked through PermissionsDispatcher, where a null or
     * empty state array counts as not held, while other contexts use PermissionChecker, where an
     * empty perms list yields true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if(BaseAppInfoUtil.isGuest()) return false;

        if (!(context instanceof Activity)) {
            for (String perm : perms) {
                if (PermissionChecker.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            PermissionsDispatcher permissionsDispatcher = new PermissionsDispatcher();
            int[] permissionStates = permissionsDispatcher.checkPermissionStates((Activity) context, perms);
            if (permissionStates != null && permissionStates.length > 0) {
                for (int state : permissionStates) {
                    if (state != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            } else {
                return false;
            }

            return true;
        }
    }

    static {
        permissionLabels = new HashMap();
        permissionLabels.put(Manifest.permission.CAMERA, "系统相机");
        permissionLabels.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionLabels.put(Manifest.permission.READ_CONTACTS, "通讯录");
        permissionLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储卡");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储卡");
        permissionLabels.put(Manifest.permission.ACCESS_FINE_LOCATION, "地理位置");
        permissionLabels.put(Manifest.permission.ACCESS_COARSE_LOCATION, "地理位置");
        permissionLabels.put(Manifest.permission.READ_PHONE_STATE, "电话");
    }

    /**
     * Maps each permission through PermissionUtils.filterPermission and drops repeats, then shows
     * a tips dialog for the first entry only; an empty array shows nothing.
     */
    public static void showPermissionTips(Context context, String[] permissions) {
        List<String> filteredPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String mPermission = PermissionUtils.filterPermission(permissions[i]);
            if (!filteredPermissions.contains(mPermission)) {
                filteredPermissions.add(mPermission);
            }
        }
        if (filteredPermissions.size() > 0) {
            String message = PermissionUtils.getPermissionUsage(filteredPermissions.get(0));
            showTipsDialog(context, PermissionUtils.getPermissionTitle(filteredPermissions.get(0)),message);
        }
    }

    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // A non-Activity context has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Resolving first avoids ActivityNotFoundException where no screen handles the intent;
        // that case is only logged.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Log.e("ElongPermissions", "No activity to handle intent");
        }
    }

    /**
     * Platform check for this process's pid and uid; a null permission gives -1, the same value as
     * PERMISSION_DENIED.
     */
    public static int getPermissionState(Context context, String permission) {
        if (permission == null) {
            return -1;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Activity request with the rationale dialog and the settings prompt both on.
     */
    public static void requestPermissions2(final Activity host, String rationale, final int requestCode, final String... perms) {
        requestPermissionsInternal(host, rationale, requestCode, true,true, perms);
    }

    /**
     * The caller chooses the rationale dialog; the settings prompt is always off.
     */
    public static void requestPermissionsWithRationale(final Activity host, String rationale, final int requestCode,
                                                       boolean showRationale, final String... perms) {
        requestPermissionsInternal(host, rationale, requestCode, showRationale,false, perms);
    }

    /**
     * Fragment request with the rationale dialog and the settings prompt both on.
     */
    public static void requestPermissions2(final Fragment host, String rationale, final int requestCode, final String... perms) {
        requestPermissionsInternal(host, rationale, requestCode, true,true, perms);
    }

    /**
     * From M the platform answers directly; earlier versions use checkAppOp, which returns true
     * when its reflective call fails.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return checkAppOp(context, 24);
        }
    }

    /**
     * Returns a two-item list for the first permission in perms with a known rationale: the title
     * string resource id as an Integer, then the body formatted with the app label; null when none
     * match. Example: {INTERNET, CAMERA} skips INTERNET and returns the camera title id and body.
     * Callers recover the id with Integer.parseInt(list.get(0).toString()).
     */
    private static List<Object> getRationaleMessage(final Activity host, final String... perms) {
        String message = null;
        for (String perm : perms) {
            List<Object> list = null;
            if (Manifest.permission.READ_CONTACTS.equals(perm)) {
                message = String.format(host.getResources().getString(R.string.base_permissions_read_contacts_body), BaseAppInfoUtil.getAppLabelFromApp());
                list = new ArrayList<>();
                list.add(R.string.base_permissions_read_contacts_title);
                list.add(message);

            } else if (Manifest.permission.CAMERA.equals(perm)) {
                message = String.format(host.getResources().getString(R.string.base_permissions_camera_body), BaseAppInfoUtil.getAppLabelFromApp());
                list = new ArrayList<>();
                list.add(R.string.base_permissions_camera_title);
                list.add(message);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)) {
                message = String.format(host.getResources().getString(R.string.base_permissions_storage_body), BaseAppInfoUtil.getAppLabelFromApp());
                list = new ArrayList<>();
                list.add(R.string.base_permissions_storage_title);
                list.add(message);
            } else if (Manifest.permission.READ_PHONE_STATE.equals(perm)) {
                message = String.format(host.getResources().getString(R.string.base_permissions_device_body), BaseAppInfoUtil.getAppLabelFromApp());
                list = new ArrayList<>();
                list.add(R.string.base_permissions_device_title);
                list.add(message);
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {
                message = String.format(host.getResources().getString(R.string.base_permissions_gps_body), BaseAppInfoUtil.getAppLabelFromApp());
                list = new ArrayList<>();
                list.add(R.string.base_permissions_gps_title);
                list.add(message);
            } else if (Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(perm)) {
                message = String.format(host.getResources().getString(R.string.base_permissions_background_body), BaseAppInfoUtil.getAppLabelFromApp());
                list = new ArrayList<>();
                list.add(R.string.base_permissions_background_title);
                list.add(message);
            } else if (Manifest.permission.RECORD_AUDIO.equals(perm)) {
                message = String.format(host.getResources().getString(R.string.base_permissions_record_body), BaseAppInfoUtil.getAppLabelFromApp());
                list = new ArrayList<>();
                list.add(R.string.base_permissions_record_title);
                list.add(message);
            }

            // message is set only in a matched branch, which also builds list, so this returns at
            // the first match.
            if (message instanceof String) {
                return list;
            }
        }
        return null;
    }

    /**
     * Guest-mode request path. A null from filterRequestable ends here with no callback; only that
     * check uses the filtered array, and later steps pass the original perms. The consent dialog
     * needs a FragmentManager from the Activity or from the framework Fragment's activity.
     */
    private static void requestWithPrivacyCheck(Object host, String rationale, final int requestCode,
                                                boolean showRationale,boolean showSettings, final String... perms) {
        String filteredPerms[] = filterRequestable(host, requestCode, perms, showSettings);
        if (filteredPerms == null) {
            return;
        }

        FragmentManager fm = null;
        if(host instanceof Activity){
            fm = ((Activity) host).getFragmentManager();
        }else if(host instanceof Fragment){
            fm = ((Fragment)host).getActivity().getFragmentManager();
        }

        if (fm == null) {
            return;
        }

        // Elong builds show UserPrivacyPolicyDialogFragment: its onGranted reports every
        // permission denied, while onDenied starts the privacy initializer, then reports granted
        // if everything is held or requests again. If guest mode is still set then,
        // requestPermissionsInternal routes back into this method.
        if(BaseAppInfoUtil.isElongApp()){
            UserPrivacyPolicyDialogFragment.newInstance(new IActions() {
                @Override
                public void onGranted() {
                    notifyDenied(host, requestCode, perms);
                }

                @Override
                public void onDenied() {
                    if(host instanceof Activity){
                        URLBridge.createInnerRouter("initializer", "privacy").start(((Activity)host));
                        if(hasPermissions((Activity)host,perms)){
                            ElongPermissions.notifyGranted(host, requestCode, perms);
                        }else{
                            requestPermissionsInternal((Activity)host, rationale, requestCode, showRationale, showSettings, perms);
                        }
                    }else if(host instanceof Fragment){
                        URLBridge.createInnerRouter("initializer", "privacy").start(((Fragment)host).getContext());
                        if(hasPermissions(((Fragment)host).getContext(),perms)){
                            ElongPermissions.notifyGranted(host, requestCode, perms);
                        }else{
                            requestPermissionsInternal((Fragment)host, rationale, requestCode, showRationale, showSettings, perms);
                        }
                    }
                }
            }).show(fm, "UserPrivacyPolicyDialogFragment");
        }else if(BaseAppInfoUtil.getTopActivity() != null){
            // Other builds open the privacy dialog from the top activity: true leaves guest mode
            // and follows the same initializer, re-check and re-request steps, while false sets
            // guest mode and reports every permission denied. With no top activity neither branch
            // runs and no callback fires.
            URLBridge.createInnerRouter("privacy", "privacyDialog").withCallback(new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    if(response){
                        // Guest mode is cleared before the re-check and re-request below, since
                        // both of those consult isGuest().
                        BaseAppInfoUtil.setGuest(false);
                        if(host instanceof Activity){
                            URLBridge.createInnerRouter("initializer", "privacy").start(((Activity)host));
                            if(hasPermissions((Activity)host,perms)){
                                ElongPermissions.notifyGranted(host, requestCode, perms);
                            }else{
                                requestPermissionsInternal((Activity)host, rationale, requestCode, showRationale, showSettings, perms);
                            }
                        }else if(host instanceof Fragment){
                            URLBridge.createInnerRouter("initializer", "privacy").start(((Fragment)host).getContext());
                            if(hasPermissions(((Fragment)host).getContext(),perms)){
                                ElongPermissions.notifyGranted(host, requestCode, perms);
                            }else{
                                requestPermissionsInternal((Fragment)host, rationale, requestCode, showRationale, showSettings, perms);
                            }
                        }
                    }else{
                        BaseAppInfoUtil.setGuest(true);
                        notifyDenied(host, requestCode, perms);
                    }
                }
            }).start(BaseAppInfoUtil.getTopActivity());

        }

    }

    /**
     * Marks the privacy policy as agreed and runs the privacy initializer.
     */
    public static void initPermissions(Context context){
        // Guest mode is cleared first so hasPermissions stops returning false and later requests
        // take the non-guest path.
        BaseAppInfoUtil.setGuest(false);
        BaseAppInfoUtil.recordPrivacyPolicyAgreed();
        if(BaseAppInfoUtil.isElongApp()){
            URLBridge.createInnerRouter("initializer", "privacy").start(context);
        }else{
            URLBridge.createInnerRouter("initializer", "privacy").start(context);
        }
    }

    /**
     * Works on the fragment's activity, so a request dispatched from here is built on the Activity
     * host, and notifyGranted or notifyDenied report to the Activity rather than the fragment.
     */
    private static boolean checkAndRequestFragment(final Fragment host, int title, String message,String rationale, final int requestCode,
                                                   final String[] perms,boolean showSettings) {
        return checkAndRequestActivity(host.getActivity(), title, message,rationale,requestCode,perms,showSettings);
    }

    /**
     * Returns true when the caller should dispatch the request itself, false when it should stop.
     * A null from filterRequestable means nothing can be asked now. A non-zero title shows the
     * tips dialog, dispatches the full original perms here and returns false so the caller does
     * not dispatch twice; a zero title returns true.
     */
    private static boolean checkAndRequestActivity(final Activity host, final int title, String message,String rationale, final int requestCode,
                                                   final String[] perms,boolean showSettings) {
        String filteredPerms[] = filterRequestable(host,requestCode,perms,showSettings);
        if(filteredPerms == null){
            return false;
        }
        if (title != 0) {
            //有Rationale，提醒后再请求
            showTipsDialog(host, host.getResources().getString(title),message);
            dispatchRequest(new PermissionRequest.Builder(host,requestCode,perms).setRationale(rationale).build(),showSettings);
            return false;
        }
        return true;
    }

    private static void showTipsDialog(Context context, String title, String message) {
        tipsDialog = new WeakReference<>(PermissionTipsDialog.createDialog(context,title,message));
        tipsDialog.get().show();
    }

    /**
     * Does nothing when no dialog is stored; one call leaves the field null, so a second call is a
     * no-op.
     */
    public static void dismissTips() {
        if (tipsDialog != null) {
            PermissionTipsDialog dialog = tipsDialog.get();
            if (dialog != null) {
                dialog.dismiss();
            }
            tipsDialog = null;
        }
    }

    /**
     * Activity request with the rationale dialog on and the settings prompt off.
     */
    public static void requestPermissions(final Activity host, String rationale, final int requestCode, final String... perms) {
         requestPermissionsWithRationale(host, rationale, requestCode,true, perms);
    }



    /**
     * Non-guest requests may show the rationale tips dialog first; false from
     * checkAndRequestFragment means the request was already dispatched or filtered out, so this
     * returns. Otherwise the request is dispatched with the fragment as host. Guest requests go
     * through requestWithPrivacyCheck.
     */
    public static void requestPermissionsInternal(final Fragment host, String rationale, final int requestCode, boolean showRationale,boolean showSetting,
                                                  final String... perms) {
        if(!BaseAppInfoUtil.isGuest()){
            if(showRationale){
                List<Object> list = getRationaleMessage(host.getActivity(), perms);
                if(list != null){
                    if (!checkAndRequestFragment(host, Integer.parseInt(list.get(0).toString()),list.get(1).toString(),rationale,requestCode,perms,showSetting)) {
                        return;
                    }
                }
            }
            dispatchRequest(new PermissionRequest.Builder(host, requestCode, perms).setRationale(rationale).build(),showSetting);
        }else{
            requestWithPrivacyCheck(host,rationale,requestCode,showRationale,showSetting, perms);
        }

    }

    /**
     * Same flow as the Fragment overload, with the Activity as host.
     */
    public static void requestPermissionsInternal(final Activity host,String rationale, final int requestCode, boolean showRationale,boolean showSetting,
                                                  final String... perms) {
        if(!BaseAppInfoUtil.isGuest()){
            if(showRationale){
                List<Object> list = getRationaleMessage(host, perms);
                if (list != null) {
                    if(!checkAndRequestActivity(host, Integer.parseInt(list.get(0).toString()),list.get(1).toString(),rationale,requestCode,perms,showSetting)){
                        return;
                    }
                }
            }
            dispatchRequest(new PermissionRequest.Builder(host, requestCode, perms).setRationale(rationale).build(),showSetting);
        }else{
            requestWithPrivacyCheck(host,rationale,requestCode,showRationale,showSetting,perms);
        }
    }

    /**
     * Fragment request with the rationale dialog on and the settings prompt off.
     */
    public static void requestPermissions(final Fragment host, String rationale, final int requestCode,
                                          final String... perms) {
        requestPermissionsInternal(host,rationale,requestCode,true,false,perms);
    }



    /**
     * When the filter returns null and not everything is held, every originally requested
     * permission is reported denied.
     * Otherwise the full original set is either reported granted or handed to the helper. Below M
     * hasPermissions is true, so the helper is never reached.
     */
    public static void dispatchRequest(PermissionRequest request,boolean showSettings) {
        // filterRequestable runs again here and may itself call onPermissionsDenied on the host
        // and show the settings dialog before returning null. Example: all perms held and none
        // denied within two days: each stored stamp is removed, the filter returns null,
        // hasPermissions is true, and notifyGranted reports the full set.
        String perms[] = filterRequestable(request.getHelper().getHost(), request.getRequestCode() ,request.getPerms(),showSettings);
        if(perms == null && !hasPermissions(request.getHelper().getContext(), request.getPerms())){
            notifyDenied(request.getHelper().getHost(),request.getRequestCode(),request.getPerms());
        }else{
            if (hasPermissions(request.getHelper().getContext(), request.getPerms())) {
                notifyGranted(request.getHelper().getHost(),request.getRequestCode(),request.getPerms());
            } else {
                request.getHelper().requestWithRationale(request.getRationale(),request.getPositiveButtonText(),request.getNegativeButtonText(), request.getTheme(),request.getRequestCode(), request.getPerms());
            }
        }
    }

    /**
     * handleRecord is false here, so every denied permission gets a denial stamp through
     * recordDenied.
     */
    public static void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        dispatchResults(requestCode, permissions, grantResults, false, receivers);
    }

    /**
     * Closes any tips dialog, then counts only PERMISSION_GRANTED as granted and any other value
     * as denied. Each receiver implementing PermissionCallbacks gets the granted list and then the
     * denied list, each only when non-empty; other receivers are ignored. grantResults must be at
     * least as long as permissions; any exception, including one from a callback, is logged and
     * stops later receivers.
     */
    public static void dispatchResults(
            int requestCode, String[] permissions, int[] grantResults, boolean handleRecord, Object[] receivers) {
        try {
            dismissTips();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                // shouldRetry is true exactly when the permission was granted.
                boolean shouldRetry = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (shouldRetry) {
                    granted.add(perm);
                } else {
                    denied.add(perm);
                    if (!handleRecord) {
                        recordDenied(perm);
                    }
                }
            }
            for (Object object : receivers) {
                if (!granted.isEmpty()) {
                    if (object instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
                    }
                }
                if (!denied.isEmpty()) {
                    if (object instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseRemoteService.logError("ElongPermissions", e);
        }
    }

    /**
     * Stamps a denial so filterRequestable holds the permission back for two days; guests are
     * never stamped. The permission is replaced by its PermissionUtils key when that key is
     * non-empty, so permissions sharing a key share a stamp, stored under key plus
     * "_perm_req_time". An existing stamp is kept, so the time is that of the first denial since
     * the stamp was last removed.
     */
    public static void recordDenied(String perm) {
        if(!BaseAppInfoUtil.isGuest()){
            LogUtil.logInfo("denied perm "+ perm);
            if (!TextUtils.isEmpty(PermissionUtils.getPermissionKey(perm))) {
                perm = PermissionUtils.getPermissionKey(perm);
            }
            if (BasePrefUtil.getValueOrDefault(perm + "_perm_req_time", 0) == 0) {
                BasePrefUtil.putEncryptedObject(perm + "_perm_req_time", System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns the permissions that are not held and not denied in the last two days. If none
     * qualify but some were denied recently and showSettings is set, non-Elong builds get the
     * original perms back, while Elong builds report all perms denied to a PermissionCallbacks
     * host, show the settings dialog and return null. Every other case, including an exception,
     * returns null.
     */
    public static String[] filterRequestable(Object host, int requestCode , String[] perms,boolean showSettings) {
        try {
            // The application context is the fallback, which framework Fragment hosts also get;
            // only an Activity or an androidx Fragment host supplies its own.
            Context context = BaseApplication.getInstance();
            if (host instanceof Activity) {
                context = (Context) host;
            }
            if (host instanceof androidx.fragment.app.Fragment) {
                context = ((androidx.fragment.app.Fragment) host).getActivity();
            }
            List<String> nonDenied = new ArrayList<>();
            boolean hasDenied = false;
            for (String perm : perms) {
                if (TextUtils.isEmpty(perm)) {
                    continue;
                }
                String mPermission = perm;
                if (!TextUtils.isEmpty(PermissionUtils.getPermissionKey(perm))) {
                    mPermission = PermissionUtils.getPermissionKey(perm);
                }
                // A missing stamp reads as 0, so the difference is the whole epoch time and a
                // never-denied permission passes the window check.
                long lastDeniedTime = BasePrefUtil.getValueOrDefault(mPermission + "_perm_req_time", 0L);
                // 2 * 24 * 3600 * 1000 is 172,800,000 ms, two days, and fits in int. Example:
                // denied one day ago, 86,400,000 ms is under the limit, so the permission is held
                // back and hasDenied is set.
                if (System.currentTimeMillis() - lastDeniedTime > 2 * 24 * 3600 * 1000) {
                    if (!hasPermissions(context, perm)) {
                        nonDenied.add(perm);
                    }else{
                        // Once a permission is held its stamp is removed, so a later denial starts
                        // a new two-day window.
                        BasePrefUtil.remove(mPermission + "_perm_req_time");
                    }
                } else {
                    hasDenied = true;
                }
            }
            if (nonDenied.size() > 0) {
                return nonDenied.toArray(new String[0]);
            } else if (hasDenied && showSettings) {
                if(!BaseAppInfoUtil.isElongApp()){
                    return perms;
                }else{
                    //TODO 谁拒绝了，谁的回调还是要给的
                    if(host instanceof PermissionCallbacks){
                        ((PermissionCallbacks)host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                    showSettingsDialog(host,perms);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            BaseRemoteService.logError("ElongPermissions", ex);
        }
        return null;
    }

    /**
     * Throttled to one prompt per 500 ms. The text comes from the rationale for the first
     * permission not held, else perms[0]; an empty array throws and is logged. Activity hosts look
     * up that one permission, Fragment hosts the first known one in perms, and the title string
     * with a fixed phrase removed is built into the message. Cancelling reports denial with code
     * -1 and an empty list to a PermissionCallbacks host. Hosts other than an Activity or
     * framework Fragment get no dialog.
     */
    private static void showSettingsDialog(Object host,String[] perms) {
        try {
            long now = System.currentTimeMillis();
            if (now - lastSettingsPromptTime < 500) {
                return;
            }
            lastSettingsPromptTime = now;

            String permission = perms[0];
            Activity context = null;
            if(host instanceof Activity){
                context = (Activity) host;
            }else if(host instanceof Fragment){
                context = ((Fragment)host).getActivity();
            }

            if (context != null) {
                for (String perm : perms) {
                    if (!hasPermissions(context, perm)) {
                        permission = perm;
                        break;
                    }
                }
            }
            List<Object> list = null;
            if (host instanceof Activity) {
                context = (Activity) host;
                list = getRationaleMessage(context, permission);
            } else if (host instanceof Fragment) {
                context = ((Fragment) host).getActivity();
                list = getRationaleMessage(context, perms);
            }

            if (list != null) {
                String message = context.getResources().getString(Integer.parseInt(list.get(0).toString()))
                        .replace("申请访问", "");
                message = "您已经拒绝了" + message + ",为了保证功能的正常使用，请前往"
                        + "系统设置页面开启";

                if (host instanceof Activity) {
                    new AppSettingsDialog.Builder((Activity) host)
                            .setRationale(message).setTitle("应用需要授权")
                            .setNegativeButton(android.R.string.cancel).setPositiveButton("去设置").setOnCancelAction(new IAction() {
                        @Override
                        public void action() {
                            if(host instanceof PermissionCallbacks){
                                ((PermissionCallbacks)host).onPermissionsDenied(-1, new ArrayList<String>());
                            }
                        }
                    }).build().show();

                } else if (host instanceof Fragment) {
                    new AppSettingsDialog.Builder((Fragment) host)
                            .setRationale(message).setTitle("应用需要授权")
                            .setNegativeButton(android.R.string.cancel).setPositiveButton("去设置").setOnCancelAction(new IAction() {
                        @Override
                        public void action() {
                            if(host instanceof PermissionCallbacks){
                                ((PermissionCallbacks)host).onPermissionsDenied(-1, new ArrayList<String>());
                            }
                        }
                    }).build().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseRemoteService.logError("ElongPermissions", e);
        }

    }

    public static boolean shouldShowRationale(final Activity host, List<String> perms) {
        return PermissionHelper.newInstance(host).shouldShowRationaleFor(perms);
    }

    /**
     * True at the first permission whose helper reports no rationale should be shown; an empty
     * list gives false. A new helper is created for each permission.
     */
    public static boolean somePermissionPermanentlyDenied(final Activity host, List<String> perms) {
        for (String perm : perms) {
            if (!PermissionHelper.newInstance(host).shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRationale(final Fragment host, List<String> perms) {
        return PermissionHelper.newInstance(host).shouldShowRationaleFor(perms);
    }

    /**
     * Reads an app-op mode through AppOpsManager.checkOp(int, int, String) by reflection and
     * compares it with MODE_ALLOWED. The three reflection failures are printed and fall through to
     * true, and below KITKAT the result is also true.
     */
    private static boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp",
                        new Class[]{int.class, int.class, String.class});
                return ((int) checkOp.invoke(manager, new Object[]{op, Process.myUid(),
                        context.getPackageName()})) == AppOpsManager.MODE_ALLOWED;
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex1) {
                ex1.printStackTrace();
            } catch (InvocationTargetException ex2) {
                ex2.printStackTrace();
            }
        }
        return true;
    }
}
