/*
 * Drives CameraActivity under Robolectric with native graphics, so bitmaps hold real pixels. One
 * test feeds a drawn text image through showPicture and waits for the overlay label placed over
 * the picture. The other walks the model-download dialog, the capture button with no camera, and
 * the language swap stored in the database.
 */
package com.lp.deskmate

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lp.deskmate.activity.CameraActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.greendao.LanRecordDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Clear large black text on white, for the text recognizer. */
internal fun textBitmap(text: String): Bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888).apply {
    // Text is drawn with its baseline at y=190 and a size of 110 px, so the glyphs sit inside the
    // 300 px height, starting 40 px from the left edge.
    Canvas(this).apply { drawColor(Color.WHITE) }.drawText(text, 40f, 190f, Paint().apply { textSize = 110f })
}

/** Photo translation (CameraActivity). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest : AppTest() {
    private fun text(a: CameraActivity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun pictureIsRecognisedTranslatedAndOverlaid() {
        val a = start(CameraActivity::class.java)
        // The Robolectric host has no camera, so starting the activity already toasts
        // camera_error.
        assertEquals(a.getString(R.string.camera_error), toast())
        a.showPicture(textBitmap("HELLO WORLD"))
        val show = a.findViewById<View>(R.id.ig_show)!!
        val fra = a.findViewById<ViewGroup>(R.id.fra)!!
        assertEquals(View.VISIBLE, show.visibility)
        // Recognition and translation finish off the main thread, so waitUntil pumps the looper
        // until the single label is added.
        waitUntil { fra.childCount == 1 }
        val label = fra.getChildAt(0) as TextView
        assertEquals("[zh] HELLO WORLD", label.text)
        // This is the gap above the 900x300 picture when it is fitted to the view's width and
        // centred. For example, a 1000x800 view gives a picture height of 333.3 and top = (800 -
        // 333.3) / 2 = 233.3. The next assert keeps the label inside that band.
        val top = (show.height - 300f * show.width / 900) / 2
        assertTrue(label.y > top && label.y + label.layoutParams.height < show.height - top)
        // Tapping the frame both hides the picture and removes every overlay label.
        fra.performClick()
        assertEquals(View.GONE, show.visibility)
        assertEquals(0, fra.childCount)
    }

    @Test
    fun modelDownloadSwapAndCaptureWithoutCamera() {
        val a = start(CameraActivity::class.java)
        a.findViewById<View>(R.id.ig_take)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // With no model downloaded yet, the first capture tap opens the download dialog rather
        // than capturing.
        assertEquals(a.getString(R.string.download_mode_tips), dialog.findViewById<TextView>(R.id.tv_title)!!.text)
        dialog.findViewById<View>(R.id.tv_right)!!.performClick()
        idle()
        assertEquals(a.getString(R.string.load_success), toast())
        a.findViewById<View>(R.id.ig_take)!!.performClick()
        idle()
        assertEquals(a.getString(R.string.camera_error), toast())

        a.findViewById<View>(R.id.ig_change)!!.performClick()
        idle()
        // Joining the two views lets one assert check the swapped order: chinese first, then
        // local_english.
        assertEquals(a.getString(R.string.chinese) + a.getString(R.string.local_english), text(a, R.id.tv_original) + text(a, R.id.tv_translate))
        // greenDAO's unique() allows at most one matching row, so the swap must update the type-3
        // pair in place.
        val pair = MyApplication.getDaoSession().lanRecordDao.queryBuilder().where(LanRecordDao.Properties.Type.eq(3)).unique()
        assertEquals("zh>en", pair.fromTranslationKey + ">" + pair.toTranslationKey)
    }
}
