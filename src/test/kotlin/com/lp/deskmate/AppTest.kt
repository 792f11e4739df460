package com.lp.deskmate

import android.app.Activity
import android.os.Looper
import com.lp.deskmate.activity.BaseLoginActivity
import com.lp.deskmate.activity.MainActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.eventBean.EvLoginWechat
import com.lp.deskmate.utils.MkManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.security.Permission

/**
 * Base of the tests: the host (Robolectric) creates MyApplication from the manifest; each test gets
 * a fresh replacement server on 127.0.0.1 with the app's settings pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        server = StubServer.start()
        System.setProperty("deskmate.api.url", server.url())
        System.setProperty("deskmate.translate.url", server.url())
    }

    @After
    fun stopAll() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    /** Starts an activity as the host does and keeps it to be destroyed after the test. */
    fun <T : Activity> start(cls: Class<T>, extras: android.os.Bundle? = null): T {
        val intent = android.content.Intent(MyApplication.getInstance(), cls)
        extras?.let { intent.putExtras(it) }
        val c = Robolectric.buildActivity(cls, intent).setup()
        controllers += c
        return c.get()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [cond] holds: the app's requests finish on background threads. */
    fun waitUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The consent of the first start, as SplashActivity stores it. */
    fun agree() {
        MkManager.saveValue(true, "isAgree")
        MyApplication.getInstance().initWechat()
    }

    /** Logs in through the app's WeChat login (type 3), as WXEntryActivity hands it on. */
    fun login(code: String = "user-code") {
        val c = Robolectric.buildActivity(BaseLoginActivity::class.java).setup()
        EventBus.getDefault().post(EvLoginWechat(code))
        waitUntil { MkManager.getValue("isLogin", false) }
        c.pause().stop().destroy()
    }

    /** Orders a package as the logged-in user and has the server mark it paid (a test-only act). */
    fun buy(goodId: String) {
        val body = "{\"goodId\":\"$goodId\",\"quantity\":1}".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.url() + "api/Order/AddNewOrder").post(body)
            .header("Authorization", MkManager.getValue("token", "")).build()
        OkHttpClient().newCall(request).execute().close()
        server.markPaid(null)
        start(MainActivity::class.java)
        waitUntil { MkManager.getValue("isGetUserInfo", false) }
    }

    /** The extras WeChat sends back with [resp], in the form the real SDK's handleIntent checks. */
    fun weChatReply(resp: BaseResp) = android.os.Bundle().apply {
        resp.toBundle(this)
        val content = "weixin://sendresp"
        putString("wx_token_key", "com.tencent.mm.openapi.token")
        putString("_mmessage_content", content)
        putInt("_mmessage_sdkVersion", 0x28000000)
        putString("_mmessage_appPackage", "com.tencent.mm")
        putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000000, "com.tencent.mm"))
        putInt("_wxapi_command_type", resp.type)
    }

    /** Runs [block], seeing AppManager.appExit's exitProcess asked for without ending the run. */
    fun exitAsked(block: () -> Unit): Boolean {
        var asked = false
        val old = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) {
                asked = true
                throw SecurityException("exit $status")
            }

            override fun checkPermission(perm: Permission) {}
        })
        try {
            block()
        } finally {
            System.setSecurityManager(old)
        }
        return asked
    }
}
