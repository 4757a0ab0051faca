/*
 * A card showing one account's avatar, name and time above a vertical list of article rows built
 * from metaData.list. Each bindData call clears and rebuilds the rows and rebinds the click
 * handlers, so one instance can be bound again to different data. Tapping a row opens
 * WeChatActivity with that article's contentid. Tapping the header opens WeiboPublicIDActivity
 * with the account's wechatid and type 1, while WeiBoView opens the same activity with weiboid and
 * type 0.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cj.yun.jiayu.R
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.utils.DeviceUtils
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.twowei_wechat_item_view.view.*

class WeChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {


    private fun openArticle(entity: TwoWeiCommonEntity) {
        val intent = Intent()
        intent.setClass(context, WeChatActivity::class.java)
        intent.putExtra("contentid", entity.contentid)
        context.startActivity(intent)
    }

    private fun openWeiboPublicId(data: TwoWeiEntity.MetaData) {
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", data.wechatid)
        intent.putExtra("type", 1)
        intent.putExtra("title", data.name)
        context.startActivity(intent)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.twowei_wechat_item_view, this)
        // The corner radius dimension comes from the com.zt.player resources, not the app's own R.
        cardLayout.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_16DP), Color.WHITE)
    }

    fun bindData(metaData: TwoWeiEntity.MetaData) {
        ImageLoader.getInstance().displayImage(metaData.icon, avatarView, ImageOptionsUtils.getOptions(R.drawable.person))
        nickNameView.text = metaData.name
        timeView.text = metaData.time

        // Old rows must be removed first, or binding again would append the new rows after the
        // previous ones.
        listLayout.removeAllViews()
        // A null or empty list leaves listLayout empty, but the header is still bound below.
        metaData.list?.let {
            if (it.isNotEmpty()) {
                for (commonEntity in it) {
                    // Each row is inflated with no parent, so the root layout attributes in its
                    // XML are not applied.
                    val itemView = LayoutInflater.from(context).inflate(R.layout.twowei_wechat_item_view_item_view, null)
                    val thumbView = itemView.findViewById<ImageView>(R.id.thumbView)
                    val titleView = itemView.findViewById<TextView>(R.id.titleView)
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The thumbnail height follows screen width minus 30dp, divided by 2.19. For
                    // example, on a 1080 px screen where 30dp is 90 px, the height is (1080 − 90)
                    // / 2.19 ≈ 452 px.
                    layoutParams.height = ((DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_30DP)) / 2.19).toInt()
                    thumbView.layoutParams = layoutParams

                    ImageLoader.getInstance().displayImage(commonEntity.thumb, thumbView, ImageOptionsUtils.getOptions(AppData.getInstance().getDefaultId_16_9()))
                    titleView.text = commonEntity.title
                    // The lambda captures this iteration's entity, so each row opens its own
                    // article.
                    itemView.setOnClickListener { openArticle(commonEntity) }
                    listLayout.addView(itemView)
                }
            }
        }
        // The header listener is replaced on every bind, so it always opens the most recently
        // bound account.
        topView.setOnClickListener { openWeiboPublicId(metaData) }
    }


}
