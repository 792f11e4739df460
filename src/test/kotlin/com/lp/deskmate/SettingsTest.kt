/*
 * Covers SetActivity's account rows, web links and cache clearing, log-out and account
 * cancellation, the about screen, and WebActivity's progress bar and error handling. rows
 * collapses the three account views' visibilities into a distinct list, so a single GONE or
 * VISIBLE means all three agree. The web test calls WebActivity's WebChromeClient and
 * WebViewClient callbacks directly. request supplies the WebResourceRequest for those calls, and
 * the main-frame flag is its only part that varies.
 */
package com.lp.deskmate

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import com.lp.deskmate.activity.AboutActivity
import com.lp.deskmate.activity.CancelAccountActivity
import com.lp.deskmate.activity.SetActivity
import com.lp.deskmate.base.WebActivity
import com.lp.deskmate.dialog.ClearDataDialog
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.utils.MkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Settings, cancel account, about and the web page. */
class SettingsTest : AppTest() {
    private fun rows(set: SetActivity) = listOf(set.vb.tvLogOut, set.vb.tvCancelAccount, set.vb.vwCancel).map { it.visibility }.distinct()

    /**
     * Every other field is fixed, so the two error calls differ only in the main-frame flag.
     */
    private fun request(main: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse("https://www.app.example/x")
        override fun isForMainFrame() = main
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loggedOutRowsHiddenPagesOpenWebAndCacheCleared() {
        val set = start(SetActivity::class.java)
        assertEquals(listOf(View.GONE), rows(set))
        // Each policy row must open WebActivity with its title extra and a url that ends in its
        // page.
        listOf(Triple(set.vb.tvUserAgreement, "用户协议", "useragreement.html"), Triple(set.vb.tvPrivacyPolicy, "隐私政策", "privacyagreement.html"))
            .forEach { (row, title, page) ->
                row.performClick()
                val intent = shadowOf(set).nextStartedActivity
                assertEquals(WebActivity::class.java.name, intent.component!!.className)
                assertEquals(title, intent.getStringExtra("title"))
                assertTrue(intent.getStringExtra("url")!!.endsWith(page))
            }
        // A 2048-byte file in the cache dir is reported as 2.00KB, so 1024 bytes count as one KB,
        // shown with two decimals; this assumes nothing else is cached.
        val file = File(set.cacheDir, "cached.bin").apply { writeBytes(ByteArray(2048)) }
        set.vb.tvCleanCache.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ClearDataDialog
        assertEquals("2.00KB", dialog.findViewById<android.widget.TextView>(R.id.data_desc)!!.text.toString())
        // Confirming closes the dialog and toasts at once, while the file is deleted later, hence
        // the wait.
        dialog.findViewById<View>(R.id.sure)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("清除成功", toast())
        waitUntil { !file.exists() }
    }

    @Test
    fun logOutClearsUserAndLaterRequestsAreRefused() {
        login()
        val set = start(SetActivity::class.java)
        assertEquals(listOf(View.VISIBLE), rows(set))
        set.vb.tvLogOut.performClick()
        // The right button of the confirm dialog carries out the log-out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right)!!.performClick()
        assertFalse(MkManager.getValue("isLogin", true))
        assertEquals("", MkManager.getValue("token", "x"))
        assertEquals("已退出登录", toast())
        assertTrue(set.isFinishing)
        // The API client still answers after log-out, but getUserInfo no longer succeeds.
        val reply = BaseRequest.getInstance().getApiService().getUserInfo().toBlocking().first()
        assertFalse(reply.isSucceed)
    }

    @Test
    fun cancelAccountDeletesItOnServerAndClearsUser() {
        login()
        val oldId = MkManager.getValue("userId", "")
        val set = start(SetActivity::class.java)
        set.vb.tvCancelAccount.performClick()
        assertEquals(CancelAccountActivity::class.java.name, shadowOf(set).nextStartedActivity.component!!.className)
        val cancel = start(CancelAccountActivity::class.java)
        cancel.vb.tvLogOff.performClick()
        waitUntil { !MkManager.getValue("isLogin", true) }
        assertEquals("账号已注销", toast())
        assertTrue(cancel.isFinishing)
        // The settings screen that stayed open hides all its account rows once the user is
        // cleared.
        assertEquals(listOf(View.GONE), rows(set))
        login()
        // A new login must give a different userId than before the cancellation.
        assertNotEquals(oldId, MkManager.getValue("userId", ""))
    }

    @Test
    fun aboutShowsVersionName() {
        val about = start(AboutActivity::class.java)
        // The about screen shows the version name after this label.
        assertEquals("版本号：V1.0.1", about.vb.version.text.toString())
        about.vb.headerBack.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun webPageLoadsUrlShowsProgressAndFailure() {
        val url = "https://www.app.example/privacyagreement.html"
        val web = start(WebActivity::class.java, android.os.Bundle().apply { putString("title", "隐私政策"); putString("url", url) })
        val view = shadowOf(web.vb.webView)
        assertEquals(url, view.lastLoadedUrl)
        assertEquals("隐私政策", web.vb.header.headerTitle.text.toString())
        // Progress below 100 shows the bar at that value; 100 hides it.
        view.webChromeClient!!.onProgressChanged(web.vb.webView, 40)
        assertEquals(40, web.vb.webProgressBar.progress)
        assertEquals(View.VISIBLE, web.vb.webProgressBar.visibility)
        view.webChromeClient!!.onProgressChanged(web.vb.webView, 100)
        assertEquals(View.GONE, web.vb.webProgressBar.visibility)
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // A subframe error changes nothing. A main-frame error hides the WebView and shows the
        // no-data view with the failure text.
        view.webViewClient.onReceivedError(web.vb.webView, request(false), error)
        assertEquals(View.GONE, web.vb.noData.visibility)
        view.webViewClient.onReceivedError(web.vb.webView, request(true), error)
        assertEquals(View.GONE, web.vb.webView.visibility)
        assertEquals(View.VISIBLE, web.vb.noData.visibility)
        assertEquals("网页加载失败", web.vb.noDataDesc.text.toString())
    }
}
