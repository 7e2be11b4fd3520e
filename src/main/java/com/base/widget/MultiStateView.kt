/*
 * Container that shows one of three overlay views (loading, empty or error) and hides itself
 * entirely for the content state. Overlay views come from layout attributes at construction or
 * from setLoading, setEmpty and setError, each of which replaces its child and adds it again.
 * setViewState or applyViewState then toggles visibilities in updateViews and reports the state to
 * the registered listener. Clicking the error view moves to loading and fires onRetry. Margins
 * given to setLayoutMargins affect only views added after that call.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.base.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MultiStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(
        context, attrs, defStyleAttr
    ) {
    /**
     * Holds one of the companion constants; any value other than 1, 2 or 3 is handled as content.
     */
    private var viewState: Int = 0
    private var loadingViewId: Int = 0
    private var emptyViewId: Int = 0
    private var errorViewId: Int = 0
    var mLoadingView: View? = null
    var mErrorView: View? = null
    var mEmptyView: View? = null
    private var stateListener: OnStateViewListener? = null

    private var marginTop: Int = 0
    private var applyMargins: Boolean = false

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // A missing view attribute yields -1, which skips that setter, and a missing state
        // defaults to loading. The state is applied after the views are added and before any
        // listener can be registered, so no callback fires here.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView)
        loadingViewId = arr.getResourceId(R.styleable.MultiStateView_state_loadingView, -1)
        emptyViewId = arr.getResourceId(R.styleable.MultiStateView_state_emptyView, -1)
        errorViewId = arr.getResourceId(R.styleable.MultiStateView_state_errorView, -1)
        val viewState = arr.getInt(R.styleable.MultiStateView_state_viewState, VIEW_STATE_LOADING)
        if (loadingViewId != -1) {
            setLoading(loadingViewId)
        }
        if (emptyViewId != -1) {
            setEmpty(emptyViewId)
        }
        if (errorViewId != -1) {
            setError(errorViewId)
        }

        applyViewState(viewState)
        arr.recycle()
    }

    fun applyViewState(viewState: Int) {
        // Always runs updateViews, even when the state is unchanged; setViewState below skips that
        // case.
        this.viewState = viewState
        updateViews()
    }

    fun setViewState(viewState: Int) {
        if (viewState != this.viewState) {
            this.viewState = viewState
            updateViews()
        }
    }

    private fun updateViews() {
        when (viewState) {
            VIEW_STATE_LOADING -> {
                // If the view for the requested state was never set, this returns without changing
                // visibility or calling the listener, although viewState already holds the new
                // value.
                if (mLoadingView == null) {
                    return
                }
                visibility = View.VISIBLE
                mLoadingView?.visibility = View.VISIBLE
                mErrorView?.visibility = View.GONE
                mEmptyView?.visibility = View.GONE
                stateListener?.onLoading()
            }

            VIEW_STATE_EMPTY -> {
                if (mEmptyView == null) {
                    return
                }
                visibility = VISIBLE
                mEmptyView?.visibility = View.VISIBLE
                mLoadingView?.visibility = View.GONE
                mErrorView?.visibility = View.GONE
                stateListener?.onEmpty()
            }

            VIEW_STATE_ERROR -> {
                if (this.mErrorView == null) {
                    return
                }
                visibility = View.VISIBLE
                mErrorView?.visibility = View.VISIBLE
                mLoadingView?.visibility = View.GONE
                mEmptyView?.visibility = View.GONE
                stateListener?.onError()
            }

            // content and any other state hide everything
            else -> {
                // Hiding the container itself also hides every child it holds, not just the three
                // overlays.
                this.visibility = View.GONE
                mLoadingView?.visibility = View.GONE
                mErrorView?.visibility = View.GONE
                mEmptyView?.visibility = View.GONE
                stateListener?.onContent()
            }
        }
    }

    fun setLayoutMargins(applyMargins: Boolean, marginTop: Int) {
        // Only stores the values; views already added keep their params until their setter is
        // called again.
        this.applyMargins = applyMargins
        this.marginTop = marginTop
    }

    fun setLoading(loading: Any?) {
        // The old view is removed only if it is attached. Any argument that is neither an Int nor
        // a View, including null, keeps the previous view, which is then added again.
        if (mLoadingView != null && mLoadingView!!.parent != null) {
            this.removeView(mLoadingView)
        }

        if (loading is Int) {
            loadingViewId = loading
            // An Int is treated as a layout id and inflated without a parent, so the root's own
            // layout attributes are not applied and the params come from setLayoutParams or from
            // addView's defaults.
            mLoadingView = LayoutInflater.from(context).inflate(loadingViewId, null)
        } else if (loading is View) {
            mLoadingView = loading
        }

        if (mLoadingView != null) {
            setLayoutParams(mLoadingView!!)
            this.addView(mLoadingView)
        }
    }

    fun setEmpty(empty: Any?) {
        if (mEmptyView != null && mEmptyView!!.parent != null) {
            this.removeView(mEmptyView)
        }

        if (empty is Int) {
            emptyViewId = empty
            mEmptyView = LayoutInflater.from(context).inflate(emptyViewId, null)
        } else if (empty is View) {
            mEmptyView = empty
        }

        if (mEmptyView != null) {
            setLayoutParams(mEmptyView!!)
            this.addView(mEmptyView)
        }
    }

    fun setError(error: Any?) {
        if (mErrorView != null && mErrorView!!.parent != null) {
            this.removeView(mErrorView)
        }

        if (error is Int) {
            errorViewId = error
            mErrorView = LayoutInflater.from(context).inflate(errorViewId, null)
        } else if (error is View) {
            mErrorView = error
        }

        if (mErrorView != null) {
            // This replaces any click listener already on a passed-in view. It switches to loading
            // first, so onLoading fires (when a loading view exists) before onRetry, and then
            // records the click for analytics.
            mErrorView!!.setOnClickListener { v ->
                setViewState(VIEW_STATE_LOADING)
                if (stateListener != null) {
                    stateListener!!.onRetry()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        if (mErrorView != null) {
            setLayoutParams(mErrorView!!)
            this.addView(mErrorView)
        }
    }

    fun setOnStateViewListener(listener: OnStateViewListener?) {
        stateListener = listener;
    }

    private fun setLayoutParams(view: View) {
        // Without applyMargins the view keeps whatever params it has. With it, the view fills the
        // container below a top margin of marginTop pixels.
        if (applyMargins) {
            val viewLayoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            viewLayoutParams.setMargins(0, marginTop, 0, 0)
            viewLayoutParams.gravity = Gravity.TOP
            view.layoutParams = viewLayoutParams
        }
    }

    /**
     * The state callbacks come from updateViews, and each fires only when that state's view
     * exists, except onContent, which fires whenever the content branch runs. onRetry fires on
     * error-view clicks.
     */
    interface OnStateViewListener {
        fun onLoading()
        fun onEmpty()
        fun onError()
        fun onContent()
        fun onRetry()
    }

    companion object {
        const val VIEW_STATE_CONTENT: Int = 0
        const val VIEW_STATE_LOADING: Int = 1
        const val VIEW_STATE_EMPTY: Int = 2
        const val VIEW_STATE_ERROR: Int = 3
    }
}
