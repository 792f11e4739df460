/*
 * Drives SplashActivity through AppTest's start() under Robolectric. On a first launch a dialog is
 * shown. Its agree button stores isAgree as true, leaves MyApplication.getWxApi() non-null, starts
 * MainActivity and finishes the splash. Its disagree button stores false, asks to exit and starts
 * nothing. When agree() has run beforehand, no dialog appears, and MainActivity opens only after
 * between 2.5 and 3.1 seconds of main-looper time.
 */
package com.lp.deskmate

import android.os.Looper
import android.view.View
import com.lp.deskmate.activity.MainActivity
import com.lp.deskmate.activity.SplashActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.utils.MkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Start and consent. */
class StartTest : AppTest() {
    @Test
    fun firstLaunchAgreeStoresConsentAndOpensMain() {
        val splash = start(SplashActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.agree)!!.performClick()
        assertTrue(MkManager.getValue("isAgree", false))
        assertNotNull(MyApplication.getWxApi())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeStoresRefusalAndExits() {
        val splash = start(SplashActivity::class.java)
        val asked = exitAsked { ShadowDialog.getLatestDialog().findViewById<View>(R.id.disagree)!!.performClick() }
        assertTrue(asked)
        // The default of true means this passes only if false was really stored.
        assertFalse(MkManager.getValue("isAgree", true))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun laterLaunchWaitsThreeSecondsThenOpensMain() {
        agree()
        val splash = start(SplashActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertNull(shadowOf(splash).nextStartedActivity)
        // Another 600 ms makes 3100 ms in all, past three seconds, so the delayed start has now
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
