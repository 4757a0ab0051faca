// Stand-in for the FlycoTabLayout library (not served by any registry): a tab's data.
package com.flyco.tablayout.listener;

/**
 * The real FlycoTabLayout interface also declares getTabSelectedIcon and getTabUnselectedIcon.
 */
public interface CustomTabEntity {
    String getTabTitle();
}
