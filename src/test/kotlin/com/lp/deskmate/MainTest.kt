/*
 * Exercises MainActivity against the stub server. History rows are inserted straight into the
 * TranslateRecord table, and started activities are read from Robolectric's record of intents
 * rather than launched. Tests that need consent or a session call AppTest's agree() and login()
 * first. User info and package lists come from the server and land in MkManager keys, which the
 * tests poll with waitUntil before asserting.
 */
package com.lp.deskmate

import android.Manifest
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.lp.deskmate.activity.CameraActivity
import com.lp.deskmate.activity.HistoryActivity
import com.lp.deskmate.activity.HistoryDetailsActivity
import com.lp.deskmate.activity.MainActivity
import com.lp.deskmate.activity.MineActivity
import com.lp.deskmate.activity.PackageActivity
import com.lp.deskmate.activity.ScreenActivity
import com.lp.deskmate.activity.SuperfineActivity
import com.lp.deskmate.activity.TextTranslateActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.greendaoBean.TranslateRecord
import com.lp.deskmate.utils.MkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Home (history preview, package cache, user refresh, feature buttons, camera permission, double back). */
@Config(qualifiers = "w360dp-h800dp")
class MainTest : AppTest() {
    /**
     * A getter, so the current DAO session is read on each access.
     */
    private val dao get() = MyApplication.getDaoSession().translateRecordDao

    /**
     * The record has an empty audio path; the home screen only lists records here.
     */
    private fun record(fileId: Long, name: String) = dao.insert(TranslateRecord(fileId, name, 1, "00:10", ""))

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next started
     * activity, or null when none is left.
     */
    private fun next(main: MainActivity) = shadowOf(main).nextStartedActivity?.component?.className

    @Test
    fun homeShowsNewestRecordCachesPackagesAndRefreshesUser() {
        agree()
        login()
        record(1_700_000_000_000, "旧记录")
        record(1_700_000_500_000, "新记录")
        val main = start(MainActivity::class.java)
        // User info and packages load asynchronously, and both keys must be set before the
        // asserts.
        waitUntil { MkManager.getValue("isGetUserInfo", false) && MkManager.getValue("packagePoint", "") != "" }
        assertEquals(View.VISIBLE, main.vb.relRecycle.visibility)
        assertEquals(View.GONE, main.vb.linShowHistory.visibility)
        // Two records exist, but the home preview shows one: the larger fileId, 1_700_000_500_000.
        assertEquals(1, main.vb.recycle.adapter!!.itemCount)
        val item = main.vb.recycle.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("新记录", item.findViewById<TextView>(R.id.item_name)!!.text.toString())
        // Package codes are split between keys: packagePoint holds 801 and 803 but not 401, and
        // packageScreen holds 401.
        assertTrue(MkManager.getValue("packagePoint", "").let { "801" in it && "803" in it && "401" !in it })
        assertTrue("401" in MkManager.getValue("packageScreen", ""))
        // The default of -1.0 shows that the server's 0.0 balance was actually written.
        assertEquals(0.0, MkManager.getValue("balance", -1.0), 0.0)
        item.findViewById<View>(R.id.item_lin)!!.performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(HistoryDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(1_700_000_500_000, details.getLongExtra("fileId", 0))
        mapOf(
            main.vb.linSuperfine to SuperfineActivity::class.java, main.vb.linScreen to ScreenActivity::class.java,
            main.vb.igPackage to PackageActivity::class.java, main.vb.igMine to MineActivity::class.java,
            main.vb.moreHistory to HistoryActivity::class.java, main.vb.tvTextTranslate to TextTranslateActivity::class.java
        ).forEach { (button, target) ->
            button.performClick()
            // Because next consumes the intent, each iteration sees only the activity its own
            // button started.
            assertEquals(target.name, next(main))
        }
    }

    @Test
    fun emptyHintThenRecordOnResumeAndLoginRefreshesUser() {
        agree()
        val main = start(MainActivity::class.java)
        idle()
        // With no records, the empty hint is visible, the list is hidden and no dialog has
        // appeared.
        assertEquals(View.VISIBLE, main.vb.linShowHistory.visibility)
        assertEquals(View.GONE, main.vb.relRecycle.visibility)
        assertNull(ShadowDialog.getLatestDialog())
        login()
        waitUntil { MkManager.getValue("isGetUserInfo", false) }
        assertTrue(MkManager.getValue("userName", "").startsWith("微信用户"))
        record(1_700_000_000_000, "同传记录")
        // Pausing and then resuming reloads the records, so the new row shows without restarting
        // the activity.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        assertEquals(View.VISIBLE, main.vb.relRecycle.visibility)
        assertEquals(View.GONE, main.vb.linShowHistory.visibility)
    }

    @Test
    fun cameraAsksForPermissionFirst() {
        val main = start(MainActivity::class.java)
        // Opens the camera tips dialog, confirms that nothing starts before the user accepts, taps
        // accept and returns the CAMERA permission request.
        val openDialogAndRequest = {
            main.vb.tvCamera.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(main.getString(R.string.per_camera_tips), dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
            assertNull(next(main))
            dialog.findViewById<View>(R.id.tv_right)!!.performClick()
            assertFalse(dialog.isShowing)
            shadowOf(main).lastRequestedPermission.also { assertEquals(listOf(Manifest.permission.CAMERA), it.requestedPermissions.toList()) }
        }
        var request = openDialogAndRequest()
        // A denied result toasts agree_use_tips and starts nothing.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(main.getString(R.string.agree_use_tips), toast())
        assertNull(next(main))
        request = openDialogAndRequest()
        // A granted result starts CameraActivity.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(CameraActivity::class.java.name, next(main))
        // With the permission already held, a tap starts CameraActivity without any result
        // callback.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.vb.tvCamera.performClick()
        assertEquals(CameraActivity::class.java.name, next(main))
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val main = start(MainActivity::class.java)
        // The first back press is consumed (returns true), toasts log_outs and asks for no exit.
        assertFalse(exitAsked { assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null)) })
        assertEquals(main.getString(R.string.log_outs), toast())
        // Sleeping 2100 ms puts the next press outside the two-second window, so it counts as a
        // first press again. The press right after it is inside the window, so it asks to exit and
        // the activity finishes.
        Thread.sleep(2100)
        assertFalse(exitAsked { main.onKeyDown(KeyEvent.KEYCODE_BACK, null) })
        assertTrue(exitAsked { main.onKeyDown(KeyEvent.KEYCODE_BACK, null) })
        assertTrue(main.isFinishing)
    }
}
