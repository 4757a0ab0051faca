// Stand-in for the FlycoTabLayout library (not served by any registry): tab selection listener.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab became current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
