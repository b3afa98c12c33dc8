/*
 * Routes a BridgeData to its target according to its router type. DEFAULT handles ACTION by
 * instantiating an IAction by class name and reporting success, and ACTIVITY by launching the
 * named activity with the data's bundle and jump options. It handles CALL by instantiating an
 * ICall, which receives the Call to report its own result. A missing class, an inaccessible or
 * failed instantiation, or an activity that cannot be found each becomes
 * TargetIllegalAccessException.
 */
package com.qualerel.urlroute.core.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.exception.TargetIllegalAccessException;

public interface IDispatcher {


    IDispatcher DEFAULT = new IDispatcher() {
        @Override
        public void dispatch(Invoker from, BridgeData data, Call call)  throws TargetIllegalAccessException {

            switch (data.getRouterType()) {

                case ACTION:
                    try {
                        // The event name must be a fully qualified class with an accessible
                        // no-argument constructor; a class that is not an IAction raises
                        // ClassCastException, which is not converted.
                        Class clz = Class.forName(data.getEventName());
                        IAction action = (IAction) clz.newInstance();
                        action.actEvent(from, data);
                        // Success is delivered, with a null result, only after actEvent returns
                        // without throwing.
                        call.deliverSuccess(null);
                    } catch (ClassNotFoundException e) {
                        throw new TargetIllegalAccessException(from,data);
                    } catch (IllegalAccessException e) {
                        throw new TargetIllegalAccessException(from,data);
                    } catch (InstantiationException e) {
                        throw new TargetIllegalAccessException(from,data);
                    }
                    break;
                case ACTIVITY:
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(from.getContext(), data.getEventName());
                        Bundle bundle = data.getBundle();
                        // Defaults when a key is absent: request code -1, no flag (-1), and no
                        // animation (0).
                        int requestCode = data.getInt("bridgeJumpCode",-1,true);
                        int jumpFlag = data.getInt("bridgeJumpFlag",-1,true);
                        int enterAnim = data.getInt("bridgeJumpEnterAnim",0,true);
                        int exitAnim = data.getInt("bridgeJumpExitAnim",0,true);

                        if (jumpFlag != -1) {
                            intent.addFlags(jumpFlag);
                        }
                        intent.putExtras(bundle);

                        // Only an Activity can start for result and override transitions.
                        if (from.getContext() instanceof Activity) {
                            Activity activity = (Activity) from.getContext();
                            // A request code of -1 makes startActivityForResult behave like
                            // startActivity, with no result returned.
                            activity.startActivityForResult(intent, requestCode);
                            // The transition is overridden only when at least one animation
                            // resource was given.
                            if (enterAnim != 0 || exitAnim != 0){
                                activity.overridePendingTransition(enterAnim,exitAnim);
                            }
                        } else {
                            // Android requires NEW_TASK when starting from a non-Activity context;
                            // the request code and animations are unused on this path.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            from.getContext().startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        throw new TargetIllegalAccessException(from,data);
                    }
                    break;
                case CALL:
                    try {
                        Class clz = Class.forName(data.getEventName());
                        ICall icall = (ICall) clz.newInstance();
                        // Nothing is delivered here; the ICall implementation reports through call
                        // itself.
                        icall.actCall(from, data, call);
                    } catch (ClassNotFoundException e) {
                        throw new TargetIllegalAccessException(from,data);
                    } catch (IllegalAccessException e) {
                        throw new TargetIllegalAccessException(from,data);
                    } catch (InstantiationException e) {
                        throw new TargetIllegalAccessException(from,data);
                    }
                // CALL falls through to here, and this break ends the switch.
                default:
                    break;
            }
        }
    };

    /**
     * Implementations throw TargetIllegalAccessException when the routed target cannot be reached.
     */
    void dispatch(Invoker from, BridgeData data, Call call)  throws TargetIllegalAccessException;
}
