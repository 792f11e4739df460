/*
 * Checks the history list and detail screens against rows seeded straight into the greenDAO
 * tables, plus the files those screens read. Those files are a silent WAV under
 * filesDir/Superfine, the LRC text written by FileUtils, and Robolectric media shadows that report
 * a 4000 ms length. The helpers reach list rows through the RecyclerView's view holders and open
 * details by replaying the intent the list recorded. They drive ChangeNameDialog and other dialogs
 * through the latest dialog shown. The assertions cover ordering, rename length limits, delete
 * cascades, playback highlight timing, and exports to txt, docx and WeChat sharing.
 */
package com.lp.deskmate

import android.app.Dialog
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lp.deskmate.activity.HistoryActivity
import com.lp.deskmate.activity.HistoryDetailsActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.greendao.TranslateDetailsDao
import com.lp.deskmate.greendaoBean.TranslateDetails
import com.lp.deskmate.greendaoBean.TranslateRecord
import com.lp.deskmate.model.LrcTranslateBean
import com.lp.deskmate.utils.FileUtils
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** History list and history details. */
class HistoryTest : AppTest() {
    /**
     * These are getters, so every access reads the application and DAO session that exist at that
     * moment.
     */
    private val app get() = MyApplication.getInstance()
    private val records get() = MyApplication.getDaoSession().translateRecordDao
    /**
     * Returns all TranslateDetails rows whose FileId matches. The delete tests use it to check
     * that phrases go with their record.
     */
    private fun details(id: Long) = MyApplication.getDaoSession().translateDetailsDao.queryBuilder()
        .where(TranslateDetailsDao.Properties.FileId.eq(id)).list()
    private fun str(id: Int) = app.getString(id)

