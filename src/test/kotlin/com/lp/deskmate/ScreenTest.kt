/*
 * Exercises screen translation under Robolectric with native graphics. It covers ScreenActivity's
 * start button, the media-projection consent result and the floating views ScreenService adds
 * through the WindowManager. The service is built directly and its binder registered, so the
 * activity's bind reaches that same instance. The test then gives that instance a text bitmap and
 * clicks the floating logo. That click must lead to recognition, translation with the zh model, an
 * overlay with the result and a charge recorded on the server. The other tests walk the gates that
 * come before capture: points, overlay permission, model download and consent. They also check the
 * language pair and orientation controls.
 */
package com.lp.deskmate

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.lp.deskmate.activity.BaseLoginActivity
import com.lp.deskmate.activity.PackageScreenActivity
import com.lp.deskmate.activity.ScreenActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.dialog.RechargeDialog
import com.lp.deskmate.greendao.LanRecordDao
import com.lp.deskmate.service.ScreenService
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.utils.OftenUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.lang.reflect.Proxy

/** Screen translation (ScreenActivity, ScreenService). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenTest : AppTest() {
    private val app get() = MyApplication.getInstance()

    /**
     * Runs idle after the click so the click's posted work finishes before the next assertion.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick().also { idle() }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()
    /**
     * Reads a TextView by id from the most recently shown dialog.
     */
    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!
    /**
     * Keeps only the views added to the WindowManager whose classes are in the com.lzf package;
     * any other window views are ignored.
     */
    private fun floats() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        .views.filter { it.javaClass.name.startsWith("com.lzf") }
    /** The platform lists ScreenService as running, as OftenUtils.isServiceRunning asks it. */
    private fun screenServiceRunning() = shadowOf(app.getSystemService(ActivityManager::class.java))
        .setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ScreenService::class.java) }))
    /**
     * Requests the zh translation model with default download conditions; the returned task is not
     * awaited here.
     */
    private fun downloadZh() = RemoteModelManager.getInstance()
        .download(TranslateRemoteModel.Builder("zh").build(), DownloadConditions.Builder().build())

    /** The consent screen's answer: its data carries the projection token (a no-op IMediaProjection here). */
    private fun consent(): Intent {
        // IMediaProjection is a hidden platform interface, so it is loaded by name. It is
        // implemented with a proxy whose every method returns null.
        val type = Class.forName("android.media.projection.IMediaProjection")
        val impl = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } as IInterface
        // queryLocalInterface returns the proxy, so turning this binder into an IMediaProjection
        // gives the proxy itself.
        val token = object : Binder() { override fun queryLocalInterface(d: String) = impl }
        return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token) })
    }

    @Test
    fun captureChargesRecognisesTranslatesAndOverlays() {
        login()
        buy("401")
        // Granting the overlay permission up front lets start go straight to the consent request.
        ShadowSettings.setCanDrawOverlays(true)
        downloadZh()
        val service = Robolectric.buildService(ScreenService::class.java).create().get()
        val cn = ComponentName(app, ScreenService::class.java)
        // Binding to ScreenService's component now yields this instance's binder, so the activity
        // and the test work with the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(cn, service.onBind(Intent()))
        val a = start(ScreenActivity::class.java)
        click(a, R.id.lin_start)
        // Answers consent with RESULT_OK and the projection token. The activity must then send the
        // user to the home screen and relabel its button to stop.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, consent())
        idle()
        assertTrue(shadowOf(a).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertEquals(a.getString(R.string.stop_translate), text(a, R.id.tv_start))
        // Exactly one floating window exists, holding both the logo and the tips view.
        val window = floats().single()
        val logo = window.findViewById<View>(R.id.ig_logo)!!
        val tips = window.findViewById<View>(R.id.tv_tips)!!
        // No bitmap is set on the service yet, so capture fails with get_screen_pic_error.
        logo.performClick()
        assertEquals(a.getString(R.string.get_screen_pic_error), toast())

        service.bitmap = textBitmap("HELLO WORLD")
        logo.performClick()
        // The tips show while the capture is processed.
        assertEquals(View.VISIBLE, tips.visibility)
        var frame: ViewGroup? = null
        // The frame is looked up again on each poll, since its window may be added after the
        // click.
        waitUntil { frame = floats().firstNotNullOfOrNull { it.findViewById<ViewGroup?>(R.id.frame_layout) }; frame?.childCount == 1 }
        assertEquals("[zh] HELLO WORLD", (frame!!.getChildAt(0) as TextView).text)
        assertEquals(View.VISIBLE, logo.visibility)
        // Reads the first page of records from the server with the stored token; a record with
        // typeId 13 shows the capture was charged.
        val records = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/ConsumptionDetail/GetPageList?pageIndex=1")
            .header("Authorization", MkManager.getValue("token", "")).build()).execute().body!!.string()
        assertTrue(records.contains("\"typeId\":13"))
        // Clicking the overlay removes its window and leaves only the logo window.
        frame!!.performClick()
        assertEquals(listOf(window), floats())

        // Switches to an account with no points. The click hides the logo while it tries, then
        // shows it again with a no_balance toast, no tips and no new window.
        OftenUtils.clearUserInfo()
        login("user-without-points")
        logo.performClick()
        assertEquals(View.GONE, logo.visibility)
        waitUntil { logo.visibility == View.VISIBLE }
        assertTrue(toast()!!.contains(a.getString(R.string.no_balance)))
        assertEquals(View.GONE, tips.visibility)
        assertEquals(listOf(window), floats())

        // With the service listed as running, start now stops translation. One connection is
        // unbound, the floating windows go away and the button reads start again.
        screenServiceRunning()
        click(a, R.id.lin_start)
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        assertTrue(floats().isEmpty())
        assertEquals(a.getString(R.string.start_translate), text(a, R.id.tv_start))
    }

    @Test
    fun usageGateOverlayPermissionModelDownloadAndConsentRefused() {
        login()
        val a = start(ScreenActivity::class.java)
        // Logged in with no points, start offers the recharge dialog.
        click(a, R.id.lin_start)
        assertTrue(ShadowDialog.getLatestDialog() is RechargeDialog)

        // With points, the next gate is overlay permission. The dialog's right button opens the
        // overlay settings for a result, and coming back with permission granted closes the
        // dialog.
        buy("801")
        click(a, R.id.lin_start)
        assertEquals(a.getString(R.string.per_screen_tips), dialog(R.id.tv_title).text)
        val tips = ShadowDialog.getLatestDialog()
        dialog(R.id.tv_right).performClick()
        idle()
        val settings = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        assertFalse(tips.isShowing)

        // The next gate is the model download; confirming it toasts load_success and leaves the zh
        // model downloaded.
        click(a, R.id.lin_start)
        assertEquals(a.getString(R.string.download_mode_tips), dialog(R.id.tv_title).text)
        dialog(R.id.tv_right).performClick()
        idle()
        assertEquals(a.getString(R.string.load_success), toast())
        assertTrue(RemoteModelManager.getInstance().isModelDownloaded(TranslateRemoteModel.Builder("zh").build()).result)

        // All gates pass now, so start asks for consent.
        click(a, R.id.lin_start)
        // the service of an earlier session still runs, bound to no screen
        screenServiceRunning()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(a.getString(R.string.media_rejected), toast())
        // Even with a service listed as running, a refused consent unbinds nothing, keeps the
        // start label and adds no window.
        assertTrue(shadowOf(app).unboundServiceConnections.isEmpty())
        assertEquals(a.getString(R.string.start_translate), text(a, R.id.tv_start))
        assertTrue(floats().isEmpty())
    }

    @Test
    fun languagePairSwapOrientationPackagesAndLoginGate() {
        val a = start(ScreenActivity::class.java)
        // A new session starts with English as the source and Chinese as the target.
        assertEquals(a.getString(R.string.local_english) + a.getString(R.string.chinese), text(a, R.id.tv_original) + text(a, R.id.tv_translate))
        downloadZh()
        // With the zh model present, the swap reverses both labels and saves the pair as the type
        // 2 LanRecord.
        click(a, R.id.ig_change)
        assertEquals(a.getString(R.string.chinese) + a.getString(R.string.local_english), text(a, R.id.tv_original) + text(a, R.id.tv_translate))
        val pair = MyApplication.getDaoSession().lanRecordDao.queryBuilder().where(LanRecordDao.Properties.Type.eq(2)).unique()
        assertEquals("zh>en", pair.fromTranslationKey + ">" + pair.toTranslationKey)

        // Horizontal and vertical orientation are exclusive choices.
        click(a, R.id.tv_screen_h)
        assertTrue(a.findViewById<View>(R.id.tv_screen_h)!!.isSelected)
        assertFalse(a.findViewById<View>(R.id.tv_screen_v)!!.isSelected)
        click(a, R.id.header_right)
        assertEquals(PackageScreenActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // With nobody logged in, start opens the login screen.
        click(a, R.id.lin_start)
        assertEquals(BaseLoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
