/*
 * Shows the contact entries returned by the server in two fixed-height lists, business and
 * customer, where each row shows either a text value with a copy button or a QR image with a save
 * button. initView builds both adapters over their backing lists first and then requests the data.
 * onSuccess refills those same lists in place and notifies the adapters. Saving an image first
 * checks a storage permission, shows a tips dialog to request it if needed, then downloads on a
 * background coroutine and writes a PNG into the DCIM folder. The dialog is kept in a field so
 * onDestroy can close it.
 */
package com.lp.deskmate.activity

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityContactBinding
import com.lp.deskmate.databinding.ItemCustomerBinding
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.ContactBean
import com.lp.deskmate.utils.FileUtils
import com.lp.deskmate.utils.GlideUtils
import com.lp.deskmate.utils.NonScrollableLinearLayoutManager
import com.lp.deskmate.utils.OftenUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *  联系客服
 */
class ContactActivity : VbActivity<ActivityContactBinding>() {

    /**
     * Holds the most recently created permission dialog, so onDestroy can close it if it is still
     * open.
     */
    private var tipsDialog: TipsDialog? = null
    private var adapterBusiness: CommonAdapter<ContactBean>? = null
    private var adapterCustomer: CommonAdapter<ContactBean>? = null
    /**
     * The adapters keep these list instances, so they are cleared and refilled in place rather
     * than reassigned.
     */
    private val dataListBusiness = mutableListOf<ContactBean>()
    private val dataListCustomer = mutableListOf<ContactBean>()

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityContactBinding {
        return ActivityContactBinding.inflate(layoutInflater)
    }

