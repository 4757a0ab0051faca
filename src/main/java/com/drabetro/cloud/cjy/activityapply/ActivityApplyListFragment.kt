/*
 * One page of the application list. initView builds the RecyclerView and adapter, wires the
 * loading view's retry to loadData, and starts the first request for the member id and status. The
 * subscriber switches the LoadingView between loading, empty and failed, or fills the adapter. Row
 * callbacks either open the application in LinkActivity or show a QR image from a file in a
 * dialog.
 */
package com.drabetro.cloud.cjy.activityapply

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cj.yun.jiayu.R
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber

/**
 * The member's applications with the given audit status (0 pending, 1 passed, -1 not passed).
 */
class ActivityApplyListFragment(private val status: Int) : BaseFragment(), ActivityApplyAdapter.ActivityApplyListener {

    private lateinit var adapter: ActivityApplyAdapter
    private lateinit var loadingView: LoadingView

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_list_fragment
    }

    override fun initView(root: View) {
        val recyclerView = root.findViewById<RecyclerViewWithHeaderFooter>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        adapter = ActivityApplyAdapter(root.context)
        // Rows keep the listener they were bound with, so it is set before any data arrives.
        adapter.setListener(this)
        recyclerView.adapter = adapter

        loadingView = root.findViewById(R.id.loadingView)
        // Tapping the failed state repeats the same request.
        loadingView.setFailedClickListener { loadData() }
        loadData()
    }

    private fun loadData() {
        loadingView.showLoading()
        // Read before the request; the subscriber is given the application context rather than the
        // activity.
        val ctx = requireContext()
        CTMediaCloudRequest.getInstance().requestActivityApplyList(AccountUtils.getMemberId(ctx), status,
            ActivityApplyItem::class.java, object : CmsSubscriber<List<ActivityApplyItem>>(ctx.applicationContext) {
                override fun onSuccess(list: List<ActivityApplyItem>?) {
                    loadingView.hideLoading()
                    // Null and empty lists both show the empty state.
                    if (list.isNullOrEmpty()) {
                        loadingView.showEmpty()
                    } else {
                        // The adapter keeps this list, and openApplication later indexes into it
                        // by row position.
                        adapter.setList(list)
                    }
                }

                override fun onFailure(error: String?) {
                    loadingView.showFailed()
                }
            })
    }

    override fun onCodeClick(position: Int, qrImagePath: String) {
        val ctx = requireContext()
        val dialog = Dialog(ctx, R.style.custom_dialog)
        val imageView = ImageView(ctx)
        // The QR image is decoded from the file path the adapter passes in.
        imageView.setImageBitmap(BitmapFactory.decodeFile(qrImagePath))
        imageView.setOnClickListener { dialog.dismiss() }
        // The dimension comes from another module's R class and sizes a square dialog.
        val size = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_270DP)
        dialog.setContentView(imageView, ViewGroup.LayoutParams(size, size))
        dialog.show()
    }

    /**
     * Row taps, detail and submit all open the same page.
     */
    override fun onItemClick(position: Int) {
        openApplication(position)
    }

    override fun onDetail(position: Int) {
        openApplication(position)
    }

    override fun onSubmit(position: Int) {
        openApplication(position)
    }

    private fun openApplication(position: Int) {
        // position must be a valid index into the adapter's current list.
        val item = adapter.list[position]
        val intent = Intent(requireContext(), LinkActivity::class.java)
        intent.putExtra("url", item.url)
        // The same url and title extras that LinkActivity reads in initData.
        intent.putExtra("title", item.title)
        startActivity(intent)
    }
}
