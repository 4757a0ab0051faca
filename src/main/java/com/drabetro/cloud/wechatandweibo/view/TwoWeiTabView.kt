/*
 * A two-tab switcher that inflates its own layout, draws a white rounded background, and reports
 * taps through a single callback. A tap only passes 0 or 1 to the listener and never restyles the
 * tabs itself. The owner must confirm the switch by calling setCurrentItem, which restyles the
 * icons and text colours and updates curPos.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.cj.yun.jiayu.R
import com.drabetro.cloud.base.ShapeUtils
import kotlinx.android.synthetic.main.twowei_tab_view.view.*

class TwoWeiTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private fun selectLeft() {
        // Restyling is skipped when this tab is already current. Because curPos starts at 0, a
        // first setCurrentItem(0) changes nothing and leaves whatever styling the layout XML sets.
        if (curPos == 0) return
        curPos = 0
        leftIconView.setImageResource(R.drawable.weibo_selected_icon)
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.color_292934))
        rightIconView.setImageResource(R.drawable.wechat_unselect_icon)
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_c3c3c3))
    }

    private fun selectRight() {
        if (curPos == 1) return
        curPos = 1
        leftIconView.setImageResource(R.drawable.weibo_unselect_icon)
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.color_c3c3c3))
        rightIconView.setImageResource(R.drawable.wechat_selected_icon)
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_292934))
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.twowei_tab_view, this)
        leftView.setOnClickListener(this)
        rightView.setOnClickListener(this)
        background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_4DP), Color.WHITE)
    }

    // Setting curPos directly changes no styling, and it can make a later setCurrentItem call for
    // that position return early.
    var curPos = 0
    private var tabChangeListener: ((pos: Int) -> Unit)? = null
    // A click only notifies the listener. If no listener has been set, a tap has no effect.
    override fun onClick(v: View?) {
        when (v) {
            leftView -> {
                tabChangeListener?.invoke(0)
            }
            rightView -> {
                tabChangeListener?.invoke(1)
            }
        }
    }

    // Any position other than 0 or 1 is ignored.
    fun setCurrentItem(position: Int) {
        if (position == 0) {
            selectLeft()
        } else if (position == 1) {
            selectRight()
        }
    }

    fun setOnTabChangeListener(listener: (pos: Int) -> Unit) {
        this.tabChangeListener = listener
    }
}
