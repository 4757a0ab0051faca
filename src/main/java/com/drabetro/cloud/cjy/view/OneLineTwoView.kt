/*
 * Vertical LinearLayout that holds a module header above a grid of items, both built by initViews
 * during init. bindData hides the whole view when there are no child items. Otherwise it creates a
 * fresh adapter from the overridable getAdapter, passes the icon type and photo ratio to it when
 * it is a OneLineTwoAdapter, and hands it the items. Taps open either LinkActivity or a news
 * detail screen, depending on the item's direct_style.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.ModuleHeaderView
import com.drabetro.cloud.views.ScrollViewGridView
import common.views.list.adapter.BaseListAdapter

open class OneLineTwoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AdapterView.OnItemClickListener {

    init {
        initViews()
        orientation = VERTICAL
    }

    /**
     * headerView and gridView are set in initViews; adapter exists only after bindData has run
     * with a non-empty list.
     */
    private lateinit var headerView: ModuleHeaderView
    open lateinit var gridView: GridView
    private lateinit var adapter: BaseListAdapter<NewItem>

    open fun getAdapter(): BaseListAdapter<NewItem> {
        return OneLineTwoAdapter()
    }

    fun bindData(newItem: NewItem) {
        val items = newItem.items
        // Null becomes "0", and a non-numeric string makes toFloat throw NumberFormatException.
        val photoRatio = newItem.photoratio ?: "0"
        val ratio = if (TextUtils.isEmpty(photoRatio)) {
            0.0f
        } else {
            photoRatio.toFloat()
        }
        // Fall back to a width-to-height ratio of 3 when none is given
        val ratioVal = if (ratio == 0.0f) {
            3f
        } else {
            ratio
        }
        // With a null or empty list the view is hidden, and any adapter from an earlier bind stays
        // on the grid.
        if (items == null || items.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        adapter = getAdapter()

        // Adapters returned by an override that are not OneLineTwoAdapter get neither the icon
        // type nor the ratio.
        if (adapter is OneLineTwoAdapter) {
            // An empty icon_type leaves the new adapter at its default, which takes the non-"1"
            // layout.
            if (!TextUtils.isEmpty(newItem.icon_type)) {
                (adapter as OneLineTwoAdapter).updateIconType(newItem.icon_type)
            }
            (adapter as OneLineTwoAdapter).updateAspectRatio(ratioVal)
        }
        // A new adapter is attached on every non-empty bind, replacing any earlier one before the
        // items are set.
        gridView.adapter = adapter
        adapter.setList(context, items)
    }

    fun initViews() {
        headerView = ModuleHeaderView(context)
        addView(headerView)

        gridView = ScrollViewGridView(context)
        gridView.numColumns = getNumColumns()
        gridView.onItemClickListener = this

        addView(gridView)
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val action = adapter.getItem(position)
        // Items whose direct_style is "url" open LinkActivity with the url and the item name as
        // extras; every other style goes to the news detail screen.
        if (action.direct_style == "url") {
            val intent = Intent(context, LinkActivity::class.java)
            intent.putExtra("url", action.direct_style_data.url_data)
            intent.putExtra("title", action.name)
            context.startActivity(intent)
        } else {
            ActivityUtils.startNewsDetailActivity(context, action)
        }
    }

    open fun setIsHeaderShow(newItem: NewItem) {
        val isHeadShow = newItem.isIs_head_show
        if (isHeadShow) {
            headerView.visibility = View.VISIBLE
            headerView.bindData(newItem)
            // The header is shown and bound, but any click handling on it is cleared.
            headerView.setOnClickListener(null)
        } else {
            headerView.visibility = View.GONE
        }
    }

    /**
     * Subclasses can override this to change the column count, which initViews reads once while
     * building the grid.
     */
    open fun getNumColumns(): Int {
        return 2
    }
}
