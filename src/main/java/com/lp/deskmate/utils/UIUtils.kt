package com.lp.deskmate.utils

import android.content.Context

/**
 * <p>PackageName：com.lp.deskmate.utils<p>
 */
object UIUtils {

    /** Returns width of the screen in pixels. */
    fun getScreenWidthInPx(context: Context): Int {
        val displayMetrics = context.applicationContext.resources.displayMetrics
        return displayMetrics.widthPixels
    }

    /** Return the status bar height in pixels. */
    /** 获取到手机状态bar的高度  */
    fun getStatusBarHeight(context: Context): Float {

        val statusBarHeight: Int
        val internalStatusBarHeightId = context.applicationContext.resources.
            getIdentifier("status_bar_height", "dimen", "android")

        statusBarHeight = if(internalStatusBarHeightId > 0){
            //从系统资源中获得状态栏高度
            context.applicationContext.resources.
                getDimensionPixelSize(internalStatusBarHeightId)
        }else 0//获取失败，默认为0

        return statusBarHeight.toFloat()
    }
}