    /**
     * initAdapter must run before initData, or the adapters would still be null when onSuccess
     * notifies them and the loaded rows would not appear.
     */
    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.mine_contact_service)
        initAdapter()
        initData()
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }

    private fun initAdapter() {
        // The business and customer adapters are identical except for the backing list they read
        // from.
        adapterBusiness =
            object : CommonAdapter<ContactBean>(mContext, dataListBusiness) {
                override fun setComViewHolder(
                    view: View?,
                    viewType: Int,
                    parent: ViewGroup
                ): SingleViewHolder {
                    val binding = ItemCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return SingleViewHolder(binding)
                }

                override fun onBindItem(holder: SingleViewHolder?, position: Int, item: ContactBean) {
                    // The cast holds because setComViewHolder below always wraps an
                    // ItemCustomerBinding.
                    val binding = holder?.binding as ItemCustomerBinding
                    binding.itemName.text = item.title //标题名称
                    // Every branch sets all four visibilities because recycled rows keep their old
                    // state. For example, a row reused from a QR item for a text item would
                    // otherwise still show the save button.
                    if(item.isPic){
                        //二维码
                        binding.itemValue.visibility = View.GONE
                        binding.itemCopy.visibility = View.GONE
                        binding.itemCode.visibility = View.VISIBLE
                        binding.itemSave.visibility = View.VISIBLE
                        // The last argument is the corner radius, 0 here.
                        GlideUtils.intoUrlRadius(mContext,item.value,binding.itemCode,0)
                    }else{
                        binding.itemValue.visibility = View.VISIBLE
                        binding.itemCopy.visibility = View.VISIBLE
                        binding.itemCode.visibility = View.GONE
                        binding.itemSave.visibility = View.GONE
                        binding.itemValue.text = item.value //内容
                    }

                    // The listeners are set again on every bind, so each one captures the current
                    // item rather than the item the recycled view held before.
                    binding.itemCode.setOnClickListener {
                        val b = Bundle()
                        b.putString("url",item.value)
                        goToActivity(ShowPicActivity::class.java,b)
                    }
                    binding.itemCopy.setOnClickListener {
                        OftenUtils.copyToClipboard(mContext,item.value)
                    }
                    binding.itemSave.setOnClickListener {
                        downloadImg(item.value)
                    }
                }
            }

        //业务
        vb.businessRecycle.layoutManager = NonScrollableLinearLayoutManager(mContext)
        vb.businessRecycle.adapter = adapterBusiness
        //客户
        adapterCustomer =
            object : CommonAdapter<ContactBean>(mContext, dataListCustomer) {
                override fun setComViewHolder(
                    view: View?,
                    viewType: Int,
                    parent: ViewGroup
                ): SingleViewHolder {
                    val binding = ItemCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return SingleViewHolder(binding)
                }

                override fun onBindItem(holder: SingleViewHolder?, position: Int, item: ContactBean) {
                    val binding = holder?.binding as ItemCustomerBinding
                    binding.itemName.text = item.title //标题名称
                    if(item.isPic){
                        //二维码
                        binding.itemValue.visibility = View.GONE
                        binding.itemCopy.visibility = View.GONE
                        binding.itemCode.visibility = View.VISIBLE
                        binding.itemSave.visibility = View.VISIBLE
                        GlideUtils.intoUrlRadius(mContext,item.value,binding.itemCode,0)
                    }else{
                        binding.itemValue.visibility = View.VISIBLE
                        binding.itemCopy.visibility = View.VISIBLE
                        binding.itemCode.visibility = View.GONE
                        binding.itemSave.visibility = View.GONE
                        binding.itemValue.text = item.value //内容
                    }
                    binding.itemCode.setOnClickListener {
                        val b = Bundle()
                        b.putString("url",item.value)
                        goToActivity(ShowPicActivity::class.java,b)
                    }
                    binding.itemCopy.setOnClickListener {
                        OftenUtils.copyToClipboard(mContext,item.value)
                    }
                    binding.itemSave.setOnClickListener {
                        downloadImg(item.value)
                    }
                }
            }
        //客户
        vb.customerRecycle.layoutManager = NonScrollableLinearLayoutManager(mContext)
        vb.customerRecycle.adapter = adapterCustomer
    }

    fun downloadImg(url:String) {
        // The permission depends on the SDK level. On a device with SDK_INT 30 (R), 30 >= 30 picks
        // MANAGE_EXTERNAL_STORAGE; on 29 the check fails and WRITE_EXTERNAL_STORAGE is used.
        var downloadPer = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            downloadPer = android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
        }
        // If the permission is already granted, the download starts at once. Otherwise the
        // permission is requested only after the user taps the dialog's button.
        if (XXPermissions.isGranted(mContext,downloadPer)) {
            httpDownloadPic(url)
        } else {
            val dialog = TipsDialog(mContext)
            tipsDialog = dialog
            dialog.showTipsDialog(getString(R.string.per_save_pic_tips), getString(R.string.go_open))

            tipsDialog?.setDialogListener(object : TipsDialog.OnDialogListener {
                override fun onClick() {
                    applyPer(url,downloadPer)
                }
            })
        }
    }

    private fun applyPer(url:String,downloadPer: String) {
        XXPermissions.with(mContext)
            .permission(downloadPer)
            .request(object : OnPermissionCallback {

                // The download starts only when all requested permissions are granted. With a
                // single permission, all is true exactly when that one is granted.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        httpDownloadPic(url)
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // A toast appears only when the permission is permanently denied. A plain
                    // denial does nothing, so the user can tap save again.
                    if (never) {
                        showToast(getString(R.string.agree_use_tips))
                    }
                }
            })
    }

    private fun httpDownloadPic(url: String) {
        // The network and file work run on the IO dispatcher, and every UI call inside is posted
        // back through runOnUiThread.
        GlobalScope.launch (Dispatchers.IO){
            runOnUiThread {
                showLoading(getString(R.string.downloading))
            }
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            try {
                // execute blocks until the reply arrives, which is why this runs off the main
                // thread.
                val response = client.newCall(request).execute()
                val inputStream = response.body?.byteStream()
                // The stream is decoded before the response is closed, because closing it first
                // would leave nothing to read. decodeStream yields null when the body is not a
                // decodable image.
                val bitmap = BitmapFactory.decodeStream(inputStream)
                response.close()
                // 保存图片到文件
                // 将 Bitmap 保存到本地相册
                // 定义保存路径为外部存储的公共图片目录
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                // Every saved image uses this same file name in DCIM.
                val file = File(path, "客服.png")
                FileUtils.bitmapToFile(mContext,bitmap, file)
            } catch (e: Exception) {
                // A failed request, or a reply that is no image, saves nothing.
                e.printStackTrace()
                runOnUiThread { showToast(getString(R.string.load_error)) }
            }
            // This sits outside the try, so the loading indicator is hidden after both a save and
            // a failure.
            runOnUiThread {
                hideLoading()
            }
        }
    }

    /**
     * The request runs on the io scheduler, and the result is delivered on the main thread, so the
     * lists and adapters are only touched on the UI thread.
     */
    private fun initData() {
        showLoading()
        BaseRequest.getInstance().getApiService().contactService()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<List<ContactBean>>() {
                override fun onSuccess(baseResponse: BaseResponse<List<ContactBean>>) {
                    hideLoading()
                    val result = baseResponse.result
                    // The lists are cleared before refilling so that a repeated load does not
                    // duplicate rows.
                    dataListBusiness.clear()
                    dataListCustomer.clear()
                    for (bean in result){
                        // Entries are routed by type: 1 goes to business, 2 goes to customer, and
                        // any other type is dropped. For example, types [1, 2, 3, 1] give 2
                        // business rows and 1 customer row, and the type-3 entry is discarded.
                        if(bean.type == 1){
                            dataListBusiness.add(bean)
                        }else if (bean.type == 2){
                            dataListCustomer.add(bean)
                        }
                    }

                    adapterBusiness?.notifyDataSetChanged()
                    adapterCustomer?.notifyDataSetChanged()
                }

                // On error, the lists keep their earlier contents, which are empty on the first
                // load, and only the message is shown.
                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    showToast(msg)
                }
            })
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        tipsDialog?.dismiss()
        tipsDialog?.cancel()
        tipsDialog = null
        super.onDestroy()
    }
}
