/*
 * Binds a mutable list of ListBean items to rows showing a rounded icon, a title, a subtitle and
 * an action button whose image reflects the item's download state. The list is held by reference,
 * so flag changes the owner makes to its items appear once the owner notifies the adapter. Taps on
 * the action button go to the single listener set through setOnItemClickListener and are then
 * reported to Sensors Data.
 */
package com.common.daoliang.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.common.daoliang.R
import com.common.daoliang.http.bean.ListBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DLRecommendDownloadAdapter(private val context: Context, private val data: MutableList<ListBean>) :
    RecyclerView.Adapter<DLRecommendDownloadAdapter.RecommendDownloadHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The state flags are checked in a fixed priority: downloading wins over installed, which wins
     * over download completed, and an item with none set shows the plain download image.
     */
    override fun onBindViewHolder(holder: RecommendDownloadHolder, position: Int) {
        val recommendApp = data[position]
        // RoundedCorners is applied after CenterCrop, so the corners are cut from the already
        // cropped image; Glide takes its radius of 40 in pixels.
        Glide
            .with(context)
            .load(recommendApp.appIcon)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
            .into(holder.ivIcon)
        holder.tvTitle.text = recommendApp.title
        holder.tvSubTitle.text = recommendApp.subTitle

        val resId = when {
            recommendApp.isDownloading -> R.mipmap.dl_ic_downloading
            recommendApp.isInstalled -> R.mipmap.dl_ic_open_app
            recommendApp.isDownloadCompleted -> R.mipmap.dl_ic_install_apk
            else -> R.mipmap.dl_ic_download_apk
        }
        holder.ivDownloadApk.setImageResource(resId)
        holder.ivDownloadApk.setOnClickListener {
            // With no listener set, the tap is still tracked but nothing else happens.
            mOnItemClickListener?.onItemClick(recommendApp, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendDownloadHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.dl_item_recommend_download, parent, false)
        return RecommendDownloadHolder(itemView)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    inner class RecommendDownloadHolder(view: View) : RecyclerView.ViewHolder(view) {

        var ivIcon: ImageView = view.findViewById(R.id.iv_icon)

        var tvTitle: TextView = view.findViewById(R.id.tv_title)

        var tvSubTitle: TextView = view.findViewById(R.id.tv_subtitle)

        var ivDownloadApk: ImageView = view.findViewById(R.id.iv_download_apk)
    }

    interface OnItemClickListener {
        fun onItemClick(item: ListBean, position: Int)
    }
}
