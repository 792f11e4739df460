/*
 * Drives the points and screen-translation package screens and WXPayEntryActivity against the
 * server. The offline tests first let MainActivity fill the MkManager caches. They then open a
 * package screen with the API URL pointed at an unreachable port, so its list must come from the
 * cache. When a cache holds malformed JSON, the list comes from the server instead. With no WeChat
 * installed, a buy ends in a toast. The test then marks the order paid on the server and hands
 * WXPayEntryActivity a PayResp; only ERR_OK must post an EvActivation. The class registers itself
 * on the default EventBus around each test to collect those events.
 */
package com.lp.deskmate

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.lp.deskmate.activity.BaseLoginActivity
import com.lp.deskmate.activity.MainActivity
import com.lp.deskmate.activity.PackageActivity
import com.lp.deskmate.activity.PackageScreenActivity
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.databinding.ItemPackageBinding
import com.lp.deskmate.databinding.ItemScreenPackageBinding
import com.lp.deskmate.eventBean.EvActivation
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/** Points packages and payment, screen-translation packages and the WeChat Pay result. */
class PackageTest : AppTest() {
    /**
     * Collects every EvActivation posted while a test runs. onActivation fills it, and EventBus
     * calls that method only while listen has this instance registered.
     */
    private val events = mutableListOf<EvActivation>()

    @Subscribe
    fun onActivation(e: EvActivation) { events += e }

    /**
     * Registers before each test so that test's own events reach events.
     */
    @Before
    fun listen() = EventBus.getDefault().register(this)

    /**
     * Unregistering after each test stops this instance from receiving events posted by later
     * tests.
     */
    @After
    fun unlisten() = EventBus.getDefault().unregister(this)

    /**
     * Advances the main looper one second so the RecyclerView lays out its rows before holder i is
     * read. A row not laid out gives null and fails the cast.
     */
    private fun RecyclerView.row(i: Int): SingleViewHolder {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return findViewHolderForAdapterPosition(i) as SingleViewHolder
    }

    /** Starts [cls] with the server out of reach: what it lists comes from the cache. */
    private fun <T : android.app.Activity> offline(cls: Class<T>): T {
        // Port 1 on localhost refuses connections, so requests made during start fail. The real
        // URL is restored once start returns, so later requests in the test reach the server
        // again.
        System.setProperty("deskmate.api.url", "http://127.0.0.1:1/")
        return start(cls).also { System.setProperty("deskmate.api.url", server.url()) }
    }

    /** The intent WeChat sends back after a payment, as the real SDK's handleIntent reads it. */
    private fun payResult(code: Int): WXPayEntryActivity =
        start(WXPayEntryActivity::class.java, weChatReply(PayResp().apply { errCode = code }))

    @Test
    fun pointsFromCacheOrderedAndPaidRefreshUser() {
        agree()
        login()
        start(MainActivity::class.java)
        // Both the points list cache and the profile flag must be set before the offline start;
        // otherwise the package screen would have nothing cached to list.
        waitUntil { MkManager.getValue("packagePoint", "").isNotEmpty() && MkManager.getValue("isGetUserInfo", false) }
        val a = offline(PackageActivity::class.java)
        // All three packages came from the cache, because the server was out of reach.
        assertEquals(3, a.vb.recycle.adapter!!.itemCount)
        val first = a.vb.recycle.row(0).binding as ItemPackageBinding
        assertEquals(a.getString(R.string.member_desc1), first.tvName.text.toString())
        // The first row starts selected.
        assertTrue(first.igState.isSelected)
        // Clicking row 1 moves the single selection from row 0 to row 1.
        a.vb.recycle.row(1).itemView.performClick()
        assertTrue((a.vb.recycle.row(1).binding as ItemPackageBinding).igState.isSelected)
        assertFalse((a.vb.recycle.row(0).binding as ItemPackageBinding).igState.isSelected)
        a.vb.tvBuy.performClick()
        // The buy stops at the missing-WeChat toast. markPaid must still find an order on the
        // server.
        waitUntil { toast() == a.getString(R.string.please_install_wechat) }
        assertNotNull(server.markPaid(null))
        // ERR_OK must toast success, finish the entry activity and post exactly one event. The
        // refreshed balance must then reach 300.0.
        val pay = payResult(BaseResp.ErrCode.ERR_OK)
        assertEquals(a.getString(R.string.pay_success), toast())
        assertTrue(pay.isFinishing)
        assertEquals(1, events.size)
        waitUntil { MkManager.getValue("balance", 0.0) == 300.0 }
    }

