/*
 * Shows an about screen whose initView fills the version label and makes the header back button
 * close the screen, with all views reached through the generated view binding.
 */
package com.lp.deskmate.activity

import android.view.LayoutInflater
import com.lp.deskmate.R
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityAboutBinding
import com.lp.deskmate.utils.OftenUtils

class AboutActivity : VbActivity<ActivityAboutBinding>() {
    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        // The version label is filled with the app's version name.
        vb.version.text = getString(R.string.version, OftenUtils.getAppVersionName(mContext))
        vb.headerBack.setOnClickListener {
            finishThis()
        }
    }
}
