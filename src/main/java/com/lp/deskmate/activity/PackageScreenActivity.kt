/*
 * Lists the purchasable screen packages, lets the user pick one package and a payment channel,
 * then creates an order and hands it to Alipay or WeChat Pay. Packages come from a cached JSON
 * string under the key "packageScreen", or from getMember(4) when the cache yields an empty list.
 * The selection is kept twice: isSelect on each GoodsBean drives the item's look, and buyId is
 * what gets ordered, so every selection change updates both. Buying is a chain in which getOrderNo
 * creates the order and then goPay asks for payment data for the current buyType. One loading
 * dialog stays up across the whole chain, and whichever step ends it hides the dialog.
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
import com.lp.deskmate.databinding.ActivityPackageScreenBinding
import com.lp.deskmate.databinding.ItemScreenPackageBinding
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

class PackageScreenActivity : VbActivity<ActivityPackageScreenBinding>() {
    private var adapter: CommonAdapter<MemberBean.GoodsBean>? = null
    /**
     * This is the list given to MemberAdapter; the code changes it in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private val dataList: MutableList<MemberBean.GoodsBean> = ArrayList()
    // 21: WeChat Pay, 41: Alipay
    private var buyType = 21
    /**
     * Id of the selected package, sent as goodId by getOrderNo. An empty value means nothing is
     * selected, and the buy button then only shows a toast.
     */
    private var buyId = ""
    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityPackageScreenBinding =
        ActivityPackageScreenBinding.inflate(layoutInflater)

    override fun initView() {
        fullScreen()
        vb.headerTitle.text = getString(R.string.screen)
        // Makes the WeChat views match buyType's starting value of 21 before the user touches
        // anything.
        setBuyType(21)
        // initAdapter has to run first because initData refreshes through adapter?.; with a null
        // adapter, a cache hit would fill dataList without redrawing the list.
        initAdapter()
        initData()
        vb.linAli.setOnClickListener { setBuyType(41) }
        vb.linWechat.setOnClickListener { setBuyType(21) }
        vb.tvBuy.setOnClickListener {
            // The purchase only continues when goToLogin returns true.
            if (goToLogin()) {
                if (buyId.isEmpty()){
                    showToast(getString(R.string.no_select_project))
                }else{
                    getOrderNo()
                }
            }
        }
        vb.headerBack.setOnClickListener {
            finishThis()
        }
    }

    /**
     * Any value other than 21 highlights the Alipay views, while buyType keeps the raw value;
     * goPay sends only 41 to Alipay and everything else to WeChat.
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

    private fun initAdapter() {
        adapter = MemberAdapter(mContext, dataList)
        adapter?.setOnItemClickListener(object : ComViewHolder.OnItemClickListener {
            // Keeps a single selection: with three packages, tapping position 2 leaves the flags
            // false, false, true and puts the third package's id into buyId. The whole list is
            // then redrawn.
            override fun onItemClick(position: Int, view: View) {
                for (bean in dataList) {
                    bean.isSelect = false
                }
                dataList[position].isSelect = true
                buyId = dataList[position].id
                adapter?.notifyDataSetChanged()
            }
        })
        vb.recycle.layoutManager = NonScrollableLinearLayoutManager(mContext)
        vb.recycle.adapter = adapter
    }

    class MemberAdapter(context: Context, dataList: List<MemberBean.GoodsBean>) :
        CommonAdapter<MemberBean.GoodsBean>(context, dataList) {
        override fun setComViewHolder(view: View?, viewType: Int, parent: ViewGroup): SingleViewHolder {
            val binding = ItemScreenPackageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SingleViewHolder(binding)
        }

        /**
         * The item's isSelect decides the selected state of itemLin and itemUntil, so their
         * selected-state drawables follow the current choice; the price is shown through toString
         * with no formatting.
         */
        override fun onBindItem(holder: SingleViewHolder?, position: Int, item: MemberBean.GoodsBean) {
            val binding = holder?.binding as ItemScreenPackageBinding
            binding.itemLin.isSelected = item.isSelect
            binding.itemUntil.isSelected = item.isSelect
            binding.itemName.text = item.goodName
            binding.itemPrice.text = item.price.toString()
        }
    }

    private fun initData() {
        // When the cached value yields a non-empty list it is used as is; otherwise the packages
        // are fetched from the network.
        val value = MkManager.getValue("packageScreen", "")
        val list = JsonUtils.jsonToArrayList(value, MemberBean.GoodsBean::class.java)
        if (list.isNotEmpty()) {
            dataList.clear()
            dataList.addAll(list)
            // The first package is preselected, so after a load with packages buyId is never empty.
            // The empty check on the buy button only matters before loading finishes, after it
            // fails, or when the server has no package.
            dataList[0].isSelect = true
            buyId = dataList[0].id
            adapter?.notifyDataSetChanged()
        } else {
            showLoading()
            // The server's goods replace the list. The getOrNull calls handle an empty goods list,
            // which leaves buyId empty. The server result is not written back to the cache here.
            BaseRequest.getInstance().getApiService().getMember(4)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<MemberBean>() {
                    override fun onSuccess(baseResponse: BaseResponse<MemberBean>) {
                        hideLoading()
                        dataList.clear()
                        dataList.addAll(baseResponse.result.goods)
                        dataList.getOrNull(0)?.isSelect = true
                        buyId = dataList.getOrNull(0)?.id ?: ""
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
     * The loading dialog opened here is not hidden when an order number comes back, because goPay
     * then takes over and hides it.
     */
    private fun getOrderNo() {
        showLoading(getString(R.string.paying))
        val param = JSONObject()
        // The request body is {"goodId": buyId, "quantity": 1}, passed through BaseRequest.toJson;
        // only one unit of a package is ever ordered.
        param.put("goodId", buyId)
        param.put("quantity", 1)
        BaseRequest.getInstance().getApiService().getOrderNo(BaseRequest.toJson(param.toString()))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(baseResponse: BaseResponse<String>) {
                    // An empty order number ends the chain here, so no payment request is made.
                    if (baseResponse.result.isNotEmpty()) {
                        goPay(baseResponse.result)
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
        // The Alipay path gets back a single order string, and OftenUtils.aliPay launches the
        // payment with this activity.
        if (buyType == 41) {
            BaseRequest.getInstance().getApiService().getAliPay(orderNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>) {
                        hideLoading()
                        // An empty payment string stops the purchase with a toast; the loading
                        // dialog is already hidden at this point.
                        if (baseResponse.result.isEmpty()) {
                            showToast(getString(R.string.get_ali_error))
                            return
                        }
                        OftenUtils.aliPay(baseResponse.result, this@PackageScreenActivity)
                    }

                    override fun onError(code: Int, msg: String) {
                        hideLoading()
                        showToast(msg)
                    }
                })
        } else {
            // The WeChat path gets back a WechatPayBean, and its fields are passed in order to
            // OftenUtils.wechatPay with mContext.
            BaseRequest.getInstance().getApiService().getWeChatPay(orderNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WechatPayBean>() {
                    override fun onSuccess(baseResponse: BaseResponse<WechatPayBean>) {
                        hideLoading()
                        OftenUtils.wechatPay(
                            mContext,
                            baseResponse.result.appId,
                            baseResponse.result.nonceStr,
                            baseResponse.result.packageValue,
                            baseResponse.result.partnerId,
                            baseResponse.result.prepayId,
                            baseResponse.result.timeStamp,
                            baseResponse.result.sign
                        )
                    }

                    override fun onError(code: Int, msg: String) {
                        hideLoading()
                        showToast(msg)
                    }
                })
        }
    }

}
