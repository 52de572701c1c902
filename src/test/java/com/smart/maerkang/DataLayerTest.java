/*
 * Calls the app's Retrofit services directly and blocks on each Observable's first item to check
 * the mapped JSON. The tests cover the column list, the login password check, and a call refused
 * for lacking a valid signature. TestCms.signed supplies the parameters a call needs to be
 * accepted.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.tools.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The app's own Retrofit services, pointed at the stand-in by the maerkang.server setting. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    @Test
    public void columnListParses() {
        // Copied into a Map<String, Object> because getcolList takes Object values, while signed
        // returns String values.
        Map<String, Object> params = new HashMap<>(TestCms.signed());
        ColInfoList list = RetrofitHelper.getIndexAPI().getcolList(params).blockingFirst();
        assertEquals(1, list.getStatus());
        assertEquals("首页", list.getData().get(0).getName());
        assertEquals(0, list.getData().get(0).getType());
    }

    @Test
    public void loginChecksThePassword() {
        Map<String, String> params = TestCms.signed();
        params.put("name", "zhangsan");
        // The password goes out as its MD5 digest; the wrong case likewise sends md5("wrong").
        params.put("pwd", StringUtil.md5("123456"));
        Register ok = RetrofitHelper.LoginAPI().login(params).blockingFirst();
        assertEquals(1, ok.getStatus());
        assertTrue(ok.getData().getSid().length() > 0);

        // The same signed map is reused, with only the password replaced.
        params.put("pwd", StringUtil.md5("wrong"));
        Register refused = RetrofitHelper.LoginAPI().login(params).blockingFirst();
        assertEquals(0, refused.getStatus());
        assertEquals("用户名或密码错误", refused.getMessage());
    }

    @Test
    public void unsignedCallIsRefused() {
        Map<String, Object> params = new HashMap<>();
        // time and apitoken are set by hand, with none of the signed parameters, so the answer
        // must carry status 0.
        params.put("time", "1");
        params.put("apitoken", "x");
        assertEquals(0, RetrofitHelper.getIndexAPI().getcolList(params).blockingFirst().getStatus());
    }
}