    /** Seeds a session as SuperfineActivity writes it, with a 4 s WAV (or none); phrases 2 s apart. */
    private fun seed(fileId: Long, name: String, vararg phrases: String, audio: Boolean = true): String {
        // The record stores this path even when audio is false, so that record then points at a
        // file that does not exist.
        val path = File(app.filesDir, "Superfine/$fileId.wav").path
        if (audio) {
            // 16000 samples/s × 2 bytes × 4 s = 128000 data bytes, all zero because
            // ByteBuffer.allocate zero-fills them.
            val n = 16000 * 2 * 4
            val b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN)
            // Writes the standard 44-byte WAV header: RIFF size 36+n, a 16-byte fmt chunk, PCM
            // format 1, one channel, 16000 Hz, byte rate 32000 (16000×2), block align 2, 16 bits,
            // then the data chunk of length n.
            b.put("RIFF".toByteArray()).putInt(36 + n).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(n)
            File(path).apply { parentFile!!.mkdirs() }.writeBytes(b.array())
            // Robolectric's MediaPlayer and MediaMetadataRetriever do not decode the file. The
            // 4000 ms duration must therefore be registered for this exact path, and the details
            // page shows 00:00:04 from it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(4000, 0))
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        }
        // insertOrReplace lets a second seed with the same fileId overwrite the earlier record
        // instead of failing.
        records.insertOrReplace(TranslateRecord(fileId, name, 1, "12s", path))
        // Detail ids are the fileId followed by the index; for example, fileId 1000 with phrase 1
        // gives "10001". Each translation is "T" plus the phrase, which the details and export
        // asserts expect.
        phrases.forEachIndexed { i, p ->
            MyApplication.getDaoSession().translateDetailsDao.insertOrReplace(TranslateDetails(fileId, "$fileId$i", p, "T$p"))
        }
        // Timestamps run 0, 20000000, 40000000… in phrase order. The playback test relies on
        // phrase 1 starting at 20000000.
        FileUtils.saveAsLrc(phrases.mapIndexed { i, p -> LrcTranslateBean(BigInteger("${i * 20000000L}"), p) }, "$fileId.txt")
        return path
    }

    /**
     * findViewHolderForAdapterPosition only returns rows that are laid out, so !! fails if the row
     * is off screen.
     */
    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView
    private fun View.tv(id: Int): TextView = findViewById(id)!!
    /**
     * Reads every row's item_name in adapter order, so the asserts compare the full displayed
     * order.
     */
    private fun HistoryActivity.names() = vb.recycleHistory.let { r ->
        (0 until r.adapter!!.itemCount).map { r.row(it).tv(R.id.item_name).text.toString() }
    }

    /**
     * Robolectric records the started intent instead of launching it. The helper therefore starts
     * HistoryDetailsActivity itself with the same extras, which carry fileId and position.
     */
    private fun HistoryActivity.open(i: Int): HistoryDetailsActivity {
        vb.recycleHistory.row(i).performClick()
        val next = shadowOf(this).nextStartedActivity
        assertEquals(HistoryDetailsActivity::class.java.name, next.component!!.className)
        return start(HistoryDetailsActivity::class.java, next.extras)
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Types [name] into the open ChangeNameDialog and confirms; returns the dialog. */
    private fun rename(name: String): Dialog = dialog().apply {
        // Clearing toasts first means toast() reflects only what this confirmation raised.
        ShadowToast.reset()
        findViewById<EditText>(R.id.ed_name)!!.setText(name)
        click(R.id.sure)
        idle()
    }

    @Test
    fun listShowsNewestFirstAndOpensDetails() {
        // Inserted out of order (1000, 3000, 2000); the list must sort by fileId descending.
        seed(1000, "旧"); seed(3000, "新"); seed(2000, "中")
        val list = start(HistoryActivity::class.java)
        idle()
        assertEquals(listOf("新", "中", "旧"), list.names())
        // Index 1 is fileId 2000, the middle record, and the page keeps both that id and the
        // tapped position.
        val page = list.open(1)
        assertEquals(2000L, page.fileId)
        assertEquals(1, page.position)
        assertEquals("中", page.vb.tvName.text.toString())
    }

    @Test
    fun listRenameNeedsOneToEightCharsAndDeleteRemovesAudioDetailsAndRecord() {
        val audio = seed(2000, "甲", "a", "b")
        seed(1000, "乙", "c")
        val list = start(HistoryActivity::class.java)
        idle()
        // Row 0 is fileId 2000, the newest. item_more opens the operate dialog that offers rename
        // and delete.
        list.vb.recycleHistory.row(0).findViewById<View>(R.id.item_more)!!.performClick()
        val operate = dialog()
        operate.click(R.id.tv_rename)
        // An empty name and a nine-character name are both rejected with change_name_tips, and
        // both dialogs stay open.
        for (bad in listOf("", "123456789")) {
            val d = rename(bad)
            assertEquals(str(R.string.change_name_tips), toast())
            assertTrue(d.isShowing && operate.isShowing)
        }
        // Eight characters is the longest accepted name. Both dialogs close, and the record and
        // list row update.
        val d = rename("12345678")
        assertFalse(d.isShowing || operate.isShowing)
        assertEquals("12345678", records.load(2000).functionName)
        assertEquals(listOf("12345678", "乙"), list.names())

        list.vb.recycleHistory.row(0).findViewById<View>(R.id.item_more)!!.performClick()
        // Delete takes two taps: tv_delete on the operate dialog, then tv_delete on the dialog
        // that tap opens.
        dialog().click(R.id.tv_delete)
        dialog().click(R.id.tv_delete)
        idle()
        // Deleting 2000 removes its WAV, every detail row and the record, while fileId 1000's
        // single phrase survives.
        assertFalse(File(audio).exists())
        assertTrue(details(2000).isEmpty())
        assertEquals(1, details(1000).size)
        assertNull(records.load(2000))
        assertEquals(listOf("乙"), list.names())
        assertEquals(str(R.string.delete_success), toast())
    }

    @Test
    fun detailsShowPhrasesAndHighlightTheLinePlaying() {
        seed(1000, "会议", "one", "two")
        val page = start(HistoryActivity::class.java).open(0)
        idle()
        val rows = page.vb.recycle
        assertEquals("会议", page.vb.tvName.text.toString())
        assertEquals("00:00:04", page.vb.tvAllTime.text.toString())
        fun line(i: Int) = rows.row(i).tv(R.id.item_original)
        assertEquals("Ttwo", rows.row(1).tv(R.id.item_translate).text.toString())
        // No line is highlighted before playback starts.
        assertFalse(line(0).isSelected)
        page.vb.igStart.performClick()
        assertTrue(page.vb.igStart.isSelected)
        // After 500 ms of looper time, phrase 0 (time 0) is selected. After a further 2000 ms, 2.5
        // s in total, phrase 1 at timestamp 20000000 takes over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(line(0).isSelected)
        assertFalse(line(1).isSelected)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertFalse(line(0).isSelected)
        assertTrue(line(1).isSelected)
    }

    @Test
    fun detailsRenameAndDeleteReachTheList() {
        seed(2000, "甲", "a")
        val audio = seed(1000, "乙", "b", "c")
        val list = start(HistoryActivity::class.java)
        idle()
        // fileId 2000 sorts first, so index 1 is fileId 1000.
        val page = list.open(1)
        page.vb.tvName.performClick()
        for (bad in listOf("", "123456789")) {
            assertTrue(rename(bad).isShowing)
            assertEquals(str(R.string.change_name_tips), toast())
        }
        // A two-character name is accepted and reaches the page header, the database and the list
        // that is still open.
        assertFalse(rename("新名").isShowing)
        assertEquals("新名", page.vb.tvName.text.toString())
        assertEquals("新名", records.load(1000).functionName)
        assertEquals(listOf("甲", "新名"), list.names())

        // From the details header, one confirmation tap deletes; afterwards the page finishes and
        // the list drops the row.
        page.vb.headerDelete.performClick()
        dialog().click(R.id.tv_delete)
        idle()
        assertFalse(File(audio).exists())
        assertTrue(details(1000).isEmpty())
        assertNull(records.load(1000))
        assertEquals(listOf("甲"), list.names())
        assertTrue(page.isFinishing)
    }

    @Test
    fun exportWritesTxtDocxAndSharesAudio() {
        val audio = seed(1000, "会议", "one", "two")
        // Points the public directories at external storage, so exports land in a directory the
        // test can read back.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val page = start(HistoryActivity::class.java).open(0)
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        fun export(id: Int): Dialog {
            page.vb.igShare.performClick()
            idle()
            return dialog().apply { click(id); idle() }
        }
        // The txt export closes the dialog and toasts export_success. Sharing then fails because
        // WeChat is missing, so please_install_wechat is the latest toast.
        assertFalse(export(R.id.export_txt).isShowing)
        assertTrue(ShadowToast.showedToast(str(R.string.export_success)))
        assertEquals(str(R.string.please_install_wechat), toast())
        val o = str(R.string.original_text)
        val t = str(R.string.translate_text)
        // The file is named record name + fileId. Each phrase becomes the original_text label +
        // phrase, the translate_text label + translation, and a blank line.
        assertEquals("${o}one\n${t}Tone\n\n${o}two\n${t}Ttwo\n\n", File(dir, "会议1000.txt").readText())

        export(R.id.export_doc)
        val doc = XWPFDocument(File(dir, "会议1000.docx").inputStream())
        // The docx holds one paragraph per phrase: the original and the translation, each ending
        // in a newline.
        assertEquals(listOf("one\nTone\n", "two\nTtwo\n"), doc.paragraphs.map { it.text })

        export(R.id.export_audio)
        // The audio export toasts file_directory filled with the WAV path before the share
        // attempt.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.file_directory, audio)))
        assertEquals(str(R.string.please_install_wechat), toast())
    }

    @Test
    fun exportWithoutPhrasesOrAudioShowsHints() {
        // With no phrases and no WAV, there are no detail rows and the LRC is empty.
        seed(1000, "空", audio = false)
        val page = start(HistoryActivity::class.java).open(0)
        // Opening details for a record whose audio file is missing toasts audio_lost right away.
        assertEquals(str(R.string.audio_lost), toast())
        page.vb.igShare.performClick()
        val d = dialog()
        // pdf, txt and doc each toast export_no_content. The reset before each click keeps the
        // toasts apart.
        for (id in listOf(R.id.export_pdf, R.id.export_txt, R.id.export_doc)) {
            ShadowToast.reset()
            d.click(id)
            assertEquals(str(R.string.export_no_content), toast())
        }
        d.click(R.id.export_audio)
        assertEquals(str(R.string.audio_lost), toast())
        // The export dialog stays open after every failed choice.
        assertTrue(d.isShowing)
    }
}
