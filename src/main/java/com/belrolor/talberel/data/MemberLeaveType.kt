/*
 * Defines the two leave kinds, hourly and daily, each with a Persian display label.
 */
package com.belrolor.talberel.data

enum class MemberLeaveType(val displayName: String) {
    Hourly("ساعتی"),
    Daily("روزانه")
}
