/*
 * Full-screen viewer that uses Glide to load the image named by the "url" extra into pvImg, and
 * the back button closes it.
 */
package com.lp.deskmate.activity

import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.lp.deskmate.R
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityShowPicBinding

/**
 * 查看图片
 */
class ShowPicActivity : VbActivity<ActivityShowPicBinding>() {

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityShowPicBinding {
        return  ActivityShowPicBinding.inflate(layoutInflater)

    }

    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.mine_contact_service)
        val bundle = intent.extras
        // With no extras nothing is loaded, and the image view stays empty.
        if (bundle != null) {
            val url = bundle.getString("url")
            Glide.with(mContext)
                .load(url).into(vb.pvImg)
        }
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }
}
