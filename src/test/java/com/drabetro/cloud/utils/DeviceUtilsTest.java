/*
 * DeviceUtils.getVendor maps the Build manufacturer to a short code: Xiaomi to "xm", Huawei to
 * "hw", and OPPO to null.
 */
package com.drabetro.cloud.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    @Test
    public void vendorFollowsBrand() {
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("xm", DeviceUtils.getVendor());
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals("hw", DeviceUtils.getVendor());
        ShadowBuild.setManufacturer("OPPO");
        assertNull(DeviceUtils.getVendor());
    }
}
