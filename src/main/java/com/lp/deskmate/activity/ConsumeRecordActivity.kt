/*
 * Shows the user's consumption records as a paged list with pull-to-refresh and load-more. page is
 * the only cursor: refresh sets it to 1, load-more adds one, and initData requests that page. Page
 * 1 replaces dataList and later pages are appended to it, after which the adapter built on that
 * list is notified. Empty or failed first pages switch to the no-data view.
 */
package com.lp.deskmate.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityBaseRefreshRecycleBinding
import com.lp.deskmate.databinding.ItemConsumptionDetailsBinding
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.ConsumeRecordBean
import com.lp.deskmate.utils.DateUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ConsumeRecordActivity : VbActivity<ActivityBaseRefreshRecycleBinding>() {
    /**
     * The 1-based page that initData requests next; onError moves it back after a failed
     * load-more.
     */
    private var page = 1
    private var adapter: CommonAdapter<ConsumeRecordBean.ItemsBean>? = null
    /**
     * Changed only in place and never reassigned; each change is followed by notifyDataSetChanged.
     */
    private val dataList: MutableList<ConsumeRecordBean.ItemsBean> = mutableListOf()

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityBaseRefreshRecycleBinding {
        return ActivityBaseRefreshRecycleBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.mine_consumption_details)
        initAdapter()
        // Only this first load passes true and calls showLoading; refresh and load-more pass false
        // and rely on the refresh layout's header and footer.
        initData(true)
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }


    private fun initAdapter() {
        adapter = ConsumeRecordAdapter(mContext, dataList)
        vb.recycler.layoutManager = LinearLayoutManager(mContext)
        vb.recycler.adapter = adapter
        vb.refresh.setRefreshHeader(ClassicsHeader(mContext))
        vb.refresh.setRefreshFooter(ClassicsFooter(mContext))
        vb.refresh.setOnRefreshListener {
            page = 1
            initData(false)
        }
        vb.refresh.setOnLoadMoreListener {
            page++
            initData(false)

        }
    }

    /**
     * 获取消费记录
     */
    private fun initData(isShow: Boolean) {
        if (isShow) {
            showLoading()
        }
        BaseRequest.getInstance().getApiService().getConsumeRecord(page)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ConsumeRecordBean>() {
                override fun onSuccess(baseResponse: BaseResponse<ConsumeRecordBean>) {
                    hideLoading()
                    val itemsDTO = baseResponse.result
                    // For example, a refresh that returns 10 items clears the list and fills it
                    // with those 10, while load-more on page 3 that returns 10 appends them after
                    // the rows already shown.
                    if (itemsDTO.items.isNotEmpty()) {
                        if (page == 1) {
                            dataList.clear()
                            dataList.addAll(itemsDTO.items)
                            vb.refresh.finishRefresh(true)
                        } else {
                            dataList.addAll(itemsDTO.items)
                            vb.refresh.finishLoadMore(true)
                        }
                        adapter!!.notifyDataSetChanged()
                        vb.noData.linData.visibility = View.GONE
                        vb.refresh.visibility = View.VISIBLE
                    } else {
                        if (page == 1) {
                            dataList.clear()
                            adapter!!.notifyDataSetChanged()
                            vb.noData.linData.visibility = View.VISIBLE
                            vb.refresh.visibility = View.GONE
                            vb.refresh.finishRefresh(true)
                        } else {
                            vb.refresh.finishLoadMore(true)
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    showToast(msg)
                    // A failed first page leaves the no-data view showing; a failed later page
                    // keeps the items already loaded and is asked for again on the next load-more.
                    if (page == 1) {
                        vb.refresh.finishRefresh(false)
                        vb.noData.linData.visibility = View.VISIBLE
                        vb.refresh.visibility = View.GONE
                    } else {
                        page--
                        vb.refresh.finishLoadMore(false)
                    }
                }
            })
    }

    class ConsumeRecordAdapter(context: Context, dataList: List<ConsumeRecordBean.ItemsBean>) :
        CommonAdapter<ConsumeRecordBean.ItemsBean>(context, dataList) {
        override fun setComViewHolder(
            view: View?, viewType: Int, parent: ViewGroup
        ): SingleViewHolder {
            // attachToRoot is false, so the RecyclerView attaches the row itself.
            val inflate =
                ItemConsumptionDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SingleViewHolder(inflate)
        }

        override fun onBindItem(
            holder: SingleViewHolder?, position: Int, item: ConsumeRecordBean.ItemsBean
        ) {
            // The cast relies on setComViewHolder, which builds the holders around this binding
            // type.
            val binding = holder?.binding as ItemConsumptionDetailsBinding
            binding.itemName.text = item.function
            // The points are shown as spent, for example 5 becomes "-5".
            binding.itemPrice.text = "-" + item.consumptionPoint
            // start is treated as seconds and multiplied into milliseconds before formatting, for
            // example 60 becomes 60000.
            val taskTime = DateUtils.dateToString(
                item.start.toLong() * 1000, "yyyy-MM-dd HH:mm:ss"
            )
            binding.itemTime.text = taskTime
            // The duration gets an s suffix, for example 30 shows as "30s".
            binding.itemUseTime.text = "${item.duration}s"
        }
    }
}
