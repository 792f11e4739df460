/*
 * Language picker that loads languages from the server through getOnLineLan and lists them in a
 * RecyclerView. Tapping a row posts EvChangeLan and finishes the screen. The extras set type,
 * which side is being chosen (isFrom) and the current name, which marks the matching row. The
 * first load shows a loading indicator, and each non-empty edit of the search box queries again
 * without it. Every response replaces the contents of dataList and refreshes the adapter, which
 * reads that same list.
 */
package com.lp.deskmate.activity

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivitySuperfineLanBinding
import com.lp.deskmate.databinding.ItemTextLanBinding
import com.lp.deskmate.eventBean.EvChangeLan
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.LanBean
import com.lp.deskmate.utils.MTextWatcher
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 选择在线语言
 */
class SuperfineLanActivity : VbActivity<ActivitySuperfineLanBinding>() {

    private var isFrom = false
    private var type = 0
    private var adapter: CommonAdapter<LanBean>? = null
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private var dataList: MutableList<LanBean> = ArrayList()
    private var name=""

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivitySuperfineLanBinding {
        return  ActivitySuperfineLanBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        initAdapter()
        val bundle = intent.extras

        if (bundle != null) {
            type = bundle.getInt("type")
            isFrom = bundle.getBoolean("isFrom")
            if(isFrom){
                vb.header.headerTitle.text = getString(R.string.please_select_original)
            }else{
                vb.header.headerTitle.text = getString(R.string.please_select_translate)
            }
            // A missing "name" extra becomes the string "null" here, so no row is marked unless a
            // language has that exact name.
            name = bundle.getString("name").toString()
            // The first request sends an empty query and shows the loading indicator.
            initData("",true)
        }
        //监听文字变化事件
        vb.edSearch.addTextChangedListener(object:MTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                // Clearing the box sends no request, so the last search results stay on screen.
                if(str.isNotEmpty()){
                    initData(str,false)
                }
            }

        })
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }

    private fun initAdapter() {
        adapter = object :CommonAdapter<LanBean>(mContext,dataList){
            override fun setComViewHolder(view: View?, viewType: Int, parent: ViewGroup): SingleViewHolder {
                return SingleViewHolder(ItemTextLanBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindItem(holder:  SingleViewHolder?, position: Int, item: LanBean) {
                val binding = holder?.binding as ItemTextLanBinding
                binding.itemText.text=item.name

                if(item.isSelect){
                    binding.itemSelect.visibility =View.VISIBLE
                }else{
                    binding.itemSelect.visibility =View.GONE
                }
                // Only the last row hides its divider: with five items, position 4 hides itemLine
                // and positions 0 to 3 show it.
                if (position == dataList.size - 1) {
                    binding.itemLine.visibility =View.GONE
                }else{
                    binding.itemLine.visibility =View.VISIBLE
                }

                binding.itemText.setOnClickListener {

                    // The event carries isFrom along with the name and both keys, and the screen
                    // closes right after posting it.
                    EventBus.getDefault().post(EvChangeLan(true, item.name,item.originalKey,item.translationKey,isFrom))
                    finishThis()

                }
            }

        }

        vb.recycle.layoutManager = LinearLayoutManager(mContext)
        vb.recycle.adapter = adapter

    }

    private fun initData(name:String, isShow:Boolean) {
        if(isShow) {
            showLoading()
        }

        // Direction code sent to the server: 1 when picking the original language, 2 when picking
        // the translation.
        val fromTo = if (isFrom) 1 else 2
        val observable = BaseRequest.getInstance().getApiService().getOnLineLan(type, fromTo,name)
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            BaseObserver<List<LanBean>>() {
            override fun onSuccess(baseResponse: BaseResponse<List<LanBean>>) {
                hideLoading()
                val list = baseResponse.result
                // An empty result empties the list, so a search without matches shows no rows.
                dataList.clear()
                if (list.isNotEmpty()) {
                    for (bean in list) {
                       // Only a language whose name equals the passed-in name is marked selected,
                       // which shows its itemSelect icon.
                       bean.isSelect=  bean.name == this@SuperfineLanActivity.name
                    }
                    dataList.addAll(list)
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(code: Int, msg: String) {
                // On failure the list keeps its previous rows, and the server message is shown as
                // a toast.
                hideLoading()
                showToast(msg)
            }
        })

    }

}
