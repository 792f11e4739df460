/*
 * File helpers: existence checks, deletion, creating folders under the app's files directory, and
 * exporters that write a Bitmap as PNG, a Word document, plain text, a paginated PDF or a
 * serialised lyrics list. The Word and text exporters show a toast and then pass the written path
 * on to OftenUtils. bitmapToFile shows its toast when the media scan completes, and the PDF
 * exporter reports through an OnExportCallBack. Error handling differs: some methods catch and
 * log, while writeTxtToFile and saveAsLrc let I/O exceptions reach the caller.
 */
package com.lp.deskmate.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import com.hjq.toast.ToastUtils
import com.lp.deskmate.R
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.listener.OnExportCallBack
import com.lp.deskmate.model.LrcTranslateBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.apache.poi.xwpf.usermodel.XWPFDocument

object FileUtils {
    /**
     * 判断文件是否存在
     */
    fun isFileExists(file: File?): Boolean {
        // A null file counts as missing and does not throw.
        return file != null && file.exists()
    }

    /**
     * 根据路径判断文件是否存在
     */
    fun fileIsExists(fileName: String): Boolean {
        // Any exception during the check, such as a SecurityException, is reported as false.
        return try {
            val file = File(fileName)
            file.exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 保存Bitmap到文件
     */
    fun bitmapToFile(context: Context, bitmap: Bitmap, file: File) {
        try {
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }

            // 刷新相册
            MediaScannerConnection.scanFile(
                context, arrayOf(
                    file.toString()
                ), null
            ) { path, _ ->
                Log.e("图片保存成功：", path)
                // The toast runs in the scan-complete callback, so it appears only after the file
                // is indexed and shows the scanned path.
                ToastUtils.show(context.getString(R.string.save_pic_success) + path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 检查指定路径的目录是否存在，如果不存在则创建
    private fun checkAndCreateDirectory(path: String) {
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs() // 创建目录
        }
    }

    /**
     * 音频文件存储路径
     */
    fun createSuperfineAudioPath(): String {
        val path: String =
            String.format(Locale.getDefault(), "%s/Superfine/", MyApplication.getInstance().filesDir.absolutePath)
        checkAndCreateDirectory(path)
        // The name is the current time in milliseconds plus "_record", giving for example
        // <filesDir>/Superfine/12345_record.wav. Two calls in the same millisecond get the same
        // path.
        val fileName: String = String.format(Locale.getDefault(), "%s_record", System.currentTimeMillis().toString())
        return String.format(Locale.getDefault(), "%s%s%s", path, fileName, ".wav")
    }

    /**
     * 根据路径删除文件
     */
    fun deleteFile(filePath: String): Boolean {
        // A path that does not exist counts as already deleted and returns true; otherwise the
        // result of File.delete is returned.
        return if (fileIsExists(filePath)) {
            File(filePath).delete()
        } else {
            true
        }
    }

    fun writeDocToFile(file: File, xwpfDocument: XWPFDocument, context: Context) {
        try {
            FileOutputStream(file).use { fileOutputStream ->
                xwpfDocument.write(fileOutputStream)
                // The toast and the share call run only if write returns without an IOException;
                // an IOException shows the fail toast instead.
                ToastUtils.show(context.getString(R.string.export_success))
                OftenUtils.shareWechatFile(file.absolutePath, context)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.show(context.getString(R.string.export_fail))
        } finally {
            try {
                // The document is closed in every case, so the caller cannot reuse it after this
                // call; an error on close is ignored.
                xwpfDocument.close()
            } catch (e: IOException) {
            }
        }
    }

    fun writeTxtToFile(file: File, content: String, context: Context) {
        // Closing the inner writer flushes and closes the stream before the toast and share call;
        // I/O exceptions are not caught here.
        FileOutputStream(file).use { fos ->
            OutputStreamWriter(fos, StandardCharsets.UTF_8).use { osw ->
                osw.write(content)
            }
            ToastUtils.show(context.getString(R.string.export_success))
            OftenUtils.shareWechatFile(file.absolutePath, context)
        }
    }

    /**
     * 将文本内容写入到PDF文件中
     *
     */
    fun writePdfToFile(file: File, content: String, onExportCallBack: OnExportCallBack) {
        val pdfDocument = PdfDocument()
        val textPaint = TextPaint().apply {
            color = Color.BLACK
            textSize = 18F
        }

        // A4尺寸的像素值：宽595，高842（72dpi）
        val pageWidth = 595
        val pageHeight = 842
        val margin = 40 // 边距
        // Sizes are in points at 72 per inch. The text width is 595 - 2*40 = 515, and each page
        // holds 842 - 2*40 = 762 units of text height.
        val contentWidth = pageWidth - 2 * margin

        // 创建基础StaticLayout实例
        val layout: StaticLayout = StaticLayout.Builder.obtain(
            content, 0, content.length,
            textPaint, contentWidth
        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(1.0f, 1.0f) // 行距为1.0
            .setIncludePad(false)
            .build()

        val layoutHeight = layout.height
        // The whole text is laid out once to find its height. For example, 1,600 units at 762 per
        // page gives ceil(2.1) = 3 pages.
        val pageCount = Math.ceil(layoutHeight.toDouble() / (pageHeight - 2 * margin)).toInt()

        for (i in 0 until pageCount) {
            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i + 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas

            // Each page covers a 762-unit slice: index 1 covers 762 to 1,524, and the last slice
            // is clamped to the layout height, 1,524 to 1,600.
            val startHeight = i * (pageHeight - 2 * margin)
            val endHeight = Math.min(startHeight + (pageHeight - 2 * margin), layoutHeight)

            // This is the line cut by the previous page's end, the same index where that page
            // stopped, so each line lands on exactly one page.
            val startLine = layout.getLineForVertical(startHeight)
            // The last page runs to the end of the text; on other pages the line cut by the page
            // end starts the next page.
            val endLine = if (endHeight == layoutHeight) layout.lineCount
                else layout.getLineForVertical(endHeight)

            // 使用SpannableStringBuilder来绘制每一页的内容
            val pageContent = SpannableStringBuilder()

            // getLineEnd includes a line's trailing newline, so copying each line's range keeps
            // the original breaks.
            for (line in startLine until endLine) {
                val lineStart = layout.getLineStart(line)
                val lineEnd = layout.getLineEnd(line)
                pageContent.append(content, lineStart, lineEnd)
            }

            // The page text is laid out again with the same paint and width, so it wraps the same
            // way and starts at the top of the page.
            val pageLayout = StaticLayout.Builder.obtain(
                pageContent, 0, pageContent.length,
                textPaint, contentWidth
            ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(1.0f, 1.0f) // 调整行距
                .setIncludePad(false)
                .build()

            // 移动画布到正确位置（考虑边距）
            canvas.translate(margin.toFloat(), margin.toFloat())
            pageLayout.draw(canvas)

            // A page must be finished before the next startPage, because PdfDocument allows only
            // one open page at a time.
            pdfDocument.finishPage(page)
        }

        // 保存文件
        try {
            FileOutputStream(file).use { fos ->
                pdfDocument.writeTo(fos)
                // onSuccess fires after writeTo returns but before use closes the stream. An
                // IOException from either step goes to onFail as text.
                onExportCallBack.onSuccess()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            onExportCallBack.onFail(e.toString())
        } finally {
            pdfDocument.close() // 确保PdfDocument被正确关闭
        }
    }

    fun saveAsLrc(lrcTranslateBeans: List<LrcTranslateBean>, lrcFilePath: String) {
        val path: String =
            String.format(Locale.getDefault(), "%s/Lrc/", MyApplication.getInstance().filesDir.absolutePath)
        checkAndCreateDirectory(path)

        // lrcFilePath is a name inside filesDir/Lrc/, not a full path; an existing file of that
        // name is overwritten.
        val file = File(path, lrcFilePath)
        val jsonArray = JsonUtils.objectToJson(lrcTranslateBeans)

        FileOutputStream(file).use { fos ->
            OutputStreamWriter(fos, StandardCharsets.UTF_8).use { osw -> osw.write(jsonArray) }
        }
    }

    fun readFileText(file: File): String {
        return try {
            // readLines decodes UTF-8 and splits on any line break, so joining with "\n" turns
            // CRLF into LF and drops a final newline.
            file.readLines().joinToString(separator = "\n")
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }
}
