/*
 * Base activity for screens built from a ViewBinding. onCreate inflates the subclass's binding and
 * sets it as content. It then registers with EventBus and AppManager's stack and finally calls
 * initView, so vb is ready there. It also offers navigation, toast, loading and login helpers.
 * Touches are handled in one place: a down within 300 ms of the previous one is swallowed, and a
 * tap outside a focused EditText hides the keyboard. Back presses finish the top of AppManager's
 * stack.
 */
package com.lp.deskmate.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.hjq.toast.ToastUtils
import com.lp.deskmate.activity.BaseLoginActivity
import com.lp.deskmate.eventBean.EvGoLogin
import com.lp.deskmate.utils.LoadingDialogManager
import com.lp.deskmate.utils.MkManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Vb专用的Activity  继承之后不需要在setContense布局
 */
abstract class VbActivity<VB : ViewBinding> : FragmentActivity() {
    lateinit var vb: VB
    lateinit var mContext: Context
    private lateinit var mActivity: Activity
    /**
     * Time of the previous ACTION_DOWN in ms. It starts at 0, so the first touch never counts as a
     * double click.
     */
    private var lastClickTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBindView()
        mContext = this
        mActivity = this
        // EventBus register needs at least one @Subscribe method, which onEvent supplies. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        AppManager.instanceManager().addActivity(mActivity)
        initView()
    }

    private fun vBindView() {
        vb = onCreateVBinding(layoutInflater)
        setContentView(vb.root)
    }


    protected abstract fun onCreateVBinding(layoutInflater: LayoutInflater): VB

    open fun initView() {}

    /**
     * Draws content under a transparent status bar with dark icons. The reflection step clears an
     * internal tint, and any failure there is only logged.
     */
    fun fullScreen() {
        val window = mActivity.window
        val decorView = window.decorView
        //让应用的主体内容占用系统状态栏的空间，并使用深色状态栏图标
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        try {
            // 去掉状态栏的半透明遮罩
                val clazz: Class<*> = Class.forName("com.android.internal.policy.DecorView")
                val field = clazz.getDeclaredField("mSemiTransparentStatusBarColor")
                field.isAccessible = true
                field.setInt(window.decorView, Color.TRANSPARENT)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }


    /**
     * 页面跳转
     */
    fun goToActivity(clazz: Class<*>) {
        val goTo = Intent(mContext, clazz)
        startActivity(goTo)
    }

    /**
     * 页面跳转
     */
    fun goToActivity(clazz: Class<*>, bundle: Bundle?) {
        val intent = Intent(mContext, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * 默认居中toast
     */
    fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    /**
     * 展示弹出框
     * @param msg 提示消息
     */
    fun showLoading(msg: String) {
        LoadingDialogManager.showLoading(mContext, msg)
    }

    /**
     * 展示弹出框
     */
    fun showLoading() {
        LoadingDialogManager.showLoading(mContext)
    }

    fun hideLoading() {
        LoadingDialogManager.hideLoading()
    }

    fun finishThis() {
        // Finishes the activity on top of AppManager's stack, which is not necessarily this
        // instance.
        AppManager.instanceManager().finishActivity()
    }

    fun isLogin(): Boolean {
        return MkManager.getValue("isLogin", false)
    }

    /**
     * Returns true when logged in. Otherwise it opens BaseLoginActivity and returns false so the
     * caller can stop.
     */
    fun goToLogin(): Boolean {
        var loginState = true
        if (!isLogin()) {
            goToActivity(BaseLoginActivity::class.java)
            loginState = false
        }
        return loginState
    }

    /**
     * 拦截返回键 统一销毁
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling does not also run.
            finishThis()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 触摸屏幕事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val v = currentFocus
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // lastClickTime is updated on every down. With downs at T, T+250 and T+500 ms, the
            // second and third are swallowed because each gap is 250 ms.
            if (isFastDoubleClick()) {
                return true
            }
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here because isShouldHideKeyboard is true only for an EditText.
                // The touch is consumed only if the keyboard was actually hidden.
                if (hideKeyboard(v!!.windowToken)) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 与上次按下间隔不超过300毫秒视为快速连点
     */
    private fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeDiff = time - lastClickTime
        lastClickTime = time
        return timeDiff <= 300L
    }

    /**
     * 判断键盘是否需要隐藏
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            // The field's window location is compared with the event coordinates, and a point
            // exactly on an edge counts as outside. For example, left 100 and width 200 give right
            // 300, so x=300 hides the keyboard.
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?): Boolean {
        return if (token != null) {
            val im: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Returns whether a keyboard was hidden. HIDE_NOT_ALWAYS leaves a keyboard that was
            // shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(
                token,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } else {
            false
        }
    }

    override fun onDestroy() {
        // Loading and the EventBus subscription are torn down before the framework's own destroy
        // runs.
        hideLoading()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Empty handler: EvGoLogin events are delivered here on the main thread but ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evGoLogin: EvGoLogin) {

    }
}
