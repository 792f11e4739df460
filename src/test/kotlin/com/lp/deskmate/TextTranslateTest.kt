/*
 * Tests text translation and both language pickers, with a fixed ANDROID_ID and a tall screen set
 * by the qualifiers. Results read "[target] text", as Translator.translate produces them. texts()
 * and row() read only the rows the RecyclerView has laid out, after idle(). The tests cover order,
 * swap, copy, billing and a reopened screen keeping its pair and records. They also cover the
 * login and empty-text gates, the model download asked for before an on-device language is chosen,
 * and the server's language list with search and a kept choice.
 */
package com.lp.deskmate

import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lp.deskmate.activity.BaseLoginActivity
import com.lp.deskmate.activity.LocalLanActivity
import com.lp.deskmate.activity.SuperfineActivity
import com.lp.deskmate.activity.SuperfineLanActivity
import com.lp.deskmate.activity.TextTranslateActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.http.BaseRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Text translation, on-device and online language choice. */
@Config(qualifiers = "w360dp-h1000dp")
class TextTranslateTest : AppTest() {
    private val app = MyApplication.getInstance()

    @Before
    fun device() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    /**
     * Only laid-out children are read, so a row outside the visible area would be missed; idle()
     * first lets pending layout run.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> {
        idle()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
    }

    private fun row(list: RecyclerView, name: String): View {
        idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_text)!!.text == name }
    }

    /**
     * Translation finishes asynchronously, so this waits for the adapter to grow by one from its
     * count before the click.
     */
    private fun translate(a: TextTranslateActivity, text: String) {
        val n = a.vb.textRecycle.adapter!!.itemCount
        a.vb.edContent.setText(text)
        a.vb.igTranslate.performClick()
        waitUntil { a.vb.textRecycle.adapter!!.itemCount == n + 1 }
    }

    @Test
    fun translatesNewestFirstWithSwapCopyUseRecordAndKeptPair() {
        login()
        val a = start(TextTranslateActivity::class.java)
        translate(a, "hello ")
        // Swapping reverses the pair, which is why the two results below carry opposite language
        // tags.
        a.vb.igChange.performClick()
        assertEquals("中文" to "英语", a.vb.tvOriginal.text.toString() to a.vb.tvTranslate.text.toString())
        translate(a, "你好")
        assertEquals("", a.vb.edContent.text.toString())
        // Newest first; the original keeps its trailing space while its translation does not.
        assertEquals(listOf("你好", "hello "), texts(a.vb.textRecycle, R.id.item_original))
        assertEquals(listOf("[en] 你好", "[zh] hello"), texts(a.vb.textRecycle, R.id.item_translate))
        a.vb.textRecycle.getChildAt(1).findViewById<View>(R.id.ig_copy)!!.performClick()
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[zh] hello", clip.primaryClip!!.getItemAt(0).text.toString())
        val api = BaseRequest.getInstance().getApiService()
        // Each translation adds a consume record of typeId 30; both are awaited before a second
        // screen is opened.
        waitUntil { api.getConsumeRecord(1).toBlocking().first().result.items.count { it.typeId == 30 } == 2 }
        // A fresh screen still shows the swapped pair and both earlier results, so both outlive
        // the first activity.
        val b = start(TextTranslateActivity::class.java)
        assertEquals("中文" to "英语", b.vb.tvOriginal.text.toString() to b.vb.tvTranslate.text.toString())
        assertEquals(2, b.vb.textRecycle.adapter!!.itemCount)
    }

    @Test
    fun loginGateHintsAndModelDownloadBeforeChoice() {
        val a = start(TextTranslateActivity::class.java)
        a.vb.edContent.setText("hi")
        a.vb.igTranslate.performClick()
        // Logged out, translate opens the login screen and adds no row.
        assertEquals(BaseLoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(0, a.vb.textRecycle.adapter!!.itemCount)
        login()
        a.vb.edContent.setText("")
        a.vb.igTranslate.performClick()
        assertEquals(a.getString(R.string.text_translate_hint), toast())

        a.vb.linTranslate.performClick()
        // Starts the picker with the extras of the intent the translate screen fired.
        val lan = start(LocalLanActivity::class.java, shadowOf(a).nextStartedActivity.extras)
        assertEquals(a.getString(R.string.please_select_translate), lan.vb.header.headerTitle.text.toString())
        assertEquals(8, lan.vb.recycle.adapter!!.itemCount)
        idle()
        assertEquals(View.VISIBLE, row(lan.vb.recycle, "中文").findViewById<View>(R.id.item_select)!!.visibility)
        // Choosing a language whose model is missing asks to download it first and leaves the
        // target unchanged.
        row(lan.vb.recycle, "英语").findViewById<View>(R.id.item_text)!!.performClick()
        idle()
        val tips = ShadowDialog.getLatestDialog()
        assertEquals(a.getString(R.string.download_mode_tips), tips.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("中文", a.vb.tvTranslate.text.toString())
        // Confirming downloads the model and toasts success, but does not yet choose the language.
        tips.findViewById<View>(R.id.tv_right)!!.performClick()
        idle()
        assertEquals(a.getString(R.string.load_success), toast())
        assertFalse(tips.isShowing)
        // Now that the model counts as downloaded, the same click selects the language and closes
        // the picker.
        row(lan.vb.recycle, "英语").findViewById<View>(R.id.item_text)!!.performClick()
        idle()
        assertTrue(lan.isFinishing)
        assertEquals("英语", a.vb.tvTranslate.text.toString())
        // The target now equals the source, so translation is refused with the same-language tip.
        a.vb.edContent.setText("hi")
        a.vb.igTranslate.performClick()
        assertEquals(a.getString(R.string.translate_same_lan_tips), toast())
    }

    @Test
    fun onlineLanguagesFromServerWithSearchAndKeptChoice() {
        val s = start(SuperfineActivity::class.java)
        s.vb.linOriginal.performClick()
        val lan = start(SuperfineLanActivity::class.java, shadowOf(s).nextStartedActivity.extras)
        // The online list comes from the server asynchronously.
        waitUntil { lan.vb.recycle.adapter!!.itemCount == 9 }
        lan.vb.edSearch.setText("日")
        waitUntil { lan.vb.recycle.adapter!!.itemCount == 1 }
        row(lan.vb.recycle, "日语").findViewById<View>(R.id.item_text)!!.performClick()
        assertTrue(lan.isFinishing)
        assertEquals("日语", s.vb.tvOriginal.text.toString())

        // A new screen restores the saved source language, and the picker marks it selected once
        // its rows are laid out.
        val s2 = start(SuperfineActivity::class.java)
        assertEquals("日语", s2.vb.tvOriginal.text.toString())
        s2.vb.linOriginal.performClick()
        val lan2 = start(SuperfineLanActivity::class.java, shadowOf(s2).nextStartedActivity.extras)
        waitUntil { lan2.vb.recycle.adapter!!.itemCount == 9 }
        idle()
        assertEquals(View.VISIBLE, row(lan2.vb.recycle, "日语").findViewById<View>(R.id.item_select)!!.visibility)
    }
}
