/*
 * Runs the assigned action on each click, between the enter and exit instrumentation hooks. The
 * action must be set before the first click, or lateinit access throws.
 */
package com.qualerel.widget.toast

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * @description 点击事件
 * <pre>
 *     执行点击事件
 * </pre>
 */
@NBSInstrumented
internal class ActionClickListener : View.OnClickListener {

    lateinit var action: () -> Unit

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        action.invoke()
        NBSActionInstrumentation.onClickEventExit()
    }

}
