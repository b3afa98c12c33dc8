/*
 * Hosts two ErrorView panes from one frame layout: one for network problems and one for empty
 * results. Callers switch between the panes by making one visible and the other gone. The retry
 * buttons forward taps to errorClickListener, and search conditions are shown as rows in a
 * separate container. showError is the main entry. With an ErrorInfo it shows the network pane in
 * a variant chosen by the error code. Without one it shows the no-result pane with the given
 * title. The many setters and getters let callers adjust texts and visibility of individual child
 * views after that.
 */
package com.qualerel.android.widget.load.error

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerel.android.core.R
import com.qualerel.netframe.entity.ErrorInfo

class LoadErrLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.no_result_layout_frame, this)
        bindViews()
    }

    private fun bindViews() {
        noWifiLayout = findViewById<ErrorView>(R.id.layout_no_wifi)!!
        noResultLayout = findViewById<ErrorView>(R.id.layout_no_result)!!
        conditionContainer = findViewById<LinearLayout>(R.id.ll_no_result_condition)!!
        // These overrides on the no-result pane persist, because the ErrorView show methods are
        // only ever called on the network pane.
        noResultLayout.iconView.setImageResource(R.drawable.no_result_without)
        noResultLayout.retryBtn.setText(getResources().getString(R.string.common_noresult_button_retry))
        // The listener is read at tap time, so it can be set after construction, and a tap with no
        // listener does nothing.
        noWifiLayout.retryBtn.setOnClickListener { errorClickListener?.onWifiRetry() }
        noResultLayout.retryBtn.setOnClickListener { errorClickListener?.onResultRetry() }
    }

    lateinit var noWifiLayout: ErrorView
        private set
    lateinit var noResultLayout: ErrorView
        private set
    lateinit var conditionContainer: LinearLayout
        private set



    /**
     * Clearing first makes repeated calls replace the rows rather than append to them.
     */
    fun setConditionViews(conditionLists:ArrayList<LinearLayout>){
        conditionContainer.removeAllViews()
        for (l in conditionLists) {
            conditionContainer.addView(l)
        }
    }

    fun setNoResultIcon(resourceId: Int) {
    }

    fun getNoresultConditionLayout():LinearLayout{
        return conditionContainer
    }

    /**
     * These getters hand out the panes' own child views, so caller changes stay until a setter or
     * show method overwrites them.
     */
    fun getLoadNoReslutTipTextView():TextView{
        return noResultLayout.subTitleView
    }

    fun getLoadTvNowifiTips():TextView{
        return noWifiLayout.subTitleView
    }

    fun getLoad_btn_retry():Button{
        return noResultLayout.retryBtn
    }

    fun getLoad_tv_noresult():TextView{
        return noResultLayout.titleView
    }

    var errorClickListener:ErrorClickListener?=null

    fun getLoad_tv_nowifi():TextView{
        return noWifiLayout.titleView
    }

    /**
     * The height adds to the current top padding, so two calls with 20 raise it by 40 in total.
     */
    fun setInnerMarginTopHeight(height:Int) {
        setPadding(getPaddingLeft(), getPaddingTop() + height, getPaddingRight(), getPaddingBottom())
    }

    fun setNoResultBtnGone() {
        noResultLayout.retryBtn.setVisibility(View.GONE)
    }

    /**
     * Null or empty text leaves the current button label unchanged.
     */
    fun setNoResultBtnText(text:String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        noResultLayout.retryBtn.setText(text)
    }

    /**
     * An unknown resource id throws from getString, because this overload has no try block.
     */
    fun setNoResultBtnText(text:Int) {
        val text = getResources().getString(text)
        setNoResultBtnText(text)
    }

    fun setNoResultBtnVisible() {
        noResultLayout.retryBtn.setVisibility(View.VISIBLE)
    }

    /**
     * Empty tips return before the subtitle is made visible, so its earlier state and text stay.
     */
    fun setNoResultTips(noResultTips:String?) {
        try {
            if (TextUtils.isEmpty(noResultTips)) {
                return
            }
            noResultLayout.subTitleView.setVisibility(View.VISIBLE)
            noResultLayout.subTitleView.setText(noResultTips)
        } catch (e: Exception) {
            noResultLayout.titleView.setVisibility(View.GONE)
        }
    }

    /**
     * This resolves the id to a string and then applies the same empty check through the String
     * overload.
     */
    fun setNoResultTips(noResultTipsId:Int) {
        try {
            val str = getResources().getString(noResultTipsId)
            setNoResultTips(str)
        } catch (e: Exception) {
            noResultLayout.titleView.setVisibility(View.GONE)
        }
    }

    fun setNoWifiBtnGone() {
        noWifiLayout.retryBtn.setVisibility(View.GONE)
    }

    fun setNoWifiBtnText(text:String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        noWifiLayout.retryBtn.setText(text)
    }

    fun setNoWifiBtnVisible() {
        noWifiLayout.retryBtn.setVisibility(View.VISIBLE)
    }

    /**
     * The content is parsed as HTML. The network pane is shown even when the content is empty,
     * keeping its previous title.
     */
    fun setNoWifiContent(noWifiContent:String?) {
        if (!TextUtils.isEmpty(noWifiContent)) {
            noWifiLayout.titleView.setText(Html.fromHtml(noWifiContent))
        }
        noWifiLayout.setVisibility(View.VISIBLE)
        noResultLayout.setVisibility(View.GONE)
    }

    fun setNoWifiTips(tips:String?) {
        try {
            if (TextUtils.isEmpty(tips)) {
                return
            }
            noWifiLayout.subTitleView.setText(tips)
        } catch (e: Exception) {
            noWifiLayout.titleView.setVisibility(View.GONE)
        }
    }

    fun setNoWifiTipsGone() {
        noWifiLayout.subTitleView.setVisibility(View.GONE)
    }

    fun setNoWifiTipsVisible() {
        noWifiLayout.subTitleView.setVisibility(View.VISIBLE)
    }

    /**
     * Like setNoWifiContent, this shows only the no-result pane, and the HTML title is applied
     * only when non-empty.
     */
    fun setResultContent(content:String?) {
        if (!TextUtils.isEmpty(content)) {
            noResultLayout.titleView.setText(Html.fromHtml(content))
        }
        noWifiLayout.setVisibility(View.GONE)
        noResultLayout.setVisibility(View.VISIBLE)
    }

    /**
     * This sets the title as plain text, unlike setResultContent, with the same pane switching.
     */
    fun setResultTitle(title:String?) {
        if (!TextUtils.isEmpty(title)) {
            noResultLayout.titleView.setText(title)
        }
        noWifiLayout.setVisibility(View.GONE)
        noResultLayout.setVisibility(View.VISIBLE)
    }

    /**
     * This hides the whole layout. showError makes it visible again.
     */
    fun setViewGone() {
        setVisibility(View.GONE)
    }

    /**
     * Each call builds a fresh ConditionLayout. On a deletion, the rebuilt rows replace the
     * container's contents before the caller's listener hears which condition was removed.
     */
    fun setConditionsList(conditionList:List<ConditionEntity>,deleteListener:DeleteClickListener) {
        val conditionLayout = ConditionLayout(getContext())
        conditionLayout.setConditions(conditionList)
        conditionLayout.setDelConditionListen(object : DelConditionListen {
            override fun onConditionDeleted(delConditon: ConditionEntity, llKeyWords: ArrayList<LinearLayout>) {
                setConditionViews(llKeyWords)
                deleteListener.onDelete(delConditon)
            }
        })
        val linearLayout = conditionLayout.layoutRows()
        setConditionViews(linearLayout)
    }

    fun showErrorInfo(errorInfo:ErrorInfo) {
        // Any code other than -50 shows the failed-request variant, so a code of 500 calls
        // showNetworkError. Only -50 shows the disconnected variant, and both use the network
        // pane.
        if (errorInfo.getCode() != -50) {
            // 网络异常，显示重试UI
            noWifiLayout.setVisibility(View.VISIBLE)
            noResultLayout.setVisibility(View.GONE)
            noWifiLayout.showNetworkError()
        } else {
            // 无网络情况，显示提示UI
            noWifiLayout.setVisibility(View.VISIBLE)
            noResultLayout.setVisibility(View.GONE)
            noWifiLayout.showDisconnected()
        }
    }

    /**
     * 显示错误UI
     *
     * @param errorInfo
     * 错误信息
     * @param errorResultTitle
     * 看网络ErrorInfo不能有效表示错误时，通过此参数传递
     *
     */
    fun showError(errorInfo:ErrorInfo?, errorResultTitle:String?) {
        // Visibility is set first so the layout reappears even after setViewGone.
        setVisibility(View.VISIBLE)
        if (errorInfo != null) {
            showErrorInfo(errorInfo)
        } else {
            // 显示无结果布局
            noWifiLayout.setVisibility(View.GONE)
            noResultLayout.setVisibility(View.VISIBLE)
            // 标题优先使用errorResultTitle，如果errorResultTitle为空，则显示默认的网络错误标题
            if (!TextUtils.isEmpty(errorResultTitle)) {
                noResultLayout.titleView.setText(errorResultTitle)
            } else {
                noResultLayout.titleView.setText(getResources().getString(R.string.common_nowifi_networkerror_title))
            }
        }
    }

    /**
     * These are callbacks for the two retry buttons, wired in bindViews and chosen by which pane's
     * button was tapped.
     */
    interface ErrorClickListener {
        fun onWifiRetry()
        fun onResultRetry()
    }

    /**
     * This is called from setConditionsList after the condition rows have been rebuilt without the
     * deleted entry.
     */
    interface DeleteClickListener {
        fun onDelete(delCondtion:ConditionEntity)
    }
}
