/*
 * Stores PatchInfo records as JSON in the private "hotfix_patch" preferences file, with one entry
 * per patch type, keyed by the name the type table gives. getPatchInfo reads the string back and
 * returns null when it is absent or fails to parse. savePatchInfo serializes through the
 * instrumented Gson helper, commits, and reports exceptions as monitor error "103".
 */
package com.velralio.cloud.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.velralio.cloud.hotfix.entity.PatchInfo;
import com.velralio.lib.cloud.RemoteService;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PatchInfoSPImpl implements PatchInfoInterface {

    private SharedPreferences prefs;
    /**
     * Static, so every constructor call rebuilds it; only type 1 has a key, "robust".
     */
    private static SparseArray<String> typeNames;

    public PatchInfoSPImpl(Context context) {
        prefs = context.getSharedPreferences("hotfix_patch", Context.MODE_PRIVATE);
        initTypeNames();
    }

    private void initTypeNames() {
        typeNames = new SparseArray<>();
        typeNames.put(1, "robust");
    }

    @Override
    public PatchInfo getPatchInfo(int type) {
        PatchInfo patchInfo = null;
        String patchString = prefs.getString(typeNames.get(type), null);
        patchInfo = parsePatchInfo(patchString);
        return patchInfo;
    }

    @Override
    public boolean savePatchInfo(PatchInfo patchInfo) {
        boolean result = false;
        try {
            Gson gson = new Gson();
            String patchInfoString = NBSGsonInstrumentation.toJson(gson, patchInfo);
            SharedPreferences.Editor editor = prefs.edit();
            // A null patchInfo writes nothing, so the method returns false.
            if (null != patchInfo) {
                editor.putString(typeNames.get(patchInfo.getType()), patchInfoString);
                // commit writes synchronously and reports success, which becomes the return value.
                result = editor.commit();
            }
        } catch (Exception e) {
            if (null != patchInfo) {
                RemoteService.reportMonitorError("103", "" + patchInfo.getId(), new Exception(patchInfo.toString(),e));
            }
        }
        return result;
    }

    @Override
    public void clearPatchInfo() {
        // Removes the entries for every type at once, written asynchronously by apply.
        prefs.edit().clear().apply();
    }

    private PatchInfo parsePatchInfo(String patchString) {
        PatchInfo patchInfo = null;
        // Null or empty input returns before Gson is called; parse errors also give null.
        if (TextUtils.isEmpty(patchString)) {
            return null;
        }
        try {
            patchInfo = NBSGsonInstrumentation.fromJson(new Gson(), patchString, PatchInfo.class);
        } catch (Exception e) {
            patchInfo = null;
        }
        return patchInfo;
    }
}
