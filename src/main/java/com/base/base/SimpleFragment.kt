/*
 * Base fragment that works out real user visibility by combining four things: resumed state,
 * hidden state, userVisibleHint, and whether a SimpleFragment parent is visible. On each change it
 * calls lazyLoad, doFragmentVisible or doFragmentHide and passes the new state down to child
 * SimpleFragments. onResume, onPause, onHiddenChanged and setUserVisibleHint all feed the same two
 * determine methods, and each one also reports the event to the analytics FragmentTrackHelper. The
 * VisibleAware callbacks are overridden but only call super.
 */
package com.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.base.R
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class SimpleFragment<V : ViewDataBinding>(var layoutRes: Int) : Fragment(),
    VisibleAware,
    CoroutineScope by MainScope() {

    /**
     * Stays true until the first transition to visible, so lazyLoad runs at most once per
     * instance.
     */
    private var mIsFragmentVisibleFirst = true
    /**
     * The computed visibility, changed only by the determine methods, so repeated triggers fire no
     * duplicate callbacks.
     */
    private var mIsFragmentVisible = false

    lateinit var binding: V
    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null

    override fun onVisible() {
        super.onVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
    }

    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()
    }

    open fun lazyLoad() {
        // 由子类复写
    }

    open fun doFragmentVisible() {
        // 由子类复写
    }

    open fun doFragmentHide() {
        // 由子类复写
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager attaches the returned view
        // itself.
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs after binding has been assigned in onCreateView.
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        determineFragmentVisible()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super.onPause()
        // Pausing always makes a visible fragment invisible, whatever its hint or hidden state.
        determineFragmentInvisible()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            determineFragmentInvisible()
        } else {
            determineFragmentVisible()
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // If the hint arrives while the fragment is not resumed, the resumed check in
            // determineFragmentVisible blocks the change; onResume re-evaluates later.
            determineFragmentVisible()
        } else {
            determineFragmentInvisible()
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun isVisibleToUser(): Boolean {
        // Returns the computed flag, not the Fragment's own userVisibleHint.
        return mIsFragmentVisible
    }

    /**
     * 确定Fragment对用户可见
     */
    private fun determineFragmentVisible() {
        // 如果父fragment不可见，则子fragment也不可见
        val parentFragment = parentFragment
        // Only SimpleFragment parents are checked; any other parent type counts as visible here.
        if (parentFragment != null && parentFragment is SimpleFragment<*> && !parentFragment.isVisibleToUser()) return

        // Example in a pager: onResume runs with the hint false, so nothing fires. A later
        // setUserVisibleHint(true) then passes every check, so lazyLoad runs once and
        // doFragmentVisible follows. The last check stops a second onResume from firing the
        // callbacks again.
        if (isResumed && !isHidden && userVisibleHint && !mIsFragmentVisible) {
            mIsFragmentVisible = true

            // 第一次显示，懒加载接口
            if (mIsFragmentVisibleFirst) {
                mIsFragmentVisibleFirst = false
                lazyLoad()
            }

            // 每次进入都产生回调
            doFragmentVisible()

            // 递归的通知子Fragment显示状态
            determineChildFragmentVisible()
        }
    }

    /**
     * 确定Fragment对用户不可见
     */
    private fun determineFragmentInvisible() {
        if (mIsFragmentVisible) {
            mIsFragmentVisible = false
            doFragmentHide()
            // 递归的通知子Fragment隐藏状态
            determineChildFragmentInvisible()
        }
    }

    /**
     * 递归的通知子Fragment显示状态
     */
    private fun determineChildFragmentVisible() {
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is SimpleFragment<*>) {
                // The flag is already set to true before this loop, so each child's parent check
                // passes, and the child still checks its own conditions.
                fragment.determineFragmentVisible()
            }
        }
    }

    /**
     * 递归的通知子Fragment隐藏状态
     */
    private fun determineChildFragmentInvisible() {
        // Every child SimpleFragment that is currently visible is hidden along with its parent.
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is SimpleFragment<*>) {
                fragment.determineFragmentInvisible()
            }
        }
    }

    override fun onDestroy() {
        binding.unbind()
        cancel()
        super.onDestroy()
    }

    /**
     * Cached provider scoped to this fragment, so ViewModels live as long as the fragment does.
     */
    protected open fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T {

        if (fragmentProvider == null)
            fragmentProvider = ViewModelProvider(this)

        return fragmentProvider!!.get(modelClass)
    }

    /**
     * Scoped to the host activity, so fragments of the same activity share these instances.
     */
    protected open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {

        if (activityProvider == null)
            activityProvider = ViewModelProvider(requireActivity())

        return activityProvider!!.get(modelClass)
    }

    abstract fun initView()

    fun setStatusBarDarkFont(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(isDarkFont, 0.2f)
            .init()
    }
}
