/*
 * Drives TestDialogActivity under Robolectric at SDK 35, tapping its five buttons in turn through
 * the shared Screens helpers and checking each dialog that shows: its texts, its hidden views, the
 * toast its buttons raise and that a tap closes it. The activity field is set once by the test and
 * read by open, so start must come before the first open.
 */
package com.brirozo.lease.activity.test;

import android.app.Dialog;
import android.view.View;

import com.brirozo.lease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TestDialogActivityTest {

    /**
     * Set by the test before open is called; open finds its buttons in this screen.
     */
    private TestDialogActivity activity;

    /** Taps a button of the screen; returns the dialog it shows, once it shows. */
    private Dialog open(int button) {
        tap(activity.findViewById(button));
        // shown keeps the last showing Dialog it finds, so each step asserts its dialog closed
        // before the next open, leaving only the new one showing.
        return shown(Dialog.class);
    }

    @Test
    public void eachButtonOpensItsDialogWhoseButtonsDoWhatTheScreenSays() {
        activity = start(TestDialogActivity.class);

        Dialog single = open(R.id.dialog1);
        assertEquals("系统提示", text(single.findViewById(R.id.tvTipsTitle)));
        assertEquals("您好，可用资金不足，请充值", text(single.findViewById(R.id.tvTipsMessage)));
        // The one-button dialog hides its negative button rather than leaving it empty.
        assertEquals(View.GONE, single.findViewById(R.id.btnTipsNegative).getVisibility());
        tap(single.findViewById(R.id.btnTipsPositive));
        assertFalse(single.isShowing());

        Dialog withCallback = open(R.id.dialog2);
        assertEquals("名称:111\n代码:222\n价格:333\n数量:444", text(withCallback.findViewById(R.id.tvTipsMessage)));
        tap(withCallback.findViewById(R.id.btnTipsPositive));
        assertEquals("确定", toast());
        assertFalse(withCallback.isShowing());

        Dialog twoButtons = open(R.id.dialog3);
        assertEquals("我是确定", text(twoButtons.findViewById(R.id.btnTipsPositive)));
        assertEquals("我是取消", text(twoButtons.findViewById(R.id.btnTipsNegative)));
        tap(twoButtons.findViewById(R.id.btnTipsNegative));
        assertEquals("cancel", toast());
        assertFalse(twoButtons.isShowing());
        // Opened again because the negative tap closed the first one; the positive button is then
        // checked on a fresh dialog.
        twoButtons = open(R.id.dialog3);
        tap(twoButtons.findViewById(R.id.btnTipsPositive));
        assertEquals("success", toast());
        assertFalse(twoButtons.isShowing());

        Dialog listed = open(R.id.dialog4);
        assertEquals("挂牌成功", text(listed.findViewById(R.id.title)));
        assertEquals("商品名称商品名称商品名称\n0098892", text(listed.findViewById(R.id.message)));
        assertEquals(View.GONE, listed.findViewById(R.id.subTitle).getVisibility());

        Dialog custom = open(R.id.dialog5);
        assertEquals("撤单失败！", text(custom.findViewById(R.id.title)));
        assertEquals("当前项目正在交易。", text(custom.findViewById(R.id.subTitle)));
        assertEquals("11\n22\n33\n44\n0098892", text(custom.findViewById(R.id.message)));
        // This dialog has no buttons to check here; it is closed by tapping lyImgDialog.
        tap(custom.findViewById(R.id.lyImgDialog));
        assertFalse(custom.isShowing());
    }
}
