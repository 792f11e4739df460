/*
 * Lists saved translation records newest first and lets the user open one, delete it or rename it
 * through chained dialogs, with the event handlers keeping the list in step with changes posted
 * from elsewhere. initView runs initAdapter before initData, so the adapter already exists when
 * initData loads records into dataList and refreshes it. dataList is shared by the adapter and
 * every handler here, which change it in place and then call notifyDataSetChanged. onDestroy
 * closes any dialog that is still held.
 */
package com.lp.deskmate.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityHistoryBinding
import com.lp.deskmate.databinding.ItemHistoryBinding
import com.lp.deskmate.dialog.ChangeNameDialog
import com.lp.deskmate.dialog.DeleteDialog
import com.lp.deskmate.dialog.OperateDialog
import com.lp.deskmate.eventBean.EvChangeNameRecord
import com.lp.deskmate.eventBean.EvDeleteRecord
import com.lp.deskmate.greendao.TranslateDetailsDao
import com.lp.deskmate.greendao.TranslateRecordDao
import com.lp.deskmate.greendaoBean.TranslateRecord
import com.lp.deskmate.utils.DateUtils
import com.lp.deskmate.utils.FileUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryActivity : VbActivity<ActivityHistoryBinding>() {

    private val translateRecordDao: TranslateRecordDao = MyApplication.getDaoSession().translateRecordDao

    /**
     * The dialogs are kept in fields so the nested listeners can dismiss them and onDestroy can
     * close whichever are still open.
     */
    private var deleteDialog: DeleteDialog? = null
    private var changeNameDialog: ChangeNameDialog? = null
    /**
     * The adapter receives this same list object, so clear, add, remove and set here change what
     * it shows once it is notified.
     */
    private var dataList = mutableListOf<TranslateRecord>()
    private var adapter: CommonAdapter<TranslateRecord>? = null
    private var operateDialog: OperateDialog? = null

    override fun onCreateVBinding(layoutInflater: LayoutInflater)
            : ActivityHistoryBinding = ActivityHistoryBinding.inflate(layoutInflater)

    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.main_history)
        // This must come before initData, which dereferences adapter with !! and would throw if
        // the adapter were still null.
        initAdapter()
        initData()
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }

    private fun initAdapter() {
        adapter = object : CommonAdapter<TranslateRecord>(mContext, dataList) {
            override fun onBindItem(holder: SingleViewHolder?, position: Int, item: TranslateRecord) {
                // The cast holds because setComViewHolder always builds holders from
                // ItemHistoryBinding.
                val binding = holder?.binding as ItemHistoryBinding
                binding.itemName.text = item.functionName
                // fileId is used both as the record's primary key and as the millisecond value
                // formatted into the displayed time.
                binding.itemTime.text = DateUtils.dateToString(item.fileId, "yyyy-MM-dd HH:mm:ss")
                binding.itemLin.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putLong("fileId", item.fileId)
                    bundle.putString("name", item.functionName)
                    bundle.putString("time", DateUtils.dateToString(item.fileId, "yyyy-MM-dd HH:mm:ss"))
                    bundle.putString("totalTime", item.totalTime)
                    bundle.putString("audioFilePath", item.audioFilePath)
                    // The adapter position is passed on so the details screen can refer back to
                    // this row; the event handlers below index dataList by a position field.
                    bundle.putInt("position", position)
                    goToActivity(HistoryDetailsActivity::class.java, bundle)
                }
                binding.itemMore.setOnClickListener {
                    // Each tap builds a new dialog and replaces the field, so the listeners below
                    // act on the most recent instance.
                    operateDialog = OperateDialog(mContext)
                    operateDialog!!.setDialogListener(object : OperateDialog.OnDialogListener {
                        override fun onDelete() {
                            deleteDialog = DeleteDialog(mContext)
                            deleteDialog!!.setDialogListener(object : DeleteDialog.OnDialogListener {
                                override fun onClick() {
                                    // The audio file is removed first, then the detail rows keyed
                                    // by the same fileId, and finally the record itself.
                                    FileUtils.deleteFile(item.audioFilePath)
                                    val translateDetailsDao = MyApplication.getDaoSession().translateDetailsDao
                                    // Remove all translation details of this record in one transaction
                                    MyApplication.getDaoSession().runInTx {
                                        translateDetailsDao.queryBuilder().where(TranslateDetailsDao.Properties.FileId.eq(item.fileId))
                                            .buildDelete().executeDeleteWithoutDetachingEntities()
                                    }
                                    translateRecordDao.deleteByKey(item.fileId)
                                    // This removes the item at the position captured when the row
                                    // was bound, not by looking up fileId in the list.
                                    dataList.removeAt(position)
                                    adapter!!.notifyDataSetChanged()
                                    showToast(getString(R.string.delete_success))
                                    deleteDialog!!.dismiss()
                                    // The delete dialog sits on top of the operate dialog, so both
                                    // are closed to return to the list.
                                    operateDialog!!.dismiss()
                                }
                            })
                            deleteDialog!!.show()
                        }

                        override fun onRename() {
                            changeNameDialog = ChangeNameDialog(mContext)
                            changeNameDialog!!.setDialogListener(object : ChangeNameDialog.OnDialogListener {
                                override fun onSure(name: String) {
                                    // Names must be non-empty and at most 8 characters
                                    if (name.isNotEmpty() && name.length <= 8) {
                                        // The record is reloaded from the DAO and updated only if
                                        // it still exists, but the in-memory row is renamed in
                                        // either case.
                                        val record = translateRecordDao.load(item.fileId)
                                        if (record != null) {
                                            record.functionName = name
                                            translateRecordDao.update(record)
                                        }
                                        dataList[position].functionName = name
                                        adapter!!.notifyDataSetChanged()
                                        showToast(getString(R.string.change_name_success))
                                        changeNameDialog!!.dismiss()
                                        operateDialog!!.dismiss()
                                    } else {
                                        showToast(getString(R.string.change_name_tips))
                                    }
                                }
                            })
                            changeNameDialog!!.show()
                        }
                    })
                    operateDialog!!.show()
                }
            }

            override fun setComViewHolder(view: View?, viewType: Int, parent: ViewGroup)
                    : SingleViewHolder = SingleViewHolder(ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        vb.recycleHistory.layoutManager = LinearLayoutManager(mContext)
        vb.recycleHistory.adapter = adapter
    }

    private fun initData() {
        // Sorting on FileId in descending order puts the largest fileId, and so the latest time
        // shown in each row, at the top.
        val list = translateRecordDao.queryBuilder().orderDesc(TranslateRecordDao.Properties.FileId).list()
        dataList.clear()
        // A null or empty query result leaves dataList empty, and the notify call below still runs
        // so any previously shown rows are cleared.
        if (list != null && list.size > 0) {
            dataList.addAll(list)
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which is needed because the handler
     * changes dataList and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDelete(evDeleteRecord: EvDeleteRecord) {
        if (evDeleteRecord.isDelete) {
            // Only the record row is deleted here; the handler does not touch detail rows or the
            // audio file.
            translateRecordDao.deleteByKey(evDeleteRecord.fileId)
            dataList.removeAt(evDeleteRecord.position)
            adapter!!.notifyDataSetChanged()
            showToast(getString(R.string.delete_success))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeName(evChangeNameRecord: EvChangeNameRecord) {
        if (evChangeNameRecord.isChange) {
            // The new name changes only the in-memory row; this handler makes no database write.
            dataList[evChangeNameRecord.position].functionName = evChangeNameRecord.name
            adapter!!.notifyDataSetChanged()
            showToast(getString(R.string.change_name_success))
        }
    }

    /**
     * Each dialog that is still held is dismissed and cancelled, and its field is set to null,
     * before super.onDestroy runs.
     */
    override fun onDestroy() {
        if (deleteDialog != null) {
            deleteDialog!!.dismiss()
            deleteDialog!!.cancel()
            deleteDialog = null
        }
        if (changeNameDialog != null) {
            changeNameDialog!!.dismiss()
            changeNameDialog!!.cancel()
            changeNameDialog = null
        }
        if (operateDialog != null) {
            operateDialog!!.dismiss()
            operateDialog!!.cancel()
            operateDialog = null
        }
        super.onDestroy()
    }
}
