/*
 * Runs the photo-translation screen. CameraX binds a back-camera preview and a still-capture use
 * case to the activity. The shutter first confirms that the ML Kit translation model for the
 * target language is on the device, then captures a frame. The frame is turned upright, shown in
 * igShow and read by a text recognizer picked for the source language. Each recognized block is
 * translated on its own, and each result becomes a TextView laid over that block in fra. The
 * language pair lives in fromKey, toKey and their names; it is loaded from and saved to a
 * LanRecord row of type 3, and it changes through the swap button or an EvChangeLan event.
 */
package com.lp.deskmate.activity

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.lp.deskmate.R
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityCameraBinding
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.eventBean.EvChangeLan
import com.lp.deskmate.greendao.LanRecordDao
import com.lp.deskmate.greendaoBean.LanRecord
import com.lp.deskmate.utils.AutoText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 拍照翻译：预览、拍照、识别、翻译并覆盖在照片上
 */
class CameraActivity : VbActivity<ActivityCameraBinding>() {

    /**
     * Taken from the application's DAO session when the activity is constructed; initLan and
     * saveLan use it for the stored language pair.
     */
    private val lanRecordDao: LanRecordDao = MyApplication.getDaoSession().lanRecordDao
    /**
     * Stays null until the camera provider has bound; if binding throws it is never set, and
     * takePicture then only shows the camera error.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Rebuilt for each picture because its script depends on fromKey; showPicture closes the
     * previous one and onDestroy closes the last.
     */
    private var textRecognizer: TextRecognizer? = null
    /**
     * Held so that downloadLanModel and onDestroy can dismiss the dialog that showDownloadDialog
     * opened.
     */
    private var tipsDialog: TipsDialog? = null
    /**
     * Id of the stored type-3 row, or 0 while none has been read; in that case saveLan makes a
     * fresh id.
     */
    private var lanId: Long = 0
    /**
     * initLan fills in the names; the keys start as en and zh and are the language codes handed to
     * ML Kit.
     */
    private var fromName: String = ""
    private var fromKey: String = "en"
    private var toName: String = ""
    private var toKey: String = "zh"

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(layoutInflater)
    }

    /**
     * initLan runs before the handlers are set and before the camera starts, so the labels show
     * the stored pair at once.
     */
    override fun initView() {
        fullScreen()
        vb.headerTitle.text = getString(R.string.main_photo)
        vb.headerBack.setOnClickListener { finishThis() }
        initLan()
        vb.tvOriginal.setOnClickListener {
            // isFrom tells the chooser which side is being picked, and name carries that side's
            // current label.
            val bundle = Bundle()
            bundle.putBoolean("isFrom", true)
            bundle.putString("name", fromName)
            goToActivity(LocalLanActivity::class.java, bundle)
        }
        vb.tvTranslate.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isFrom", false)
            bundle.putString("name", toName)
            goToActivity(LocalLanActivity::class.java, bundle)
        }
        vb.igChange.setOnClickListener {
            // The swap runs only from checkModel's callback, so nothing changes if the model query
            // fails or the model is missing.
            checkModel {
                // The also idiom swaps without a temporary: the old toKey is read, toKey takes
                // fromKey, then fromKey takes the old value, so en to zh becomes zh to en.
                fromKey = toKey.also { toKey = fromKey }
                fromName = toName.also { toName = fromName }
                // saveLan writes the swapped pair first; initLan then re-reads that row and
                // refreshes lanId and both labels.
                saveLan()
                initLan()
            }
        }
        vb.igTake.setOnClickListener {
            // A pair with equal keys has nothing to translate, so the capture is refused before
            // any model query.
            if (fromKey == toKey) {
                showToast(getString(R.string.translate_same_lan_tips))
                return@setOnClickListener
            }
            checkModel { takePicture() }
        }
        // Tapping the overlay returns to the live preview; backToPreview ignores taps while no
        // picture is shown.
        vb.fra.setOnClickListener { backToPreview() }
        startCamera()
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the provider future completes, so get does not
        // block here.
        future.addListener({
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(vb.previewView.surfaceProvider)
                val capture = ImageCapture.Builder().build()
                // Drops use cases this provider bound earlier, then binds the preview and capture
                // pair to this activity's lifecycle.
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                // Assigned only after binding succeeds, so a failed bind leaves takePicture
                // without a capture.
                imageCapture = capture
            } catch (e: Exception) {
                // Any failure from the future or from binding lands here, and the screen stays
                // without a camera.
                showToast(getString(R.string.camera_error))
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePicture() {
        val capture = imageCapture
        if (capture == null) {
            showToast(getString(R.string.camera_error))
            return
        }
        // Captures into memory rather than to a file; both callbacks run on the main thread, so
        // they may touch views directly.
        capture.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // Read before close, because the proxy must not be used once it is closed.
                val rotation = image.imageInfo.rotationDegrees
                val source = image.toBitmap()
                // Closed as soon as toBitmap has produced the bitmap, which releases the captured
                // image.
                image.close()
                // Frames arrive in sensor orientation: with rotationDegrees 90, a 4000 by 3000
                // frame becomes a 3000 by 4000 bitmap, and filter true smooths the resampling.
                val bitmap = if (rotation == 0) source else {
                    val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                }
                showPicture(bitmap)
            }

            override fun onError(exception: ImageCaptureException) {
                showToast(getString(R.string.get_take_photo_error))
            }
        })
    }

    /**
     * Shows the upright picture, then recognises and translates it over the picture.
     */
    internal fun showPicture(bitmap: Bitmap) {
        // Removes overlays left from the previous picture before any new translation is added.
        vb.fra.removeAllViews()
        vb.igShow.setImageBitmap(bitmap)
        vb.igShow.visibility = View.VISIBLE
        // Chinese, Japanese, Korean and the Devanagari keys hi, mr and ne each get their own
        // recognizer; every other source key uses the Latin default.
        val options: TextRecognizerOptionsInterface = when (fromKey) {
            "zh" -> ChineseTextRecognizerOptions.Builder().build()
            "ja" -> JapaneseTextRecognizerOptions.Builder().build()
            "ko" -> KoreanTextRecognizerOptions.Builder().build()
            "hi", "mr", "ne" -> DevanagariTextRecognizerOptions.Builder().build()
            else -> TextRecognizerOptions.DEFAULT_OPTIONS
        }
        textRecognizer?.close()
        textRecognizer = TextRecognition.getClient(options)
        // Rotation is 0 because takePicture has already turned the bitmap upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        // Blocks are translated independently, so their results may arrive in any order, and each
        // adds its own view.
        textRecognizer!!.process(image).addOnSuccessListener { visionText ->
            for (textBlock in visionText.textBlocks) {
                translateText(textBlock.text, textBlock.boundingBox!!, bitmap)
            }
        }.addOnFailureListener {
            showToast(getString(R.string.identify_fail))
        }
    }

    private fun translateText(text: String, rect: Rect, bitmap: Bitmap) {
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(fromKey)
            .setTargetLanguage(toKey)
            .build()
        // A new translator is made for each block; addOnCompleteListener closes it after either
        // outcome.
        val translator = Translation.getClient(options)
        translator.translate(text).addOnSuccessListener {
            // A result arriving after the user went back to the preview is dropped.
            if (it.isNotEmpty() && vb.igShow.visibility == View.VISIBLE) {
                createTextView(it, rect, bitmap)
            }
        }.addOnFailureListener {
            // Each failing block shows its own toast, so several failures give several toasts.
            showToast(getString(R.string.translate_fail))
        }.addOnCompleteListener { translator.close() }
    }

    /**
     * Maps a block's bitmap rectangle into fra coordinates. Example: a 3000 by 4000 bitmap in a
     * 1080 by 1920 igShow gives scale min(0.36, 0.48) = 0.36, a 1080 by 1440 picture, dx 0 and dy
     * 240. A block at left 500 and top 1000, 1000 wide and 200 high, then lands at x 180, y 600
     * with size 360 by 72.
     */
    private fun createTextView(text: String, rect: Rect, bitmap: Bitmap) {
        // Bitmap pixels to the fitted picture inside igShow, which fra covers.
        val scale = minOf(
            vb.igShow.width.toFloat() / bitmap.width,
            vb.igShow.height.toFloat() / bitmap.height
        )
        // Half of the unused width and height, because the fitted picture is centred.
        val dx = (vb.igShow.width - bitmap.width * scale) / 2
        val dy = (vb.igShow.height - bitmap.height * scale) / 2
        val width = (rect.width() * scale).toInt()
        val height = (rect.height() * scale).toInt()
        val textView = TextView(mContext)
        textView.text = text
        // The text size is set once, just before the first draw, when the view already sits in
        // fra; the listener removes itself so later draws skip it.
        textView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                textView.viewTreeObserver.removeOnPreDrawListener(this)
                AutoText.adjustTextSize(width, height, text, textView)
                return true
            }
        })
        textView.setTextColor(mContext.getColor(R.color.white))
        textView.setBackgroundResource(R.drawable.shape_5e5e5e_2)
        textView.gravity = Gravity.CENTER
        // x and y offset the view from fra's top-left corner, which is where FrameLayout places a
        // child with default layout params.
        textView.x = rect.left * scale + dx
        textView.y = rect.top * scale + dy
        vb.fra.addView(textView, FrameLayout.LayoutParams(width, height))
    }

    private fun backToPreview() {
        // Does nothing while the live preview is already showing.
        if (vb.igShow.visibility == View.VISIBLE) {
            vb.igShow.visibility = View.GONE
            // Clearing the image drops igShow's reference to the captured bitmap.
            vb.igShow.setImageBitmap(null)
            vb.fra.removeAllViews()
        }
    }

    /**
     * Runs onReady when the target language model is downloaded, else offers the download.
     */
    private fun checkModel(onReady: () -> Unit) {
        // Only the target language's model is checked, keyed by toKey at the moment of the call.
        val model = TranslateRemoteModel.Builder(toKey).build()
        // The query is asynchronous: on true, onReady runs later; on false, the download dialog
        // appears instead.
        RemoteModelManager.getInstance().isModelDownloaded(model).addOnSuccessListener {
            if (it) {
                onReady()
            } else {
                showDownloadDialog(toKey)
            }
        }.addOnFailureListener {
            // If the query itself fails, onReady does not run.
            showToast(getString(R.string.download_mode_error_tips))
        }
    }

    private fun showDownloadDialog(key: String) {
        // Each call makes a new dialog and replaces the reference, so later dismiss calls reach
        // only the newest one.
        tipsDialog = TipsDialog(mContext)
        tipsDialog!!.showTipsDialog(getString(R.string.download_mode_tips), getString(R.string.load))
        tipsDialog!!.setDialogListener(object : TipsDialog.OnDialogListener {
            override fun onClick() {
                // Downloads the key captured when the dialog opened, even if toKey has changed
                // since.
                downloadLanModel(key)
            }
        })
    }

    private fun downloadLanModel(key: String) {
        // After either outcome the loading view and the dialog go away; the action that asked for
        // the model is not resumed, so the user taps again.
        showLoading(getString(R.string.loading))
        val model = TranslateRemoteModel.Builder(key).build()
        // Default conditions add no Wi-Fi or charging requirement.
        val conditions: DownloadConditions = DownloadConditions.Builder().build()
        RemoteModelManager.getInstance().download(model, conditions)
            .addOnSuccessListener {
                hideLoading()
                tipsDialog?.dismiss()
                showToast(getString(R.string.load_success))
            }
            .addOnFailureListener {
                hideLoading()
                tipsDialog?.dismiss()
                showToast(getString(R.string.load_error))
            }
    }

    //拍照翻译的语言：LanRecord 类型 3
    private fun initLan() {
        // greenDAO's unique returns null when no type-3 row exists and throws if more than one row
        // matches.
        val lanRecord = lanRecordDao.queryBuilder().where(LanRecordDao.Properties.Type.eq(3)).unique()
        if (null != lanRecord) {
            lanId = lanRecord.id
            fromName = lanRecord.fromName
            toName = lanRecord.toName
            fromKey = lanRecord.fromTranslationKey
            toKey = lanRecord.toTranslationKey
        } else {
            // Without a stored row only the names are reset; the keys keep their current values,
            // which begin as en and zh.
            fromName = getString(R.string.local_english)
            toName = getString(R.string.chinese)
        }
        vb.tvOriginal.text = fromName
        vb.tvTranslate.text = toName
    }

    private fun saveLan() {
        // Reusing lanId makes insertOrReplace overwrite the same row. A first save takes the
        // current time as id, and the initLan call that follows reads it back into lanId.
        val id = if (lanId != 0L) lanId else System.currentTimeMillis()
        // Type 3 is the value initLan queries for; the screen title goes in as the last field.
        val lanRecord = LanRecord(id, 3, fromName, fromKey, fromKey, toName, toKey, toKey, getString(R.string.main_photo))
        lanRecordDao.insertOrReplace(lanRecord)
    }

    /**
     * Runs on the main thread, and only events marked isChange are applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeLan(evChangeLan: EvChangeLan) {
        if (evChangeLan.isChange) {
            // The source side takes originalKey from the event and the target side takes
            // translationKey.
            if (evChangeLan.isFrom) {
                fromName = evChangeLan.name
                fromKey = evChangeLan.originalKey
            } else {
                toName = evChangeLan.name
                toKey = evChangeLan.translationKey
            }
            // Saved first so that initLan reloads the new pair and updates the labels.
            saveLan()
            initLan()
        }
    }

    override fun onDestroy() {
        // Releases the recognizer and the dialog before the base class finishes destroying the
        // activity.
        textRecognizer?.close()
        tipsDialog?.dismiss()
        tipsDialog = null
        super.onDestroy()
    }
}
