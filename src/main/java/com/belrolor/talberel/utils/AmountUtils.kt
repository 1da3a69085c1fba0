/*
 * Formats amounts for display: comma digit grouping, a currency suffix, and spelling a Long out in
 * Persian words, where convertToPersianWords splits the number into three-digit groups and
 * convertThreeDigit turns each group into words from the arrays passed in.
 */
package com.belrolor.talberel.utils

/**
 * اضافه کردن , به صورت سه رقم سه رقم به ردیف اعداد
 */
fun insertThousandSeparators(input: String): String {
    if (input.isEmpty()) return ""
    val sb = StringBuilder()
    val digitsOnly = StringBuilder()
    // All non-digit characters are dropped here, a leading minus included.
    for (ch in input) {
        if (ch.isDigit()) {
            digitsOnly.append(ch)
        }
    }

    val digitsOnlyStr = digitsOnly.toString()
    val length = digitsOnlyStr.length
    for (i in digitsOnlyStr.indices) {
        sb.append(digitsOnlyStr[i])
        // A comma follows a digit when the number of digits still to come is a positive multiple
        // of three, so 1234567 gets commas after the 1 and the 4.
        val remaining = length - i - 1
        if (remaining > 0 && remaining % 3 == 0) {
            sb.append(',')
        }
    }
    // Respect leading negative sign if present in input
    if (input[0] == '-') {
        sb.insert(0, '-')
    }
    return sb.toString()
}

fun String.insertThousandSeparators(input: String): String =
    com.belrolor.talberel.utils.insertThousandSeparators(input)

// extension function for adding currency Name to Amounts strings:
fun String.addCurrencyName() : String{
    return this + " تومان"
}

fun Long.convertToPersianWords(): String {
    if (this == 0L) return "صفر تومان"

    val units = arrayOf("", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه")
    val teens = arrayOf(
        "ده", "یازده", "دوازده", "سیزده", "چهارده",
        "پانزده", "شانزده", "هفده", "هجده", "نوزده"
    )
    val tens = arrayOf("", "ده", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود")
    val hundreds = arrayOf(
        "", "صد", "دویست", "سیصد", "چهارصد",
        "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"
    )
    val thousands = arrayOf("", "هزار", "میلیون", "میلیارد", "تریلیون")

    val result = mutableListOf<String>()
    var num = this
    var index = 0

    // Each pass takes three digits from the low end, with index choosing the scale word: 1002500
    // gives groups 500, 2 and 1 at indexes 0, 1 and 2, and zero groups add nothing.
    while (num > 0) {
        val group = (num % 1000).toInt()
        if (group != 0) {
            val groupText = convertThreeDigit(hundreds, teens, tens, units, group)
            val suffix = thousands[index]
            result.add(if (suffix.isNotEmpty()) "$groupText $suffix" else groupText)
        }
        num /= 1000
        index++
    }

    // Groups arrive lowest first, hence the reversal; a negative value skips the loop and returns
    // only the suffix.
    return result.reversed().joinToString(" و ") + " تومان"
}

private fun convertThreeDigit(
    hundreds: Array<String>,
    teens: Array<String>,
    tens: Array<String>,
    units: Array<String>,
    num: Int
): String {
    if (num == 0) return ""
    val sb = StringBuilder()

    val h = num / 100
    val t = (num % 100) / 10
    val u = num % 10

    if (h > 0) sb.append(hundreds[h])

    // Values 10 to 19 come from teens indexed by the unit digit, so 315 becomes hundreds[3]
    // followed by teens[5].
    if (t == 1) {
        if (sb.isNotEmpty()) sb.append(" و ")
        sb.append(teens[u])
    } else {
        if (t > 0) {
            if (sb.isNotEmpty()) sb.append(" و ")
            sb.append(tens[t])
        }
        if (u > 0) {
            if (sb.isNotEmpty()) sb.append(" و ")
            sb.append(units[u])
        }
    }

    return sb.toString()
}
