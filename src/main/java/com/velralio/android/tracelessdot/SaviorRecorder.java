/*
 * Static entry points that turn node and Flutter tracking objects into upload records through
 * UploadDataFactory and hand each record to the SaviorEventManager bound to Savior's Context,
 * passing false as second argument. Flutter show and close records first get an identifier derived
 * from the page name, and Flutter clicks can be consumed by the config tool instead of being
 * recorded.
 */
package com.velralio.android.tracelessdot;

import com.velralio.android.tracelessdot.db.SaviorEventManager;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.FlutterSavior;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.newagent.ViewUtils;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.android.tracelessdot.utils.UploadDataFactory;

public class SaviorRecorder {
    public static void recordNodeEvent(NodeSavior node,EventData data){
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildSaviorClickData(node, data), false);
    }

    public static void recordNode(NodeSavior nodeSavior){
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildSaviorData(nodeSavior), false);
    }
    /**
     * Null is ignored; the identifier comes from ViewUtils.getShowKey on the page name and is set
     * on the passed object itself before the show data is built.
     */
    public static void recordFlutterShow(final FlutterSavior flutterSavior) {
        if (flutterSavior == null) {
            return;
        }
        flutterSavior.setIndentifier(ViewUtils.getShowKey(flutterSavior.getPageName()));
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildFlutterShowData(flutterSavior), false);
    }
    public static void recordNodeClose(NodeSavior nodeSavior){
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildSaviorShowData(nodeSavior), false);

    }
    public static void recordFlutterClose(final FlutterSavior flutterSavior) {
        if (flutterSavior == null) {
            return;
        }
        // Same pattern as recordFlutterShow, with the key from ViewUtils.getCloseKey.
        flutterSavior.setIndentifier(ViewUtils.getCloseKey(flutterSavior.getPageName()));
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildFlutterCloseData(flutterSavior), false);

    }

    public static void recordFlutterClick(final FlutterSavior flutterSavior) {
        if (flutterSavior == null) {
            return;
        }
        // When handleConfigTool returns true for the click converted to node form, the click is
        // handled there and no record is stored.
        if (InjectFilter.handleConfigTool(null, UploadDataFactory.buildSaviorFromFlutter(flutterSavior))){
            return;
        }
        SaviorEventManager.getInstance(Savior.getContext()).recordEvent(
                UploadDataFactory.buildFlutterClickData(flutterSavior), false);
    }

    /**
     * These doNothing methods have empty bodies; calling them has no effect and any arguments are
     * ignored.
     */
    public static void doNothing() {

    }

    public static void doNothingWithTag(String str) {

    }

    public static void doNothingWithParams(String identity, String title, String key) {

    }

    public static void doNothingOnce() {
    }
}
