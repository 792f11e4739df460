/*
 * Keeps one process-wide stack of activities so screens can be finished from one place and the app
 * shut down. Activities push themselves with addActivity, and finishActivity finishes the top
 * entry. appExit finishes them all, asks the system to kill this package's background processes,
 * then ends the process. The singleton is created lazily with double-checked locking, and the
 * stack lives in the companion, so every caller shares it.
 */
package com.lp.deskmate.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack
import kotlin.system.exitProcess

class AppManager private constructor() {

    companion object {


        @Volatile
        private var instance: AppManager? = null

        // Activity栈，声明一个Stack集合存放所有的activity实例
        private var activityStack = Stack<Activity>()
        fun instanceManager(): AppManager {
            if (instance == null) {
                synchronized(AppManager::class.java) {
                    if (instance == null) {
                        instance = AppManager()
                        activityStack = Stack()
                    }
                }
            }
            return instance!!
        }
    }


    fun addActivity(activity: Activity) {
        // Duplicates are skipped, so each activity appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity)
        }
    }

    fun finishActivity() {
        if (activityStack.isEmpty()) {
            return
        }
        val lastElement = activityStack.lastElement()
        finishActivity(lastElement)
    }

    private fun finishActivity(activity: Activity) {
        if (!activityStack.isEmpty()) {
            if (hasActivity(activity.javaClass)) {
                activityStack.remove(activity)
                activity.finish()
            }
        }
    }

    private fun hasActivity(clz: Class<*>?): Boolean {
        if (clz == null || activityStack.isEmpty()) {
            return false
        }
        for (inActivity in activityStack) {
            // Matching is a substring test on fully qualified names, not identity. For example,
            // com.a.Main also matches com.a.MainDetail.
            if (inActivity.javaClass.name.contains(clz.name)) {
                return true
            }
        }
        return false
    }

    fun appExit(context: Context) {
        try {
            finishAllActivity()
            val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.killBackgroundProcesses(context.packageName)
            // exitProcess does not return, so the catch only sees failures thrown by the steps
            // before it.
            exitProcess(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        // Cleared after the loop, because removing entries inside a for-each over the Stack would
        // throw ConcurrentModificationException.
        activityStack.clear()
    }

}
