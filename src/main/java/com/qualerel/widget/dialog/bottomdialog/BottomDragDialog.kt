/*
 * Shows a dialog whose content sits inside a DragLayout, so the user can drag it down to dismiss
 * it. onCreate builds the container, puts the caller's content view and optional titles into the
 * inflated layout, and then sets the window animation, gravity and size. onStart applies the
 * dimming before the dialog's own start work. While the user drags, the dim fades in step with the
 * slide offset, and a slide to the bottom edge dismisses the dialog.
 */
package com.qualerel.widget.dialog.bottomdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.qualerel.widget.R

class BottomDragDialog protected constructor() :
    Dialog(null) {

    private lateinit var container: ViewGroup

    /**
     * Must be assigned before onCreate runs, because it is added into the dialog_content frame
     * there; an unassigned value throws.
     */
    lateinit var content: View
    private var width: Int? = null
    private var height: Int? = null
    /**
     * Base dim level. When left null, onStart fills it from the window's current dim so the drag
     * fade has a starting value.
     */
    var dimAmount: Float? = null
        private set
    private var dimBehind: Boolean = false
    private var gravity: Int = 0

    private var leftTitle: String? = null
    private var centerTitle: String? = null

    private fun applyWindowFlags() {
        val window = window!!

        // dim
        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (dimAmount != null) {
            window.setDimAmount(dimAmount!!)
        } else {
            dimAmount = window.attributes.dimAmount
        }
    }

    protected fun createContainer(): ViewGroup {
        val inflater = layoutInflater
        val context = context
        val container = DragLayout(context)
        // Fades the dim linearly with the drag: a dimAmount of 0.6 at a slideOffset of 0.5 gives
        // 0.3. Nothing changes while dimAmount is null.
        container.setSlideListener { slideOffset ->
            dimAmount?.let {
                window?.setDimAmount(it * (1.0f - slideOffset))
            }
        }
        // Fires once the sheet has been dragged or settled to the layout's bottom edge, which
        // closes the dialog.
        container.setFullyOpenedListener {
            dismiss()
        }
        inflater.inflate(R.layout.tcw__bottom_dialog, container, true)
        container.setDragArea(container.findViewById(R.id.drag_area))
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = createContainer()
        val target = container.findViewById<FrameLayout>(R.id.dialog_content)
        target.addView(content)

        val leftTitleView = container.findViewById<TextView>(R.id.dialog_title_left)
        val centerTitleView = container.findViewById<TextView>(R.id.dialog_title_center)

        // A null title hides its view, so no empty row is left in the header.
        leftTitle?.let {
            leftTitleView.visibility = View.VISIBLE
            leftTitleView.text = it
        } ?: run {
            leftTitleView.visibility = View.GONE
        }

        centerTitle?.let {
            centerTitleView.visibility = View.VISIBLE
            centerTitleView.text = it
        } ?: run {
            centerTitleView.visibility = View.GONE
        }

        setContentView(container)
        applyWindowLayout(container, savedInstanceState)
    }

    /**
     * Dimming is applied on every start, and doing it here also fills dimAmount before any drag
     * can read it.
     */
    override fun onStart() {
        applyWindowFlags()
        super.onStart()
    }

    protected fun applyWindowLayout(
        content: View,
        savedInstanceState: Bundle?
    ) {
        val window = getWindow()!!

        window.setWindowAnimations(R.style.Tcw_BottomDialogAnimBottom)

        val decor = window.decorView
        // Clearing the decor padding and background lets the container reach the window edges with
        // no default frame around it.
        decor.setPadding(0, 0, 0, 0)
        decor.setBackgroundColor(0)

        window.attributes.gravity = gravity
        // A null width or height keeps whatever size the window already has.
        if (width != null) {
            window.attributes.width = width!!
        }
        if (height != null) {
            window.attributes.height = height!!
        }
    }
}
