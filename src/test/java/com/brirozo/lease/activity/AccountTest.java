/*
 * Drives the account screens through Robolectric as a signed-up user would. Each test makes a
 * fresh account with signUp from LoginTestBase, opens a screen with start, and types into and taps
 * its views. It then waits for the screen's toast and checks the outcome against the server or the
 * stored data. The picture-code tests read the dialog's private uuid field to fetch the code the
 * server issued, then the SMS code it last sent to the phone. The developer-mode test installs a
 * SecurityManager for the save tap only and removes it in finally.
 */
package com.brirozo.lease.activity;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Develop;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.view.PromptDialog;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account screens reached from Mine and Settings, against the server stand-in: passwords,
 * real-name check, logging out and developer mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends LoginTestBase {

    @Test
    public void loginPasswordIsChanged() {
        // Passing true stores the new account as logged in, so the password screen acts for it;
        // the returned phone is used afterwards to try the new password.
        String phone = signUp("abc123", true);
        Activity modify = start(ModifyAccountPasswordActivity.class);
        type(modify.findViewById(R.id.et_old_password), "abc123");
        type(modify.findViewById(R.id.et_new_password), "xyz789");
        tap(modify.findViewById(R.id.btn_do_change));
        waitForToast("密码修改成功");
        // passwordLogin posts the check API with the new password, so true means the server itself
        // now takes xyz789, not just that the toast appeared.
        assertTrue(passwordLogin(phone, "xyz789"));
    }

    @Test
    public void payPasswordIsSetWithImageAndSmsCodes() throws Exception {
        String phone = signUp("abc123", true);
        Activity pay = start(ModifyPayPasswordActivity.class);
        assertEquals(phone, text(pay.findViewById(R.id.tv_phone)));
        tap(pay.findViewById(R.id.btn_get_code));
        Dialog prompt = shown(PromptDialog.class);
        // The server keys each picture code by the uuid the dialog holds; reading that private
        // field lets the test ask for the very code made for this dialog.
        String uuid = ReflectionHelpers.getField(prompt, "uuid");
        // The dialog requests its image asynchronously, so the server may not have made the code
        // yet when the dialog first shows.
        Wait.until(() -> server().imageCode(uuid) != null);
        type(prompt.findViewById(R.id.etPromptCode), server().imageCode(uuid));
        tap(prompt.findViewById(R.id.btnPromptSure));
        waitForToast("验证码已发送");
        // lastSmsCode gives the code the server sent once the picture code was accepted.
        type(pay.findViewById(R.id.et_code), server().lastSmsCode(phone));
        type(pay.findViewById(R.id.et_pay_password), "246810");
        type(pay.findViewById(R.id.et_pay_password_once), "246810");
        tap(pay.findViewById(R.id.btn_do_change));
        waitForToast("支付密码修改成功");
        // Verifying 246810 through the API proves the server stored the new pay password.
        assertTrue(post(ApiConfig.VerifyPayPwdApi, "password", "246810"));
    }

    @Test
    public void aPictureCodeDialogClosedBeforeItsRefusalArrivesLeavesTheScreenWorking() {
        signUp("abc123", true);
        Activity pay = start(ModifyPayPasswordActivity.class);
        tap(pay.findViewById(R.id.btn_get_code));
        Dialog prompt = shown(PromptDialog.class);
        type(prompt.findViewById(R.id.etPromptCode), "0000");
        // Sure and cancel are clicked straight after each other, so the dialog is closed before
        // the server's reply to 0000 comes back; the refusal toast must still show and the dialog
        // stay closed.
        prompt.findViewById(R.id.btnPromptSure).performClick();
        prompt.findViewById(R.id.btnPromptCancel).performClick();
        waitForToast("图形验证码错误");
        assertFalse(prompt.isShowing());
    }

    @Test
    public void realNameCheckPassesAndAnEmptyNameIsRefused() throws Exception {
        signUp("abc123", true);
        Activity auth = start(VerifiedActivity.class);
        // An account not yet checked shows no certified block.
        assertEquals(View.GONE, auth.findViewById(R.id.ll_certified).getVisibility());
        // Only the ID number is filled at first, so the first submit must be refused for the empty
        // name.
        type(auth.findViewById(R.id.et_id_number), "110105199003071239");
        tap(auth.findViewById(R.id.btn_submit_verify));
        waitForToast("请输入真实姓名");
        type(auth.findViewById(R.id.et_person_name), "王五");
        tap(auth.findViewById(R.id.btn_submit_verify));
        waitForToast("实名认证成功");
        // On success the screen finishes itself.
        assertTrue(auth.isFinishing());
        // Mine stores the user detail the server now gives; the screen then shows the certified state.
        User user = MainApp.getData().load(User.class, "User");
        // Element 2 of the reply array is the data part, as signUp in LoginTestBase also reads it.
        user.userDetailInfo = Api.post(ApiConfig.getDataNew)[2].toString();
        MainApp.getData().storeOrUpdate(user, "User");
        // A fresh start reads the stored detail, so the certified block shows and the name field
        // is filled from it.
        auth = start(VerifiedActivity.class);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_certified).getVisibility());
        assertEquals("王五", text(auth.findViewById(R.id.et_person_name)));
    }

    @Test
    public void settingsLogsOut() {
        signUp("abc123", true);
        Activity settings = start(SettingsActivity.class, "hadVerified", "true");
        tap(settings.findViewById(R.id.btn_logout));
        assertFalse(LoginUtil.isLogin());
        // Logging out must clear the login, finish the screen and post EVENT_LOGOUT, which the
        // subscriber in LoginTestBase records in events.
        assertTrue(settings.isFinishing() && events.contains(EventConfig.EVENT_LOGOUT));
    }

    @Test
    public void developerModeStoresTheServerRootAndRestarts() {
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.login_tv_version).performLongClick();
        // The long press on the version label leads on to DevelopActivity; the test then starts
        // the intent that next returns.
        Activity develop = start(next(login, DevelopActivity.class));
        // Ticking the box turns developer mode on, so isUse is stored as true.
        tap(develop.findViewById(R.id.cb_develop_use));
        type(develop.findViewById(R.id.et_root_url), "http://127.0.0.1:8123");
        type(develop.findViewById(R.id.et_cache_home), "30");
        // MainApp.reStartApp() ends with System.exit(0); here the exit is refused and seen.
        SecurityManager exitGuard = new SecurityManager() {
            // Every other permission check passes, which also lets the manager be removed again in
            // finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the exit into an exception carrying its status, so control comes back here
                // instead of ending the test JVM.
                throw new SecurityException("exit " + status);
            }
        };
        String exit = null;
        System.setSecurityManager(exitGuard);
        try {
            // Save stores the settings before the restart is reached inside this tap.
            tap(develop.findViewById(R.id.btn_develop_save));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Removed in finally so no later code runs with exits refused, even if the tap fails
            // in some other way.
            System.setSecurityManager(null);
        }
        // exit stays null when no exit was tried, so this also checks that the restart happened.
        assertEquals("exit 0", exit);
        Develop stored = MainApp.getData().load(Develop.class, "Develop");
        assertTrue(stored.isUse);
        assertEquals("http://127.0.0.1:8123", stored.rootUrl);
        assertEquals(30, stored.cacheHome);
        // The root URL is also kept under app_server in the shared preferences.
        assertEquals("http://127.0.0.1:8123", SPUtils.getString("app_server", null));
    }
}
