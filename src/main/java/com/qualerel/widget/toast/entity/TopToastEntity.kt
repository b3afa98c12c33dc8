/*
 * Holds the toast fields as nullable strings. isDarkMode turns darkMode into a Boolean through
 * StringBoolean.isOne on every read.
 */
package com.qualerel.widget.toast.entity

import com.qualerel.utils.string.StringBoolean

class TopToastEntity {

    var title: String? = null
    var message: String? = null
    var icon: String? = null
    var logo: String? = null
    var desc: String? = null
    var duration: String? = null
    var darkMode: String? = null

    val isDarkMode: Boolean
        get() = StringBoolean.isOne(darkMode)
}
