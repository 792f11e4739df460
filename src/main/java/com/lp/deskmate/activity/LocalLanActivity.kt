/*
 * Lists languages read from the LocalTranslate.json asset, checks the one whose name matches the
 * "name" extra, and returns the user's pick to other screens through EventBus. Tapping a row asks
 * ML Kit whether the translation model for that row's originalKey is on the device. If it is, an
 * EvChangeLan event carrying the isFrom flag is posted and the screen closes. If it is not, a
 * TipsDialog offers to download the model and shows a toast with the result. initView must build
 * the adapter before initData runs, because initData calls notifyDataSetChanged through a non-null
 * assertion.
 */
package com.lp.deskmate.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityTextLanBinding
import com.lp.deskmate.databinding.ItemTextLanBinding
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.eventBean.EvChangeLan
import com.lp.deskmate.model.CommonLanBean
import com.lp.deskmate.utils.JsonUtils
import org.greenrobot.eventbus.EventBus

class LocalLanActivity : VbActivity<ActivityTextLanBinding>(){
    private var dataList = mutableListOf<CommonLanBean>()
    private var adapter: CommonAdapter<CommonLanBean>? = null
    /**
     * Compared with each item's name to pick the checkmark; the string template turns a missing
     * extra into the text "null".
     */
    private var name = ""
    /**
     * True when picking the source language. It sets the header title and is passed back in the
     * event so the receiver knows which side changed.
     */
    private var isFrom = false
    private var tipsDialog: TipsDialog? = null
    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityTextLanBinding {
        return ActivityTextLanBinding.inflate(layoutInflater)
    }
    override fun initView() {
        fullScreen()
        // Must come before initData, which dereferences adapter with !!.
        initAdapter()
        intent.extras?.apply {
            isFrom = this.getBoolean("isFrom")
            if (isFrom) {
                vb.header.headerTitle.text = getString(R.string.please_select_original)
            } else {
                vb.header.headerTitle.text = getString(R.string.please_select_translate)
            }
            name = "${this.getString("name")}"
        }
        initData()
        vb.header.headerBack.setOnClickListener { finishThis() }
    }
    private fun initAdapter(){
        adapter = object : CommonAdapter<CommonLanBean>(mContext, dataList){
            override fun setComViewHolder(view: View?, viewType: Int, parent: ViewGroup): SingleViewHolder {
                return SingleViewHolder(ItemTextLanBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindItem(holder: SingleViewHolder?, position: Int, item: CommonLanBean) {
                val binding = holder?.binding as ItemTextLanBinding
                binding.itemText.text = item.name
                // Both branches set visibility because recycled rows keep the state of the item
                // they showed before.
                if (item.isSelect){
                    binding.itemSelect.visibility = View.VISIBLE
                }else{
                    binding.itemSelect.visibility = View.GONE
                }
                // Hides the divider on the last row only.
                if (position == dataList.size - 1){
                    binding.itemLine.visibility = View.GONE
                }else{
                    binding.itemLine.visibility = View.VISIBLE
                }
                binding.itemText.setOnClickListener {
                    // Only the model for originalKey is checked; translationKey is sent on but not
                    // checked.
                    val originalKey = item.originalKey
                    val model = TranslateRemoteModel.Builder(originalKey).build()
                    val modelManager = RemoteModelManager.getInstance()
                    modelManager.isModelDownloaded(model).addOnSuccessListener { isDownloaded ->
                        if (isDownloaded) {
                            EventBus.getDefault().post(EvChangeLan(true, item.name, item.originalKey, item.translationKey, isFrom))
                            finishThis()
                        } else {
                            // After a download the user must tap the row again; the download path
                            // posts no event.
                            showDownloadDialog(originalKey)
                        }
                    }.addOnFailureListener {
                        showToast(getString(R.string.download_mode_error_tips))
                    }
                }
            }
        }
        vb.recycle.layoutManager = LinearLayoutManager(mContext)
        vb.recycle.adapter = adapter
    }

    private fun showDownloadDialog(key:String){
        tipsDialog = TipsDialog(mContext)
        tipsDialog!!.showTipsDialog(getString(R.string.download_mode_tips),getString(R.string.load))
        tipsDialog!!.setDialogListener(object : TipsDialog.OnDialogListener{
            override fun onClick() {
                downloadLanModel(key)
            }

        })
    }

    private fun downloadLanModel(key:String){
        showLoading(getString(R.string.loading))
        val model = TranslateRemoteModel.Builder(key).build()
        val modelManager = RemoteModelManager.getInstance()
        // No conditions are set, so ML Kit may download on any network and charge state.
        val conditions = DownloadConditions.Builder()
            .build()
        modelManager.download(model, conditions)
            .addOnSuccessListener {
                hideLoading()
                // Success and failure both clear the loading view and the dialog, so neither
                // leaves the screen blocked.
                tipsDialog?.dismiss()
                showToast(getString(R.string.load_success))
            }
            .addOnFailureListener {
                hideLoading()
                tipsDialog?.dismiss()
                showToast(getString(R.string.load_error))
            }
    }

    private fun initData(){
        val json = JsonUtils.getJsonFromAssets(mContext,"LocalTranslate.json")
        val list = JsonUtils.jsonToArrayList(json, CommonLanBean::class.java)
        dataList.clear()
        // An empty asset list leaves dataList empty, and the notify below still clears the
        // display.
        if (list.size > 0){
            for (m in list){
                // Every item whose name equals the extra is marked, so duplicate names would all
                // show as selected.
                m.isSelect = m.name == name
            }
            dataList.addAll(list)
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Closes any open download dialog and drops the reference so it does not outlive the
        // activity.
        tipsDialog?.dismiss()
        tipsDialog?.cancel()
        tipsDialog = null
        super.onDestroy()
    }
}
