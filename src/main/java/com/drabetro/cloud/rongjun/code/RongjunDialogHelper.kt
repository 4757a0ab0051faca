/*
 * Builds and shows three styled dialogs from inflated layouts, and returns each one already
 * visible so callers keep a handle to dismiss it. The two centred dialogs share one layout. In
 * both, every text slot and button hides itself when its text is null or empty, and both buttons
 * report to the optional DialogUtils.OnAlertDialogListener before dismissing. They differ in
 * content alignment and sizing: the alert keeps a fixed resource width with no dimming, while the
 * confirm dialog switches to 80% of screen width with a dimmed backdrop after showing. The third
 * dialog slides up from the bottom with a RecyclerView backed by VeteranSelectAdapter and hands
 * the adapter's list to a callback on confirm.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.jiayu.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.utils.DeviceUtils
import com.cmstopcloud.librarys.utils.DialogUtils

class RongjunDialogHelper {


    companion object {

        /**
         * 显示提示弹窗
         */
        @JvmStatic
        fun showAlertDialog(context: Context, title: String?, content: String?, oneBtnText: String?, twoBtnText: String?, listener: DialogUtils.OnAlertDialogListener?): Dialog {

            val dialog = Dialog(context, R.style.custom_dialog)
            val dialogView = LayoutInflater.from(context).inflate(R.layout.rongjun_center_reason_dialog_view, null)
            // Rounded white rectangle with a thin grey border, drawn in code and set as the root
            // view's background.
            val background=ShapeUtils.createRectangleGradientDrawableWithBorder(context.resources.getDimension(R.dimen.DIMEN_4DP),
                ContextCompat.getColor( context, R.color.color_dedede),
                Color.WHITE,context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))
            dialogView.background=background
            dialog.setContentView(dialogView)

            //标题
            val titleTV=dialogView.findViewById<TextView>(R.id.titleTV)
            // TextUtils.isEmpty treats null and "" alike, so a missing title collapses its row
            // with GONE instead of leaving blank space; the text is still assigned either way.
            titleTV.visibility=if(TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            titleTV.text=title

            //内容展示
            val contentTV=dialogView.findViewById<TextView>(R.id.contentTV)
            contentTV.visibility=if(TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            // The scrolling movement method set below lets text taller than the TextView's
            // laid-out height scroll inside it instead of being cut off.
            contentTV.text=content
            //默认支持竖向滚动
            contentTV.movementMethod=ScrollingMovementMethod.getInstance()

            //取消按钮
            val oneBtnTV=dialogView.findViewById<TextView>(R.id.oneBtn)
            oneBtnTV.visibility=if(TextUtils.isEmpty(oneBtnText)) View.GONE else View.VISIBLE
            oneBtnTV.text=oneBtnText
            // The listener runs before dismiss(), so it still sees a showing dialog; with a null
            // listener the button only closes the dialog.
            oneBtnTV.setOnClickListener {
                listener?.onNegativeClick(dialog,oneBtnTV)
                dialog.dismiss()
            }

            //确定按钮
            val twoBtnTV=dialogView.findViewById<TextView>(R.id.twoBtn)
            val line = dialogView.findViewById<View>(R.id.lineView)


            // The divider follows the second button, so a single-button dialog shows no stray
            // line.
            if(TextUtils.isEmpty(twoBtnText)){
                twoBtnTV.visibility= View.GONE
                line.visibility= View.GONE
            }else{
                twoBtnTV.visibility= View.VISIBLE
                line.visibility= View.VISIBLE
            }
            twoBtnTV.text=twoBtnText
            twoBtnTV.setOnClickListener {
                listener?.onPositiveClick(dialog,twoBtnTV)
                dialog.dismiss()
            }


            //设置全局属性
            val window = dialog.window
            val lp: WindowManager.LayoutParams? = window?.attributes
            if(null!=lp){
                // Width is written into the live window attributes before show(), which adds the
                // window using them, so no setAttributes call is needed; height is left to the
                // theme and content.
                lp.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_270DP)
            }
            window?.setGravity(Gravity.CENTER)
            // Zero dim leaves the screen behind the dialog undimmed.
            window?.setDimAmount(0f)
            dialog.show()

            return dialog
        }
        /**
         * 显示提示弹窗
         */
        @JvmStatic
        fun showConfirmDialog(context: Context, title: String?, content: String?, oneBtnText: String?, twoBtnText: String?, listener: DialogUtils.OnAlertDialogListener?): Dialog {

            // Built the same way as showAlertDialog, except for left-aligned content and the
            // sizing pass after show().
            val dialog = Dialog(context, R.style.custom_dialog)
            val dialogView = LayoutInflater.from(context).inflate(R.layout.rongjun_center_reason_dialog_view, null)
            val background=ShapeUtils.createRectangleGradientDrawableWithBorder(context.resources.getDimension(R.dimen.DIMEN_4DP),
                ContextCompat.getColor( context, R.color.color_dedede),
                Color.WHITE,context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))
            dialogView.background=background
            dialog.setContentView(dialogView)

            //标题
            val titleTV=dialogView.findViewById<TextView>(R.id.titleTV)
            titleTV.visibility=if(TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            titleTV.text=title

            //内容展示
            val contentTV=dialogView.findViewById<TextView>(R.id.contentTV)
            contentTV.visibility=if(TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            contentTV.text=content
            // Left gravity suits multi-line body text; showAlertDialog keeps the layout's own
            // gravity.
            contentTV.gravity=Gravity.LEFT
            //默认支持竖向滚动
            contentTV.movementMethod=ScrollingMovementMethod.getInstance()

            //取消按钮
            val oneBtnTV=dialogView.findViewById<TextView>(R.id.oneBtn)
            oneBtnTV.visibility=if(TextUtils.isEmpty(oneBtnText)) View.GONE else View.VISIBLE
            oneBtnTV.text=oneBtnText
            oneBtnTV.setOnClickListener {
                listener?.onNegativeClick(dialog,oneBtnTV)
                dialog.dismiss()
            }

            //确定按钮
            val twoBtnTV=dialogView.findViewById<TextView>(R.id.twoBtn)
            val line = dialogView.findViewById<View>(R.id.lineView)


            if(TextUtils.isEmpty(twoBtnText)){
                twoBtnTV.visibility= View.GONE
                line.visibility= View.GONE
            }else{
                twoBtnTV.visibility= View.VISIBLE
                line.visibility= View.VISIBLE
            }
            twoBtnTV.text=twoBtnText
            twoBtnTV.setOnClickListener {
                listener?.onPositiveClick(dialog,twoBtnTV)
                dialog.dismiss()
            }


            //设置全局属性
            val window = dialog.window
            val lp: WindowManager.LayoutParams? = window?.attributes
            if(null!=lp){
                lp.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_270DP)
            }
            window?.setGravity(Gravity.CENTER)
            window?.setDimAmount(0f)
            dialog.show()

            // After show() the width is recomputed from the display, replacing the resource width
            // set above. On a 1080-pixel-wide screen it becomes 864 pixels, and dimAmount 0.6
            // replaces the 0 from setDimAmount.
            val dm = DisplayMetrics()
            //获取屏幕宽度
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
            val mWindow = dialog.window
            val mParams = mWindow!!.attributes
            mParams.width = (dm.widthPixels * 0.8).toInt()  //0.8为弹框宽度占屏幕宽度的比例
            mParams.alpha = 1f
            mParams.dimAmount = 0.6f
            // Reassigning the attributes pushes the post-show changes to the visible window.
            dialog.window!!.attributes = mParams
            dialog.setContentView(dialogView)
            dialog.window!!.attributes = mParams
            return dialog
        }



        /**
         * 创建一个带列表的弹窗
         * */
        fun createVeteranSelectDialog(context: Context, list: List<PersonAttr>?, function: ((List<PersonAttr>) -> Unit)?): Dialog {
            // Bottom panel with a list; rounding only the top corners suits a panel that sits on
            // the screen's lower edge.
            val dialog = Dialog(context, R.style.custom_dialog)
            val dialogView = LayoutInflater.from(context).inflate(R.layout.rongjun_veteran_select_dialog_view, null)
            //默认上方圆角
            val radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP)
            // Per-corner radius pairs: the first four values round the two top corners and the
            // zeros leave the bottom corners square.
            dialogView.background=ShapeUtils.createRectangleGradientDrawable(floatArrayOf(radius,radius,radius,radius,0f,0f,0f,0f),
                ContextCompat.getColor( context, R.color.color_ffffff))

            dialog.setContentView(dialogView)
            //取消按钮
            val cancelTV: View = dialogView.findViewById(R.id.cancelTV)
            // Cancel closes the dialog without calling the callback.
            cancelTV.setOnClickListener {
                dialog.dismiss()
            }
            //确定按钮
            val certainTV: View = dialogView.findViewById(R.id.certainTV)
            //列表
            val recyclerView: RecyclerView = dialogView.findViewById(R.id.recyclerView)
            recyclerView.layoutManager= LinearLayoutManager(context)
            val adapter=VeteranSelectAdapter(context)
            recyclerView.adapter=adapter
            // Whatever adapter.list holds at the moment of confirming is what the callback
            // receives.
            adapter.setList(list)

            certainTV.setOnClickListener{
                // function may be null, in which case confirm only dismisses.
                function?.invoke(adapter.list)
                dialog.dismiss()
            }

            //设置全局属性
            val window = dialog.window
            // Bottom gravity and the AnimBottom window animation are applied only when the dialog
            // has a window.
            if(null!=window){
                // 设置窗口下方展示
                window.setGravity(Gravity.BOTTOM)
                // 设置动画
                window.setWindowAnimations(R.style.AnimBottom)
            }
            val lp: WindowManager.LayoutParams? = window?.attributes
            if(null!=lp){// 以下这两句是为了保证按钮可以水平满屏
                // Full screen width makes the panel span edge to edge. The fixed height means a
                // long list scrolls inside the RecyclerView instead of growing the panel.
                lp.width = DeviceUtils.getScreenWidth(context)
                lp.height=context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_240DP)
            }
            // Unlike the other two dialogs, the attributes are applied explicitly with
            // setAttributes before show().
            window?.setAttributes(lp)
            dialog.show()

            return dialog
        }
    }
}
