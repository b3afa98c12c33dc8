/*
 * Wraps whatever RouteCenter received as its routing context (Activity, androidx Fragment,
 * framework Fragment or other Context) so event routes can get a Context or start an Intent from
 * it. Both methods test the same types in the same order, with Activity and the fragments checked
 * before plain Context.
 */
package com.velralio.common.route.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class EContext {
    /**
     * Stored as given, because the constructor checks no type; an unsupported object makes
     * getContext return null and startIntent do nothing.
     */
    private Object target;

    public EContext(Object context) {
        target = context;
    }

    /**
     * Activity is tested before Context because every Activity is also a Context. Returns null for
     * other targets, and Fragment.getActivity is null when detached.
     */
    public Context getContext() {
        if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        } else if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        } else if (target instanceof Context) {
            return (Context) target;
        }
        return null;
    }

    //如果是外面的Context会没有标记，但是在这里我们无法感知
    public void startIntent(Intent intent) {
        // Fragments start through their own startActivity. Only the plain-Context branch adds
        // FLAG_ACTIVITY_NEW_TASK, and it changes the caller's Intent in place.
        if (target instanceof Activity) {
            ((Activity) target).startActivity(intent);
        } else if (target instanceof Fragment) {
            ((Fragment) target).startActivity(intent);
        } else if (target instanceof android.app.Fragment) {
            ((android.app.Fragment) target).startActivity(intent);
        } else if (target instanceof Context) {
            //如果是Context 就必须添加 FLAG_ACTIVITY_NEW_TASK 标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) target).startActivity(intent);
        }
    }

}
