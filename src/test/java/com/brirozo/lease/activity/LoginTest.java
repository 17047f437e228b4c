/*
 * Walks the login screens. On the login screen a phone number leads to the code screen for a new
 * phone, or the password screen for a known one. The code screen's type extra tells the flows
 * apart: 0 for sign-up, 2 for a reset, 5 after the wrong passwords run out. enterSmsCode starts a
 * code screen and types the code the server sent; setPassword completes a sign-up or reset on the
 * new-password screen. Each test checks the result by logging in through the API or by login state
 * and events.
 */
package com.brirozo.lease.activity;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.login.LoginByPwdActivity;
import com.brirozo.lease.activity.login.SetNewPwdActivity;
import com.brirozo.lease.activity.login.VerificaCodeActivity;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing up, logging in by password or by SMS code, and resetting a forgotten password, through
 * the login screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginTestBase {

    /** The SMS code the server sent to the phone, typed into the code screen opened by intent. */
    private Activity enterSmsCode(Intent intent, String phone) {
        Activity code = start(intent);
        // The code is sent only after the screen starts, so the test waits for it before typing.
        Wait.until(() -> server().lastSmsCode(phone) != null);
        // The digits are typed into child 1 of the verification view.
        type(((ViewGroup) code.findViewById(R.id.verificationView)).getChildAt(1), server().lastSmsCode(phone));
        return code;
    }

    private void setPassword(Intent intent, String password) {
        Activity set = start(intent);
        type(set.findViewById(R.id.etNewPassword), password);
        tap(set.findViewById(R.id.btnSetComplete));
        // The toast marks that the new password was stored.
        waitForToast("设置成功！");
    }

    @Test
    public void newPhoneSignsUpWithSmsCodeAndPassword() {
        String phone = newPhone();
        Activity login = start(LoginActivity.class);
        type(login.findViewById(R.id.etLoginphone), phone);
        tap(login.findViewById(R.id.btnLoginNext));
        // A new phone goes to the code screen with type 0, the sign-up flow.
        Intent codeIntent = next(login, VerificaCodeActivity.class);
        assertEquals("0", codeIntent.getStringExtra("type"));
        // The code screen leads on to the new-password screen; setting abc123 ends the sign-up
        // with the user logged in.
        setPassword(next(enterSmsCode(codeIntent, phone), SetNewPwdActivity.class), "abc123");
        assertTrue(LoginUtil.isLogin());
        assertTrue(passwordLogin(phone, "abc123"));
    }

    @Test
    public void knownPhoneLogsInByPasswordAfterAWrongOneIsRefused() {
        // Made without a stored login, so the screens start logged out.
        String phone = signUp("abc123", false);
        Activity login = start(LoginActivity.class);
        type(login.findViewById(R.id.etLoginphone), phone);
        tap(login.findViewById(R.id.btnLoginNext));
        Activity pwd = start(next(login, LoginByPwdActivity.class));
        type(pwd.findViewById(R.id.etLoginPassword), "wrong1");
        tap(pwd.findViewById(R.id.btnLoginDetermine));
        // After the first wrong password the toast says four tries are left.
        waitForToast("密码错误，还可尝试4次");
        assertFalse(LoginUtil.isLogin());
        type(pwd.findViewById(R.id.etLoginPassword), "abc123");
        tap(pwd.findViewById(R.id.btnLoginDetermine));
        waitForToast("登录成功！");
        assertTrue(LoginUtil.isLogin() && pwd.isFinishing());
        // A password login posts both the refresh and the switch-to-mine events.
        assertTrue(events.contains(EventConfig.EVENT_REFRESH_MINE_INFO) && events.contains(EventConfig.EVENT_SWITCH_TO_MINE_PAGE));
    }

    @Test
    public void refusedCode903GoesOnToCodeLogin() {
        String phone = signUp("abc123", false);
        Activity pwd = start(LoginByPwdActivity.class, "phonenum", phone);
        // Five wrong tries: the toasts count 4, 3, 2 and 1 left, and the fifth, at zero, goes on
        // to the code screen instead.
        for (int left = 4; left >= 0; left--) {
            type(pwd.findViewById(R.id.etLoginPassword), "wrong1");
            tap(pwd.findViewById(R.id.btnLoginDetermine));
            if (left > 0) waitForToast("密码错误，还可尝试" + left + "次");
        }
        Intent codeIntent = next(pwd, VerificaCodeActivity.class);
        // Type 5 marks code login, where the SMS code alone logs the user in.
        assertEquals("5", codeIntent.getStringExtra("type"));
        Activity code = enterSmsCode(codeIntent, phone);
        waitForToast("登录成功！");
        assertTrue(LoginUtil.isLogin() && code.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        String phone = signUp("abc123", false);
        Activity pwd = start(LoginByPwdActivity.class, "phonenum", phone);
        tap(pwd.findViewById(R.id.tvFindPassword));
        Intent codeIntent = next(pwd, VerificaCodeActivity.class);
        // Type 2 marks the reset flow.
        assertEquals("2", codeIntent.getStringExtra("type"));
        setPassword(next(enterSmsCode(codeIntent, phone), SetNewPwdActivity.class), "new456");
        assertTrue(passwordLogin(phone, "new456"));
        // After the reset the old password must be refused.
        assertFalse(passwordLogin(phone, "abc123"));
    }

    @Test
    public void registerScreenSignsUpAndLogsIn() {
        String phone = newPhone();
        Activity register = start(RegisterActivity.class);
        type(register.findViewById(R.id.etRegisterPhone), phone);
        // The register screen sends the code itself, with no picture code.
        tap(register.findViewById(R.id.btnRegisterGetCode));
        waitForToast("验证码已发送");
        type(register.findViewById(R.id.etRegisterCode), server().lastSmsCode(phone));
        type(register.findViewById(R.id.etRegisterPassword), "abc123");
        tap(register.findViewById(R.id.btnRegister));
        waitForToast("注册成功");
        // A sign-up here posts EVENT_SHOW_VERIFIED_PAGE, which events records.
        assertTrue(LoginUtil.isLogin() && register.isFinishing() && events.contains(EventConfig.EVENT_SHOW_VERIFIED_PAGE));
        assertTrue(passwordLogin(phone, "abc123"));
    }
}
