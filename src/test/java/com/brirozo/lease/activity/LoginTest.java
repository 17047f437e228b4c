package com.brirozo.lease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.login.LoginByPwdActivity;
import com.brirozo.lease.activity.login.SetNewPwdActivity;
import com.brirozo.lease.activity.login.VerificaCodeActivity;
import com.brirozo.lease.config.EventConfig;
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
        waitFor(() -> server().lastSmsCode(phone) != null);
        EditText input = (EditText) ((ViewGroup) code.findViewById(R.id.verificationView)).getChildAt(1);
        input.setText(server().lastSmsCode(phone));
        return code;
    }

    private void setPassword(Intent intent, String password) {
        Activity set = start(intent);
        type(set, R.id.etNewPassword, password);
        click(set, R.id.btnSetComplete);
        waitForToast("设置成功！");
    }

    @Test
    public void newPhoneSignsUpWithSmsCodeAndPassword() {
        String phone = newPhone();
        Activity login = start(LoginActivity.class);
        type(login, R.id.etLoginphone, phone);
        click(login, R.id.btnLoginNext);
        Intent codeIntent = nextStarted(login, VerificaCodeActivity.class);
        assertEquals("0", codeIntent.getStringExtra("type"));
        setPassword(nextStarted(enterSmsCode(codeIntent, phone), SetNewPwdActivity.class), "abc123");
        assertTrue(LoginUtil.isLogin());
        assertTrue(passwordLogin(phone, "abc123"));
    }

    @Test
    public void knownPhoneLogsInByPasswordAfterAWrongOneIsRefused() {
        String phone = signUp("abc123", false);
        Activity login = start(LoginActivity.class);
        type(login, R.id.etLoginphone, phone);
        click(login, R.id.btnLoginNext);
        Activity pwd = start(nextStarted(login, LoginByPwdActivity.class));
        type(pwd, R.id.etLoginPassword, "wrong1");
        click(pwd, R.id.btnLoginDetermine);
        waitForToast("密码错误，还可尝试4次");
        assertFalse(LoginUtil.isLogin());
        type(pwd, R.id.etLoginPassword, "abc123");
        click(pwd, R.id.btnLoginDetermine);
        waitForToast("登录成功！");
        assertTrue(LoginUtil.isLogin() && pwd.isFinishing());
        assertTrue(events.contains(EventConfig.EVENT_REFRESH_MINE_INFO) && events.contains(EventConfig.EVENT_SWITCH_TO_MINE_PAGE));
    }

    @Test
    public void refusedCode903GoesOnToCodeLogin() {
        String phone = signUp("abc123", false);
        Activity pwd = start(new Intent(app(), LoginByPwdActivity.class).putExtra("phonenum", phone));
        for (int left = 4; left >= 0; left--) {
            type(pwd, R.id.etLoginPassword, "wrong1");
            click(pwd, R.id.btnLoginDetermine);
            if (left > 0) waitForToast("密码错误，还可尝试" + left + "次");
        }
        Intent codeIntent = nextStarted(pwd, VerificaCodeActivity.class);
        assertEquals("5", codeIntent.getStringExtra("type"));
        Activity code = enterSmsCode(codeIntent, phone);
        waitForToast("登录成功！");
        assertTrue(LoginUtil.isLogin() && code.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        String phone = signUp("abc123", false);
        Activity pwd = start(new Intent(app(), LoginByPwdActivity.class).putExtra("phonenum", phone));
        click(pwd, R.id.tvFindPassword);
        Intent codeIntent = nextStarted(pwd, VerificaCodeActivity.class);
        assertEquals("2", codeIntent.getStringExtra("type"));
        setPassword(nextStarted(enterSmsCode(codeIntent, phone), SetNewPwdActivity.class), "new456");
        assertTrue(passwordLogin(phone, "new456"));
        assertFalse(passwordLogin(phone, "abc123"));
    }
}
