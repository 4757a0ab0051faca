/*
 * Adapter for a two-per-row image grid whose cells are sized from the screen width and a
 * width-to-height ratio. Callers set the ratio and icon type through the two update methods before
 * the list is shown, and getItemView reads both on every call.
 */
package com.drabetro.cloud.cjy.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.cj.yun.jiayu.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils
import com.drabetro.cloud.utils.glide.GlideLoader
import common.views.list.adapter.BaseListAdapter

class OneLineTwoAdapter : BaseListAdapter<NewItem>() {
    /**
     * Zero until updateAspectRatio runs; the height calculation divides by it, so a nonzero ratio
     * must be set before items are drawn.
     */
    private var aspectRatio = 0.0f
    /**
     * Only the value "1" selects the 10dp-margin, transparent-background layout; any other value
     * uses 15dp and leaves the background as is.
     */
    private var iconType = ""

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val contextView = parent?.context
        val itemRootView: View
        val margin: Int
        // A new view stores its holder in the tag, so a recycled convertView can skip the
        // findViewById lookups.
        val viewHolder = if (convertView == null) {
            itemRootView = LayoutInflater.from(contextView).inflate(R.layout.cjy_view_one_line_two_item_layout, parent, false)
            ViewHolder(itemRootView).also {
                itemRootView.tag = it
            }
        } else {
            itemRootView = convertView
            itemRootView.tag as ViewHolder
        }

        val layoutParams = viewHolder.iconView.layoutParams as LinearLayout.LayoutParams
        val width: Int
        val height: Int
        if (iconType == "1") {
            margin = contextView?.resources?.getDimensionPixelSize(R.dimen.DIMEN_10DP) ?: 0
            itemRootView.setBackgroundColor(Color.TRANSPARENT)
            // Three margins are subtracted before halving; e.g. a 1080-pixel screen with a
            // 30-pixel margin gives (1080 - 90) / 2 = 495 wide, and a ratio of 3 then gives 165
            // high.
            width = (DeviceUtils.getScreenWidth(contextView) - margin * 3) / 2
            height = (width / aspectRatio).toInt()
        } else {
            margin = contextView?.resources?.getDimensionPixelSize(R.dimen.DIMEN_15DP) ?: 0
            width = (DeviceUtils.getScreenWidth(contextView) - margin * 3) / 2
            height = (width / aspectRatio).toInt()
        }
        layoutParams.width = width
        layoutParams.height = height
        // Even positions are treated as the first cell of a row and get the full start margin; odd
        // positions get half of it.
        if (position % 2 == 0) {
            layoutParams.marginStart = margin
        } else {
            layoutParams.marginStart = margin / 2
        }
        viewHolder.iconView.layoutParams = layoutParams
        val newItem = list[position]
        GlideLoader.with(context).load(newItem.icon, viewHolder.iconView, newItem.iconcolor, ImageOptionsUtils.getGlideOptions(15))
        return itemRootView
    }

    fun updateIconType(iconType: String) {
        this.iconType = iconType
    }

    fun updateAspectRatio(ratio: Float) {
        aspectRatio = ratio
    }

    class ViewHolder(view: View) {
        val iconView = view.findViewById<ImageView>(R.id.imageView)
    }
}
