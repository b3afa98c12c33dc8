/*
 * Holds the text fields of one equity entry, each nullable with an empty default.
 */
package com.velralio.hotel.entity

data class EquityInfoEntity(
        val title: String? = "",
        val price: String? = "",
        val des: String? = "",
        val tip: String? = "",
        val desCount: String? = "")
