package com.brirozo.lease.activity.test;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brirozo.lease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TestDialogActivityTest {

    private TestDialogActivity activity;

    private Dialog open(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonOpensItsDialogWhoseButtonsDoWhatTheScreenSays() throws InterruptedException {
        activity = Robolectric.buildActivity(TestDialogActivity.class).setup().get();

        Dialog single = open(R.id.dialog1);
        assertEquals("系统提示", text(single, R.id.tvTipsTitle));
        assertEquals("您好，可用资金不足，请充值", text(single, R.id.tvTipsMessage));
        assertEquals(View.GONE, single.findViewById(R.id.btnTipsNegative).getVisibility());
        tap(single, R.id.btnTipsPositive);
        assertFalse(single.isShowing());

        Dialog withCallback = open(R.id.dialog2);
        assertEquals("名称:111\n代码:222\n价格:333\n数量:444", text(withCallback, R.id.tvTipsMessage));
        tap(withCallback, R.id.btnTipsPositive);
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
        assertFalse(withCallback.isShowing());

        Dialog twoButtons = open(R.id.dialog3);
        assertEquals("我是确定", text(twoButtons, R.id.btnTipsPositive));
        assertEquals("我是取消", text(twoButtons, R.id.btnTipsNegative));
        tap(twoButtons, R.id.btnTipsNegative);
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(twoButtons.isShowing());
        Thread.sleep(600); // the app takes a second tap on one button only after 500 ms
        twoButtons = open(R.id.dialog3);
        tap(twoButtons, R.id.btnTipsPositive);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertFalse(twoButtons.isShowing());

        Dialog listed = open(R.id.dialog4);
        assertEquals("挂牌成功", text(listed, R.id.title));
        assertEquals("商品名称商品名称商品名称\n0098892", text(listed, R.id.message));
        assertEquals(View.GONE, listed.findViewById(R.id.subTitle).getVisibility());

        Dialog custom = open(R.id.dialog5);
        assertEquals("撤单失败！", text(custom, R.id.title));
        assertEquals("当前项目正在交易。", text(custom, R.id.subTitle));
        assertEquals("11\n22\n33\n44\n0098892", text(custom, R.id.message));
        tap(custom, R.id.lyImgDialog);
        assertFalse(custom.isShowing());
    }
}
