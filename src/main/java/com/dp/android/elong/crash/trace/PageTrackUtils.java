/*
 * Tracks the app's live activities and a short history of visited pages from lifecycle and
 * fragment callbacks, for crash reports. ElongActiveChecker drives trackCreate, trackResume,
 * trackPause and trackDestroy; create and resume keep activityStack ordered with the current
 * activity on top and pass the page's name to recordPage, which appends to pageHistory unless it
 * repeats the newest entry. While the tab host is showing, skipHomePages filters out home-screen
 * activities, and the host itself is recorded under the tab fragment last passed to trackFragment.
 * All state is static and shared.
 */
package com.dp.android.elong.crash.trace;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.util.LinkedList;
import java.util.Stack;

public class PageTrackUtils
{
  /**
   * Live activities, most recent on top; trackResume moves an activity to the top and trackDestroy
   * takes it out from any position.
   */
  public static Stack<Activity> activityStack = new Stack<>();
  /**
   * Name of the tab page last shown; starts as the home page and is replaced by trackFragment when
   * a tab fragment appears.
   */
  private static String tabPageName = "com.velralio.android.home.RevisionHomeActivity";
  /**
   * True from the tab host's create or resume until its pause; while set, the home-screen
   * activities listed in trackCreate and trackResume are not tracked.
   */
  private static boolean skipHomePages;
  /**
   * The entry most recently appended to pageHistory; setLastPageEvent stamps the lifecycle method
   * on it.
   */
  private static PageInfo lastPage;
  /**
   * Oldest first, capped at 20 entries by recordPage.
   */
  private static LinkedList<PageInfo> pageHistory = new LinkedList<>();

  public static void setSkipHomePages(boolean skipHomePages) {
    PageTrackUtils.skipHomePages = skipHomePages;
  }

