/*
 * Base DialogFragment whose subclasses supply content through setLayout, which returns a layout
 * id, a ready View or a whole Dialog, and also supply gravity and initView. Each lifecycle
 * callback consults setLayout or the overridable getters. From these it picks the style, builds
 * the root view, sets cancel and back-key behaviour and sizes the window. Lifecycle and click
 * callbacks are forwarded to the Sensors Data SDK for automatic tracking. show and dismiss both
 * use calls that tolerate state loss.
 */
package com.base.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.base.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

/**
 * Dialog基类
 *
 * view设置监听的时候重写 onClick 事件 ， 不然 全埋点方式不生效
 */
abstract class BaseDialog : DialogFragment(), View.OnClickListener {

    /**
     * Holds the view returned or inflated from setLayout and is what initView receives. It stays
     * null when setLayout yields a Dialog or null.
     */
    private var mRootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setLayout is called again in onCreateView and twice in onCreateDialog, so it should give
        // an equivalent result every time, including the same Dialog instance.
        val any = setLayout()
        // Only a non-null result reaches here. A supplied Dialog keeps its own styling; anything
        // else gets a no-title style with the theme from theme().
        if (any is Any) {
            if (any is Dialog) {

            } else {
                setStyle(STYLE_NO_TITLE, theme())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val any = setLayout()
        when (any) {
            is View -> {
                mRootView = any
            }
            is Int -> {
                mRootView = inflater.inflate(any, container, false)
            }
            else -> {
                // For a Dialog or null the base class supplies the view, and the cancel and key
                // setup below is skipped.
                if (any == null || any is Dialog) {
                    return super.onCreateView(inflater, container, savedInstanceState)
                }
            }
        }
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Both flags come from getCancelOutside, so a dialog that ignores outside taps also
        // ignores back.
        dialog?.setCanceledOnTouchOutside(getCancelOutside())//外部是否可点击
        dialog?.setCancelable(getCancelOutside())   //是否可以取消
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                //如果不可取消，就执行自己的逻辑返回true给系统，告知系统消费了，不用管了
                //如果可以取消，就走自己的逻辑
                !getCancelOutside() || onKeyListener(dialog, keyCode, event)
            } else {
                onKeyListener(dialog, keyCode, event)
            }
        }
        return mRootView
    }

    /**
     * 默认不消费按键事件
     */
    protected fun onKeyListener(dialog: DialogInterface, keyCode: Int, event: KeyEvent?) = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so initView gets the root built there, or null in the Dialog
        // and null cases.
        initView(mRootView)
        initData()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return when {
            // A Dialog from setLayout is used as is, so onDialogDismiss is wired only on the
            // default dialog below.
            setLayout() is Dialog -> {
                setLayout() as Dialog
            }
            else -> {
                super.onCreateDialog(savedInstanceState).apply {
                    setOnDismissListener {
                        onDialogDismiss()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params?.dimAmount = getDimAmount()
            // A zero width becomes MATCH_PARENT and a zero height becomes WRAP_CONTENT. For
            // example, getWidth() returning 600 sets exactly 600 pixels.
            params?.width = if (getWidth() != 0) getWidth() else ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = if (getHeight() != 0) getHeight() else ViewGroup.LayoutParams.WRAP_CONTENT
            params?.gravity = gravity()
            // -1 means no custom animation. With animtionsBottom() true, the bottom translation
            // style is applied.
            if (animtions() != -1) {
                params?.windowAnimations = animtions()
            }
            it.attributes = params
        }
    }

    protected open fun getWidth() = 0

    protected open fun getHeight() = 0

    protected open fun animtions() = if (animtionsBottom()) R.style.TranslationBottomDialog_Animation else -1

    protected open fun animtionsBottom() = false

    protected open fun theme(): Int {
        return R.style.CommonDialog
    }

    protected open fun getCancelOutside(): Boolean {
        return true
    }

    protected open fun getDimAmount(): Float = 0.6f

    protected open fun getFragmentTag() = "base_dialog"

    fun show(fragmentManager: FragmentManager) {
        val beginTransaction = fragmentManager.beginTransaction()
        // Committed allowing state loss, so a call after the activity saved its state does not
        // throw, though the add may be lost on restore.
        beginTransaction.add(this, getFragmentTag())
        beginTransaction.commitAllowingStateLoss()
    }

    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }

    fun isShowing() = dialog?.isShowing ?: false


    protected abstract fun gravity(): Int

    protected open fun initData() {}

    protected abstract fun initView(parent: View?)

    protected abstract fun setLayout(): Any?

    override fun onClick(v: View) {
        // Subclasses overriding onClick should call super so the click reaches the tracking SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this@BaseDialog, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this@BaseDialog)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this@BaseDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this@BaseDialog, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this@BaseDialog, isVisibleToUser)
    }
    protected fun cancelLoadDialog() {

    }

    protected open fun onDialogDismiss() {

    }
}
