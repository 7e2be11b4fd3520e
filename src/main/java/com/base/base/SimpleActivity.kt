/*
 * Base activity that inflates the data-binding layout given by layoutRes and owns a main-thread
 * coroutine scope that is cancelled when the activity is destroyed. onCreate runs in a fixed
 * order: the beforeContentView hook, the portrait lock, then setContentView, then initView. So
 * binding is usable only from initView onward, never inside beforeContentView.
 */
package com.base.base

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.base.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import unnamed.ToastUtils

abstract class SimpleActivity<T : ViewDataBinding>(val layoutRes: Int) : AppCompatActivity(),
    CoroutineScope by MainScope() {

    lateinit var binding: T
    private var activityProvider: ViewModelProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeContentView()
        try {
            // The portrait lock is skipped on API level 26, and any exception from the request is
            // swallowed so creation continues.
            if (Build.VERSION.SDK_INT != 26) {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
        }
        binding = DataBindingUtil.setContentView(this, layoutRes)
        // Binding to this activity's lifecycle lets LiveData expressions in the layout observe it.
        binding.lifecycleOwner = this
        initView(savedInstanceState)
    }

    protected open fun beforeContentView() {

    }

    override fun onDestroy() {
        binding.unbind()
        // Cancels every coroutine launched on this activity's MainScope.
        cancel()
        super.onDestroy()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    protected fun setStatusBarDarkFont(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(isDarkFont, 0.2f)
            .init()
    }

    protected fun toast(text: CharSequence) {
        ToastUtils.makeToast(this, text, 0)
            .show()
    }

    protected fun toast(resId: Int) {
        ToastUtils.makeToastFromRes(this, resId, 0)
            .show()
    }

    /**
     * The provider is created once and reused, and each ViewModel class resolves to a single
     * instance for this activity.
     */
    protected open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {

        if (activityProvider == null)
            activityProvider = ViewModelProvider(this)

        return activityProvider!!.get(modelClass)
    }
}
