/*
 * Lets the user choose a source and target language, captures the screen through a bound
 * ScreenService, runs on-device text recognition on a captured frame and overlays translated text
 * boxes on the screen. Control runs from the start button through the login and usage checks, the
 * overlay permission, a check that the target model is downloaded and the screen-capture consent,
 * and then into the service connection, which starts the projection and shows a draggable floating
 * logo. Tapping the logo sends a charge request; on success the frame goes to ML Kit text
 * recognition, and each text block is translated and drawn at its bounding box in a full-screen
 * overlay. The language pair lives in fields that initLan loads from the database, saveLan writes
 * back and EvChangeLan events update.
 */
package com.lp.deskmate.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lp.deskmate.R
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityScreenBinding
import com.lp.deskmate.databinding.ScreenTranslateTagBinding
import com.lp.deskmate.databinding.ScreenWindowBinding
import com.lp.deskmate.dialog.RechargeDialog
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.eventBean.EvChangeLan
import com.lp.deskmate.greendao.LanRecordDao
import com.lp.deskmate.greendaoBean.LanRecord
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.service.ScreenService
import com.lp.deskmate.utils.AutoText
import com.lp.deskmate.utils.GlideUtils
import com.lp.deskmate.utils.OftenUtils
import com.lp.deskmate.utils.UIUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds the capture state, the language pair and the floating-window bindings shared by the
 * listener, service and ML Kit callbacks below.
 */
class ScreenActivity : VbActivity<ActivityScreenBinding>() {

    /**
     * Set in checkModelAndInitMedia before the capture intent is launched; the service connection
     * force-unwraps it, which holds because binding only starts after consent.
     */
    private var mProjectionManager: MediaProjectionManager? = null
    /**
     * True means portrait capture. It is handed to the service when it connects and read again in
     * createTextView to offset landscape positions.
     */
    private var isV: Boolean = true
    private var screenService: ScreenService? = null
    /**
     * True only while bindService has succeeded and has not been undone. It blocks a second bind
     * and guards every unbindService call.
     */
    private var isBound: Boolean = false
    /**
     * Filled from the consent result (always RESULT_OK when set) and passed with mIntent to
     * initMediaProjection.
     */
    private var code: Int = 0
    private var mIntent: Intent? = null
    private var textRecognizer: TextRecognizer? = null
    private var rechargeDialog: RechargeDialog? = null

    override fun onCreateVBinding(inflater: LayoutInflater): ActivityScreenBinding {
        return ActivityScreenBinding.inflate(inflater)
    }

