/*
 * Hosts a WebappLayout that loads a URL passed in the intent, shown either as a full page or as a
 * pop-up. The intent flags isPop, isBottom and isTransparent pick the enter and exit animation and
 * the root layout's size and background. In a bottom pop, a tap on the root finishes the activity.
 * onCreate reads the extras before anything else, because both the transition and the view setup
 * depend on them. It then registers a JS bridge method that lets the page close the activity. That
 * method is unregistered either when the page calls it or in onDestroy.
 */
package com.velralio.hotel.jsbridge.web

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.velralio.android.hotel.R
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod
import com.velralio.hotel.utils.HotelUtils
import com.velralio.hotel.utils.StatusBarUtil
import com.velralio.lib.savior.TCTrack
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.webapp.view.webapp.WebappLayout

@NBSInstrumented
class TEHotelContainerWebActivity : BaseActivity(), View.OnClickListener {

    private var url: String? = null
    private var isPop: Boolean = false
    private var webappLayout: WebappLayout? = null
    private var rootLayout: RelativeLayout? = null
    private var isBottom: Boolean = false
    private var isTransparent: Boolean = false

    /**
     * Reading this property plays the transition that matches the flags and returns nothing;
     * onCreate reads it only for that effect. finish repeats the same choice.
     */
    private val isTranslucentOrFloatingWindow: Unit
        get() {
            if (isPop) {
                if (isBottom) {
                    playSlideUpTransition()
                } else {
                    clearActivityInfoOrientation()
                }
            } else {
                playPushTransition()
            }
        }

    @TargetApi(5)
    private fun clearActivityInfoOrientation() {
        // The API level 5 check guards overridePendingTransition, which this method uses to fade
        // in and out for a pop that does not come from the bottom.
        if (Build.VERSION.SDK_INT >= 5) {
            overridePendingTransition(R.anim.ih_fadein, R.anim.ih_fadeout)
        }
    }

    private fun registerJsBridge() {
        // The page calls "hotelHomePopWindowClickType" to close this activity. The handler ignores
        // paramsJSON, finishes the activity, unregisters itself and returns null.
        HContainerJsBridgeCenter.registerBridge(object : IHContainerJsBridge {
            override fun getMethodName(): String {
                return "hotelHomePopWindowClickType"
            }

            override fun getJsBridgeCallMethod(): IHContainerJsBridgeCallMethod {
                return object : IHContainerJsBridgeCallMethod {
                    override fun execute(context: Context, paramsJSON: String): String? {
                        finish()
                        HContainerJsBridgeCenter.unregisterMethod("hotelHomePopWindowClickType")
                        return null
                    }
                }
            }
        })
    }

    private fun readIntentExtras() {
        url = intent.getStringExtra("url")
        // Tracking parameters are appended to the raw URL before WebappLayout is built, so the
        // page loads the changed URL.
        url = HotelUtils.appendTrackingParams(url)
        isPop = intent.getBooleanExtra("isPop", false)
        isBottom = intent.getBooleanExtra("isBottom", false)
        isTransparent = intent.getBooleanExtra("isTransparent", false)
    }

    private fun initViews() {
        rootLayout = RelativeLayout(this)
        webappLayout = WebappLayout(this@TEHotelContainerWebActivity, null, url)
        var rootParams: RelativeLayout.LayoutParams
        // Layout by mode: bottom pop and not transparent uses a dimmed root and a web area two
        // thirds of the screen high, for example 1920 * 2 / 3 = 1280 px; bottom pop and
        // transparent fills the screen; any other case uses full width and wrap-content height.
        if (isPop) {
            StatusBarUtil.setStatusBarDarkText(this, true)
            StatusBarUtil.setTransparentStatusBar(this)
            setTransparentBackground(rootLayout!!)
            if (isBottom) {
                if (!isTransparent) {
                    rootLayout!!.setBackgroundColor(resources.getColor(R.color.ih_sixty_percent_transparent_black))
                    // Multiplying before dividing keeps integer precision, so a 2000 px screen
                    // gives 1333 px.
                    rootParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (HotelUtils.getScreenHeight(this@TEHotelContainerWebActivity) * 2 / 3))
                } else {
                    rootParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                // Aligning to the parent bottom pins the web area to the bottom edge, leaving the
                // dimmed root visible above it.
                rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // Only bottom pops listen for taps on the root, so onClick can finish the activity
                // only in that mode.
                rootLayout!!.setOnClickListener(this)
            } else {
                rootParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            rootParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        rootLayout!!.addView(webappLayout, rootParams)
        setContentView(rootLayout)

        // Any exception from init is caught and ignored, so the activity stays open with the
        // layout already set as content.
        try {
            webappLayout!!.init()
        } catch (e: Exception) {
        }
    }

    /**
     * 页面出现的过渡效果
     */
    @TargetApi(5)
    private fun playPushTransition() {
        if (Build.VERSION.SDK_INT >= 5) {
            overridePendingTransition(com.velralio.android.hotel.R.anim.ih_push_left_in, com.velralio.android.hotel.R.anim.ih_push_right_out)
        }
    }

    /**
     * 从底出现的过渡效果
     */
    @TargetApi(5)
    private fun playSlideUpTransition() {
        if (Build.VERSION.SDK_INT >= 5) {
            overridePendingTransition(com.velralio.android.hotel.R.anim.ih_slide_up_in, com.velralio.android.hotel.R.anim.ih_slide_down_out)
        }
    }

    /**
     * Clears the web layout's background, then sets the given view to a transparent color with
     * alpha 0, so the activity underneath shows through the pop.
     */
    private fun setTransparentBackground(view: View) {
        webappLayout!!.setBackgroundTransparent()
        view.setBackgroundColor(Color.TRANSPARENT)
        view.background.alpha = 0
        view.setBackgroundColor(0)
        view.background.alpha = 0
    }

    override fun finish() {
        // overridePendingTransition takes effect only when called right after finish, so the exit
        // animation follows super.finish here.
        super.finish()
        if (isPop) {
            if (isBottom) {
                playSlideUpTransition()
            } else {
                clearActivityInfoOrientation()
            }
        } else {
            playPushTransition()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so that pages inside the web layout receive the outcome of
        // activities they started.
        webappLayout!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Only a tap on the root itself closes the activity; the listener is set on the root and
        // only for bottom pops.
        if (view == rootLayout) {
            finish()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(TEHotelContainerWebActivity::class.java.name)
        super.onCreate(savedInstanceState)
        readIntentExtras()
        isTranslucentOrFloatingWindow
        initViews()
        registerJsBridge()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Unregisters the bridge method in case the page never called it, so its handler does not
        // outlive this activity.
        HContainerJsBridgeCenter.unregisterMethod("hotelHomePopWindowClickType")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TEHotelContainerWebActivity::class.java.name)
        super.onResume()
        // Tracks the URL without its query string, so "/hotel/list?id=3" is recorded as
        // "/hotel/list"; a null url is passed on as null.
        TCTrack.getInstance().trackEvent(url?.substringBefore('?'))
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TEHotelContainerWebActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TEHotelContainerWebActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TEHotelContainerWebActivity::class.java.name)
        super.onStop()
    }

    companion object
}
