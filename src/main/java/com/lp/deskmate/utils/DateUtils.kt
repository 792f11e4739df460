/*
 * Time helpers: formatting epoch milliseconds with a pattern, reading the current time, and
 * turning a duration into hours:minutes:seconds.
 */
package com.lp.deskmate.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun dateToString(milSecond: Long, pattern: String): String {
        val date = Date(milSecond)
        // Uses the default locale and time zone, with a new formatter per call.
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return format.format(date)
    }

    // 获取当前时间
    fun getNowTime(): Long {
        val date = Date()
        return date.time
    }

    // 毫秒转成正常时间
    fun timeToNormal(totalDuration: Long): String {
        var totalDuration = totalDuration
        // 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "01:02:05". Leftover milliseconds are
        // dropped, and hours above 99 print more digits.
        val hours = (totalDuration / (1000 * 60 * 60)).toInt()
        totalDuration %= (1000 * 60 * 60).toLong()
        val minutes = (totalDuration / (1000 * 60)).toInt()
        totalDuration %= (1000 * 60).toLong()
        val seconds = (totalDuration / 1000).toInt()
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
