/*
 * Shows one saved translation session: its original and translated line pairs, and playback of the
 * recorded audio with the current line highlighted. initView reads the extras and fills fileId,
 * audioFilePath and position. It then loads the line timings from a JSON file into
 * lrcTranslateBeans and the line pairs from the TranslateDetails table into dataList, which the
 * adapter displays. While audio plays, updateSeekBarRunnable runs on the main looper, moving the
 * seek bar and flipping the isExecuted/isSelect flags on dataList. Header buttons delete the
 * record, rename it or export it, and the first two report the change through EventBus.
 */
package com.lp.deskmate.activity

import android.Manifest
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityHistoryDetailsBinding
import com.lp.deskmate.databinding.ItemTranslateBinding
import com.lp.deskmate.dialog.ChangeNameDialog
import com.lp.deskmate.dialog.DeleteDialog
import com.lp.deskmate.dialog.ExportDialog
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.eventBean.EvChangeNameRecord
import com.lp.deskmate.eventBean.EvDeleteRecord
import com.lp.deskmate.greendao.TranslateDetailsDao
import com.lp.deskmate.listener.OnExportCallBack
import com.lp.deskmate.model.LrcHistoryBean
import com.lp.deskmate.model.LrcTranslateBean
import com.lp.deskmate.utils.DateUtils
import com.lp.deskmate.utils.FileUtils
import com.lp.deskmate.utils.JsonUtils
import com.lp.deskmate.utils.OftenUtils
import java.io.File
import java.math.BigInteger
import java.util.Locale
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.greenrobot.eventbus.EventBus

class HistoryDetailsActivity : VbActivity<ActivityHistoryDetailsBinding>() {
    /**
     * Key for everything tied to this record: the Lrc file name, the detail rows, the
     * TranslateRecord row, both events and the export file names. Stays 0 if no extras arrive.
     */
    var fileId: Long = 0L
    /**
     * Not used for lookup here; it is passed unchanged in EvDeleteRecord and EvChangeNameRecord.
     */
    var position: Int = 0
    var changeNameDialog: ChangeNameDialog? = null
    var exportDialog: ExportDialog? = null
    private var deleteDialog: DeleteDialog? = null
    var tipsDialog: TipsDialog? = null
    /**
     * Built in initAdapter, which runs at the start of initView; every later adapter!! relies on
     * that order.
     */
    private var adapter: CommonAdapter<LrcHistoryBean>? = null
    val translateDetailsDao: TranslateDetailsDao =
        MyApplication.getDaoSession().translateDetailsDao
    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place
     * (clear/add/flag edits) and never reassigned.
     */
    private var dataList: MutableList<LrcHistoryBean> = mutableListOf()
    /**
     * Prepared only in setAudioTime, when the audio file exists, and released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled through a string template, so a missing extra becomes the text "null" rather than an
     * empty string.
     */
    var audioFilePath = ""
    private val dir = Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    /**
     * Timing entries from initLrc, in the same order as dataList; while it is empty the runnable
     * skips highlighting and only moves the seek bar.
     */
    private val lrcTranslateBeans: MutableList<LrcTranslateBean> = mutableListOf()
    // Lyric timestamps are divided by this to compare them with the playback position in ms
    private val ticksPerMillisecond = BigInteger("10000")

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityHistoryDetailsBinding =
        ActivityHistoryDetailsBinding.inflate(layoutInflater)

