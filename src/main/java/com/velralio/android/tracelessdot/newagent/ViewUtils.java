/*
 * Builds the NodeSavior that the listener wrappers record. It holds screen bounds, page name,
 * resource-id names, a class-and-index path up the view tree, container positions, the enclosing
 * fragment name, an MD5 identifier and a title from visible text. createNodeSavior calls
 * fillViewPath before composing the identifier, because that step sets the fragment and positions
 * the identifier reads. applyCustomData runs separately, once a node exists.
 */
package com.velralio.android.tracelessdot.newagent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velralio.android.tracelessdot.R;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.support.EventCustomDataGetter;
import com.velralio.android.tracelessdot.utils.MD5;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.LogUtil;

public class ViewUtils {

    /**
     * Passes -1, the sentinel createNodeSavior treats as no position.
     */
    public static NodeSavior getNode(View view) {
        return createNodeSavior(view, -1);
    }

    /**
     * Any exception is logged remotely and turned into a null return, so callers must accept a
     * null node.
     */
    public static NodeSavior createNodeSavior(View view, int position) {
        try {
        	long t = System.currentTimeMillis();
            NodeSavior node = new NodeSavior();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            node.setX((double) location[0]);
            node.setY((double) location[1]);
            node.setWidth((double) view.getWidth());
            node.setHeight((double) view.getHeight());
            // A view whose context is an Activity names the page by that Activity's class;
            // otherwise the shared PageData.pageName is used.
            if (view.getContext() instanceof Activity) {
                node.setPageName(view.getContext().getClass().getName());
            } else {
                node.setPageName(PageData.pageName);
            }
            node.setViewId(getViewId(view));
            // Only the direct parent's id name is added here; higher ancestors appear only in the
            // view path.
            if (view.getParent() instanceof View) {
                node.addParentId(getViewId((View) view.getParent()));
            }
            if (position != -1) {
                node.addPosition(position);
            }

            StringBuilder identifier = new StringBuilder(node.getPageName());
            fillViewPath(view, node);

            if (!TextUtils.isEmpty(node.getFragment()))
            {
            	identifier.append("#");
                identifier.append(node.getFragment());
            }

            // The view path is used only when the view has no id name and either no position was
            // passed or no parent-id list exists. Otherwise the id, parent ids and positions are
            // each appended after '#'. For example, an unnamed view clicked without a position is
            // identified by the page name, the fragment if any, and its path.
            if ((TextUtils.isEmpty(node.getViewId())) && (position == -1 || node.getParentIds() == null))
            {
            	identifier.append("#");
                identifier.append(node.getViewPath());
            }
            else
            {
	            if (!TextUtils.isEmpty(node.getViewId()))
	            {
	            	identifier.append("#");
	                identifier.append(node.getViewId());
	            }
	            if (node.getParentIds() != null)
	            {
	            	identifier.append("#");
	                identifier.append(node.getParentIds().toString());
	            }
	            if (node.getPositions() != null) {
	            	identifier.append("#");
	                identifier.append(node.getPositions().toString());
	            }
            }

            node.setIdentifier(md5(identifier.toString()));
            StringBuilder b = new StringBuilder();
            // collectText ends every piece with '||', so the last two characters are cut:
            // 'OK||Cancel||' becomes 'OK||Cancel'. A result of two characters or fewer leaves the
            // title unset.
            String text = collectText(view, b);
            if (text.length() > 2) {
                node.setTitle(text.substring(0, text.length() - 2));
            }
            LogUtil.logInfo("saviorViewUtils", JsonService.toJson(node));
            LogUtil.logInfo("saviorViewUtils", identifier.toString());
            LogUtil.logInfo("saviorViewUtils", "end with " + (System.currentTimeMillis() - t) + "ms");
            return node;
        } catch (Exception e) {
            BaseRemoteService.logError("saviorViewUtils", e);
            return null;
        }
    }

    public static String md5(String s) {
        return MD5.encode(s);
    }

    /**
     * The event type is appended before hashing, so the show key and the close key for the same id
     * differ.
     */
    public static String getShowKey(String saviorId) {
        String key = saviorId + EventType.show;
        return md5(key);
    }

    public static String getCloseKey(String saviorId) {
        String key = saviorId + EventType.close;
        return md5(key);
    }