    @Test
    fun payCancelOrFailPostsNothing() {
        agree()
        // Both user cancel and communication error toast their own text and finish the activity.
        // Neither posts an event, as the final check confirms.
        for ((code, text) in listOf(BaseResp.ErrCode.ERR_USER_CANCEL to R.string.pay_cancel, BaseResp.ErrCode.ERR_COMM to R.string.pay_fail)) {
            val pay = payResult(code)
            assertEquals(pay.getString(text), toast())
            assertTrue(pay.isFinishing)
        }
        assertTrue(events.isEmpty())
    }

    @Test
    fun serverListWhenCacheBadAndBuyGates() {
        // Malformed JSON in both caches makes both screens load their lists from the server.
        MkManager.saveValue("[bad", "packagePoint")
        MkManager.saveValue("[bad", "packageScreen")
        val a = start(PackageActivity::class.java)
        val s = start(PackageScreenActivity::class.java)
        waitUntil { a.vb.recycle.adapter!!.itemCount == 3 && s.vb.recycle.adapter!!.itemCount == 3 }
        assertEquals(a.getString(R.string.member_desc3), (a.vb.recycle.row(2).binding as ItemPackageBinding).tvName.text.toString())
        assertEquals("7天", (s.vb.recycle.row(0).binding as ItemScreenPackageBinding).itemName.text.toString())
        // With nobody logged in, buying opens the login screen instead of paying.
        a.vb.tvBuy.performClick()
        assertEquals(BaseLoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        login()
        // Logged in but offline, the list request fails with the network toast. Buying with
        // nothing selected then only toasts no_select_project and starts no activity.
        val b = offline(PackageActivity::class.java)
        waitUntil { toast() == "请求失败，请检查网络设置" }
        b.vb.tvBuy.performClick()
        assertEquals(b.getString(R.string.no_select_project), toast())
        assertNull(shadowOf(b).nextStartedActivity)
    }

    @Test
    fun shortOrEmptyServerListsShowWhatCame() {
        // Reads the server's private goods field by reflection and edits it in place, so the
        // server serves the changed lists. Group 0 loses its third item, which the points screen
        // shows as 2 rows. Group 1 gets an empty goods array, which the screen package list shows
        // as 0 rows.
        val goods = StubServer::class.java.getDeclaredField("goods").apply { isAccessible = true }.get(server) as JsonArray
        goods[0].asJsonObject.getAsJsonArray("goods").remove(2)
        goods[1].asJsonObject.add("goods", JsonArray())
        val s = start(PackageScreenActivity::class.java)
        // An empty list gives no item count to wait for, so the test waits for the loading dialog
        // to close instead.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(0, s.vb.recycle.adapter!!.itemCount)
        val a = start(PackageActivity::class.java)
        waitUntil { a.vb.recycle.adapter!!.itemCount == 2 }
        assertEquals(a.getString(R.string.member_desc2), (a.vb.recycle.row(1).binding as ItemPackageBinding).tvName.text.toString())
    }

    @Test
    fun alipayAnswersUnpaid() {
        login()
        val a = start(PackageActivity::class.java)
        waitUntil { a.vb.recycle.adapter!!.itemCount == 3 }
        a.vb.linAli.performClick()
        assertTrue(a.vb.igAliState.isSelected)
        assertFalse(a.vb.igWechatState.isSelected)
        a.vb.tvBuy.performClick()
        // With Alipay selected, the server answers the order unpaid. The test allows a 30000 limit
        // for the pay_fail toast and expects no event.
        waitUntil(30000) { toast() == a.getString(R.string.pay_fail) }
        assertTrue(events.isEmpty())
    }

    @Test
    fun screenDaysFromCacheOrdered() {
        agree()
        login()
        start(MainActivity::class.java)
        // Both the screen package cache and the profile flag must be set before the offline start.
        waitUntil { MkManager.getValue("packageScreen", "").isNotEmpty() && MkManager.getValue("isGetUserInfo", false) }
        val a = offline(PackageScreenActivity::class.java)
        assertEquals(3, a.vb.recycle.adapter!!.itemCount)
        // The first screen package starts selected; clicking row 2 moves the selection there.
        assertTrue((a.vb.recycle.row(0).binding as ItemScreenPackageBinding).itemLin.isSelected)
        a.vb.recycle.row(2).itemView.performClick()
        assertTrue((a.vb.recycle.row(2).binding as ItemScreenPackageBinding).itemLin.isSelected)
        a.vb.tvBuy.performClick()
        waitUntil { toast() == a.getString(R.string.please_install_wechat) }
        // Once the order is marked paid, starting MainActivity again must bring screenDays to 365.
        server.markPaid(null)
        start(MainActivity::class.java)
        waitUntil { MkManager.getValue("screenDays", 0) == 365 }
    }
}
