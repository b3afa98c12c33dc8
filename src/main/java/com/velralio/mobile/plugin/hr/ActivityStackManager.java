/*
 * Process-wide singleton holding a stack of ServiceItem entries, rewritten to the
 * activitystackinfo preferences file as JSON after every change so loadActStackInfo can rebuild it
 * later. push appends, removeItem drops the newest equal entry and clear empties it. getTopItem
 * and getPreviousItem let EPluginBaseLoader pick which plugin the placeholder activity name
 * resolves to. Nothing is persisted or restored until setContext has been called.
 */
package com.velralio.mobile.plugin.hr;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velralio.mobile.plugin.utils.ServiceFactory;
import com.velralio.mobile.plugin.utils.ServiceFactory.ServiceItem;

import java.util.Stack;

public class ActivityStackManager {

  public static ActivityStackManager instance;

  private Context context;

  public static synchronized ActivityStackManager getInstance() {
    if (instance == null) {
      instance = new ActivityStackManager();
    }
    return instance;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  private Stack<ServiceItem> activityStack = new Stack<ServiceFactory.ServiceItem>();

  /**
   * Returns an empty string when the stack is empty or serialisation throws, otherwise a JSON
   * array from bottom to top; the loader puts it into error reports.
   */
  public String stackToJson() {
    String jsonString = "";
    try {
      if (activityStack != null && !activityStack.isEmpty()) {
        jsonString =
          JSON.toJSONString(activityStack.subList(0, activityStack.size()));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsonString;
  }

  private ActivityStackManager() {

  }

  public void push(ServiceItem item) {
    activityStack.push(item);
    saveStack();
  }

  public void removeItem(String pkg, String name, int type) {
    ServiceItem item = ServiceFactory.obtain(pkg, name, type);
    // lastIndexOf compares with ServiceItem.equals, so when equal entries are stacked only the
    // top-most one is removed.
    int index = activityStack.lastIndexOf(item);
    // A miss gives -1 and leaves the stack unchanged, but the stack is still saved.
    if (index >= 0 && index < activityStack.size()) {
      activityStack.remove(index);
    }
    saveStack();
  }

  public ServiceItem getTopItem() {
    if (!activityStack.isEmpty()) {
      return activityStack.peek();
    }
    return null;
  }

  public ServiceItem getPreviousItem() {

    // Needs at least two entries; index size-2 is the entry directly under the top, e.g. size 3
    // gives index 1.
    if (activityStack.size() > 1) {
      return activityStack.elementAt(activityStack.size() - 2);
    }
    return null;
  }

  public void clear() {
    activityStack.clear();
    saveStack();
  }

  /**
   * Returns early before setContext; otherwise the whole stack replaces the previous copy under
   * key stackInfos, and commit writes it synchronously. Failures are only printed.
   */
  public void saveStack() {
    if (context == null) {
      return;
    }
    try {
      SharedPreferences sp =
        context.getApplicationContext().getSharedPreferences(
          "activitystackinfo", Context.MODE_PRIVATE);
      String jsonString =
        JSON.toJSONString(activityStack.subList(0, activityStack.size()));
      sp.edit().putString("stackInfos", jsonString).commit();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * Restores the stack saved by saveStack, e.g. after the process was restarted.
   */
  public void loadActStackInfo() {
    if (context == null) {
      return;
    }
    try {
      String jsonString = context.getApplicationContext()
          .getSharedPreferences("activitystackinfo", Context.MODE_PRIVATE).getString("stackInfos", "");
      java.util.List<ServiceItem> items = JSON.parseArray(jsonString, ServiceItem.class);
      // The in-memory stack is replaced only when parsing returns a list; an exception leaves it
      // as it was.
      if (items != null) {
        activityStack.clear();
        activityStack.addAll(items);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The plugin packages that have items on the stack, each once, bottom first.
   */
  public java.util.List<String> getStackPkgNames() {
    java.util.List<String> names = new java.util.ArrayList<String>();
    for (ServiceItem item : activityStack) {
      if (item.pkg != null && item.pkg.length() > 0 && !names.contains(item.pkg)) {
        names.add(item.pkg);
      }
    }
    return names;
  }
}
