/*
 * Checks ConsumeRecordActivity's paging and empty view, and ContactActivity's copy, QR view and QR
 * save flows, against the server under Robolectric. Records are created by calling the server's
 * add endpoint directly with the stored token. The screen is then driven through its refresh
 * layout's autoLoadMore and autoRefresh. tick advances the main looper one second so posted work
 * and layout finish. It runs between each trigger and the wait that follows, so the loading state
 * the wait reads is current.
 */
package com.lp.deskmate

import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipboardManager
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lp.deskmate.activity.ConsumeRecordActivity
import com.lp.deskmate.activity.ContactActivity
import com.lp.deskmate.activity.ShowPicActivity
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.databinding.ItemConsumptionDetailsBinding
import com.lp.deskmate.databinding.ItemCustomerBinding
import com.lp.deskmate.utils.MkManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Consumption records and contact service. */
class RecordsTest : AppTest() {
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Lays out the list first; a row that is not laid out gives null and fails the cast.
     */
    private fun RecyclerView.row(i: Int): SingleViewHolder {
        tick()
        return findViewHolderForAdapterPosition(i) as SingleViewHolder
    }

    @Test
    fun recordsPageRefreshAndLoadMore() {
        login()
        // Twelve records: the first page holds ten, so a second page holds the remaining two.
        repeat(12) {
            val req = Request.Builder().url(server.url() + "api/ConsumptionDetail/AddConsumptionDetail?type=30&osName=t")
                .header("Authorization", MkManager.getValue("token", "")).build()
            OkHttpClient().newCall(req).execute().close()
        }
        val a = start(ConsumeRecordActivity::class.java)
        val count = { a.vb.recycler.adapter!!.itemCount }
        // The first page shows ten rows and the no-data view is hidden.
        waitUntil { count() == 10 }
        assertEquals(View.GONE, a.vb.noData.linData.visibility)
        val row = a.vb.recycler.row(0).binding as ItemConsumptionDetailsBinding
        // Records added with type=30 are shown under this name.
        assertEquals("文本翻译", row.itemName.text.toString())
        val refresh = a.vb.refresh
        // A load-more with the server unreachable must finish loading and keep the ten rows. A
        // failed page neither adds rows nor clears them.
        System.setProperty("deskmate.api.url", "http://127.0.0.1:1/")
        assertTrue(refresh.autoLoadMore())
        tick()
        waitUntil { !refresh.isLoading }
        System.setProperty("deskmate.api.url", server.url())
        assertEquals(10, count())
        tick()
        // Back online, the next load-more adds the last two rows.
        assertTrue(refresh.autoLoadMore())
        tick()
        waitUntil { count() == 12 }
        tick()
        // A load-more past the last page ends with the count still at 12.
        assertTrue(refresh.autoLoadMore())
        tick()
        waitUntil { !refresh.isLoading }
        tick()
        assertEquals(12, count())
        // Refresh starts again from the first page, so the list goes back to ten rows.
        assertTrue(refresh.autoRefresh())
        tick()
        waitUntil { count() == 10 }
    }

    @Test
    fun emptyFirstPageShowsNoData() {
        login()
        val a = start(ConsumeRecordActivity::class.java)
        // With no records, the no-data view shows, the refresh layout hides and the adapter is
        // empty.
        waitUntil { a.vb.noData.linData.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.vb.refresh.visibility)
        assertEquals(0, a.vb.recycler.adapter!!.itemCount)
    }

    @Test
    fun contactListsCopyShowAndSaveQr() {
        val a = start(ContactActivity::class.java)
        // Both contact lists come from the server with three entries each.
        waitUntil { a.vb.businessRecycle.adapter!!.itemCount == 3 && a.vb.customerRecycle.adapter!!.itemCount == 3 }
        val phone = a.vb.customerRecycle.row(0).binding as ItemCustomerBinding
        assertEquals("400-800-5678", phone.itemValue.text.toString())
        // Copy puts the row's value on the clipboard and toasts copy_success.
        phone.itemCopy.performClick()
        val clip = a.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("400-800-5678", clip.getItemAt(0).text.toString())
        assertEquals(a.getString(R.string.copy_success), toast())

        val qr = a.vb.businessRecycle.row(2).binding as ItemCustomerBinding
        // This QR row hides its value text. Clicking its code opens ShowPicActivity, and the test
        // passes those extras to a new instance to see the image load.
        assertEquals(View.GONE, qr.itemValue.visibility)
        qr.itemCode.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(ShowPicActivity::class.java.name, intent.component!!.className)
        val pic = start(ShowPicActivity::class.java, intent.extras)
        waitUntil { pic.vb.pvImg.drawable != null }

        // All-files access starts refused; the user allows it on the settings screen the request opens.
        val ops = a.getSystemService(AppOpsManager::class.java)!!
        val op = AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE
        // MODE_ERRORED makes the all-files check fail. Saving therefore shows a dialog first, and
        // its right button opens settings for a result.
        ops.setMode(op, a.applicationInfo.uid, a.packageName, AppOpsManager.MODE_ERRORED)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "客服.png")
        qr.itemSave.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_right)!!.performClick()
        idle()
        val settings = shadowOf(a).nextStartedActivityForResult.intent
        ops.setMode(op, a.applicationInfo.uid, a.packageName, AppOpsManager.MODE_ALLOWED)
        // Nothing is written before the settings result arrives with access allowed.
        assertFalse(file.exists())
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null)
        // The image is saved into DCIM once the result returns.
        waitUntil { file.length() > 0 }

        file.delete()
        // With the server stopped, the QR download fails. Saving then toasts load_error, closes
        // the loading dialog and leaves no file.
        server.stop()
        qr.itemSave.performClick()
        waitUntil { toast() == a.getString(R.string.load_error) && !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(file.exists())
    }
}