  public static void trackCreate(Activity activity)
  {
    try
    {
      String activityClassName = getContextClassName(activity);
      if (isTabHome(activityClassName)) {
        setSkipHomePages(true);
      }
      // A null class name also skips tracking here, but only while skipHomePages is set. The tab
      // host is not in this list, so it is still tracked.
      if ((skipHomePages) && ((activityClassName == null) || ("com.velralio.android.home.RevisionHomeActivity".equals(activityClassName)) || 
        ("com.velralio.android.rn.MainActivity".equals(activityClassName)) || ("com.velralio.myelong.activity.UserCenterActivity".equals(activityClassName))))
      {
        return;
      }

      if (activityStack != null) {
        activityStack.push(activity);
      }

      recordActivity(activity);
      setLastPageEvent(activityClassName, "onCreate");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void trackDestroy(Activity activity)
  {
    // The activity is removed wherever it sits in the stack; removing one that is absent changes
    // nothing.
    try { if ((activityStack.isEmpty()) || (activity == null)) {
        return;
      }
      activityStack.remove(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void trackPause(Activity activity) {
    try {
      String activityClassName = getContextClassName(activity);

      // Pausing the tab host turns the home-page filter off, so those activities are tracked again
      // when opened from elsewhere.
      if (isTabHome(activityClassName))
        setSkipHomePages(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the newest recorded name, which may be a fragment, a Flutter page or a tab page rather
   * than an activity class; null when nothing is recorded.
   */
  public static String getCurrentPageName()
  {
    if (pageHistory != null) {
      PageInfo last = pageHistory.peekLast();
      if (last != null) {
        return last.getClassName();
      }
    }
    return null;
  }

  public static void trackResume(Activity activity)
  {
    try
    {
      String activityClassName = getContextClassName(activity);
      if (isTabHome(activityClassName)) {
        setSkipHomePages(true);
      }
      if ((skipHomePages) && ((activityClassName == null) || ("com.velralio.android.home.RevisionHomeActivity".equals(activityClassName)) || 
        ("com.velralio.android.rn.MainActivity".equals(activityClassName)) || ("com.velralio.myelong.activity.UserCenterActivity".equals(activityClassName))))
      {
        return;
      }
      // Moves the activity to the top if another is there; one not yet in the stack is pushed, but
      // only when the stack already holds something. Nothing changes when it is already on top.
      if (!activityStack.isEmpty()) {
        Activity temp = activityStack.peek();
        if ((temp != null) && (activity != null) && (activity != temp)) {
          activityStack.remove(activity);
          activityStack.push(activity);
        }
      }

      recordActivity(activity);
      setLastPageEvent(activityClassName, "onResume");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // The tab host activity is recorded under the name of its current tab page.
  private static String resolveTabPageName(String activityClassName) {
    if (("com.velralio.activity.others.TabHomeActivity".equals(activityClassName)) && 
      (tabPageName != null)) {
      activityClassName = tabPageName;
    }
    return activityClassName;
  }

  /**
   * Only for the exact Flutter host activity with a non-empty "url" extra, e.g. url "home" gives
   * "elong.flutter.home"; otherwise null. The activity must not be null.
   */
  public static String getFlutterPageName(Activity activity) {
    if (activity.getClass().getName().equals("com.velralio.android.flutter.ELongBoostActivity")) {
      Intent intent = activity.getIntent();
      if (intent != null) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          return "elong.flutter." + url;
        }
      }
    }
    return null;
  }

  private static boolean isTabPage(String fragmentClassName)
  {
    return ("com.velralio.android.home.RevisionHomeActivity".equals(fragmentClassName)) || ("com.velralio.android.flutter.container.DiscoverFragment".equals(fragmentClassName)) || ("com.velralio.fragment.NewElongCustomerServicesFragment".equals(fragmentClassName)) || ("com.velralio.android.flutter.container.CustomerServiceFragment".equals(fragmentClassName)) || 
      ("com.velralio.fragment.MyElongFragment".equals(fragmentClassName));
  }

  /**
   * Prefers the Flutter page name, falling back to the class name from getContextClassName.
   */
  public static void recordActivity(Activity activity) {
    if (activity != null) {
      String flutterResourceName = getFlutterPageName(activity);
      if(flutterResourceName==null){
        String activityClassName =getContextClassName(activity);
        flutterResourceName=activityClassName;
      }

      recordPage(flutterResourceName);
    }
  }

  public static final Activity getCurrentActivity()
  {
    Activity ac = null;
    if (!activityStack.isEmpty()) {
      ac = activityStack.peek();
    }
    return ac;
  }

  /**
   * Names are first mapped through resolveTabPageName; a null name records nothing. Consecutive
   * duplicates are dropped by PageInfo.equals, so A, B, B records A, B, while A, B, A records all
   * three.
   */
  public static void recordPage(String resourceName) {
    resourceName = resolveTabPageName(resourceName);

    PageInfo currentPage = new PageInfo(resourceName);

    if ((resourceName != null) && (pageHistory != null)) {
      PageInfo last = pageHistory.peekLast();
      // A skipped duplicate leaves lastPage on the earlier equal entry, so setLastPageEvent still
      // updates that one.
      if ((last != null) && (last.equals(currentPage))) {
        return;
      }

      // At 20 entries the oldest is polled before the append, so the list never exceeds 20.
      if (pageHistory.size() >= 20) {
        PageInfo oldest = pageHistory.poll();
      }
      lastPage = currentPage;
      pageHistory.offer(currentPage);
    }
  }

  /**
   * A tab fragment also becomes the name the tab host is recorded under; every non-null fragment
   * is recorded in the history.
   */
  public static void trackFragment(Fragment fragment) {
    if (fragment != null) {
      String fragmentClassName = fragment.getClass().getName();
      if (isTabPage(fragmentClassName)) {
        tabPageName = fragmentClassName;
      }
      recordPage(fragmentClassName);
    }
  }

  /**
   * Adds the PageInfo objects themselves, so their JSON form is left to fastjson instead of
   * toJSONObject as in getPageHistory. Returns null when the history is empty or serialization
   * throws.
   */
  public static String getPageHistoryString() {
    try {
      JSONArray json = new JSONArray();
      if ((pageHistory != null) && (pageHistory.size() > 0)) {
        PageInfo[] pages = new PageInfo[pageHistory.size()];
        pageHistory.toArray(pages);
        int count = pages.length; for (int i = 0; i < count; i++) { PageInfo page = pages[i];
          json.add(page);
        }
        return json.toString();
      }return null;
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  /**
   * Applies only when the raw class name equals the newest entry's name; Flutter pages and the tab
   * host, recorded under other names, get no method. After create then resume of the same page the
   * method ends as "onResume".
   */
  private static void setLastPageEvent(String className, String methodName) {
    try {
      if ((lastPage != null) && (className != null) && (className.equals(lastPage.getClassName())))
        lastPage.setMethodName(methodName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static boolean isTabHome(String activityClassName) {
    if ("com.velralio.activity.others.TabHomeActivity".equals(activityClassName))
    {
      return true;
    }

    return false;
  }

  /**
   * Converts each entry with toJSONObject, oldest first; null when empty or on failure.
   */
  public static JSONArray getPageHistory() {
    try {
      JSONArray json = new JSONArray();
      if ((pageHistory != null) && (pageHistory.size() > 0)) {
        PageInfo[] pages = new PageInfo[pageHistory.size()];
        pageHistory.toArray(pages);
        int count = pages.length;
        for (int i = 0; i < count; i++) { PageInfo page = pages[i];
          json.add(page.toJSONObject());
        }
        return json;
      }return null;
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  /**
   * For an instance of the plugin base class named here, the superclass's name is used instead;
   * null for a null context or on failure.
   */
  public static String getContextClassName(Context context) {
    if (context != null) {
      try {
        String contextClassName = context.getClass().getName();
        if (("com.velralio.mobile.plugin.baseactivity".equals(contextClassName)) && 
          (context.getClass().getSuperclass() != null))
          contextClassName = context.getClass().getSuperclass().getName();
        return contextClassName;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }return null;
  }

  /**
   * Pops and finishes activities from the top down. Stack.pop throws EmptyStackException once the
   * stack is empty, and the catch ends the loop there.
   */
  public static void clearActivityStack() {
    if (activityStack != null) {
      try {
        while (true) {
          Activity activity = activityStack.pop();
          if (activity == null)
            break;
          activity.finish();
        }
      }
      catch (Exception e)
      {
        e.toString();
      }
    }
  }
}
