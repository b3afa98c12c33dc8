/*
 * Coordinates Android runtime permission requests for an activity or fragment and reports a result
 * per permission to a PermissionListener. A request ends early when every permission is already
 * held. It can also be refused through ElongPermissions.filterRequestable, and in guest mode it
 * waits for the privacy dialog route. Otherwise it stores a PermissionEntity in entityMap under
 * the request code and asks the system for only the denied subset. The host must pass the system
 * result to onRequestPermissionsResultDefault or onRequestPermissionsResult with the same code;
 * that call consumes the entity, saves each permission's state through PermissionUtils and calls
 * the listener.
 */
package com.qualerel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionsDispatcher {
    /**
     * Pending requests keyed by request code (the flag). An entry lives from
     * startPermissionRequest until onRequestPermissionsResult for that code. A second request with
     * the same code before then replaces the earlier entity, so only the newer listener is ever
     * called.
     */
    private HashMap<Integer, PermissionEntity> entityMap = new HashMap<>();

    /**
     * Uses delayToPermissionRequest true, so a null from filterRequestable does not end the
     * request; it still goes on to the guest check and the system prompt.
     */
    public void requestPermissions(Activity activity, String[] p, int flag, PermissionListener listener) {
        requestPermissionsWithFlag(activity, p, flag, listener, true);
    }

    public void requestPermissionsWithFlag(Activity activity, String[] p, int flag, PermissionListener listener, boolean force) {
        dispatchRequest(activity, p, flag, listener, force, true);
    }

    /**
     * Runs the same null and empty guard and the same first-ask handling below API 23 as
     * requestActivityPermissions, then hands off to requestFragmentPermissions.
     */
    private void handleFragmentPermissions(Fragment fragment, String[] p, int flag, PermissionListener listener, boolean force, boolean delayToPermissionRequest) {

        if (fragment == null || listener == null || p == null || p.length < 1) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, any permission that PermissionUtils has not yet marked as asked shows
            // the tips once and forces force to true. Marking the permissions here means a later
            // call takes the else branch.
            if (PermissionUtils.filterUnaskedPermissions(fragment.getContext(), p).length > 0) {
                ElongPermissions.showPermissionTips(fragment.getActivity(), p);
                PermissionUtils.markPermissionsAsked(fragment.getContext(), p);
                requestFragmentPermissions(fragment, p, flag, listener, true, delayToPermissionRequest);
            } else {
                requestFragmentPermissions(fragment, p, flag, listener, force, delayToPermissionRequest);
            }
        } else {
            requestFragmentPermissions(fragment, p, flag, listener, force, delayToPermissionRequest);
        }

    }

    /**
     * Differs from requestPermissions only in passing delayToPermissionRequest false. A null from
     * filterRequestable then ends the request with every permission reported DENIED, and no system
     * dialog is shown.
     */
    public void requestPermissionsLegacy(Activity activity, String[] p, int flag, PermissionListener listener) {
        requestPermissionsLegacyWithFlag(activity, p, flag, listener, true);
    }

    public void requestPermissionsLegacyWithFlag(Activity activity, String[] p, int flag, PermissionListener listener, boolean force) {
        dispatchRequest(activity, p, flag, listener, force, false);
    }

    /**
     * Checks outcomes in this order: all held gives GRANTED for every entry without a prompt;
     * refused in legacy mode gives all DENIED; guest mode shows the privacy dialog first;
     * otherwise the activity or fragment path runs.
     */
    private void dispatchRequest(Object targetObject, String[] p, int flag, PermissionListener listener, boolean force, boolean delayToPermissionRequest) {
        if (hasPermissions(targetObject, p)) {
            if (listener != null) {
                listener.onRequestPermissionsResult(flag, p,
                        buildGrantedResults(p));
            }
            return;
        }
        // filterRequestable receives the whole list p. A non-null return means it allowed the
        // request to be shown.
        boolean isShowActivity = ElongPermissions.filterRequestable(targetObject, flag, p, delayToPermissionRequest) != null;
        if (!isShowActivity && !delayToPermissionRequest) {
            if (listener != null) {
                listener.onRequestPermissionsResult(flag, p,
                        buildDeniedResults(p));
            }
            return;
        }

        if (!BaseAppInfoUtil.isGuest()) {
            if (targetObject instanceof Activity) {
                requestActivityPermissions((Activity) targetObject, p, flag, listener, force, delayToPermissionRequest);
            } else if (targetObject instanceof Fragment) {
                handleFragmentPermissions((Fragment) targetObject, p, flag, listener, force, delayToPermissionRequest);
            }
        } else {
            // The dialog route is started only when a top activity exists; otherwise this call
            // ends without any listener callback.
            if (BaseAppInfoUtil.getTopActivity() != null) {
                // 访客模式下先弹出隐私协议，同意后再继续申请权限
                URLBridge.createInnerRouter("privacy", "privacyDialog").withCallback(new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean delivery) {
                        // Accepting clears the guest flag before continuing, so
                        // checkPermissionStates stops reporting every permission DENIED. Declining
                        // keeps guest mode and reports all DENIED.
                        if (delivery) {
                            BaseAppInfoUtil.setGuest(false);
                            if (targetObject instanceof Activity) {
                                requestActivityPermissions((Activity) targetObject, p, flag, listener, force, delayToPermissionRequest);
                            } else if (targetObject instanceof Fragment) {
                                handleFragmentPermissions((Fragment) targetObject, p, flag, listener, force, delayToPermissionRequest);
                            }
                        } else {
                            BaseAppInfoUtil.setGuest(true);
                            if (listener != null) {
                                listener.onRequestPermissionsResult(flag, p,
                                        buildDeniedResults(p));
                            }
                        }
                    }
                }).start(BaseAppInfoUtil.getTopActivity());
            }
        }
    }

    /**
     * A fragment is checked through its host activity. Any other target type counts as not held,
     * so dispatchRequest keeps going.
     */
    private boolean hasPermissions(Object targetObject, String[] p) {
        if (targetObject instanceof Activity) {
            return ElongPermissions.hasPermissions((Activity) targetObject, p);
        } else if (targetObject instanceof Fragment) {
            return ElongPermissions.hasPermissions(((Fragment) targetObject).getActivity(), p);
        }
        return false;
    }


    private int[] buildGrantedResults(String[] p) {
        int[] results = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            results[i] = PermissionConfig.GRANTED;
        }
        return results;
    }

    private void requestActivityPermissions(Activity activity, String[] p, int flag, PermissionListener listener, boolean force, boolean delayToPermissionRequest) {
        if (activity == null || listener == null || p == null || p.length < 1) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PermissionUtils.filterUnaskedPermissions(activity, p).length > 0) {
                ElongPermissions.showPermissionTips(activity, p);
                PermissionUtils.markPermissionsAsked(activity, p);
                // Passes true for force on the first ask, matching the fragment path.
                startPermissionRequest(null, activity, listener, flag, true, delayToPermissionRequest, p);
            } else {
                startPermissionRequest(null, activity, listener, flag, force, delayToPermissionRequest, p);
            }
        } else {
            startPermissionRequest(null, activity, listener, flag, force, delayToPermissionRequest, p);
        }
    }

    private void requestFragmentPermissions(Fragment fragment, String[] p, int flag, PermissionListener listener, boolean force, boolean delayToPermissionRequest) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, fragments get the install-time state straight from PackageManager for
            // each entry. No entity is stored and no prompt is shown.
            int[] grantStatus = checkPackagePermissions(fragment.getContext(), p);
            listener.onRequestPermissionsResult(flag, p, grantStatus);
            return;
        } else {
            startPermissionRequest(fragment, fragment.getActivity(), listener, flag, force, delayToPermissionRequest, p);
        }
    }

    private void startPermissionRequest(Fragment fragment, Activity activity, PermissionListener listener, int reqCode, boolean force, boolean delayToPermissionRequest, String... p) {
        PermissionEntity entity = new PermissionEntity();
        entity.setListener(listener);
        entity.setRequestCode(reqCode);
        entity.setActivity(activity);
        // Registered before checkPermissions so that the immediate-DENIED branch below can find
        // the entity through onRequestPermissionsResult.
        entityMap.put(reqCode, entity);
        entity.checkPermissions(p, activity);
        // Taken when checkPermissions put every entry of p into the granted list. For example, p =
        // {CAMERA, RECORD_AUDIO} with both held drops the entity and gives the listener two
        // GRANTED entries.
        if (entity.getGrantedPermissions().size() == p.length) {
            ArrayList<String> grantedPermissions = entity.getGrantedPermissions();
            entityMap.remove(reqCode);
            int[] grantedResults = new int[grantedPermissions.size()];
            for (int i = 0; i < grantedPermissions.size(); i++) {
                grantedResults[i] = PermissionConfig.GRANTED;
            }
            listener.onRequestPermissionsResult(reqCode, PermissionUtils.toStringArray(grantedPermissions), grantedResults);
        } else {
            // Resolves to the fragment's host activity, or else the activity itself. It is used
            // for the state check, filterRequestable and the tips, while requestRuntimePermissions
            // still receives both objects.
            Activity delegatedActivity;
            if (fragment != null) {
                delegatedActivity = fragment.getActivity();
            } else {
                delegatedActivity = activity;
            }
            // Only the denied subset goes to the system. The granted entries stay in the entity
            // and rejoin the result in onRequestPermissionsResult.
            String[] newP = PermissionUtils.toStringArray(entity.getDeniedPermissions());

            // On API 23 and above, the denied subset is checked with hasMismatch against
            // DENIED_PERMANENTLY. A mismatch sends the request through filterRequestable first.
            // Otherwise the system dialog is requested directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.hasMismatch(checkPermissionStates(delegatedActivity, newP),
                    PermissionConfig.DENIED_PERMANENTLY)) {
                // filterRequestable and the tips get the full list p, while the system
                // request gets only the denied subset newP.
                boolean shown = ElongPermissions.filterRequestable(delegatedActivity, reqCode, p, delayToPermissionRequest) != null;
                if (shown) {
                    ElongPermissions.showPermissionTips(delegatedActivity, p);
                    requestRuntimePermissions(fragment, activity, newP, reqCode);
                } else {
                    // When filterRequestable returns null, a DENIED result for the denied subset
                    // newP is built here. It goes through the normal result path with isCallBackInactive =
                    // true, so the entity is consumed and recordDenied is skipped.
                    int[] result = new int[newP.length];
                    for (int i = 0; i < newP.length; i++) {
                        result[i] = PackageManager.PERMISSION_DENIED;
                    }
                    onRequestPermissionsResult(reqCode, newP, result, true);
                }
            } else {
                requestRuntimePermissions(fragment, activity, newP, reqCode);
            }
        }
    }


    /**
     * The activity takes precedence. The fragment's own requestPermissions is used only when
     * activity is null on API 23 or higher; otherwise no request is made and the entity stays in
     * entityMap.
     */
    private void requestRuntimePermissions(Fragment fragment, Activity activity, String[] p, int reqCode) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, p, reqCode);
        } else if (fragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(p, reqCode);
        }
    }

    /**
     * Must be called with the code used for the request. The tips are dismissed even when no
     * entity matches.
     */
    public void onRequestPermissionsResult(int resId, String[] p, int[] rc, boolean isCallBackInactive) {
        ElongPermissions.dismissTips();
        PermissionEntity entity = entityMap.get(resId);
        // A code that is unknown or already consumed ends here, so a repeated result for the same
        // code is ignored.
        if (entity == null) return;

        // Empty or mismatched arrays, such as those from an interrupted system dialog, drop the
        // entity without calling the listener.
        if (p == null || p.length == 0 || rc == null || rc.length == 0 || p.length != rc.length) {
            entityMap.remove(resId);
            return;
        }


        ArrayList<String> deniedPerms = entity.getDeniedPermissions();//请求缓存中拒绝的权限集合
        ArrayList<String> grantedPerms = entity.getGrantedPermissions();//请求缓存中通过的权限集合
        ArrayList<String> deniedNeverAskAgainPerms = entity.getPendingPermissions();//请求缓存中永久拒绝的权限集合
        PermissionListener listener = entity.getListener();
        // The entity is removed before the listener runs, so the listener may start a new request
        // with the same code from inside its callback.
        entityMap.remove(resId);

        for (int i = 0; i < p.length; i++) {

            if (rc[i] == PackageManager.PERMISSION_GRANTED) {//通过
                deniedPerms.remove(p[i]);
                grantedPerms.add(p[i]);

            } else {
                //用户勾选了不再提示、禁止了权限返回false
                if (!ActivityCompat.shouldShowRequestPermissionRationale(entity.getActivity(), p[i])) {
                    // A permission is reported as never-ask-again only when the state saved by an
                    // earlier result was already DENIED_PERMANENTLY; the first such denial only
                    // saves that state. Example: the saved state is DENIED and the rationale is
                    // now false, so the listener gets DENIED and the saved state becomes
                    // DENIED_PERMANENTLY; the next denial reports DENIED_PERMANENTLY.
                    if (PermissionUtils.getSavedPermissionState(entity.getActivity(), PermissionUtils.getPermissionKey(p[i])) == PermissionConfig.DENIED_PERMANENTLY) {
                        deniedNeverAskAgainPerms.add(p[i]);
                    }
                    rc[i] = PermissionConfig.DENIED_PERMANENTLY;
                }
                // Records only denials whose result still equals DENIED, meaning the rationale
                // would still show. Nothing is recorded for results built internally with
                // isCallBackInactive true.
                if (rc[i] == PermissionConfig.DENIED && !isCallBackInactive) {
                    ElongPermissions.recordDenied(p[i]);
                }
            }
        }
        //储存权限！
        for (int i = 0; i < p.length; i++) {
            // Runs after the rewrite above, so a denial with no rationale is stored as
            // DENIED_PERMANENTLY whatever value the system returned.
            PermissionUtils.savePermissionState(entity.getActivity(), PermissionUtils.getPermissionKey(p[i]), rc[i]);
        }

        // The listener's arrays are rebuilt from the entity's lists rather than from p, with
        // granted entries first and denied entries after. They therefore include permissions that
        // were held before the prompt, and their order can differ from the request.
        String[] allRequestPermissions = new String[grantedPerms.size() + deniedPerms.size()];
        int[] allRCS = new int[grantedPerms.size() + deniedPerms.size()];

        for (int i = 0; i < grantedPerms.size(); i++) {
            allRequestPermissions[i] = grantedPerms.get(i);
            allRCS[i] = PermissionConfig.GRANTED;
        }
        for (int i = 0; i < deniedPerms.size(); i++) {
            allRequestPermissions[grantedPerms.size() + i] = deniedPerms.get(i);
            if (deniedNeverAskAgainPerms.contains(deniedPerms.get(i))) {
                allRCS[grantedPerms.size() + i] = PermissionConfig.DENIED_PERMANENTLY;
            } else {
                allRCS[grantedPerms.size() + i] = PermissionConfig.DENIED;
            }
        }
        listener.onRequestPermissionsResult(resId, allRequestPermissions, allRCS);
    }

    /**
     * Normal entry point for system results. Passing isCallBackInactive false lets denials be
     * recorded.
     */
    public void onRequestPermissionsResultDefault(int resId, String[] p, int[] rc) {
        onRequestPermissionsResult(resId, p, rc, false);

    }


    /**
     * 检查每个权限的状态：已授权、拒绝、拒绝且不再提示。
     * 访客模式下全部返回拒绝；权限为空时返回 null。
     */
    public int[] checkPermissionStates(Activity activity, String[] p) {

        if (p == null || p.length < 1) return null;

        int[] rc = new int[p.length];

        if (BaseAppInfoUtil.isGuest()) {
            rc = buildDeniedResults(p);
            return rc;
        }

        for (int i = 0; i < p.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, p[i]) == PermissionConfig.GRANTED) {
                rc[i] = PermissionConfig.GRANTED;
            } else {
                // shouldShowRequestPermissionRationale is also false before a permission has ever
                // been requested, so the saved state is needed to tell that case apart.
                boolean neverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(activity, p[i]);
                //获取以往的权限结果
                int preSavedStates = PermissionUtils.getSavedPermissionState(activity, PermissionUtils.getPermissionKey(p[i]));
                if (neverAsk && preSavedStates == PermissionConfig.DENIED_PERMANENTLY) {//真正的“拒绝且勾选了不再提示”
                    rc[i] = PermissionConfig.DENIED_PERMANENTLY;
                } else {
                    rc[i] = PermissionConfig.DENIED;
                }
            }
        }
        return rc;
    }

    private int[] buildDeniedResults(String[] p) {
        int[] results = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            results[i] = PermissionConfig.DENIED;
        }
        return results;
    }

    /**
     * Install-time check used below API 23. Each value is passed on exactly as
     * PackageManager.checkPermission returns it.
     */
    private int[] checkPackagePermissions(Context context, String[] p) {
        int[] results = new int[p.length];
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        for (int i = 0; i < p.length; i++) {
            results[i] = packageManager.checkPermission(p[i], packageName);
        }
        return results;
    }

}
