package com.brirozo.lease.activity;

import android.app.Dialog;

import com.brirozo.lease.R;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.view.PromptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.brirozo.lease.activity.Money.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    private BindCardActivity activity;

    /** Opens the bind screen, fills in card and phone and asks for the SMS code via the picture code. */
    @Before
    public void askForTheSmsCode() {
        login();
        // The screen opens by its route and already shows the account's name.
        activity = start("lease://bind");
        assertEquals("李四", text(activity.findViewById(R.id.et_name)));
        type(activity.findViewById(R.id.et_card_number), CARD);
        type(activity.findViewById(R.id.et_phone), PHONE);
        tap(activity.findViewById(R.id.btn_get_code));
        Dialog prompt = shown(PromptDialog.class);
        // The server keys the picture code by the dialog's private uuid, which reflection reads.
        String uuid = ReflectionHelpers.getField(prompt, "uuid");
        // The image request is asynchronous, so the test waits until the server has made the code.
        Wait.until(() -> TestApp.server().imageCode(uuid) != null);
        type(prompt.findViewById(R.id.etPromptCode), TestApp.server().imageCode(uuid));
        tap(prompt.findViewById(R.id.btnPromptSure));
        waitForToast("验证码已发送");
    }

    @Test
    public void bindsTheCard() throws Exception {
        type(activity.findViewById(R.id.et_code), TestApp.server().lastSmsCode(PHONE));
        tap(activity.findViewById(R.id.btn_bind_card));
        waitForToast("绑定成功");
        // The bank_card in detail() must now be the card typed in setup.
        assertEquals(CARD, detail().getString("bank_card"));
    }

    @Test
    public void refusesAWrongSmsCode() {
        // Picks a code other than the one sent: 000000, or 111111 if 000000 was the sent code.
        type(activity.findViewById(R.id.et_code), "000000".equals(TestApp.server().lastSmsCode(PHONE)) ? "111111" : "000000");
        tap(activity.findViewById(R.id.btn_bind_card));
        waitForToast("验证码错误");
    }
}
