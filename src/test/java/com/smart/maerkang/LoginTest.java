/*
 * Tests the login screen by filling its two fields and clicking login, then waiting with
 * TestCms.settle for the screen to finish or for a toast or dialog to appear. Results are read
 * from MyApplication's current user and from the server's store, including the codes it records
 * for phone numbers. One test opens the screen from the my tab through MyPageTest.myTab and then
 * checks the header's name after resuming MainActivity. Other tests open it directly, and cover
 * the input rules, phone binding, registration, remembered password, the forgotten-password page
 * and a login broadcast.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.cms.CmsServer;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.maerkang.activity.ShowWapActivity;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.activity.UserRegisteActivity;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.smart.maerkang.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 16: password login from the "my" tab, its input rules, bind phone, register, forgotten password,
 * remembered password, WeChat sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        // Logins, codes and users all go through the server this starts.
        TestCms.start();
    }

    private static UserLoginActivity open() {
        // An intent without extras: the screen opened on its own, not from another page.
        return Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)).setup().get();
    }

    /**
     * Length rules are checked on the click itself, so their toast can be read right after; a
     * server answer arrives later and needs settle.
     */
    private static void type(UserLoginActivity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(pwd);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void loginFromMyTabShowsName() throws Exception {
        MyFragment my = MyPageTest.myTab();
        // Logged out, the head image opens the login screen; building from that intent is how the
        // tab would open it.
        my.getView().findViewById(R.id.my_user_head_image).performClick();
        Intent next = shadowOf(my.getActivity()).getNextStartedActivity();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        type(login, "zhangsan", "123456");
        // A successful login closes the screen; finishing is the signal it is done.
        TestCms.settle(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangsan", MyApplication.getInstance().getCurrentUser().getName());
        // Pausing and resuming MainActivity makes the my page show the current user's display
        // name, which differs from the login name.
        MyPageTest.main.pause().resume();
        assertEquals("张三", ((TextView) my.getView().findViewById(R.id.my_user_name)).getText().toString());
    }

    @Test
    public void inputRulesAndServerRefusal() throws Exception {
        UserLoginActivity login = open();
        // A one-letter name breaks the 2 to 11 rule and a three-letter password the 6 to 16 rule.
        type(login, "z", "123456");
        assertEquals("用户名长度应为2-11个字符", ShadowToast.getTextOfLatestToast());
        type(login, "zhangsan", "123");
        assertEquals("密码长度应为6-16个字符", ShadowToast.getTextOfLatestToast());
        // After 300 ms still only 2 toasts: rejected input produces no further toast.
        TestCms.idle(300);
        assertEquals(2, ShadowToast.shownToastCount());
        type(login, "zhangsan", "654321");
        // A wrong password gives a third toast; no user is set and the screen stays open.
        TestCms.settle(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void userWithoutPhoneBindsThenIsLoggedIn() throws Exception {
        UserLoginActivity login = open();
        // A user with no phone gets a bind dialog instead of a login; settle waits until the
        // showing dialog is the one with the phone field.
        type(login, "lisi", "654321");
        TestCms.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bind_phone) != null);
        Dialog bind = ShadowDialog.getLatestDialog();
        // Until the phone is bound there is no current user.
        assertNull(MyApplication.getInstance().getCurrentUser());
        ((EditText) bind.findViewById(R.id.bind_phone)).setText("13900000002");
        bind.findViewById(R.id.bind_getcode).performClick();
        TestCms.settle(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.bind_code)).setText("000000x");
        bind.findViewById(R.id.bind_ok).performClick();
        TestCms.settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bind.isShowing());
        // The server keeps the code it sent for each number, so the test reads the right one from
        // its store.
        String code = CmsServer.store().getAsJsonObject("phonecodes").get("13900000002").getAsString();
        ((EditText) bind.findViewById(R.id.bind_code)).setText(code);
        bind.findViewById(R.id.bind_ok).performClick();
        TestCms.settle(login::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isShowing());
        assertEquals("lisi", MyApplication.getInstance().getCurrentUser().getName());
        // Binding writes the number to the server's second user.
        assertEquals("13900000002", CmsServer.store().getAsJsonArray("users").get(1).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void registerByPhoneThenLogin() throws Exception {
        UserLoginActivity login = open();
        // The register button starts UserRegisteActivity; it is built from that intent.
        login.findViewById(R.id.registe).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        UserRegisteActivity reg = Robolectric.buildActivity(UserRegisteActivity.class, next).setup().get();
        ((EditText) reg.findViewById(R.id.registe_phone)).setText("13900000003");
        reg.findViewById(R.id.registe_getcode).performClick();
        // Waits until the server has recorded a code before reading it.
        TestCms.settle(() -> CmsServer.store().has("phonecodes"));
        ((EditText) reg.findViewById(R.id.registe_code)).setText(
                CmsServer.store().getAsJsonObject("phonecodes").get("13900000003").getAsString());
        ((EditText) reg.findViewById(R.id.registe_password)).setText("abcdef");
        ((EditText) reg.findViewById(R.id.registe_password2)).setText("abcdeg");
        // Different passwords are refused on the click, before any request.
        reg.findViewById(R.id.registe_ok).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.registe_password2)).setText("abcdef");
        reg.findViewById(R.id.registe_ok).performClick();
        TestCms.settle(reg::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // The new account logs in with its phone number as the user name on the login screen still
        // open.
        type(login, "13900000003", "abcdef");
        TestCms.settle(login::isFinishing);
        assertEquals("13900000003", MyApplication.getInstance().getCurrentUser().getMobile());
    }

    @Test
    public void rememberedPasswordIsFilledIn() throws Exception {
        UserLoginActivity login = open();
        // The click toggles the option; it must be selected before the login.
        login.findViewById(R.id.remember_password).performClick();
        assertTrue(login.findViewById(R.id.remember_password).isSelected());
        type(login, "zhangsan", "123456");
        TestCms.settle(login::isFinishing);
        // Clearing the user and opening a new screen shows the saved name and password are filled
        // from storage, not from the old screen.
        MyApplication.getInstance().setCurrentUser(null);
        UserLoginActivity again = open();
        assertEquals("zhangsan", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void findPasswordOpensWapPage() {
        UserLoginActivity login = open();
        login.findViewById(R.id.find_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ShowWapActivity wap = Robolectric.buildActivity(ShowWapActivity.class, next).setup().get();
        assertEquals("找回密码", ((TextView) wap.findViewById(R.id.title)).getText().toString());
        // The page's address is given in send_object as a WapOpinion.
        assertTrue(((WapOpinion) next.getSerializableExtra("send_object")).getUrl().endsWith("/wap/sendpwd.php"));
    }

    @Test
    public void weixinBroadcastLogsInThroughWxlogin() throws Exception {
        // A user holding the openid the broadcast will send, so the login can find it.
        JsonObject user = new JsonObject();
        user.addProperty("id", 9);
        user.addProperty("name", "wxuser");
        user.addProperty("wxopenid", "wx-openid-1");
        user.addProperty("mobile", "13900000009");
        user.addProperty("ismobilerz", 1);
        CmsServer.store().getAsJsonArray("users").add(user);
        UserLoginActivity login = open();
        Intent intent = new Intent(SmartContent.BC_WEIXING_LOGIN);
        intent.putExtra("truename", "微信用户");
        intent.putExtra(SmartContent.SEND_STRING, "wx-openid-1");
        intent.putExtra("icon", "");
        // The broadcast carries the openid in SEND_STRING with a name and an empty icon; the
        // screen logs that user in and closes.
        login.sendBroadcast(intent);
        TestCms.settle(login::isFinishing);
        assertEquals("wxuser", MyApplication.getInstance().getCurrentUser().getName());
        // A logged-in user must hold a session id from the server.
        assertNotNull(MyApplication.getInstance().getCurrentUser().getSid());
    }
}
