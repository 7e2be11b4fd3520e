/*
 * Bottom navigation bar that builds one equal-width BottomTabView per TabItemConfig and switches
 * fragments in the activity's main container when a tab is chosen. setTabs must run first: it
 * stores the activity, list and listener, builds the tabs and selects the initial position. Clicks
 * and setPosition first pass the listener's intercept check. They then update highlighting and
 * call showFragment, which hides every visible config fragment and shows or adds the chosen one by
 * its tag. selectTab can skip the listener and the same-position check.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.base.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.TabItemConfig

class BottomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The same list object passed to setTabs, including any inserted config. Its indexes match the
     * child view order.
     */
    var mDatas: List<TabItemConfig>? = null

    private var mActivity: FragmentActivity? = null

    /**
     * Position from the latest setPosition call, even if that call was intercepted or unchanged;
     * mLastPosition gets its previous value.
     */
    var mFirstPosition = 0

    //最后一次点击
    var mLastPosition = -1

    //当前选中位置
    var mCurrentPosition = -1

    private var mTabListener: TabChangeListener? = null

    /**
     * config, when given, is inserted into the caller's list at index, which must lie in 0..size.
     * For example, index 2 in a 4-item list makes it the third tab.
     */
    fun setTabs(activity: FragmentActivity, position: Int, datas: MutableList<TabItemConfig>, index: Int = -1, config: TabItemConfig? = null, l: TabChangeListener) {
        mActivity = activity
        mDatas = datas
        mTabListener = l
        removeAllViews()
        config?.let {
            datas.add(index, it)
        }
        val size = datas.size
        if (size > 0) {
            var i = 0
            do {
                val tabView = BottomTabView(context)
                val bottomTabItem = datas[i]
                // The tag holds the list position, which onTabClick reads back to select.
                tabView.tag = i
                // The view id comes from the hash of the config tag, so configs with equal tags
                // get equal ids.
                tabView.id = bottomTabItem.tag.hashCode()
                if (l.isShowText()) {
                    tabView.setTabText(bottomTabItem.text)
                }
                // A positive resource id wins; otherwise the icon URLs are used.
                if (bottomTabItem.normalIcon > 0) {
                    tabView.setTabIcon(bottomTabItem.normalIcon, bottomTabItem.focusIcon)
                } else {
                    tabView.setTabIcon(bottomTabItem.normalIconUrl, bottomTabItem.focusIconUrl)
                }
                if (bottomTabItem.bottomSpace > 0) {
                    tabView.setBottomSpacing(bottomTabItem.bottomSpace)
                }
                if (bottomTabItem.iconSize > 0) {
                    tabView.setIconSize(bottomTabItem.iconSize)
                }

                tabView.setTabTextColor(bottomTabItem.normalTextColor, bottomTabItem.focusTextColor)
                // Zero width with weight 1 splits the row equally among all tabs.
                val params = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                tabView.layoutParams = params
                addView(tabView)

                tabView.setOnClickListener { onTabClick(this, it) }

                i++
            } while (i < size)
        }
        setPosition(position)
    }

    private fun onTabClick(layout: BottomTabLayout, it: View) {
        val position = it.tag as Int
        layout.setPosition(position)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun clearSelection() {
        val count = childCount
        if (count > 0) {
            var i = 0
            do {
                val tabView = getChildAt(i) as BottomTabView
                tabView.setTabSelected(false)
                i++
            } while (i < count)

        }
    }

    private fun getTabView(position: Int): BottomTabView {
        return getChildAt(position) as BottomTabView
    }

    private fun setSelect(position: Int) {
        val tabView = getTabView(position)
        tabView.setTabSelected(true)
    }

    fun setPosition(position: Int) {
        // Recorded before the intercept check. For example, with mFirstPosition 0, tapping 2
        // leaves mLastPosition 0 and mFirstPosition 2 even if the tap is intercepted.
        mLastPosition = mFirstPosition
        mFirstPosition = position
        //是否拦截跳转
        mTabListener?.let {
            // Needs setTabs to have run, since mDatas is forced non-null. A true result leaves the
            // selection and the fragment unchanged.
            if (it.onTabIntercept(position, mDatas!!)) {
                return
            }
        }
        //如果位置相同，不处理
        if (mCurrentPosition == position) {
            return
        }
        //清除选中
        clearSelection()
        //选中底部
        setSelect(position)
        // mCurrentPosition starts at -1, so the initial position from setTabs is not treated as a
        // repeat.
        mCurrentPosition = position
        //显示第几个fragment
        showFragment(mActivity, mDatas, mDatas?.get(position))

    }

    fun setTabCount(index: Int, count: Int) {
        val tabView = getTabView(index)
        // A count of 0 hides the badge but keeps its space.
        tabView.setCountText(count)
    }

    fun selectTab(index: Int, path: String, notifyListener: Boolean = false) {
        val tabView = getTabView(index)
        if (notifyListener) {
            setPosition(index)
        } else {
            // Without notifyListener this path skips the intercept check and the same-position
            // return, and leaves mLastPosition and mFirstPosition untouched.
            clearSelection()
            tabView.setTabSelected(true)
            mCurrentPosition = index
            showFragment(mActivity, mDatas, mDatas?.get(index))
        }
    }

    fun showFragment(activity: FragmentActivity?, mDatas: List<TabItemConfig>?, clickTabEntity: TabItemConfig?) {
        var fragment: Fragment?
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        //隐藏所有的Fragment
        hideFragments(activity, mDatas, transaction)
        // Fragments are found by the config tag, so each tab's fragment is added once and
        // afterwards only shown or hidden.
        fragment = activity.supportFragmentManager.findFragmentByTag(clickTabEntity?.tag)
        if (null == fragment) {
            fragment = clickTabEntity?.fragment
            // The config must carry a fragment when none with its tag is attached yet.
            transaction.add(R.id.main_fragment_container, fragment!!, clickTabEntity?.tag)
        }
        transaction.show(fragment)
        // On a destroyed activity the commit is skipped, which drops both the hides and the show.
        if (!activity.isDestroyed) {
            transaction.commitAllowingStateLoss()
        }
    }

    private fun hideFragments(activity: FragmentActivity, data: List<TabItemConfig>?, transaction: FragmentTransaction) {
        data?.forEach {
            val fragment = activity.supportFragmentManager.findFragmentByTag(it.tag)
            if (fragment != null && fragment.isVisible) {
                transaction.hide(fragment)
            }
        }
    }

    interface TabChangeListener {

        /**
         * Returning true cancels the switch to that index.
         */
        fun onTabIntercept(index: Int, data: List<TabItemConfig>): Boolean

        /**
         * Read once per tab while setTabs builds them.
         */
        fun isShowText(): Boolean
    }
}
