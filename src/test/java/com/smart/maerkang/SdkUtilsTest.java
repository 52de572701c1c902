package com.smart.maerkang;

import static org.junit.Assert.assertEquals;

import com.example.sdk.http.bean.ParamsEditor;
import com.example.sdk.utils.DataUtils;

import org.junit.Test;

/** Issue 37: the SDK's helpers for request parameters and distances. */
public class SdkUtilsTest {
    @Test
    public void aValueCanFollowAnEmptyList() {
        // The test has no assertion: it passes as long as the keyed put after the valueless
        // put("ids") does not throw.
        new ParamsEditor().put("ids").put("name", "马尔康");
    }

    @Test
    public void distancesTakeLatitudeThenLongitude() {
        // a quarter turn apart on the 60th parallel: the great circle, not the 10007 km of the swapped formula
        assertEquals("4604.32千米", DataUtils.getLongDistance(60, 0, 60, 90));
        // 0.01° of longitude there: half of the 1111.90 m it spans at the equator
        assertEquals("555.95米", DataUtils.getShortDistance(60, 10, 60, 10.01));
    }
}
