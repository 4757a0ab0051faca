/*
 * Builds no fragments itself: getItem returns the caller's instance at that index and getCount
 * returns the list size, so the passed list fixes how many pages exist.
 */
package com.drabetro.cloud.cjy.activityapply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.drabetro.cloud.base.BaseFragment

/**
 * Pages of the given list fragments, in order; only the current page is resumed.
 */
class ActivityApplyPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<BaseFragment>) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