    /**
     * Runs once the service binds after consent: it starts the projection with the stored manager,
     * code and intent, switches the button to its stop state, shows the floating logo and calls
     * OftenUtils.goPhoneHome.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Assumes the bound service hands back a ScreenBinder; any other binder type would
            // throw here.
            val binder = service as ScreenService.ScreenBinder
            screenService = binder.getScreenService()
            screenService?.initMediaProjection(mProjectionManager!!, code, mIntent!!, isV, this@ScreenActivity)
            vb.tvStart.isSelected = true
            vb.tvStart.text = getString(R.string.stop_translate)
            startSuspendedWindow()
            OftenUtils.goPhoneHome(mContext)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the reference is cleared; isBound and the button state stay as they were.
            screenService = null
        }
    }
    var tipsDialog: TipsDialog? = null
    private val lanRecordDao: LanRecordDao = MyApplication.getDaoSession().lanRecordDao
    /**
     * Zero means no stored record has been loaded, so saveLan creates a new row instead of
     * replacing one.
     */
    private var lanId: Long = 0
    private var fromName: String = ""
    /**
     * These defaults apply only until initLan finds a record. When none exists, initLan resets the
     * names but leaves the keys at their current values.
     */
    private var fromKey: String = "en"
    private var toName: String = ""
    private var toKey: String = "zh"
    /**
     * The tags let each of the two floating windows be dismissed separately with
     * EasyFloat.dismiss.
     */
    private val suspendedTag: String = "SuspendedTag"
    private val translateTag: String = "TranslateTag"
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    private val intentActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){result ->
        if (result.resultCode == Activity.RESULT_OK){
            code = result.resultCode
            mIntent = result.data
            if (!isBound){
                val intent = Intent(this, ScreenService::class.java)
                // The service is started as a foreground service as well as bound, so it does not
                // depend only on the binding to stay alive.
                startForegroundService(intent)
                isBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }else{
            // When consent is refused, any existing binding is released and the flag cleared, so
            // the next start binds again from scratch.
            if (OftenUtils.isServiceRunning(ScreenService::class.java) && isBound){
                unbindService(serviceConnection)
            }
            isBound = false
            showToast(getString(R.string.media_rejected))
        }
    }

    override fun initView() {
        fullScreen()
        vb.headerTitle.text = getString(R.string.screen)
        // initLan runs before any listener is set up, so the buttons and the swap use the stored
        // pair from the start.
        initLan()
        //默认竖屏截图
        setScreenState(true)
        // Both language rows open LocalLanActivity with isFrom and the current name; the choice
        // comes back as an EvChangeLan event.
        vb.linOriginal.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isFrom", true)
            bundle.putString("name", fromName)
            goToActivity(LocalLanActivity::class.java, bundle)
        }
        vb.linTranslate.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isFrom", false)
            bundle.putString("name", toName)
            goToActivity(LocalLanActivity::class.java, bundle)
        }
        vb.igChange.setOnClickListener {
            //判断目标语言的模型是否已下载 如果未下载让用户去下载 如果已下载则交换源语言和目标语言
            val model = TranslateRemoteModel.Builder(toKey).build()
            val instance = RemoteModelManager.getInstance()
            instance.isModelDownloaded(model).addOnSuccessListener {
                if (it){
                    // Kotlin swap idiom: the old toKey is read first, then the also block sets
                    // toKey to the old fromKey. With en/zh this gives zh/en.
                    fromKey = toKey.also { toKey = fromKey }
                    fromName = toName.also { toName = fromName }
                    // Saving before reloading writes the swapped pair, and initLan then refreshes
                    // lanId and the labels from that row.
                    saveLan()
                    initLan()
                }else{
                    showDownloadDialog(toKey)
                }

            }.addOnFailureListener {
                showToast(getString(R.string.download_mode_error_tips))
            }

        }
        vb.tvScreenV.setOnClickListener {
            setScreenState(true)
        }
        vb.tvScreenH.setOnClickListener {
            setScreenState(false)
        }
        vb.headerRight.setOnClickListener {
            goToActivity(PackageScreenActivity::class.java)
        }
        vb.headerBack.setOnClickListener { finishThis() }
        // tvStart.isSelected doubles as the running flag: selected means translation is active and
        // the tap stops it.
        vb.linStart.setOnClickListener {
            if (goToLogin()){
                // Identical keys are rejected before any permission, model or charging step.
                if (fromKey == toKey){
                    showToast(getString(R.string.translate_same_lan_tips))
                    return@setOnClickListener
                }
                if (vb.tvStart.isSelected){
                    //停止翻译
                    if (OftenUtils.isServiceRunning(ScreenService::class.java) && isBound){
                        unbindService(serviceConnection)
                    }
                    isBound = false
                    EasyFloat.dismiss(suspendedTag)
                    vb.tvStart.isSelected = false
                    vb.tvStart.text = getString(R.string.start_translate)
                }else{
                    // When OftenUtils.isCanUse(13) returns false, the recharge dialog is shown
                    // instead of starting.
                    if (OftenUtils.isCanUse(13)){
                        applyPer()
                    }else{
                        rechargeDialog = RechargeDialog(mContext)
                        rechargeDialog!!.show()
                    }
                }
            }
        }
    }

    /**
     * When the overlay permission is missing, granting it only closes the tips dialog; the user
     * must tap start again to continue.
     */
    private fun applyPer(){
        //判断有无悬浮框权限
        if (XXPermissions.isGranted(mContext, Manifest.permission.SYSTEM_ALERT_WINDOW)){
            checkModelAndInitMedia()
        }else{
            tipsDialog = TipsDialog(mContext)
            tipsDialog!!.showTipsDialog(getString(R.string.per_screen_tips),getString(R.string.go_open))
            tipsDialog!!.setDialogListener(object : TipsDialog.OnDialogListener{
                override fun onClick() {
                    XXPermissions.with(mContext)
                        .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: List<String>, all: Boolean) {
                                tipsDialog!!.dismiss()
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                // A plain denial does nothing. Only a permanent denial (never)
                                // shows a toast.
                                if (never) {
                                    showToast(getString(R.string.agree_use_tips))
                                }
                            }
                        })

                }

            })
        }
    }

    /**
     * Checks the target-language model before asking for capture consent. A missing model opens
     * the download dialog, and consent is never requested in that case.
     */
    private fun checkModelAndInitMedia(){
        val model = TranslateRemoteModel.Builder(toKey).build()
        val instance = RemoteModelManager.getInstance()
        instance.isModelDownloaded(model).addOnSuccessListener {
            if (it){
                // 初始化 MediaProjectionManager
                mProjectionManager =
                    getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

                // 请求屏幕录制权限
                val captureIntent: Intent = mProjectionManager!!.createScreenCaptureIntent()
                intentActivityResultLauncher.launch(captureIntent)
            }else{
                showDownloadDialog(toKey)
            }

        }.addOnFailureListener {
            showToast(getString(R.string.download_mode_error_tips))
        }


    }

    /**
     * Built on the application context with ShowPattern.ALL_TIME and the RESULT_RIGHT side
     * pattern, so the logo stays on screen while other apps are in front.
     */
    private fun startSuspendedWindow() {
        EasyFloat.with(MyApplication.getInstance())
            .setDragEnable(true)
            .setTag(suspendedTag)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.RESULT_RIGHT)
            .setImmersionStatusBar(false)
            .setLayout(R.layout.screen_window) {
                val layoutBinding = ScreenWindowBinding.bind(it)
                // Kept so that charging and recognition can swap the logo and tips views later on.
                screenWindowBinding = layoutBinding
                GlideUtils.intoResRadius(mContext, R.mipmap.icon_logo, layoutBinding.igLogo, 25)

                layoutBinding.igLogo.setOnClickListener {
                    // Reads whatever frame the service holds at the moment of the tap.
                    val bitmap = screenService!!.bitmap
                    if (!isBound){
                        showToast(getString(R.string.start_media_service_fail))
                    }else{
                        if (bitmap == null) {
                            showToast(getString(R.string.get_screen_pic_error))
                        } else {
                            startCharging(bitmap)
                        }
                    }
                }


            }
            .show()

    }

    private var screenWindowBinding: ScreenWindowBinding? = null

    /**
     * The charge request runs on the IO scheduler and reports on the main thread. Recognition
     * starts only after a successful response.
     */
    private fun startCharging(bitmap: Bitmap){
        // The tips view replaces the logo while charging and recognition run. It is swapped back
        // on a charging error, on a recognition failure and once the overlay is shown.
        screenWindowBinding!!.igLogo.visibility = View.GONE
        screenWindowBinding!!.tvTips.visibility = View.VISIBLE
        BaseRequest.getInstance()
            .getApiService()
            .typeCharging(13)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(baseResponse: BaseResponse<String>) {
                    initRecognizer(bitmap)
                }

                override fun onError(code: Int, msg: String) {
                    screenWindowBinding!!.igLogo.visibility = View.VISIBLE
                    screenWindowBinding!!.tvTips.visibility = View.GONE
                    showToast(msg)
                }

            })

    }

    private fun initRecognizer(bitmap: Bitmap){
        // The recognizer script follows the source key: "mr" selects Devanagari, while "fr" or any
        // other unlisted key falls back to the Latin default.
        val options: TextRecognizerOptionsInterface = when(fromKey){
            "zh" -> ChineseTextRecognizerOptions.Builder().build()
            "ja" -> JapaneseTextRecognizerOptions.Builder().build()
            "ko" -> KoreanTextRecognizerOptions.Builder().build()
            "hi","mr","ne" -> DevanagariTextRecognizerOptions.Builder().build()
            else -> TextRecognizerOptions.DEFAULT_OPTIONS
        }
        // A new client is created for every capture and the previous one is closed. The last one
        // is closed in onDestroy.
        textRecognizer?.close()
        textRecognizer = TextRecognition.getClient(options)
        // A rotation of 0 means the bitmap is recognized exactly as it was captured.
        val image = InputImage.fromBitmap(bitmap, 0)
        textRecognizer!!.process(image).addOnSuccessListener { visionText ->
            val list = visionText.textBlocks
            createTranslateTag(list)
        }.addOnFailureListener {
            screenWindowBinding!!.igLogo.visibility = View.VISIBLE
            screenWindowBinding!!.tvTips.visibility = View.GONE
            showToast(getString(R.string.identify_fail))
        }


    }

    /**
     * Shows a full-screen, non-draggable overlay with no animation. The translations finish
     * asynchronously, so their text views appear after show() has returned. A tap anywhere on the
     * overlay dismisses it.
     */
    private fun createTranslateTag(list: MutableList<Text.TextBlock>){
        EasyFloat.with(MyApplication.getInstance())
            .setDragEnable(false)
            .setTag(translateTag)
            .setMatchParent(true,true)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setImmersionStatusBar(true)
            .setAnimator(null)
            .setLayout(R.layout.screen_translate_tag) {
                val layBinding = ScreenTranslateTagBinding.bind(it)
                for (textBlock in list){
                    val text = textBlock.text
                    // Assumes every recognized block has a bounding box; a null box would throw
                    // here.
                    val rect = textBlock.boundingBox!!
                    translateText(text,rect,layBinding)
                }
                layBinding.frameLayout.setOnClickListener {
                    EasyFloat.dismiss(translateTag)
                }
            }
            .show()
        // The logo comes back as soon as the overlay is shown, not when the last translation
        // arrives.
        screenWindowBinding!!.igLogo.visibility = View.VISIBLE
        screenWindowBinding!!.tvTips.visibility = View.GONE

    }

    private fun translateText(text: String, rect: Rect, layBinding: ScreenTranslateTagBinding){
        // Reads fromKey and toKey at call time, so a language change made mid-capture affects
        // blocks translated after it.
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(fromKey)
            .setTargetLanguage(toKey)
            .build()
        // A translator client is built for each text block with the current source and target
        // keys, and closed once its translation is done.
        val translator = Translation.getClient(options)

        translator.translate(text).addOnSuccessListener {
            // Empty translations produce no view, which leaves that area of the overlay blank.
            if (it.length > 0){
                createTextView(it.toString(), rect, layBinding)
            }
        }.addOnCompleteListener { translator.close() }
    }

    /**
     * Places a translated label over the block's box in the capture's pixel coordinates and makes
     * it exactly the box's size.
     */
    private fun createTextView(text: String, rect: Rect, layBinding: ScreenTranslateTagBinding){
        val textView = TextView(mContext)
        val width = rect.width().toFloat()
        val height = rect.height().toFloat()
        val left = rect.left.toFloat()
        val top = rect.top.toFloat()
        textView.text = text

        // Text sizing waits until the view is about to draw. The listener removes itself first, so
        // AutoText.adjustTextSize runs once per view.
        textView.viewTreeObserver.addOnPreDrawListener(object :ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                textView.viewTreeObserver.removeOnPreDrawListener(this)
                AutoText.adjustTextSize(rect.width(),rect.height(),text, textView)
                return true
            }
        })

        textView.setTextColor(mContext.getColor(R.color.white))
        textView.setBackgroundResource(R.drawable.shape_5e5e5e_2)
        textView.gravity = Gravity.CENTER

        // In landscape the x position shifts left by the status bar height: with left 300 and a 60
        // px bar, x becomes 240.
        if (isV){
            textView.x = left
        }else{
            textView.x = left - UIUtils.getStatusBarHeight(mContext)
        }
        textView.y = top

        layBinding.frameLayout.addView(textView)
        // addView has already given the child FrameLayout params, so the cast works; a 200×40 box
        // yields a 200×40 px label.
        val textParams: FrameLayout.LayoutParams = textView.layoutParams as FrameLayout.LayoutParams
        textParams.width = width.toInt()
        textParams.height = height.toInt()
        textView.layoutParams = textParams


    }


    //hv屏翻译切换
    private fun setScreenState(state: Boolean){
        // Stores the capture orientation. The service receives it only when it connects, while
        // createTextView reads it on every capture.
        isV = state
        if (state){
            vb.tvScreenV.isSelected = true
            vb.tvScreenH.isSelected = false
        }else{
            vb.tvScreenV.isSelected = false
            vb.tvScreenH.isSelected = true
        }
    }

    //初始化翻译的语言
    private fun initLan(){
        // Loads the single record of type 2; greenDAO's unique() returns null when there is none
        // and throws when there is more than one.
        val lanRecord = lanRecordDao.queryBuilder().where(LanRecordDao.Properties.Type.eq(2)).unique()
        if (null!= lanRecord){
            lanId = lanRecord.id
            fromName = lanRecord.fromName
            toName = lanRecord.toName
            fromKey = lanRecord.fromTranslationKey
            toKey = lanRecord.toTranslationKey
        }else{
            // Only the display names get defaults here; the keys keep their current values.
            fromName = getString(R.string.local_english)
            toName = getString(R.string.chinese)
        }
        vb.tvOriginal.text = fromName
        vb.tvTranslate.text = toName
    }

    private fun showDownloadDialog(key: String){
        tipsDialog = TipsDialog(mContext)
        tipsDialog!!.showTipsDialog(getString(R.string.download_mode_tips),getString(R.string.load))
        tipsDialog!!.setDialogListener(object :TipsDialog.OnDialogListener{
            override fun onClick() {
                downloadLanModel(key)
            }
        })

    }

    /**
     * Downloads with default DownloadConditions, which set no network or charging requirement.
     * Success and failure both close the loading view and the dialog.
     */
    private fun downloadLanModel(key: String){
        showLoading(getString(R.string.loading))
        val model = TranslateRemoteModel.Builder(key).build()
        val instance = RemoteModelManager.getInstance()
        val conditions: DownloadConditions = DownloadConditions.Builder().build()
        instance.download(model, conditions)
            .addOnSuccessListener {
                hideLoading()
                tipsDialog?.dismiss()
                showToast(getString(R.string.load_success))
            }
            .addOnFailureListener { e ->
                hideLoading()
                tipsDialog?.dismiss()
                showToast(getString(R.string.load_error))
            }
    }

    private fun saveLan(){
        val time = System.currentTimeMillis()
        // Reusing lanId replaces the same row. Without one, the current millisecond time becomes
        // the new row's id, and initLan then loads it into lanId.
        val id = if (lanId != 0L){
            lanId
        }else{
            time
        }
        val lanRecord = LanRecord(id, 2, fromName, fromKey, fromKey, toName, toKey, toKey, getString(R.string.screen))
        lanRecordDao.insertOrReplace(lanRecord)
    }

    /**
     * Delivered on the main thread. isFrom picks which side changes: the source takes originalKey,
     * the target takes translationKey.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeLan(evChangeLan: EvChangeLan) {
        if (evChangeLan.isChange){
            if (evChangeLan.isFrom){
                fromName = evChangeLan.name
                fromKey = evChangeLan.originalKey
            }else{
                toName = evChangeLan.name
                toKey = evChangeLan.translationKey
            }
            // Saving and then reloading keeps the fields, lanId and labels in step with the stored
            // row.
            saveLan()
            initLan()
        }
    }

    /**
     * Releases the binding, the last recognizer client, both floating windows and the dialogs
     * before the superclass teardown.
     */
    override fun onDestroy() {
        if (OftenUtils.isServiceRunning(ScreenService::class.java) && isBound){
            unbindService(serviceConnection)
        }
        textRecognizer?.close()
        EasyFloat.dismiss(suspendedTag)
        EasyFloat.dismiss(translateTag)
        tipsDialog?.dismiss()
        tipsDialog?.cancel()
        tipsDialog = null
        rechargeDialog?.dismiss()
        rechargeDialog?.cancel()
        rechargeDialog = null
        super.onDestroy()
    }

}
