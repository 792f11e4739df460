/*
 * Tests the interpretation screen, SuperfineActivity, with AppTest's helpers. Work on other
 * threads, such as recording and API calls, is awaited with waitUntil. microphone() sets how much
 * audio a session gets before every read returns 0. One test follows a session from the tips
 * dialog to its saved WAV, details, Lrc file and bill, then a second session ended by the back
 * button. The others cover destroying the activity mid-session and the login and recharge gates.
 */
package com.lp.deskmate

import android.Manifest
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.lp.deskmate.activity.BaseLoginActivity
import com.lp.deskmate.activity.PackageActivity
import com.lp.deskmate.activity.SuperfineActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.dialog.RechargeDialog
import com.lp.deskmate.greendao.TranslateDetailsDao
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.model.LrcTranslateBean
import com.lp.deskmate.utils.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Simultaneous interpretation. */
class SuperfineTest : AppTest() {
    private val app = MyApplication.getInstance()
    private val api get() = BaseRequest.getInstance().getApiService()

    /** The microphone gives [bytes] of PCM, then ends; paced so phrases get distinct millisecond keys. */
    private fun microphone(bytes: Int) {
        // left is shared by every read of this source: each read returns min(size, left) and
        // subtracts it. So 128000 bytes read in 4096-byte requests give 31 full reads, one of
        // 1024, and then 0 for good.
        var left = bytes
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(a: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(1)
                return minOf(size, left).also { left -= it }
            }
        })
    }

    /**
     * Blocks on page 1 of the consume records and keeps the typeId 1 entries; the first test
     * matches one of them to the session's billNumber.
     */
    private fun bills() = api.getConsumeRecord(1).toBlocking().first().result.items.filter { it.typeId == 1 }

    @Test
    fun sessionListsAndSavesPhrasesBillsAndStopsOnBack() {
        login()
        buy("801")
        // The row count, WAV size and details checked below all come from this 128000-byte input.
        microphone(2 * 64000)
        val a = start(SuperfineActivity::class.java)
        a.vb.igStart.performClick()
        val tips = ShadowDialog.getLatestDialog()
        assertEquals(a.getString(R.string.per_superfine_tips), tips.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // Granting only once the tips dialog is up shows that the dialog comes first; its right
        // button then dismisses it and the session starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        tips.findViewById<View>(R.id.tv_right)!!.performClick()
        assertFalse(tips.isShowing)
        waitUntil { a.vb.igStart.isSelected }
        assertTrue(a.billNumber.isNotEmpty())
        val list = a.vb.translateRecycle
        waitUntil { list.childCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("[zh-Hans] 音量 0", list.getChildAt(1).findViewById<TextView>(R.id.item_translate)!!.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitUntil { a.isSuccess }
        // Stopping deselects the button at once, but the bill is written later, hence the wait.
        a.vb.igStart.performClick()
        assertFalse(a.vb.igStart.isSelected)
        waitUntil { bills().size == 1 }
        assertEquals(a.billNumber, bills()[0].no)
        val session = MyApplication.getDaoSession()
        val record = session.translateRecordDao.loadAll().single()
        assertEquals(1, record.type)
        val wav = File(record.audioFilePath)
        // A 44-byte WAV header plus the 128000 PCM bytes gives 128044.
        assertEquals(44L + 2 * 64000, wav.length())
        assertEquals("RIFF", String(wav.readBytes(), 0, 4))
        val details = session.translateDetailsDao.queryBuilder()
            .where(TranslateDetailsDao.Properties.FileId.eq(record.fileId)).list()
        assertEquals(listOf("音量 0", "音量 0"), details.map { it.originalText })
        val lrc = File(app.filesDir, "Lrc/${record.fileId}.txt").readText()
        assertEquals(2, JsonUtils.jsonToArrayList(lrc, LrcTranslateBean::class.java).size)

        // With every read now returning 0, the next session records nothing; leaving by the
        // header's back button must still stop and bill it, making two bills.
        microphone(0)
        a.vb.igStart.performClick()
        waitUntil { a.vb.igStart.isSelected }
        a.vb.header.headerBack.performClick()
        waitUntil { a.isFinishing }
        assertEquals(2, bills().size)
    }

    @Test
    fun sessionStillRunningWhenDestroyedIsStopped() {
        login()
        buy("801")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        microphone(64000)
        val c = Robolectric.buildActivity(SuperfineActivity::class.java).setup()
        c.get().vb.igStart.performClick()
        waitUntil { c.get().vb.igStart.isSelected }
        // Tears the activity down mid-session; a stored record whose file starts with RIFF shows
        // the recording was ended and written.
        c.pause().stop().destroy()
        val record = MyApplication.getDaoSession().translateRecordDao.loadAll().single()
        assertEquals("RIFF", String(File(record.audioFilePath).readBytes(), 0, 4))
    }

    @Test
    fun loginAndBalanceGatesOpenLoginOrRecharge() {
        val a = start(SuperfineActivity::class.java)
        a.vb.igStart.performClick()
        assertEquals(BaseLoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        login()
        a.vb.igStart.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is RechargeDialog && dialog.isShowing)
        // Logged in with nothing bought, a RechargeDialog appears, and its button opens the
        // package screen.
        dialog.findViewById<View>(R.id.tv_go_recharge)!!.performClick()
        assertEquals(PackageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        buy("801")
        // the points are spent elsewhere (60 screen captures); this device still shows 60
        repeat(60) { api.typeCharging(13).toBlocking().first() }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        a.vb.igStart.performClick()
        // A new RechargeDialog, not the one shown before buy(), means the balance check refused
        // the session.
        waitUntil { ShadowDialog.getLatestDialog().let { it != dialog && it is RechargeDialog && it.isShowing } }
        assertFalse(a.vb.igStart.isSelected)
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
    }
}
