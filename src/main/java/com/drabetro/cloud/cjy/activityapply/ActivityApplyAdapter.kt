/*
 * Binds each ActivityApplyItem to a card showing its title, form id and exchange code, and picks
 * the status text, button style and QR visibility from isaudit, isexchange, is_code_expire() and
 * code_status. Clicks on parts of the card go to one ActivityApplyListener together with the
 * position given at bind time. For an unverified exchange with exchange_info, that object is
 * turned into JSON and drawn as a QR image file on a background thread. The file is then decoded
 * onto the ImageView on the UI thread only if the holder still expects that file.
 */
package com.drabetro.cloud.cjy.activityapply

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.cj.yun.jiayu.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.utils.QRCodeUtils
import com.cmstopcloud.librarys.utils.FileUtlis
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import java.io.File

class ActivityApplyAdapter(context: Context) : BaseRecyclerViewAdapter<ActivityApplyItem>(context){

    /**
     * Read only when a row is bound, so each row keeps the value that was current at its last
     * bind.
     */
    private var listener: ActivityApplyListener? = null

    /**
     * Every callback gets the adapter position from the last bind; onCodeClick also gets the QR
     * file path that this row last requested.
     */
    interface ActivityApplyListener{
        fun onItemClick(position: Int)
        fun onCodeClick(position: Int,qrImagePath: String)
        fun onSubmit(position: Int)
        fun onDetail(position: Int)
    }

    /**
     * The parent is passed for layout params, but the view is not attached here because the
     * RecyclerView attaches it.
     */
    override fun onCreateItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerViewWithHeaderFooter.BaseViewHolder {
        val view =
                LayoutInflater.from(mContext).inflate(R.layout.activity_apply_item_view, group, false)
        return ActivityApplyViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.BaseViewHolder?, position: Int) {

        // Rows of other holder types are not bound here.
        if (holder is ActivityApplyViewHolder) {
            holder.bind(mList[position], listener,position)
        }
    }

    /**
     * Every visible branch of bind sets the visibility of all four exchange views, so a recycled
     * row keeps none from its previous item.
     */
    class ActivityApplyViewHolder(view: View) : RecyclerViewWithHeaderFooter.BaseViewHolder(view) {

        private val titleView = itemView.findViewById<TextView>(R.id.actTitle)
        private val codeView = itemView.findViewById<TextView>(R.id.actCode)
        private val statusView = itemView.findViewById<TextView>(R.id.exchange_status)
        private val exchangeCodeView = itemView.findViewById<TextView>(R.id.exchange_code)
        private val qrCodeView = itemView.findViewById<ImageView>(R.id.iv_QRCode)
        private val submitView = itemView.findViewById<TextView>(R.id.tv_submit)
        private val detailView = itemView.findViewById<TextView>(R.id.tv_toDetail)
        /**
         * Path of the latest QR requested for this row; the background result compares against it
         * to drop stale images.
         */
        private var qrImagePath:String ?=null


        private fun generateQrCode(content: String) {
            // A timestamped name gives each bind a new file. The thread gets this bind's path, so a
            // rebind while it runs neither shares its file nor shows its QR.
            val path = FileUtlis.IMAGE_FLODER_PATH + File.separator + "qr_" + System.nanoTime() + ".jpg"
            // Stored before the thread starts, so the check on the UI thread always sees this
            // bind's path or a newer one.
            qrImagePath = path

            Thread { generateQrInBackground(content, path, this) }.start()
        }
        private var exchangeCode : String ? =null

        /**
         * Runs off the main thread and touches views only through post; the two dimension
         * resources are passed to the QR builder as pixel sizes.
         */
        private fun generateQrInBackground(content: String, path: String, holder: ActivityApplyViewHolder) {
            val result = QRCodeUtils.createQRImage(
                content,
                holder.itemView.context.resources.getDimensionPixelOffset(
                    com.zt.player.R.dimen.DIMEN_118DP
                ),
                    holder.itemView.context.resources.getDimensionPixelOffset(
                            com.zt.player.R.dimen.DIMEN_97DP
                    ),
                null,
                    path
            )
            // On a false result nothing is posted, and the ImageView is left as it was.
            if (result) {
                // If the row was rebound meanwhile, qrImagePath holds the newer file's path, so
                // this image is skipped.
                holder.itemView.post { if (holder.qrImagePath == path) showQrBitmap(holder) }
            }
        }


        //显示qr二维码图片
        private fun showQrBitmap(holder: ActivityApplyViewHolder) {
            // Reads the holder's current path, which the caller has just checked equals the file
            // that was written.
            holder.qrCodeView.setImageBitmap(BitmapFactory.decodeFile(qrImagePath))
        }

