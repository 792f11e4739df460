/*
 * Drives MineActivity against the server on the Robolectric main looper and checks its labels, the
 * tariff dialog and where each row navigates. The first test runs with no session. The second logs
 * in and waits for the profile fetch to store a balance in MkManager. It then calls
 * loginOnOtherDevice and opens a second MineActivity, which must still show the cached profile and
 * stay logged in. The third calls loginOnOtherDevice before any fetch and expects the fetch to
 * wipe the session.
 */
package com.lp.deskmate

import android.view.View
import com.lp.deskmate.activity.AboutActivity
import com.lp.deskmate.activity.BaseLoginActivity
import com.lp.deskmate.activity.ContactActivity
import com.lp.deskmate.activity.MineActivity
import com.lp.deskmate.activity.PackageActivity
import com.lp.deskmate.activity.SetActivity
import com.lp.deskmate.dialog.ExpensesDialog
import com.lp.deskmate.dialog.LoadingDialog
import com.lp.deskmate.utils.MkManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Mine (profile from server or cache, logged-out view, tariff dialog, navigation, stale session). */
class MineTest : AppTest() {
    /**
     * Posts a type-3 login with the given code directly to the server over a new OkHttpClient,
     * outside the app and without its stored token. The response is closed unread. The third test
     * shows the effect: the app's next profile fetch ends its session.
     */
    private fun loginOnOtherDevice(code: String = "user-code") {
        val body = "{\"type\":3,\"wechatCode\":\"$code\"}".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(server.url() + "api/Member/NewLogin").post(body).build()).execute().close()
    }

    @Test
    fun loggedOutViewTariffDialogAndNavigation() {
        val mine = start(MineActivity::class.java)
        assertEquals(mine.getString(R.string.mine_not_login), mine.vb.tvName.text.toString())
        // With no session the points label still shows a zero balance with two decimals.
        assertEquals("剩余点数：0.00", mine.vb.tvPoint.text.toString())
        mine.vb.tvTariffFun.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ExpensesDialog && dialog.isShowing)
        // The close icon must dismiss the tariff dialog.
        dialog.findViewById<View>(R.id.ig_close)!!.performClick()
        assertFalse(dialog.isShowing)
        // Each clickable view maps to the activity its click must start. The two account rows lead
        // to BaseLoginActivity because nobody is logged in. nextStartedActivity pops one intent
        // per call, so each assertion reads the intent of its own click.
        mapOf(
            mine.vb.linUser to BaseLoginActivity::class.java,
            mine.vb.tvConsumptionDetails to BaseLoginActivity::class.java,
            mine.vb.header.headerRight to SetActivity::class.java,
            mine.vb.tvRecharge to PackageActivity::class.java,
            mine.vb.tvContactService to ContactActivity::class.java,
            mine.vb.tvAboutUs to AboutActivity::class.java,
        ).forEach { (view, cls) ->
            view.performClick()
            assertEquals(cls.name, shadowOf(mine).nextStartedActivity.component!!.className)
        }
        // The header back button finishes the screen.
        mine.vb.header.headerBack.performClick()
        assertTrue(mine.isFinishing)
    }

    @Test
    fun profileFetchedUntilUserInfoFlagThenFromCache() {
        login()
        val mine = start(MineActivity::class.java)
        // The -1.0 default keeps the wait going while the key is absent; a 0.0 default would match
        // before the fetch had stored anything.
        waitUntil { MkManager.getValue("balance", -1.0) == 0.0 }
        assertTrue(mine.vb.tvName.text.startsWith("微信用户"))
        assertEquals("剩余点数：0.00", mine.vb.tvPoint.text.toString())
        // After this purchase the cached screen below expects 60.00, while the first screen read
        // 0.00.
        buy("801")
        // From here a fresh profile fetch would end the session, as the third test shows. The next
        // screen stays logged in, so it read the cache instead.
        loginOnOtherDevice()
        val cached = start(MineActivity::class.java)
        assertEquals("剩余点数：60.00", cached.vb.tvPoint.text.toString())
        assertEquals(mine.vb.tvName.text.toString(), cached.vb.tvName.text.toString())
        // No loading dialog is showing, which agrees with no request being made.
        assertFalse(ShadowDialog.getLatestDialog() is LoadingDialog && ShadowDialog.getLatestDialog().isShowing)
        assertTrue(MkManager.getValue("isLogin", false))
    }

    @Test
    fun loginOnOtherDeviceClearsSessionOnFetch() {
        login()
        loginOnOtherDevice()
        val mine = start(MineActivity::class.java)
        // The true default keeps the wait going until the failed fetch has stored false.
        waitUntil { !MkManager.getValue("isLogin", true) }
        assertTrue(toast()!!.contains("其他设备登录"))
        // The token reads back as an empty string rather than the "x" default.
        assertEquals("", MkManager.getValue("token", "x"))
        assertEquals(mine.getString(R.string.mine_not_login), mine.vb.tvName.text.toString())
    }
}
