/*
 * Shrinks an activity's content view to the area the soft keyboard leaves visible and restores it
 * when the keyboard hides. assistActivity only constructs an instance, and the global layout
 * listener set in init keeps it reachable for as long as the view tree holds the listener. Each
 * layout pass recomputes the usable height and, when it has changed, sets the layout params
 * height.
 */
package com.lp.deskmate.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * PackageName:     com.lp.deskmate.utils
 */
/**
 * 当输入框被键盘遮挡时的处理方法
 */
class SoftHideKeyBoardUtil private constructor(private val activity: Activity) {
    private val mChildOfContent: View
    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams
    /**
     * Recorded on the first layout pass, after the view has been measured, and used as the height
     * to restore when no keyboard is detected.
     */
    private var contentHeight: Int=0//内容布局的初始高度
    private var isFirst:Boolean=true

    init {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        //监听渲染完成之后再获取正确的内容高度
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener{
            if(isFirst) {
                contentHeight = mChildOfContent.height
                isFirst = false
            }
            possiblyResizeChildOfContent()
        }
        // Assigned after the listener is registered, but layout callbacks run later on the UI
        // thread, so the field is set before the listener first uses it.
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight(activity)
        if (usableHeightNow != usableHeightPrevious) {
            val rootViewHeight = mChildOfContent.rootView.height
            //键盘的高度=整个布局的高度 - 可以显示的高度
            val heightDifference = rootViewHeight - usableHeightNow
            // A gap of more than a quarter of the root height is taken as an open keyboard. With a
            // root of 2000 px and 1200 usable, the gap is 800 > 500 and the height becomes 1200.
            // With 1950 usable, the gap is 50 and the initial height is restored.
            if (heightDifference > rootViewHeight / 4) {
                // - heightDifference表示键盘的高度
                frameLayoutParams.height = rootViewHeight - heightDifference
            } else {
                //说明键盘是隐藏的
                frameLayoutParams.height = contentHeight
            }
            mChildOfContent.requestLayout()
            // Remembering the height makes later layout passes with no change skip the resize, so
            // requestLayout does not loop.
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(activity: Activity): Int {
        //和状态栏的高度有关系
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        val top = r.top// statusBarHeight
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        // The visible frame height plus the decor frame's top offset gives the usable height
        // measured from the top of the window.
        val height = r.bottom - r.top + top
        return height
    }

    companion object {
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }

}
