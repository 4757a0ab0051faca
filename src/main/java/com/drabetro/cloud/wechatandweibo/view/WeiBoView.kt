/*
 * A card for one Weibo post, showing a header, expandable text, an image strip and an optional
 * video tile. bindData resets every part so a reused view shows only the new post. The text's
 * expanded state is written back into metaData, so binding the same object again restores it.
 * Tapping the video tile requests a playable URL through CTMediaCloudRequest, then either starts
 * LiveVideoPalyActivity or shows a toast. Tapping the header opens WeiboPublicIDActivity with
 * weiboid and type 0.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.cj.yun.jiayu.R
import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.entities.WeiboVideoEntity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.twowei_weibo_item_view.view.*

class WeiBoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private fun openWeiboPublicId(data: TwoWeiEntity.MetaData) {
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", data.weiboid)
        intent.putExtra("type", 0)
        intent.putExtra("title", data.name)
        context.startActivity(intent)
    }

    private fun playVideo(data: TwoWeiEntity.MetaData) {
        // The request is keyed by contentid, not by videourl, and its result arrives later through
        // the CmsSubscriber callbacks.
        CTMediaCloudRequest.getInstance().requestWeiBoVideoUrl(data.contentid, WeiboVideoEntity::class.java,
                object : CmsSubscriber<WeiboVideoEntity>(context) {
                    override fun onSuccess(entity: WeiboVideoEntity) {
                        // Only a msg equal to "success" starts playback. Any other msg shows
                        // weibo_video_url_fail, even if a url is present.
                        if ("success" == entity.msg) {
                            val intent = Intent(context, LiveVideoPalyActivity::class.java)
                            intent.putExtra("url", entity.url)
                            intent.putExtra("title", "")
                            context.startActivity(intent)
                        } else {
                            Toast.makeText(context, R.string.weibo_video_url_fail, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // A failed request gets its own message, separate from a reply that lacks a
                    // usable URL.
                    override fun onFailure(errStr: String) {
                        Toast.makeText(context, R.string.weibo_video_request_fail, Toast.LENGTH_SHORT).show()
                    }
                })
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.twowei_weibo_item_view, this)
        cardLayout.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_6DP), Color.WHITE)
    }

    fun bindData(metaData: TwoWeiEntity.MetaData) {
        ImageLoader.getInstance().displayImage(metaData.icon, avatarView, ImageOptionsUtils.getOptions(R.drawable.person))
        nickNameView.text = metaData.name
        timeView.text = metaData.time
        // The text is cleared at once so the previous post's content does not stay visible during
        // the 10 ms delay below.
        contentTextView.text = ""
        // The expand state, text and listener are applied 10 ms later on the view's handler. If
        // bindData runs twice within that window, both posted blocks run in order and the later
        // one determines what is shown.
        postDelayed({
            contentTextView.setmIsExpanded(metaData.isExpand)
            contentTextView.text = metaData.content
            // The toggled state is stored in the bound metaData object, not in the view, so it
            // follows the data when the view is reused.
            contentTextView.setOnExpandClickListener {
                metaData.isExpand = it
            }
        }, 10)
        val images = metaData.images
        // A null or empty image list hides the image strip entirely.
        if (images != null && images.isNotEmpty()) {
            val imageUrls = ArrayList<String>()
            for (imageBean in images) {
                // Only each image's thumb URL is passed to the strip.
                imageUrls.add(imageBean.thumb)
            }
            thumbView.setImageList(imageUrls)
            thumbView.visibility = View.VISIBLE
        } else {
            thumbView.visibility = View.GONE
        }

        // The tile is shown only when videourl is non-empty. The thumbnail and click handler below
        // are set either way.
        videoLayout.visibility = if (TextUtils.isEmpty(metaData.videourl)) View.GONE else View.VISIBLE
        ImageLoader.getInstance().displayImage(metaData.videothumb, videoThumbView, ImageOptionsUtils.getOptions(AppData.getInstance().getDefaultId_16_9()))
        videoLayout.setOnClickListener { playVideo(metaData) }
        topView.setOnClickListener { openWeiboPublicId(metaData) }
    }
}
