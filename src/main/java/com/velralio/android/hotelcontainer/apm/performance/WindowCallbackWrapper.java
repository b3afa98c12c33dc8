/*
 * Forwards every Window.Callback method to the callback given at construction, so a subclass can
 * override one method, call super, and leave all other window events as they were. When the
 * wrapped callback is null, methods returning a boolean give false, those returning a view or
 * action mode give null, and void methods do nothing. The two overloads guarded by API level 23
 * (M) also give false or null on older releases without calling the wrapped callback.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

public class WindowCallbackWrapper implements Window.Callback {
  /**
   * May be null; only the constructor assigns it.
   */
  private Window.Callback wrapped;

  /**
   * RenderManager passes the activity itself here, which works because Activity implements
   * Window.Callback.
   */
  public WindowCallbackWrapper(Window.Callback wrapped) {
    this.wrapped = wrapped;
  }

  @Override public boolean dispatchGenericMotionEvent(MotionEvent event) {
    if (wrapped != null) {
      return wrapped.dispatchGenericMotionEvent(event);
    } else {
      return false;
    }
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    if (wrapped != null) {
      return wrapped.dispatchKeyEvent(event);
    } else {
      return false;
    }
  }

  @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) {
    if (wrapped != null) {
      return wrapped.dispatchKeyShortcutEvent(event);
    } else {
      return false;
    }
  }

  @Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    if (wrapped != null) {
      return wrapped.dispatchPopulateAccessibilityEvent(event);
    } else {
      return false;
    }
  }

  /**
   * Returning false tells the window that the touch was not handled.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    if (wrapped != null) {
      return wrapped.dispatchTouchEvent(event);
    } else {
      return false;
    }
  }

  @Override public boolean dispatchTrackballEvent(MotionEvent event) {
    if (wrapped != null) {
      return wrapped.dispatchTrackballEvent(event);
    } else {
      return false;
    }
  }

  @Override public void onActionModeFinished(ActionMode mode) {
    if (wrapped != null) {
      wrapped.onActionModeFinished(mode);
    }
  }

  @Override public void onActionModeStarted(ActionMode mode) {
    if (wrapped != null) {
      wrapped.onActionModeStarted(mode);
    }
  }

  /**
   * RenderManager's subclass calls this through super before starting its watch, so the wrapped
   * callback handles the attach first.
   */
  @Override public void onAttachedToWindow() {
    if (wrapped != null) {
      wrapped.onAttachedToWindow();
    }
  }

  @Override public void onContentChanged() {
    if (wrapped != null) {
      wrapped.onContentChanged();
    }
  }

  @Override public boolean onCreatePanelMenu(int featureId, Menu menu) {
    if (wrapped != null) {
      return wrapped.onCreatePanelMenu(featureId, menu);
    } else {
      return false;
    }
  }

  /**
   * A null result gives the panel no custom view.
   */
  @Override public View onCreatePanelView(int featureId) {
    if (wrapped != null) {
      return wrapped.onCreatePanelView(featureId);
    } else {
      return null;
    }
  }

  @Override public void onDetachedFromWindow() {
    if (wrapped != null) {
      wrapped.onDetachedFromWindow();
    }
  }

  @Override public boolean onMenuItemSelected(int featureId, MenuItem item) {
    if (wrapped != null) {
      return wrapped.onMenuItemSelected(featureId, item);
    } else {
      return false;
    }
  }

  @Override public boolean onMenuOpened(int featureId, Menu menu) {
    if (wrapped != null) {
      return wrapped.onMenuOpened(featureId, menu);
    } else {
      return false;
    }
  }

  @Override public void onPanelClosed(int featureId, Menu menu) {
    if (wrapped != null) {
      wrapped.onPanelClosed(featureId, menu);
    }
  }

  /**
   * With no wrapped callback the panel is reported as not to be shown.
   */
  @Override public boolean onPreparePanel(int featureId, View v, Menu menu) {
    if (wrapped != null) {
      return wrapped.onPreparePanel(featureId, v, menu);
    } else {
      return false;
    }
  }

  @Override public boolean onSearchRequested() {
    if (wrapped != null) {
      return wrapped.onSearchRequested();
    } else {
      return false;
    }
  }

  @Override public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
    if (wrapped != null) {
      wrapped.onWindowAttributesChanged(attrs);
    }
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    if (wrapped != null) {
      wrapped.onWindowFocusChanged(hasFocus);
    }
  }

  @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
    if (wrapped != null) {
      return wrapped.onWindowStartingActionMode(callback);
    } else {
      return null;
    }
  }

  /**
   * Because of the short-circuit order, below API 23 the wrapped callback is never asked and the
   * result is false.
   */
  @Override public boolean onSearchRequested(SearchEvent searchEvent) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && wrapped != null && wrapped.onSearchRequested(
        searchEvent);
  }

  /**
   * Below API 23 or with no wrapped callback the result is null and the wrapped callback is not
   * called.
   */
  @Nullable @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback,
    int type) {
    return wrapped != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ? wrapped.onWindowStartingActionMode(callback, type) : null;
  }
}
