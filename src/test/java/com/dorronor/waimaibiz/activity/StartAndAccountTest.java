/*
 * Drives the splash, login, registration and password-reset screens under Robolectric against the
 * test server, and checks which activity each flow starts next and what session state it leaves
 * behind. Each test starts an activity, fills fields by view id and clicks. It then inspects the
 * next started intent, the latest toast, dialog or popup window, and the values kept in Hawk.
 * Server replies arrive asynchronously, so any check that depends on one is wrapped in waitUntil
 * before asserting. The older ShopingActivity and LoginActivity screens are covered as well as the
 * current login screen.
 */
package com.dorronor.waimaibiz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, log in, register and reset the password against the backend stand-in. */
public class StartAndAccountTest extends AppTestBase {

    /**
     * Runtime permissions the splash screen waits for; granting them all at once lets the launch
     * get past the system permission request.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Returns the intent the splash starts next. It then waits until Api.IDENTIFY points at this
     * server's base URL, so the splash's own setup has finished before the caller asserts or
     * launches again.
     */
    private Intent launch() {
        SplashActivity splash = start(SplashActivity.class);
        Intent next = nextStarted(splash);
        waitUntil(() -> Api.IDENTIFY != null && Api.IDENTIFY.startsWith(server.base()));
        return next;
    }

    @Test
    public void launchAsksForPermissionsThenOpensLoginOrWithATokenMain() {
        SplashActivity asking = start(SplashActivity.class);
        // Without the permissions, the only started intent is the system permission request, so no
        // app screen has been opened yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(asking).getNextStartedActivity().getAction());
        assertNull(shadowOf(asking).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertEquals(NewLoginActivity.class.getName(), launch().getComponent().getClassName());
        // A stored token with is_verify "1" should skip login. onCreate is run again so the
        // application picks the token up from Hawk, which the check on App's token confirms.
        Hawk.put("token", "sample-token");
        Hawk.put("is_verify", "1");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("sample-token", App.getInstance().getTOKEN());
    }

    /**
     * Types phone and password into a fresh login screen and taps login, returning the screen so
     * the caller can inspect what it started.
     */
    private NewLoginActivity login(String mobile, String password) {
        NewLoginActivity login = start(NewLoginActivity.class);
        type(login, R.id.cet_phone, mobile);
        type(login, R.id.cet_passwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** A login the server refuses: its progress dialog closes and the screen stays, without a session. */
    private void refused(String mobile, String password) {
        NewLoginActivity login = login(mobile, password);
        // The latest dialog straight after the click is taken as the login's progress dialog; its
        // closing marks the reply as handled.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty token shows that no session was stored for the refused login.
        assertEquals("", App.getInstance().getTOKEN());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginOpensMainWhenVerifiedAndTheVerificationPageWhenNot() {
        NewLoginActivity login = login("13800000000", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("1", Hawk.get("is_verify"));
        assertTrue(login.isFinishing());

        // With is_verify set to "0" on the shop record, the same credentials lead to the
        // verification web page instead of the main screen.
        shop().addProperty("is_verify", "0");
        login = login("13800000000", "123456");
        assertEquals(IdentifyWebViewActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        // A password of a single space is rejected with a toast that is checked at once, without
        // waiting for any reply.
        login("13800000000", " ");
        assertEquals("账号和密码不能为空", lastToast());
        refused("13800000000", "654321");
    }

    @Test
    public void registerWithSmsAndCaptchaThenLogIn() {
        // captcha_after "0" is set so the captcha popup is expected on the very first code
        // request.
        server.db().addProperty("captcha_after", "0");
        NewLoginActivity entry = start(NewLoginActivity.class);
        assertEquals("注册入驻", text(entry, R.id.tv_enter));
        click(entry, R.id.tv_enter);
        RegisterActivity register = start(RegisterActivity.class, nextStarted(entry));
        type(register, R.id.et_mobile, "13900000001");
        click(register, R.id.bt_obtain_code);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The captcha and the SMS code are read back from the server's printed output by their
        // prefix, then typed where a user would.
        String captcha = printed("Captcha for");
        ((EditText) popup.getContentView().findViewById(R.id.ImagecodeEd)).setText(captcha);
        popup.getContentView().findViewById(R.id.trueButton).performClick();
        String sms = printed("SMS to 13900000001");
        type(register, R.id.et_verify_code, sms);
        type(register, R.id.et_password, "abcdef");
        click(register, R.id.ll_register);
        click(register, R.id.bt_commit);
        // A newly registered account is unverified, so both the commit and the following login
        // open the verification page.
        assertEquals(IdentifyWebViewActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals(register.getString(R.string.注册成功), lastToast());

        NewLoginActivity login = login("13900000001", "abcdef");
        assertEquals(IdentifyWebViewActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void resetPasswordWithSmsCode() {
        NewLoginActivity entry = start(NewLoginActivity.class);
        assertEquals("忘记密码", text(entry, R.id.tv_forget_pwd));
        click(entry, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, nextStarted(entry));
        type(forget, R.id.et_user_phone, "13800000000");
        click(forget, R.id.bt_obtain_code);
        String sms = printed("SMS to 13800000000");
        // A wrong code "x" is sent first; the screen reports the error and stays open, and only
        // the real code closes it.
        type(forget, R.id.et_verify_code, "x");
        type(forget, R.id.et_login_user_pwd, "newpass");
        click(forget, R.id.bt_confirm);
        waitUntil(() -> "短信验证码错误".equals(lastToast()));
        assertFalse(forget.isFinishing());
        type(forget, R.id.et_verify_code, sms);
        click(forget, R.id.bt_confirm);
        waitUntil(forget::isFinishing);

        // After the reset, the old password is refused and the new one logs in.
        refused("13800000000", "123456");
        NewLoginActivity newPassword = login("13800000000", "newpass");
        assertEquals(MainActivity.class.getName(), nextStarted(newPassword).getComponent().getClassName());
    }

    @Test
    public void olderLoginScreensStillLogIn() {
        // ShopingActivity takes the phone number from the "mobile" extra and shows it, so only the
        // password needs typing.
        ShopingActivity shoping = start(ShopingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopingActivity.class).putExtra("mobile", "13800000000"));
        assertEquals("13800000000", text(shoping, R.id.tv_login_phone));
        type(shoping, R.id.et_login_user_pwd, "123456");
        click(shoping, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextStarted(shoping).getComponent().getClassName());
        assertTrue(App.getInstance().getTOKEN().length() > 0);

        // The token is cleared so that the second, older login screen runs without a session.
        App.getInstance().setTOKEN("");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_user_name, "13800000000");
        type(login, R.id.et_login_user_pwd, "123456");
        click(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
