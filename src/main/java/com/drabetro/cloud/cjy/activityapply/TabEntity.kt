/*
 * Wraps one fixed title string for the tab layout's CustomTabEntity interface.
 */
package com.drabetro.cloud.cjy.activityapply

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A text-only tab of the indicator.
 */
class TabEntity(private val title: String) : CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }
}
