/*
 * Shows a titled screen with three tabs over a ViewPager, each page an ActivityApplyListFragment
 * built with a different integer. Tabs and fragments are added in the same order in initView, so
 * tab i and page i pair up by index. Two listeners keep the bar and the pager in step: a tab tap
 * moves the pager, and a swipe moves the tab highlight.
 */
package com.drabetro.cloud.cjy.activityapply

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cj.yun.jiayu.R
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.BaseFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_apply_activity.*

class ActivityApplyActivity: BaseActivity() , OnTabSelectListener,
    ViewPager.OnPageChangeListener{

    // Must stay in the same order and size as fragments, since a tab index is used directly as a
    // page index.
    private val tabEntities: ArrayList<CustomTabEntity> = ArrayList()
    private val fragments: ArrayList<BaseFragment> = ArrayList()

    override fun initData(savedInstanceState: Bundle?) {


    }

    override fun afterViewInit() {
    }

    override fun onTabSelect(position: Int) {


        // Setting the page also fires onPageSelected, which sets the tab bar to the same index it
        // already shows.
        viewPager.currentItem = position
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_activity
    }

    override fun initView() {
        titleView.setTitle(R.string.activity_apply)

        // Labels for tabs 0, 1 and 2, which line up with the fragments built from 0, 1 and -1
        // below.
        tabEntities.add(TabEntity(resources.getString(R.string.pending_audit)))
        tabEntities.add(TabEntity(resources.getString(R.string.audit_pass)))
        tabEntities.add(TabEntity(resources.getString(R.string.audit_no_pass)))

        fragments.add(ActivityApplyListFragment(0))
        fragments.add(ActivityApplyListFragment(1))
        fragments.add(ActivityApplyListFragment(-1))

        indicatorView.setIconVisible(false)
        indicatorView.setTabData(tabEntities)
        indicatorView.setOnTabSelectListener(this)

        viewPager.addOnPageChangeListener(this)
        // The listener is registered before the adapter is set.
        viewPager.adapter = ActivityApplyPagerAdapter(supportFragmentManager, fragments)
    }

    override fun onClick(v: View?) {

    }

    override fun onPageScrollStateChanged(state: Int) {


    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

        // A swipe reaches the tab bar only through this callback.
        indicatorView.currentTab = position
    }

    override fun onTabReselect(position: Int) {
    }
}
