/*
 * Shows a list of purchasable packages, lets the user pick one package and a payment channel, then
 * creates an order and starts the matching payment. initView sets WeChat as the default channel,
 * builds the adapter and loads packages from the cache or the server. Row clicks update the shared
 * dataList and buyId. The buy button calls getOrderNo, which hands the order number to goPay, and
 * goPay branches on buyType. The loading indicator that getOrderNo shows stays up until a goPay
 * callback or a failed order step hides it.
 */
package com.lp.deskmate.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lp.deskmate.R
import com.lp.deskmate.adapter.ComViewHolder
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityPackageBinding
import com.lp.deskmate.databinding.ItemPackageBinding
import com.lp.deskmate.dialog.ExpensesDialog
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.MemberBean
import com.lp.deskmate.model.WechatPayBean
import com.lp.deskmate.utils.JsonUtils
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.utils.NonScrollableLinearLayoutManager
import com.lp.deskmate.utils.OftenUtils
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PackageActivity : VbActivity<ActivityPackageBinding>() {

    override fun onCreateVBinding(inflater: LayoutInflater): ActivityPackageBinding {
       return ActivityPackageBinding.inflate(inflater)
    }

    /**
     * Shares dataList with this activity, so changes made here appear after notifyDataSetChanged.
     */
    private var adapter: CommonAdapter<MemberBean.GoodsBean>? = null
    private var expensesDialog: ExpensesDialog? = null


    /**
     * This is the same list instance that the adapter receives. It is changed with clear and
     * addAll and never reassigned, so the adapter always sees the current contents.
     */
    private var dataList: MutableList<MemberBean.GoodsBean> = mutableListOf()

    // 21 = WeChat Pay, 41 = Alipay
    private var buyType = 21
    /**
     * An empty value means no package is chosen, and the buy button then only shows a toast. It is
     * set by initData and by row clicks.
     */
    private var buyId = ""

    override fun initView() {
        fullScreen()
        // Sets the default before any click, so the selected icons match buyType from the start.
        setBuyType(21)
        initAdapter()
        initData()

        vb.linAli.setOnClickListener {
            setBuyType(41)
        }
        vb.linWechat.setOnClickListener {
            setBuyType(21)
        }

        // Each click creates a new dialog and replaces the reference, so onDestroy only closes the
        // most recent one.
        vb.tvExpenses.setOnClickListener {
            expensesDialog = ExpensesDialog(mContext)
            expensesDialog?.show()
        }

        vb.tvScreen.setOnClickListener {
            goToActivity(PackageScreenActivity::class.java)
        }
        vb.igClose.setOnClickListener {
            finishThis()
        }
        vb.tvBuy.setOnClickListener {
            // The purchase goes ahead only when goToLogin() returns true and a package has been
            // selected.
            if (goToLogin()) {
                if (buyId.isEmpty()) {
                    showToast(getString(R.string.no_select_project))
                    return@setOnClickListener
                }
                getOrderNo()
            }
        }
    }

    /**
     * Only 21 selects the WeChat views. Any other value, such as 41, selects the Alipay views,
     * which matches goPay treating only 41 as Alipay.
     */
    private fun setBuyType(type: Int) {
        buyType = type
        if (type == 21) {
            vb.igWechatState.isSelected = true
            vb.linWechat.isSelected = true
            vb.igAliState.isSelected = false
            vb.linAli.isSelected = false
        } else {
            vb.igWechatState.isSelected = false
            vb.linWechat.isSelected = false
            vb.igAliState.isSelected = true
            vb.linAli.isSelected = true
        }
    }

    /**
     * Renders one package per row. The item's isSelect flag sets the selected state of both the
     * row and its icon, so selection is drawn from the data rather than stored in the views.
     */
    class MemberAdapter(context: Context, dataList: MutableList<MemberBean.GoodsBean>) :
        CommonAdapter<MemberBean.GoodsBean>(context, dataList) {

        override fun setComViewHolder(
            view: View?,
            viewType: Int,
            parent: ViewGroup
        ): SingleViewHolder {
            return SingleViewHolder(
                ItemPackageBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindItem(
            holder: SingleViewHolder?,
            position: Int,
            item: MemberBean.GoodsBean
        ) {
            // The holder carries the ItemPackageBinding created in setComViewHolder, so this cast
            // matches that inflation.
            val binding = holder?.binding as ItemPackageBinding
            binding.igState.isSelected = item.isSelect
            binding.itemLin.isSelected = item.isSelect
            binding.tvName.text = item.name
            // Adds the yuan sign in front of the price, so a price of 30 shows as ￥30.
            binding.tvPrice.text = "￥${item.price}"
            binding.tvPoint.text = item.goodName
        }

    }

    private fun initAdapter() {
        adapter = MemberAdapter(mContext, dataList)
        adapter?.setOnItemClickListener(object : ComViewHolder.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // Clears every flag before marking the clicked row, so only one package is
                // selected at a time. A full refresh is used because both the old row and the new
                // row change.
                for (n in dataList) {
                    n.isSelect = false
                }
                dataList[position].isSelect = true
                buyId = dataList[position].id
                adapter?.notifyDataSetChanged()
            }
        })

        vb.recycle.layoutManager = NonScrollableLinearLayoutManager(mContext)
        vb.recycle.adapter = adapter

    }

    private fun initData() {
        // Reads the cached package JSON. Whether the parsed list is empty decides between the
        // cached branch and the server branch.
        val str = MkManager.getValue("packagePoint", "")
        val packageList = JsonUtils.jsonToArrayList(str, MemberBean.GoodsBean::class.java)
        if (packageList.isNotEmpty()) {
            dataList.clear()
            dataList.addAll(packageList)
            // Cached packages are shown without a network call. The first one starts selected, so
            // buyId is set as soon as data loads. The names at indexes 0 to 2, where the list
            // reaches them, are replaced with local strings.
            dataList[0].isSelect = true
            // Indexing directly is allowed here because the list was just checked to be non-empty.
            buyId = dataList[0].id
            dataList[0].name = getString(R.string.member_desc1)
            dataList.getOrNull(1)?.name = getString(R.string.member_desc2)
            dataList.getOrNull(2)?.name = getString(R.string.member_desc3)
            adapter?.notifyDataSetChanged()
        } else {
            showLoading()
            // The cache is empty, so packages come from the server. This fills dataList the same
            // way as the cached branch. An empty list leaves no package selected.
            BaseRequest.getInstance().getApiService().getMember(8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<MemberBean>() {
                    // The loading indicator shown before the request is hidden on both success and
                    // error.
                    override fun onSuccess(baseResponse: BaseResponse<MemberBean>) {
                        hideLoading()
                        dataList.clear()
                        dataList.addAll(baseResponse.result.goods)
                        dataList.getOrNull(0)?.isSelect = true
                        // If the server returns no goods, buyId falls back to empty, so tapping
                        // buy shows the no-selection toast.
                        buyId = dataList.getOrNull(0)?.id ?: ""
                        dataList.getOrNull(0)?.name = getString(R.string.member_desc1)
                        dataList.getOrNull(1)?.name = getString(R.string.member_desc2)
                        dataList.getOrNull(2)?.name = getString(R.string.member_desc3)
                        adapter?.notifyDataSetChanged()
                    }

                    override fun onError(code: Int, msg: String) {
                        hideLoading()
                        showToast(msg)
                    }

                })
        }
    }

    /**
     * Requests an order for one unit of the selected package. On success the loading indicator
     * stays visible and goPay takes over hiding it. An empty order number hides the indicator and
     * shows an error instead.
     */
    private fun getOrderNo() {
        showLoading(getString(R.string.paying))
        val param = JSONObject()
        param.put("goodId", buyId)
        param.put("quantity", 1)
        BaseRequest.getInstance().getApiService().getOrderNo(
            BaseRequest.toJson(param.toString())
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(baseResponse: BaseResponse<String>) {
                    val orderNo = baseResponse.result
                    if (orderNo.isNotEmpty()) {
                        goPay(orderNo)
                    } else {
                        hideLoading()
                        showToast(getString(R.string.get_order_error))
                    }
                }

                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    showToast(msg)
                }

            })
    }

    private fun goPay(orderNo: String) {
        // Only 41 goes to Alipay. Every other buyType value, including the default 21, goes to
        // WeChat Pay.
        if (buyType == 41) {
            BaseRequest.getInstance().getApiService().getAliPay(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>) {
                        hideLoading()
                        val alipay = baseResponse.result
                        // An empty Alipay order string stops the flow with a toast, and no payment
                        // is launched.
                        if (alipay.isEmpty()) {
                            showToast(getString(R.string.get_ali_error))
                            return
                        }
                        // The activity itself is passed, not mContext, so the Alipay call gets an
                        // activity instance.
                        OftenUtils.aliPay(alipay, this@PackageActivity)
                    }

                    override fun onError(code: Int, msg: String) {
                        hideLoading()
                        showToast(msg)
                    }
                })
        } else {
            BaseRequest.getInstance().getApiService().getWeChatPay(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WechatPayBean>() {
                    // The WeChat result fields are passed through unchanged, in the parameter
                    // order that OftenUtils.wechatPay takes. This branch has no emptiness check
                    // like the one in the Alipay branch.
                    override fun onSuccess(baseResponse: BaseResponse<WechatPayBean>) {
                        hideLoading()
                        val wechatPay = baseResponse.result
                        OftenUtils.wechatPay(
                            mContext,
                            wechatPay.appId,
                            wechatPay.nonceStr,
                            wechatPay.packageValue,
                            wechatPay.partnerId,
                            wechatPay.prepayId,
                            wechatPay.timeStamp,
                            wechatPay.sign
                        )
                    }

                    override fun onError(code: Int, msg: String) {
                        hideLoading()
                        showToast(msg)
                    }
                })
        }
    }

    /**
     * Closes the dialog most recently opened from tvExpenses and drops the reference, both before
     * super.onDestroy runs.
     */
    override fun onDestroy() {
        expensesDialog?.dismiss()
        expensesDialog?.cancel()
        expensesDialog = null
        super.onDestroy()
    }

}
