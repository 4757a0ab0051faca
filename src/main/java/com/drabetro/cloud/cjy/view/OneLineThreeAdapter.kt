/*
 * Adapter for a single-row strip of items: each cell is inflated, given a third of the screen
 * width and a fixed 120dp height, then filled with the item's icon and name.
 */
package com.drabetro.cloud.cjy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.jiayu.R
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils
import com.drabetro.cloud.utils.glide.GlideLoader
import common.views.list.adapter.BaseListAdapter

class OneLineThreeAdapter : BaseListAdapter<NewItem>() {
    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cView = LayoutInflater.from(parent?.context).inflate(R.layout.cjy_view_one_line_three_item_layout, parent, false)
        val holder = ViewHolder(cView)
        // Integer division, so a 1080-pixel-wide screen gives 360-pixel cells and any remainder
        // pixels are dropped.
        val itemWidth = DeviceUtils.getScreenWidth(parent?.context) / 3
        // Falls back to a height of 0 when the parent or its context is missing.
        val windowsHeight = parent?.context?.resources?.getDimensionPixelSize(R.dimen.DIMEN_120DP) ?: 0
        // Inflating against a non-null parent attaches layout params from it; with a null parent
        // there are none, so new ones are built.
        val layoutParams = cView.layoutParams ?: ViewGroup.LayoutParams(itemWidth, windowsHeight)
        layoutParams.width = itemWidth
        layoutParams.height = windowsHeight
        cView.layoutParams = layoutParams
        val newItem = list[position]
        GlideLoader.with(context).load(newItem.icon, holder.iconView, newItem.iconcolor)
        holder.titleView.text = newItem.name
        return cView
    }

    class ViewHolder(view: View) {
        val iconView = view.findViewById<ImageView>(R.id.imageView)
        val titleView = view.findViewById<TextView>(R.id.textView)
    }

}