    /**
     * Returns the entry part of a full resource name, so 'com.app:id/submit' gives 'submit'. A
     * name that does not split into exactly two parts at '/' is returned whole, and any failure
     * yields ''.
     */
    private static String getResourceName2(View view) {
        try {
            if (view == null) {
                return "";
            }
            String id = "";
            if (view.getId() != View.NO_ID) {
                id = view.getContext().getResources().getResourceName(view.getId());
                String[] values = id.split("/");
                if ((values == null) || (values.length != 2)) {
                    return id;
                }
                id = values[1];
            }
            return id;
        } catch (Exception e) {
        }
        return "";
    }

    public static String getViewId(View view) {
        if (view == null) return "";
        String id = "";
        if (view.getId() != View.NO_ID) {
            id = getResourceName2(view);
        }
        return id;
    }

    /**
     * Text longer than 100 characters is cut to its first 99, so a 150-character label gives 99
     * characters while one of exactly 100 is kept. Views that are not text views give ''.
     */
    public static String getViewText(View view) {
        if (view == null) return "";
        String text = "";
        if (view instanceof TextView) {
            text = String.valueOf(((TextView) view).getText());
            if ((!TextUtils.isEmpty(text)) && (text.length() > 100)) {//文本的长度超过100则取前99个字符
                text = text.substring(0, 99);
            }
        } else if (view instanceof Button) {
            text = String.valueOf(((Button) view).getText());
            if ((!TextUtils.isEmpty(text)) && (text.length() > 100)) {
                text = text.substring(0, 99);
            }
        }
        return text;
    }
    
    /**
     * 遍历子元素拼text 包含自身
     */
    private static String collectText(View view, StringBuilder sb) {
        // A visible group contributes only through its children. A hidden group falls to the else
        // branch, fails the visibility check there, and so skips its whole subtree.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), sb);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getViewText(view))) {
                sb.append(getViewText(view).trim()).append("||");
            }
        }
        return sb.toString();
    }

    /**
     * Walks up each ViewGroup ancestor, prepending SimpleClassName[index] at every level.
     * AdapterView, RecyclerView and ViewPager use their adapter or current-item position and also
     * add it to the node's positions. Other groups use the child's index. A Button at index 1 in a
     * LinearLayout at index 0 in a FrameLayout gives a path ending
     * 'FrameLayout[0]LinearLayout[1]Button'.
     */
    private static void fillViewPath(View child, NodeSavior node) {
        StringBuilder viewName = new StringBuilder(child.getClass().getSimpleName());
        ViewParent parent = child.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            // The nearest tagged ancestor wins, because the fragment is set only while still
            // empty.
            if ((viewGroup.getTag(R.id.savior_fragment_name) != null) && TextUtils.isEmpty(node.getFragment())) {
                node.setFragment((String) viewGroup.getTag(R.id.savior_fragment_name));
            }
            if (parent instanceof AdapterView) {
                int p = ((AdapterView<?>) parent).getPositionForView(child);
                viewName.insert(0, parent.getClass().getSimpleName() + "[" + p + "]");
                node.addPosition(p);
            } else if (parent instanceof RecyclerView) {
                int p = ((RecyclerView) parent).getChildAdapterPosition(child);
                viewName.insert(0, parent.getClass().getSimpleName() + "[" + p + "]");
                node.addPosition(p);
            } else if (parent instanceof ViewPager) {
                int p = ((ViewPager) parent).getCurrentItem();
                viewName.insert(0, parent.getClass().getSimpleName() + "[" + p + "]");
                node.addPosition(p);
            } else {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).equals(child)) {
                        viewName.insert(0, parent.getClass().getSimpleName() + "[" + i + "]");
                    }
                }
            }
            parent = parent.getParent();
            child = viewGroup;
        }
        node.setViewPath(viewName.toString());
    }

    /**
     * Prefers the value under savior_data_id; only when that tag is absent is the getter tag cast
     * and called. A missing or mistyped getter throws inside the try and leaves the custom data
     * unchanged.
     */
    public static void applyCustomData(View view,NodeSavior node) {
        if (node==null||view==null) {
            return;
        }
        try {
            Object viewData1 = view.getTag(R.id.savior_data_id);
            Object viewData2 = view.getTag(R.id.savior_data_getter_id);
            Object customData = viewData1 == null ? ((EventCustomDataGetter) viewData2).get() : viewData1;
            node.setCustomData(customData);
        } catch (Exception e) {
        }
    }

}
