/*
 * Base for actions that only need an Android Context: the Invoker overload unwraps the invoker's
 * context and forwards to the abstract Context overload. The helper methods read the intent flag
 * and request code from BridgeData under shared keys. The get variants pass false as getInt's
 * third argument, and the remove variants pass true.
 */
package com.qualerel.urlroute.core.action;

import android.content.Context;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public abstract class ContextAction implements IAction {

    /**
     * These key strings are the same literals IDispatcher.DEFAULT reads when starting an activity.
     */
    public static final String BRIDGE_INTENT_FLAG = "bridgeJumpFlag";
    public static final String BRIDGE_REQUEST_CODE = "bridgeJumpCode";
    public static final String BRIDGE_ENTER_ANIM = "bridgeJumpEnterAnim";
    public static final String BRIDGE_EXIT_ANIM = "bridgeJumpExitAnim";

    public int getIntentFlag(BridgeData bundle,int defValue){
        return bundle.getInt(BRIDGE_INTENT_FLAG,defValue,false);
    }


    public int getRequestCode(BridgeData bundle, int defValue){
        return bundle.getInt(BRIDGE_REQUEST_CODE,defValue,false);
    }

    public int removeIntentFlag(BridgeData bundle,int defValue){
        return bundle.getInt(BRIDGE_INTENT_FLAG,defValue,true);
    }

    public int removeRequestCode(BridgeData bundle, int defValue){
        return bundle.getInt(BRIDGE_REQUEST_CODE,defValue,true);
    }

    public abstract void actEvent(Context context, BridgeData data);

    @Override
    public void actEvent(Invoker from, BridgeData data) {
        this.actEvent(from.getContext(), data);
    }
}