        fun bind(act: ActivityApplyItem, listener: ActivityApplyListener?,position: Int) {

            titleView.text = itemView.context.resources.getString(R.string.act_title) + " : " + act.title
            codeView.text =
                    itemView.context.resources.getString(R.string.num_column) + " : " + act.forms_id

           exchangeCodeView.text = itemView.context.resources.getString(R.string.exchange_code) + " : " + act.exchange_info?.exchange_code
            exchangeCode = act.exchange_info?.exchange_code

            // Set on every bind so the lambdas capture this bind's position and listener.
            detailView.setOnClickListener { dispatchDetailClick(listener,position,it) }
            qrCodeView.setOnClickListener {dispatchCodeClick(listener,position,this,it)  }
            submitView.setOnClickListener { dispatchSubmitClick(listener, position, it) }
            // The exchange section shows only when both flags are 1; expiry is checked before
            // code_status, so an expired code with code_status 1 still shows overdue.
            if (act.isaudit == 1 && act.isexchange == 1) {
                exchangeCodeView.visibility = View.VISIBLE
                statusView.visibility = View.VISIBLE
                submitView.visibility = View.VISIBLE
                if (act.is_code_expire()) {
                    statusView.text = itemView.context.resources.getString(R.string.exchange_status) + " : " + itemView.context.resources.getString(R.string.overdue)
                    qrCodeView.visibility = View.GONE
                    submitView.text = itemView.context.resources.getString(R.string.overdue)
                    // A grey background marks the button as not usable, the same as in the
                    // verified case.
                    val drawable = ShapeUtils.createRectangleGradientDrawable(
                        itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP),
                        itemView.context.resources.getColor(
                            R.color.color_b3b3b3
                        )
                    )
                    submitView.background = drawable
                } else {
                    // A code_status of 1 means the code was used, so the QR is hidden and the
                    // button shows the verified label.
                    if (act.code_status == 1) {
                        statusView.text = itemView.context.resources.getString(R.string.exchange_status) + " : " + itemView.context.resources.getString(R.string.has_verification)
                        qrCodeView.visibility = View.GONE
                        submitView.text = itemView.context.resources.getString(R.string.has_verification)
                        val drawable = ShapeUtils.createRectangleGradientDrawable(
                            itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP),
                            itemView.context.resources.getColor(R.color.color_b3b3b3)
                        )
                        submitView.background = drawable

                    } else {
                        statusView.text = itemView.context.resources.getString(R.string.exchange_status) + " : " + itemView.context.resources.getString(R.string.not_verification)
                        // The QR is made only when there is exchange_info to encode, and the whole
                        // object is serialized as its content.
                        if(act.exchange_info!=null){
                            qrCodeView.visibility = View.VISIBLE
                            generateQrCode(JSON.toJSONString(act.exchange_info))
                        } else {
                            qrCodeView.visibility = View.GONE
                        }
                        submitView.text = itemView.context.resources.getString(R.string.use_now)
                        // The theme colour sets this usable state apart from the grey expired and
                        // verified states.
                        val drawable = ShapeUtils.createRectangleGradientDrawable(
                            itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP),
                            ActivityUtils.getThemeColor(itemView.context)
                        )
                        submitView.background = drawable

                    }

                }

            } else {
                // For every other flag combination the whole exchange block is hidden.
                exchangeCodeView.visibility = View.GONE
                statusView.visibility = View.GONE
                submitView.visibility = View.GONE
                qrCodeView.visibility = View.GONE

            }

            // Only rows with isaudit -1 react to a tap; other rows clear the listener so a
            // recycled view does not keep an old one.
            if(act.isaudit == -1){
                itemView.setOnClickListener { dispatchItemClick(listener,position,it) }

            } else {
                itemView.setOnClickListener(null)
            }
        }

        private fun dispatchDetailClick(listener: ActivityApplyListener?,position: Int,view: View){

            listener!!.onDetail(position)
        }

        private  fun dispatchCodeClick(listener: ActivityApplyListener?,position: Int,holder: ActivityApplyViewHolder,view: View){

            // Passes the path of the last QR requested for this holder, which may still be being
            // written.
            listener!!.onCodeClick(position,holder.qrImagePath!!)
        }
        private fun dispatchSubmitClick(listener: ActivityApplyListener?,position: Int,view: View){
            listener!!.onSubmit(position)
        }

        private fun dispatchItemClick(listener: ActivityApplyListener?,position: Int,view: View){
            listener!!.onItemClick(position)
        }
    }

    /**
     * Takes effect for rows bound after this call; rows already on screen keep their old value
     * until they are rebound.
     */
    fun setListener(listener: ActivityApplyListener) {
        this.listener = listener
    }

}
