/*
 * Runs a live speech-translation session on this page, showing interim and final results and
 * saving them to the local database. The stored language pair is loaded first, then the start
 * button goes through a permission check and a token fetch. A status-1 charging request follows,
 * and only when it succeeds are `initTranslate` and `startRecognizer` called. Stopping sends a
 * status-3 request, which first calls `stopRecognizer`, while a one-second main-thread timer sends
 * status-2 requests during the session. A background scheduler replaces the token every eight
 * minutes, and the start button's selected state serves throughout as the flag that a session is
 * running.
 */
package com.lp.deskmate.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivitySuperfineBinding
import com.lp.deskmate.databinding.ItemTranslateBinding
import com.lp.deskmate.dialog.RechargeDialog
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.eventBean.EvChangeLan
import com.lp.deskmate.greendao.LanRecordDao
import com.lp.deskmate.greendao.TranslateDetailsDao
import com.lp.deskmate.greendao.TranslateRecordDao
import com.lp.deskmate.greendaoBean.LanRecord
import com.lp.deskmate.greendaoBean.TranslateDetails
import com.lp.deskmate.greendaoBean.TranslateRecord
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.listener.OnTokenCallBack
import com.lp.deskmate.model.LrcTranslateBean
import com.lp.deskmate.model.TranslateBean
import com.lp.deskmate.utils.AudioRecorderManager
import com.lp.deskmate.utils.DateUtils
import com.lp.deskmate.utils.FileUtils
import com.lp.deskmate.utils.NonScrollableLinearLayoutManager
import com.lp.deskmate.utils.OftenUtils
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SuperfineActivity : VbActivity<ActivitySuperfineBinding>() {
    /**
     * Seconds counted by the timer since `startTimer` reset it; written as the "${count}s"
     * duration into every `TranslateRecord` update for the session.
     */
    private var count = 0
    /**
     * Timer ticks counted only while `isSuccess` is true; on reaching 9 it is reset and the next
     * status-2 request goes out.
     */
    private var waitTimes = 0
    /**
     * Main-looper handler that drives the one-second timer; null whenever no session timer is
     * running.
     */
    private var timerHandler: Handler? = null

    private var fromName = ""
    private var toName = ""
    private var lanId: Long = 0

    /**
     * Default keys, used only when `initLan` finds no stored record. `fromOriginalKey` becomes the
     * recognition language and `toTranslationKey` the single translation target; the other two are
     * only stored and reloaded.
     */
    private var fromOriginalKey = "en-US"
    private var fromTranslationKey = "en"
    private var toOriginalKey = "zh-CN"
    private var toTranslationKey = "zh-Hans"


    private val lanRecordDao: LanRecordDao = MyApplication.getDaoSession().lanRecordDao

    var tipsDialog: TipsDialog? = null
    var rechargeDialog: RechargeDialog? = null
    var translationRecognizer: TranslationRecognizer? = null

    /**
     * Token and region from `OftenUtils.getWrToken`, read by `initTranslate` when building the
     * recognizer config; both are set to empty strings when a fetch fails.
     */
    var wrToken = ""
    private var wrArea = ""
    /**
     * Set true by a successful status-2 request and false again each time the timer sends the next
     * one; while false, `waitTimes` does not advance.
     */
    var isSuccess = false
    /**
     * Number returned by the status-1 request, sent back as "no" in every later charging body. An
     * empty result keeps the previous value.
     */
    var billNumber = ""

    /**
     * Single thread that runs the token refresh; shut down in `onDestroy`.
     */
    private val wrTokenScheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    private var audioFilePath = ""

    private val translateRecordDao: TranslateRecordDao =
        MyApplication.getDaoSession().translateRecordDao
    private val translateDetailsDao: TranslateDetailsDao =
        MyApplication.getDaoSession().translateDetailsDao
    /**
     * Backing list shared with the adapter: appended only inside `runOnUiThread` and cleared when
     * a new session starts.
     */
    private var dataList: MutableList<TranslateBean> = mutableListOf()
    /**
     * Offset and original text of each final result, written to "$fileId.txt" by `stopRecognizer`.
     */
    private val lrcTranslateBeans: MutableList<LrcTranslateBean> = mutableListOf()
    /**
     * Session key taken from `DateUtils.getNowTime()` at start; it ties one `TranslateRecord` row
     * to its `TranslateDetails` rows and names the saved text file.
     */
    private var fileId: Long = 0
    private var adapter: CommonAdapter<TranslateBean>? = null

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivitySuperfineBinding {
        return ActivitySuperfineBinding.inflate(layoutInflater)
    }

    /**
     * `initToken` starts the eight-minute refresh as soon as the page opens, whether or not a
     * session is ever started.
     */
    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.superfine)
        initLan()
        initToken()
        initAdapter()
        vb.linOriginal.setOnClickListener {
            goToActivity(SuperfineLanActivity::class.java, Bundle().apply {
                putBoolean("isFrom", true)
                putString("name", fromName)
                putInt("type", 4)
            })
        }
        vb.linTranslate.setOnClickListener {
            goToActivity(SuperfineLanActivity::class.java, Bundle().apply {
                putBoolean("isFrom", false)
                putString("name", toName)
                putInt("type", 4)
            })
        }
        // While selected (session running) a tap stops via status 3. Otherwise
        // `OftenUtils.isCanUse(1)` decides between requesting permission and showing the recharge
        // dialog; nothing happens unless `goToLogin()` returns true.
        vb.igStart.setOnClickListener {
            if (goToLogin()) {
                if (vb.igStart.isSelected) {
                    startCharging(getChargingJson(3), true, 3, false)
                } else {
                    if (OftenUtils.isCanUse(1)) {
                        applyPer()
                    } else {
                        rechargeDialog = RechargeDialog(mContext).apply { show() }
                    }
                }
            }
        }
        vb.header.headerBack.setOnClickListener {
            // Same as the back key: a running session is stopped and billed before the page closes.
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }
    }

    private fun initAdapter() {
        adapter = object : CommonAdapter<TranslateBean>(mContext, dataList) {
            override fun setComViewHolder(
                view: View?, viewType: Int, parent: ViewGroup
            ): SingleViewHolder {
                val bind = ItemTranslateBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return SingleViewHolder(bind)
            }

            override fun onBindItem(holder: SingleViewHolder?, position: Int, item: TranslateBean) {
                val bind = holder?.binding as ItemTranslateBinding
                bind.run {
                    itemOriginal.text = item.originalText
                    itemTranslate.text = item.translateText
                }
            }
        }
        // The list itself does not scroll; the enclosing `nestedSv` scrolls, and every result
        // update calls `fullScroll(FOCUS_DOWN)` on it to keep the newest text visible.
        vb.translateRecycle.layoutManager = NonScrollableLinearLayoutManager(mContext)
        vb.translateRecycle.adapter = adapter
        vb.translateRecycle.itemAnimator = null
        vb.translateRecycle.isNestedScrollingEnabled = false
    }

    /**
     * With the record permission already granted, the token fetch starts at once. Otherwise a tips
     * dialog is shown first, and the system request starts only from its button.
     */
    private fun applyPer() {
        if (XXPermissions.isGranted(mContext, Permission.RECORD_AUDIO)) {
            startGetWrToken()
        } else {
            tipsDialog = TipsDialog(mContext)
            tipsDialog!!.showTipsDialog(
                getString(R.string.per_superfine_tips),
                getString(R.string.go_open)
            )
            tipsDialog!!.setDialogListener(object : TipsDialog.OnDialogListener {
                override fun onClick() {
                    XXPermissions.with(mContext)
                        .permission(Permission.RECORD_AUDIO)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                tipsDialog!!.dismiss()
                                // Partial grants do nothing, and the dialog stays dismissed.
                                if (all) {
                                    startGetWrToken()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                // On a temporary denial no message is shown, so the user can tap
                                // the start button again.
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
     * A successful fetch leads straight to the status-1 request, which starts recognition only if
     * it succeeds. A failed fetch clears the token and starts nothing.
     */
    fun startGetWrToken() {
        OftenUtils.getWrToken(this, true, object : OnTokenCallBack {
            override fun onSuccess(token: String, area: String) {
                setDefaultParameter(token, area)
                startCharging(getChargingJson(1), false, 1, false)
            }

            override fun onFail() {
                setDefaultParameter("", "")
            }
        })
    }

    /**
     * Runs on `wrTokenScheduler`: first after 8 minutes, then every 8 minutes, regardless of
     * whether a session is active.
     */
    private fun initToken() {
        //延时8分钟后，每隔8分钟获取一次token和area
        val refreshToken = Runnable {
            OftenUtils.getWrToken(this, false, object : OnTokenCallBack {
                override fun onSuccess(token: String, area: String) {
                    setDefaultParameter(token, area)
                    // Passing the new token to a live recognizer lets a running session continue
                    // past the old token; when no recognizer exists only the fields change.
                    translationRecognizer?.authorizationToken = wrToken
                }

                override fun onFail() {
                    // A failed refresh during a session stops and bills it via status 3 before the
                    // token is cleared.
                    if (vb.igStart.isSelected) {
                        startCharging(getChargingJson(3), true, 3, false)
                    }
                    setDefaultParameter("", "")
                }

            })
        }
        wrTokenScheduler.scheduleAtFixedRate(refreshToken, 8, 8, TimeUnit.MINUTES)
    }

    fun setDefaultParameter(token: String, area: String) {
        wrToken = token
        wrArea = area
    }

    /**
     * `startType` picks the reaction and, in every call here, matches the status in `json`: 1
     * opens a session, 2 is the periodic request, 3 ends it. For 3, `stopRecognizer` runs before
     * the request, so recording stops locally even if the request later fails. `isFinish` closes
     * the page only after a successful status 3.
     */
    fun startCharging(json: String, isShow: Boolean, startType: Int, isFinish: Boolean) {
        if (isShow) {
            showLoading()
        }
        if (startType == 3) {
            stopRecognizer()
        }
        BaseRequest.getInstance().getApiService().startCharging(BaseRequest.toJson(json))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(baseResponse: BaseResponse<String>) {
                    when (startType) {
                        1 -> {
                            if (baseResponse.result.isNotEmpty()) {
                                billNumber = baseResponse.result
                            }
                            // The recognizer must be built before `startRecognizer`, which
                            // dereferences it with `!!`.
                            initTranslate()
                            startRecognizer()
                        }

                        2 -> {
                            isSuccess = true
                        }

                        3 -> {
                            hideLoading()
                            // Only the back key passes `isFinish` true, so button, cancel and
                            // refresh-failure stops leave the page open.
                            if (isFinish) {
                                finishThis()
                            }
                        }
                    }
                }

                // Loading is hidden for every type. A failed status 2 during a session stops
                // recording and recognition locally without another request. Any message
                // containing the `no_balance` string opens the recharge dialog; other messages are
                // shown as a toast. A failed status 1 leaves the session unstarted.
                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    if (startType == 2) {
                        isSuccess = false
                        if (vb.igStart.isSelected) {
                            showToast(getString(R.string.charging_error))
                            stopRecognizer()
                        }
                    }
                    if (msg.contains(getString(R.string.no_balance))) {
                        rechargeDialog = RechargeDialog(mContext)
                        rechargeDialog?.show()
                    } else {
                        showToast(msg)
                    }
                }

            })
    }


    /**
     * Any previous recognizer is closed before it is replaced, because this runs again at the
     * start of every session. Language changes therefore take effect only on the next start.
     */
    fun initTranslate() {
        val speechTranslationConfig =
            SpeechTranslationConfig.fromAuthorizationToken(wrToken, wrArea)
        speechTranslationConfig.speechRecognitionLanguage = fromOriginalKey
        speechTranslationConfig.addTargetLanguage(toTranslationKey)
        val audioConfig =
            AudioConfig.fromStreamInput(AudioRecorderManager)
        translationRecognizer?.close()
        translationRecognizer = TranslationRecognizer(speechTranslationConfig, audioConfig)
        /*临时翻译结果回调*/
        translationRecognizer!!.recognizing.addEventListener { _, e ->
            val singleTranslation = e.result.translations.values.iterator().next()
            val singleOriginal = e.result.text
            runOnUiThread {
                vb.tvShowOriginal.text = singleOriginal
                vb.tvShowTranslate.text = singleTranslation
                vb.nestedSv.fullScroll(View.FOCUS_DOWN)
            }
        }
        /*最终翻译结果回调（一段翻译完成）*/
        translationRecognizer!!.recognized.addEventListener { _, e ->
            if (e.result.reason == ResultReason.TranslatedSpeech) {
                val originalText = e.result.text
                lrcTranslateBeans.add(
                    LrcTranslateBean(
                        e.result.offset,
                        originalText
                    )
                )
                val translateText = e.result.translations.values.iterator().next()
                // The detail row is written on the SDK callback thread, keyed by the current
                // `fileId`, before the UI update is queued.
                translateDetailsDao.insertOrReplace(
                    TranslateDetails(
                        fileId,
                        DateUtils.getNowTime().toString(),
                        originalText,
                        translateText
                    )
                )
                // Recognizer events arrive on an SDK thread, so views and the adapter's list are
                // touched only through runOnUiThread.
                runOnUiThread {
                    vb.tvShowOriginal.text = ""
                    vb.tvShowTranslate.text = ""
                    dataList.add(TranslateBean(originalText, translateText))
                    adapter!!.notifyItemInserted(dataList.size - 1)
                    vb.nestedSv.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
        /*取消翻译监听*/
        translationRecognizer!!.canceled.addEventListener { _, e ->
            if (e.reason == CancellationReason.Error) {
                Log.e("超精同传", "ErrorCode = ${e.errorCode}")
                Log.e("超精同传", "ErrorDetails = ${e.errorDetails}")
                if (vb.igStart.isSelected) {
                    startCharging(getChargingJson(3), true, 3, false)
                }
            }
        }
    }

    /**
     * The lists are cleared here rather than at stop, so the last session's results stay visible
     * until a new one begins. Recording starts before recognition, which reads from the same
     * `AudioRecorderManager`.
     */
    fun startRecognizer() {
        lrcTranslateBeans.clear()
        dataList.clear()
        adapter!!.notifyDataSetChanged()
        audioFilePath = FileUtils.createSuperfineAudioPath()
        AudioRecorderManager.startRecording(audioFilePath)
        fileId = DateUtils.getNowTime()
        translationRecognizer!!.startContinuousRecognitionAsync()
        // The session row is inserted now and overwritten under the same `fileId` by later timer
        // updates and by `stopRecognizer`, each time with the current `count`.
        translateRecordDao.insertOrReplace(
            TranslateRecord(
                fileId,
                getString(R.string.superfine),
                1,
                "${count}s",
                audioFilePath
            )
        )
        startTimer()
        // Posted to the UI thread because this may run from a network callback; it marks the
        // session as running for every other check.
        runOnUiThread { vb.igStart.isSelected = true }
        hideLoading()
    }

    /**
     * Called from the stop request, `onDestroy` and status-2 failure; it dereferences the
     * recognizer with `!!`. Text still showing in the interim views has not reached a final
     * result, so it is saved as one last detail row when either view is non-empty.
     */
    fun stopRecognizer() {
        AudioRecorderManager.stopRecording()
        translationRecognizer!!.stopContinuousRecognitionAsync()
        translateRecordDao.insertOrReplace(
            TranslateRecord(
                fileId,
                getString(R.string.superfine),
                1,
                "${count}s",
                audioFilePath
            )
        )
        FileUtils.saveAsLrc(lrcTranslateBeans, "$fileId.txt")
        stopTimer()
        val originalText = vb.tvShowOriginal.text.toString()
        val translateText = vb.tvShowTranslate.text.toString()
        if (originalText.isNotEmpty() || translateText.isNotEmpty()) {
            translateDetailsDao.insertOrReplace(
                TranslateDetails(
                    fileId,
                    DateUtils.getNowTime().toString(),
                    originalText,
                    translateText
                )
            )
        }
        runOnUiThread { vb.igStart.isSelected = false }
    }

    /**
     * Each tick adds one to `count` and reposts itself 1000 ms later. The first status-2 request
     * goes at tick 10. If it succeeds before tick 11, `waitTimes` reaches 9 at tick 19, so the
     * next request goes then, and this repeats. If a request fails, `isSuccess` stays false and no
     * further status-2 request is sent.
     */
    private fun startTimer() {
        count = 0
        waitTimes = 0
        isSuccess = false
        timerHandler = Handler(Looper.getMainLooper())
        val timerRunnable = object : Runnable {
            override fun run() {
                count++
                if (count == 10) {
                    // The request and the database write run on a new thread, not on the
                    // main-looper tick.
                    Thread {
                        startCharging(getChargingJson(2), false, 2, false)
                        translateRecordDao.insertOrReplace(
                            TranslateRecord(
                                fileId,
                                getString(R.string.superfine),
                                1,
                                "${count}s",
                                audioFilePath
                            )
                        )
                    }.start()
                } else if (isSuccess) {
                    waitTimes++
                    if (waitTimes == 9) {
                        waitTimes = 0
                        isSuccess = false
                        Thread {
                            startCharging(getChargingJson(2), false, 2, false)
                            translateRecordDao.insertOrReplace(
                                TranslateRecord(
                                    fileId,
                                    getString(R.string.superfine),
                                    1,
                                    "${count}s",
                                    audioFilePath
                                )
                            )
                        }.start()
                    }
                }
                // 递归调用，设置一定的延迟后继续执行
                timerHandler!!.postDelayed(this, 1000)
            }
        }
        // 启动定时器
        timerHandler?.post(timerRunnable)
    }


    /**
     * Clearing all callbacks stops the self-reposting runnable; setting the handler to null also
     * guards later cleanup.
     */
    private fun stopTimer() {
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    /**
     * For example, `status` 2 with `billNumber` "B1" gives {"type":1,"status":2,"no":"B1"}.
     */
    fun getChargingJson(status: Int): String {
        return JSONObject().apply {
            put("type", 1)
            put("status", status)
            put("no", billNumber)
        }.toString()
    }

    /**
     * Only the row with type 1 is read, matching what `saveLan` writes. With no row, the default
     * keys stay, the names come from resources and `lanId` stays 0.
     */
    private fun initLan() {
        val lanRecord =
            lanRecordDao.queryBuilder().where(LanRecordDao.Properties.Type.eq(1)).unique()
        if (lanRecord != null) {
            lanId = lanRecord.id
            fromName = lanRecord.fromName
            toName = lanRecord.toName
            fromOriginalKey = lanRecord.fromOriginalKey
            fromTranslationKey = lanRecord.fromTranslationKey
            toOriginalKey = lanRecord.toOriginalKey
            toTranslationKey = lanRecord.toTranslationKey
        } else {
            fromName = getString(R.string.superfine_english)
            toName = getString(R.string.superfine_chinese)
        }
        vb.tvOriginal.text = fromName
        vb.tvTranslate.text = toName
    }

    /**
     * The first save uses the current time as id; `initLan`, called right after every save, then
     * loads that id into `lanId`, so later saves replace the same row.
     */
    private fun saveLan() {
        var id = System.currentTimeMillis()
        if (lanId != 0L) {
            id = lanId
        }
        lanRecordDao.insertOrReplace(
            LanRecord(
                id,
                1,
                fromName,
                fromOriginalKey,
                fromTranslationKey,
                toName,
                toOriginalKey,
                toTranslationKey,
                getString(R.string.superfine)
            )
        )
    }

    /**
     * Events with `isChange` false are ignored. The other side of the pair keeps its current
     * values, and the changed pair is saved and shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeLan(evChangeLan: EvChangeLan) {
        if (evChangeLan.isChange) {
            if (evChangeLan.isFrom) {
                fromName = evChangeLan.name
                fromOriginalKey = evChangeLan.originalKey
                fromTranslationKey = evChangeLan.translationKey
            } else {
                toName = evChangeLan.name
                toOriginalKey = evChangeLan.originalKey
                toTranslationKey = evChangeLan.translationKey
            }
            saveLan()
            initLan()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is reported as handled without calling super, so the default back handling is
        // skipped. A running session is stopped and billed first, and the page closes only after
        // that request succeeds.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vb.igStart.isSelected) {
                startCharging(getChargingJson(3), true, 3, true)
            } else {
                finishThis()
            }
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // A session still running when the page goes ends here: recording and recognition stop and
        // the recognizer is closed.
        if (vb.igStart.isSelected) {
            stopRecognizer()
        }
        translationRecognizer?.close()
        translationRecognizer = null
        // Stops the eight-minute refresh so it no longer runs against a destroyed page.
        if (!wrTokenScheduler.isShutdown) {
            wrTokenScheduler.shutdownNow()
        }
        // Covers a timer still posted when no session was marked running.
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
        tipsDialog?.dismiss()
        tipsDialog?.cancel()
        tipsDialog = null
        rechargeDialog?.dismiss()
        rechargeDialog?.cancel()
        rechargeDialog = null
        super.onDestroy()
    }

}
