/*
 * Hosts two login fragments in one container and switches between them by hiding the current
 * fragment and showing the chosen one. initFragment creates both fragments and their tags but adds
 * only the first. setFragment adds the other one the first time it is needed and records the shown
 * index in mIndex. EvGoLogin events arrive on the main thread: a succeeded event selects its
 * index, and a failed one with index -1 closes the activity.
 */
package com.lp.deskmate.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.lp.deskmate.R
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityBaseLoginBinding
import com.lp.deskmate.eventBean.EvGoLogin
import com.lp.deskmate.fragment.AccountLoginFragment
import com.lp.deskmate.fragment.LoginFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseLoginActivity : VbActivity<ActivityBaseLoginBinding>() {
    /**
     * Position 0 holds LoginFragment and position 1 AccountLoginFragment; tags keeps their
     * fragment tags at the same positions.
     */
    private var mFragments: Array<Fragment>? = null
    /**
     * Index of the fragment now shown; setFragment hides this one before it shows another.
     */
    private var mIndex = 0
    private var tags: Array<String>? = null
    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityBaseLoginBinding {
        return ActivityBaseLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        initFragment()
    }

    private fun initFragment() {
        val loginFragment = LoginFragment()
        val accountLoginFragment = AccountLoginFragment()
        mFragments = arrayOf(loginFragment, accountLoginFragment)
        tags = arrayOf("fg0", "fg1")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fra, loginFragment, tags!![0]).commit()
        // This call returns at once because mIndex starts at 0; loginFragment was already added and
        // shown by the commit above.
        setFragment(0)
    }

    private fun setFragment(index: Int) {
        // Asking for the index already shown does nothing, so a repeated event starts no extra
        // transaction.
        if (mIndex == index) {
            return
        }
        val manager = supportFragmentManager
        // 开启事务
        val transaction = manager.beginTransaction()
        transaction.hide(mFragments!![mIndex])
        // 判断此Fragment是否已经添加到Activity   如果没有添加到Fragment(if条件成立)  就添加
        if (!mFragments!![index].isAdded) {
            // 如果根据TAG从Activity中找到Fragment  就是Null  找到了就不是Null
            if (manager.findFragmentByTag(tags!![index]) == null) {
                transaction.add(R.id.fra, mFragments!![index], tags!![index]).show(mFragments!![index])
            } else {
                transaction.show(mFragments!![index])
            }
        } else {
            transaction.show(mFragments!![index])
        }
        transaction.commit()
        mIndex = index
    }

    /**
     * The override does not call super, so the default state saving of the activity and its
     * fragments does not run here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * 调到登录注册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGoView(evGoLogin: EvGoLogin) {
        if (evGoLogin.isSucceed) {
            setFragment(evGoLogin.index)
        } else {
            // A failed event with any other index is ignored and the current fragment stays.
            if (evGoLogin.index == -1) {
                finishThis()
            }
        }
    }
}
