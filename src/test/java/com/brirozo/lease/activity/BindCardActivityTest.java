package com.brirozo.lease.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.brirozo.lease.R;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.brirozo.lease.activity.Money.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    private BindCardActivity activity;

    /** Opens the bind screen, fills in card and phone and asks for the SMS code via the picture code. */
    @Before
    public void askForTheSmsCode() {
        login();
        activity = start(BindCardActivity.class, "lease://bind");
        assertEquals("李四", text(activity, R.id.et_name));
        type(activity, R.id.et_card_number, CARD);
        type(activity, R.id.et_phone, PHONE);
        tap(activity, R.id.btn_get_code);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String uuid = ReflectionHelpers.getField(prompt, "uuid");
        Wait.until(() -> TestApp.server().imageCode(uuid) != null);
        ((EditText) prompt.findViewById(R.id.etPromptCode)).setText(TestApp.server().imageCode(uuid));
        prompt.findViewById(R.id.btnPromptSure).performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindsTheCard() throws Exception {
        type(activity, R.id.et_code, TestApp.server().lastSmsCode(PHONE));
        tap(activity, R.id.btn_bind_card);
        Wait.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CARD, detail().getString("bank_card"));
    }

    @Test
    public void refusesAWrongSmsCode() {
        type(activity, R.id.et_code, "000000".equals(TestApp.server().lastSmsCode(PHONE)) ? "111111" : "000000");
        tap(activity, R.id.btn_bind_card);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
