/*
 * Translates typed text between two selected languages through a remote API and keeps a local
 * history of the results. The language pair comes from the LanRecord row of type 4. The pair
 * changes through the swap button or through EvChangeLan events handled on the main thread, and
 * each change is saved first and then read back, so the labels, keys and lanId match the database.
 * A translate request posts the trimmed text to an endpoint built from the two keys. On success it
 * stores a TextHistory row and calls initData, which reloads the whole history, newest first, into
 * the adapter. initAdapter must run before any initData call, because initData dereferences the
 * adapter with !!.
 */
package com.lp.deskmate.activity

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityTextTranslateBinding
import com.lp.deskmate.databinding.ItemTextTranslateBinding
import com.lp.deskmate.eventBean.EvChangeLan
import com.lp.deskmate.greendao.LanRecordDao
import com.lp.deskmate.greendao.TextHistoryDao
import com.lp.deskmate.greendaoBean.LanRecord
import com.lp.deskmate.greendaoBean.TextHistory
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.model.TextTranslateBean
import com.lp.deskmate.utils.MTextWatcher
import com.lp.deskmate.utils.OftenUtils
import com.lp.deskmate.utils.SoftHideKeyBoardUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TextTranslateActivity : VbActivity<ActivityTextTranslateBinding>() {
    private var adapter: CommonAdapter<TextHistory>? = null
    /**
     * Zero means no stored language record has been loaded yet, so saveLan falls back to the
     * current time as the row id.
     */
    private var lanId = 0L
    private val lanRecordDao: LanRecordDao = MyApplication.getDaoSession().lanRecordDao
    private var fromName = ""
    private var toName = ""
    /**
     * These defaults survive only when no type-4 record exists; initLan then sets English and
     * Chinese labels but does not touch these keys.
     */
    private var fromTranslationKey = "en"
    private var toTranslationKey = "zh"
    private val textHistoryDao: TextHistoryDao = MyApplication.getDaoSession().textHistoryDao
    private val dataList: MutableList<TextHistory> = mutableListOf()
    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityTextTranslateBinding {
        return ActivityTextTranslateBinding.inflate(layoutInflater)
    }

    /**
     * initAdapter comes before initData, which calls notifyDataSetChanged on the adapter.
     */
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.main_text)
        initAdapter()
        initLan()
        initData()
        vb.linOriginal.setOnClickListener {
            val bundle = Bundle()
            // isFrom tells the language picker which side is being chosen, and name carries the
            // current label for that side.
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
        vb.edContent.addTextChangedListener(object : MTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val size = vb.edContent.length()
                vb.tvContentSize.text = "$size"
            }

        })
        vb.igTranslate.setOnClickListener {
            // The translation and the usage record with code 30 happen only when goToLogin()
            // returns true.
            if (goToLogin()) {
                translateText()
                OftenUtils.addUseRecord(contentResolver, 30)
            }
        }
        vb.igChange.setOnClickListener {
            // This uses the also-swap idiom: the right side is evaluated before the block runs, so
            // en/zh becomes zh/en without a temporary variable.
            fromTranslationKey = toTranslationKey.also { toTranslationKey = fromTranslationKey }
            fromName = toName.also { toName = fromName }
            // Saving before initLan makes initLan read the swapped pair back and pick up the
            // stored row id in lanId.
            saveLan()
            initLan()
        }
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }

    private fun initAdapter() {
        adapter = object : CommonAdapter<TextHistory>(mContext, dataList) {
            override fun setComViewHolder(view: View?, viewType: Int, parent: ViewGroup): SingleViewHolder {
                val binding = ItemTextTranslateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SingleViewHolder(binding)
            }

            override fun onBindItem(holder: SingleViewHolder?, position: Int, item: TextHistory) {
                val binding = holder?.binding as ItemTextTranslateBinding
                binding.let {
                    it.itemOriginal.text = item.originalText
                    it.itemTranslate.text = item.translateText
                    it.igCopy.setOnClickListener {
                        OftenUtils.copyToClipboard(mContext, item.translateText)
                    }
                }
            }

        }
        vb.textRecycle.layoutManager = LinearLayoutManager(mContext)
        vb.textRecycle.adapter = adapter
    }

    /**
     * greenDAO's unique() returns null when no row matches, which selects the default labels
     * below.
     */
    private fun initLan() {
        val lanRecord: LanRecord? = lanRecordDao.queryBuilder()
            .where(LanRecordDao.Properties.Type.eq(4)).unique()
        if (lanRecord != null) {
            lanId = lanRecord.id
            fromName = lanRecord.fromName
            toName = lanRecord.toName
            fromTranslationKey = lanRecord.fromTranslationKey
            toTranslationKey = lanRecord.toTranslationKey
        } else {
            fromName = getString(R.string.english)
            toName = getString(R.string.chinese)
        }
        vb.tvOriginal.text = fromName
        vb.tvTranslate.text = toName
    }

    private fun translateText() {
        // The check compares display names, not translation keys.
        if (fromName == toName) {
            showToast(getString(R.string.translate_same_lan_tips))
            return
        }
        val originalText = vb.edContent.text.toString()
        // Blank input is rejected, but the history keeps the untrimmed text while the request
        // sends the trimmed text.
        if (originalText.trim().isEmpty()) {
            showToast(getString(R.string.text_translate_hint))
            return
        }
        showLoading(getString(R.string.translating))
        val jsonObject = JSONObject()
        jsonObject.put("text", originalText.trim())
        // The base URL is read from a JVM system property, with a fallback value when the property
        // is unset.
        BaseRequest.getInstance().getApiService(System.getProperty("deskmate.translate.url", "http://api.example/"))
            .textTranslate(
                getTranslateAddress(),
                BaseRequest.toJson(jsonObject.toString())
            )
            .subscribeOn(Schedulers.io())    // 在io线程发起请求
            .observeOn(AndroidSchedulers.mainThread()) //在主线程处理响应
            .subscribe(object : Observer<TextTranslateBean> {
                override fun onCompleted() {}
                // On failure only the loader and a toast change; the input box keeps its text.
                override fun onError(e: Throwable?) {
                    hideLoading()
                    showToast(getString(R.string.translate_fail))

                }

                override fun onNext(t: TextTranslateBean) {
                    val translateText = t.translated_text
                    val nowTime = System.currentTimeMillis()
                    // The id is the current time in milliseconds, so ordering by Id descending in
                    // initData lists the newest translation first.
                    val textHistory = TextHistory(nowTime, originalText, translateText)
                    textHistoryDao.insertOrReplace(textHistory)
                    // initData also clears the input box, so the box is cleared only after a
                    // successful translation.
                    initData()
                    hideLoading()

                }
            })

    }

    private fun getTranslateAddress(): String {
        // For example, keys en and zh give "translation_en_zh".
        return "translation_${fromTranslationKey}_$toTranslationKey"
    }

    private fun initData() {
        // This clears the input box on every call, including the first load from initView.
        vb.edContent.text.clear()
        val list: MutableList<TextHistory> = textHistoryDao.queryBuilder()
            .orderDesc(TextHistoryDao.Properties.Id).list()
        dataList.clear()
        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }
        adapter!!.notifyDataSetChanged()
        // The list scrolls to the top, where the newest entry sits, only when there is at least
        // one item.
        if (vb.textRecycle.adapter?.itemCount!! > 0) {
            vb.textRecycle.smoothScrollToPosition(0)
        }
    }

    private fun saveLan() {
        val nowTime = System.currentTimeMillis()
        // Reusing lanId makes insertOrReplace overwrite the same row. When lanId is 0, the current
        // time becomes the new id, and the following initLan reads that id back. Each key is
        // passed twice to fill both key fields for its side.
        val lanRecord = LanRecord(
            if (lanId != 0L) lanId else nowTime,
            4,
            fromName,
            fromTranslationKey,
            fromTranslationKey,
            toName,
            toTranslationKey,
            toTranslationKey,
            getString(R.string.main_text)
        )
        lanRecordDao.insertOrReplace(lanRecord)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeLan(evChangeLan: EvChangeLan) {
        // Events with isChange false are ignored. For the from side the key comes from
        // originalKey, and for the to side it comes from translationKey.
        if (evChangeLan.isChange) {
            if (evChangeLan.isFrom) {
                fromName = evChangeLan.name
                fromTranslationKey = evChangeLan.originalKey
            } else {
                toName = evChangeLan.name
                toTranslationKey = evChangeLan.translationKey

            }
            saveLan()
            initLan()
        }
    }
}