    /**
     * initAdapter must run before initData, because initData calls adapter!!. If there are no
     * extras, nothing is loaded, but the click listeners are still set.
     */
    override fun initView() {
        fullScreen()
        initAdapter()
        val bundle = intent.extras
        if (bundle != null) {
            fileId = bundle.getLong("fileId")
            val name = bundle.getString("name")
            val time = bundle.getString("time")
            val totalTime = bundle.getString("totalTime")
            audioFilePath = "${bundle.getString("audioFilePath")}"
            position = bundle.getInt("position")
            vb.tvName.text = name
            vb.tvTime.text = time
            vb.tvTotalTime.text = totalTime
            initLrc()
            // The player is prepared only for an existing file; otherwise it stays unprepared, and
            // the play button checks the file again before touching it.
            if (audioFilePath.isNotEmpty() && FileUtils.fileIsExists(audioFilePath)) {
                setAudioTime(audioFilePath)
            } else {
                showToast(getString(R.string.audio_lost))
            }

            initData()
        }

        vb.igStart.setOnClickListener {
            if (audioFilePath.isNotEmpty() && FileUtils.fileIsExists(audioFilePath)) {
                // Pausing leaves the runnable posted, so it keeps polling the unchanged position
                // every 500 ms. Starting posts it at once with a 0 ms delay.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                } else {
                    mediaPlayer.start()
                    handler.postDelayed(updateSeekBarRunnable, 0)
                }
                // The button's selected state follows play and pause; the completion listener sets
                // it back to false.
                vb.igStart.isSelected = !vb.igStart.isSelected
            } else {
                showToast(getString(R.string.audio_lost))
            }

        }
        vb.headerDelete.setOnClickListener {
            deleteDialog = DeleteDialog(mContext)
            deleteDialog!!.setDialogListener(object :
                DeleteDialog.OnDialogListener {
                override fun onClick() {
                    // Steps run in this order: delete the audio file, delete every detail row with
                    // this fileId in one transaction, post the event, then close. Entities already
                    // loaded in the session are not detached.
                    FileUtils.deleteFile(audioFilePath)
                    MyApplication.getDaoSession().runInTx {
                        translateDetailsDao
                            .queryBuilder()
                            .where(TranslateDetailsDao.Properties.FileId.eq(fileId))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities()
                    }
                    EventBus.getDefault().post(EvDeleteRecord(true, fileId, position))
                    finishThis()
                }
            })
            deleteDialog!!.show()
        }
        vb.tvName.setOnClickListener {
            changeNameDialog = ChangeNameDialog(mContext)
            changeNameDialog!!.setDialogListener(object :
                ChangeNameDialog.OnDialogListener {
                override fun onSure(name: String) {
                    // Accepts 1 to 8 characters as counted by String.length; a 9-character name
                    // only shows the tip and leaves the dialog open.
                    if (name.isEmpty() || name.length > 8) {
                        showToast(getString(R.string.change_name_tips))
                    } else {
                        val translateRecordDao = MyApplication.getDaoSession().translateRecordDao
                        // Loads the record by fileId as its key. If no row exists, only the title
                        // and the event change.
                        val record = translateRecordDao.load(fileId)
                        record?.let {
                            it.functionName=name
                            translateRecordDao.update(it)
                        }
                        vb.tvName.text = name
                        EventBus.getDefault().post(EvChangeNameRecord(true, fileId, name, position))
                        changeNameDialog!!.dismiss()
                        showToast(getString(R.string.change_name_success))
                    }
                }
            })
            changeNameDialog!!.show()

        }
        vb.igShare.setOnClickListener {
            // On Android 11 (R) and later, export runs with no permission check. Below that,
            // WRITE_EXTERNAL_STORAGE is required, and without it a tips dialog offers applyExport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                exportAndShare()
            } else {
                if (XXPermissions.isGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    exportAndShare()
                } else {
                    tipsDialog = TipsDialog(mContext)
                    tipsDialog!!.showTipsDialog(
                        getString(R.string.per_export_tips),
                        getString(R.string.go_open)
                    )
                    tipsDialog!!.setDialogListener(object : TipsDialog.OnDialogListener {
                        override fun onClick() {
                            applyExport()
                            tipsDialog!!.dismiss()
                        }
                    })
                }
            }
        }
        vb.headerBack.setOnClickListener {
            finishThis()
        }
    }

    /**
     * Reads filesDir/Lrc/<fileId>.txt, for example .../Lrc/42.txt for fileId 42, as a JSON array
     * of LrcTranslateBean. A missing or empty file leaves the list as it was, which is empty on
     * first load.
     */
    private fun initLrc() {
        val storageDir = File(
            String.format(
                Locale.getDefault(),
                "%s/Lrc/",
                MyApplication.getInstance().filesDir.absolutePath
            )
        )
        val file = File(storageDir, fileId.toString() + ".txt")
        if (FileUtils.isFileExists(file)) {
            val fileText = FileUtils.readFileText(file)
            if (!TextUtils.isEmpty(fileText)) {
                val fromJsonToList = JsonUtils.jsonToArrayList(
                    fileText,
                    LrcTranslateBean::class.java
                )
                lrcTranslateBeans.clear()
                lrcTranslateBeans.addAll(fromJsonToList)
            }
        }
    }

    private fun initAdapter() {
        adapter =
            object : CommonAdapter<LrcHistoryBean>(mContext, dataList) {
                override fun setComViewHolder(
                    view: View?,
                    viewType: Int,
                    parent: ViewGroup
                ): SingleViewHolder {
                    return SingleViewHolder(
                        ItemTranslateBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }

                override fun onBindItem(
                    holder: SingleViewHolder?,
                    position: Int,
                    item: LrcHistoryBean
                ) {
                    // The cast holds because every holder comes from setComViewHolder above.
                    // isSelected on the original-text view is how the playing line is shown.
                    val binding = holder?.binding as ItemTranslateBinding
                    binding.itemOriginal.isSelected = item.isSelect
                    binding.itemOriginal.text = item.getOriginalText()
                    binding.itemTranslate.text = item.getTranslatedText()
                }

            }
        vb.recycle.layoutManager = LinearLayoutManager(mContext)
        vb.recycle.adapter = adapter
    }

    private fun setAudioTime(audioFilePath: String) {
        val retriever = MediaMetadataRetriever()
        // The duration comes from the file metadata and is only used for the total-time label. If
        // that key is missing, duration!! throws.
        retriever.setDataSource(audioFilePath)
        val duration =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        vb.tvAllTime.text = DateUtils.timeToNormal(duration!!)
        retriever.release()
        mediaPlayer.setDataSource(audioFilePath)
        // prepare() is synchronous, so it runs on the UI thread. The seek bar max is set to the
        // player's duration in ms, so progress values and seekTo share one unit.
        mediaPlayer.prepare()
        vb.playSeekBar.max = mediaPlayer.duration
        refreshView()
    }

    private fun refreshView() {
        vb.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags seek. Progress set by the runnable arrives with fromUser false and
            // is ignored. All flags are cleared first, so the line for the new position can be
            // highlighted again.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    for (lrcHistoryBean in dataList) {
                        lrcHistoryBean.isExecuted = false
                        lrcHistoryBean.isSelect = false
                    }
                    adapter!!.notifyDataSetChanged()
                    mediaPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // At the end of the audio, resets flags, button, seek bar and elapsed text, and stops the
        // polling runnable.
        mediaPlayer.setOnCompletionListener {
            for (lrcHistoryBean in dataList) {
                lrcHistoryBean.isExecuted = false
                lrcHistoryBean.isSelect = false
            }
            adapter!!.notifyDataSetChanged()
            vb.igStart.isSelected = false
            vb.playSeekBar.progress = 0
            vb.tvStartTime.text = "00:00:00"
            handler.removeCallbacks(updateSeekBarRunnable)
        }

    }

    // Updates the seek bar, elapsed time and highlighted line every 500 ms while playing
    private val updateSeekBarRunnable = object : Runnable {
        // Entry i owns the window [timestamp i, timestamp i+1) in ms, and the last entry owns
        // everything from its timestamp on. Example: ticks 0, 30000000, 60000000 become 0, 3000,
        // 6000 ms; at 3200 ms entry 1 matches, so dataList[1] is selected and dataList[0]
        // deselected.
        override fun run() {
            val currentPosition = mediaPlayer.currentPosition
            vb.playSeekBar.progress =currentPosition
            vb.tvStartTime.text = DateUtils.timeToNormal(currentPosition.toLong())
            val currentPositionLong = currentPosition.toLong()
            if (lrcTranslateBeans.isNotEmpty()) {
                for (i in 0 until lrcTranslateBeans.size) {
                    val timestamp = lrcTranslateBeans[i].getTimestamp().divide(ticksPerMillisecond).toLong()
                    if (i + 1 == lrcTranslateBeans.size) {
                        if (currentPositionLong >= timestamp) {
                            val originalText = lrcTranslateBeans[i].getOriginalText()
                            for (j in dataList.indices) {
                                // isExecuted makes each line trigger only once per pass, so later
                                // 500 ms ticks inside the same window change nothing.
                                if (dataList[i].getOriginalText() == originalText && !dataList[i].isExecuted) {
                                    dataList[i].isExecuted = true
                                    if (i != 0) {
                                        dataList[i - 1].isSelect = false
                                        adapter!!.notifyItemChanged(i - 1)
                                    }
                                    dataList[i].isSelect = true
                                    adapter!!.notifyItemChanged(i)
                                    // For the final entry the list scrolls to its last item, not
                                    // to index i.
                                    vb.recycle.scrollToPosition(adapter!!.itemCount - 1)
                                    break
                                }
                            }
                        }
                        // The last entry has no next timestamp, so the window test below is
                        // skipped.
                        continue
                    }
                    val nextTimestamp =
                        lrcTranslateBeans[i + 1].getTimestamp().divide(ticksPerMillisecond).toLong()
                    if (currentPositionLong in timestamp..<nextTimestamp) {
                        val originalText = lrcTranslateBeans[i].getOriginalText()
                        for (j in dataList.indices) {
                            // The match uses the same index i in dataList as in lrcTranslateBeans,
                            // which relies on both lists sharing order.
                            if (dataList[i].getOriginalText() == originalText && !dataList[i].isExecuted) {
                                dataList[i].isExecuted = true
                                if (i != 0) {
                                    dataList[i - 1].isSelect = false
                                    adapter!!.notifyItemChanged(i - 1)
                                }
                                dataList[i].isSelect = true
                                adapter!!.notifyItemChanged(i)
                                vb.recycle.scrollToPosition(i)
                                break
                            }
                        }
                    }
                }
            }
            // Reschedules itself every 500 ms until the completion listener or onDestroy removes
            // it.
            handler.postDelayed(this, 500)
        }
    }

    /**
     * In this class it is reached only from the tips dialog, below Android 11. Export continues
     * only if all requested permissions were granted, and a toast appears only when the denial is
     * permanent.
     */
    fun applyExport() {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Permission.MANAGE_EXTERNAL_STORAGE
        } else {
            Permission.WRITE_EXTERNAL_STORAGE
        }
        XXPermissions.with(mContext)
            .permission(permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        exportAndShare()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        showToast(getString(R.string.agree_use_tips))
                    }
                }
            })
    }

    /**
     * All three text formats refuse an empty dataList. Files are named from the shown title plus
     * fileId, so title "Meeting" with fileId 42 gives Downloads/Meeting42.pdf, and a rename is
     * reflected.
     */
    private fun exportAndShare() {
        exportDialog = ExportDialog(mContext)
        exportDialog!!.setDialogListener(object : ExportDialog.OnDialogListener {
            override fun onPdf() {
                if (dataList.isEmpty()) {
                    showToast(getString(R.string.export_no_content))
                    return
                }
                val builder = StringBuilder()
                for (lrcHistoryBean in dataList) {
                    builder.append(lrcHistoryBean.getOriginalText()).append("\n")
                        .append(lrcHistoryBean.getTranslatedText()).append("\n\n")
                }
                val file = File(dir, "${vb.tvName.text}$fileId.pdf")
                // The dialog is dismissed and the file shared only in onSuccess; on failure the
                // dialog stays open.
                FileUtils.writePdfToFile(file, builder.toString(), object : OnExportCallBack {
                    override fun onSuccess() {
                        showToast(getString(R.string.export_success))
                        exportDialog!!.dismiss()
                        OftenUtils.shareWechatFile(file.absolutePath, mContext)
                    }

                    override fun onFail(errorMsg: String) {
                        showToast(getString(R.string.export_fail))
                    }
                })


            }

            override fun onTxt() {
                if (dataList.isEmpty()) {
                    showToast(getString(R.string.export_no_content))
                    return
                }
                val builder = StringBuilder()
                for (lrcHistoryBean in dataList) {
                    builder.append(getString(R.string.original_text)).append(lrcHistoryBean.getOriginalText()).append("\n")
                        .append(getString(R.string.translate_text)).append(lrcHistoryBean.getTranslatedText()).append("\n\n")
                }
                val file = File(dir, "${vb.tvName.text}$fileId.txt")
                // Each pair is written with localized "original" and "translation" prefixes. The
                // dialog closes right after the call, with no success check.
                FileUtils.writeTxtToFile(file, builder.toString(), mContext)
                exportDialog!!.dismiss()
            }

            override fun onDoc() {
                if (dataList.isEmpty()) {
                    showToast(getString(R.string.export_no_content))
                    return
                }
                // Each pair becomes one paragraph whose single run holds the original, a break,
                // the translation and another break.
                val doc = XWPFDocument()
                for (lrcHistoryBean in dataList) {
                    val paragraph = doc.createParagraph()
                    val run = paragraph.createRun()
                    run.setText(lrcHistoryBean.getOriginalText())
                    run.addBreak()
                    run.setText(lrcHistoryBean.getTranslatedText())
                    run.addBreak()
                }

                val file = File(dir, "${vb.tvName.text}$fileId.docx")
                FileUtils.writeDocToFile(file, doc, mContext)
                exportDialog!!.dismiss()
            }

            override fun onAudio() {
                // Audio is not copied: the existing file path is shown in a toast and shared
                // directly.
                if (audioFilePath.isEmpty() || !FileUtils.fileIsExists(audioFilePath)) {
                    showToast(getString(R.string.audio_lost))
                    return
                }
                exportDialog!!.dismiss()
                showToast(getString(R.string.file_directory, audioFilePath))
                OftenUtils.shareWechatFile(audioFilePath, mContext)
            }
        })
        exportDialog!!.show()
    }

    private fun initData() {
        // Rebuilds dataList from the detail rows with this fileId, with both flags false. An empty
        // result leaves an empty list, which the export handlers then refuse.
        val list = translateDetailsDao.queryBuilder()
            .where(TranslateDetailsDao.Properties.FileId.eq(fileId)).list()
        dataList.clear()
        if (list != null && list.size > 0) {
            for (translateDetails in list) {
                dataList.add(
                    LrcHistoryBean(
                        translateDetails.originalText,
                        translateDetails.translateText,
                        false, false
                    )
                )
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Dialogs are dismissed and cleared before super. The player is released and the runnable
     * removed afterwards, both on the main thread, where the runnable also runs.
     */
    override fun onDestroy() {
        deleteDialog?.dismiss()
        deleteDialog?.cancel()
        deleteDialog = null
        changeNameDialog?.dismiss()
        changeNameDialog?.cancel()
        changeNameDialog = null
        exportDialog?.dismiss()
        exportDialog?.cancel()
        exportDialog=null
        super.onDestroy()
        mediaPlayer.release()
        handler.removeCallbacks(updateSeekBarRunnable)
    }
}
