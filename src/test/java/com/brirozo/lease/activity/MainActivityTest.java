package com.brirozo.lease.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.login.LoginByPwdActivity;
import com.brirozo.lease.activity.project.CancelOrderActivity;
import com.brirozo.lease.activity.project.MyProApplyActivity;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static com.brirozo.lease.testing.Api.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's three tabs, as the ad screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity main;
    private ViewPager pager;

    @Test
    public void homeTabShowsTheServersBannersProjectsAndNewsAndOpensATappedBanner() {
        start();
        View home = page(R.id.home_scroll);
        Wait.until(() -> texts(home).contains("滨海花园二期"));
        assertTrue(texts(home).contains("濠寓科技发布年度租金报告"));
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        ImageView gridPicture = ((ViewGroup) home.findViewById(R.id.home_function_grid)).getChildAt(0).findViewById(R.id.function_image);
        Wait.until(() -> gridPicture.getDrawable() != null);
        banner.getChildAt(0).performClick();
        assertEquals(TestApp.server().root() + "/page/doc?name=about", next(WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void productTabShowsTheServersProducts() {
        start();
        main.findViewById(R.id.menu_product).performClick();
        assertEquals(1, pager.getCurrentItem());
        View product = page(R.id.product_scroll);
        Wait.until(() -> texts(product).contains("城南公寓三期"));
        assertTrue(texts(product).contains("资金由银行存管，交易安全有保障"));
        ViewPager banner = (ViewPager) ((ViewGroup) product.findViewById(R.id.product_banner)).getChildAt(0);
        Wait.until(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void mineTabAsksForALoginThenShowsTheUsersFigures() throws Exception {
        start();
        main.findViewById(R.id.menu_mine).performClick();
        next(LoginActivity.class);
        assertEquals(0, pager.getCurrentItem());

        Activity login = Robolectric.buildActivity(LoginByPwdActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LoginByPwdActivity.class).putExtra("phonenum", "13800138001"))
                .setup().get();
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("abc123");
        login.findViewById(R.id.btnLoginDetermine).performClick();
        Wait.until(() -> pager.getCurrentItem() == 2 && text(R.id.tv_name).equals("138****8001"));
        JSONObject center = (JSONObject) call(ApiConfig.center);
        assertEquals(center.getString("money"), text(R.id.tv_account_balance));
        assertEquals(center.getString("draw_money"), text(R.id.tv_withdrawable));
    }

    @Test
    public void tappedAvatarIsPickedUploadedAndShown() throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        call(ApiConfig.getCodeNew, "phone", phone, "type", "0");
        User user = new User();
        user.userInfo = call(ApiConfig.checkCode, "account", phone, "type", "0",
                "code", TestApp.server().lastSmsCode(phone)).toString();
        user.hasLogin = true;
        MainApp.getData().storeOrUpdate(user, "User");
        start();
        main.findViewById(R.id.menu_mine).performClick();
        ImageView avatar = page(R.id.mine_toolbar).findViewById(R.id.imageView);
        // The avatar drawable (also Glide's placeholder and error image) until a picture is loaded.
        int placeholder = main.getResources().getDrawable(R.drawable.icon_avatar).getIntrinsicWidth();
        assertEquals(placeholder, avatar.getDrawable().getIntrinsicWidth());

        page(R.id.mine_toolbar).findViewById(R.id.rl_avatar).performClick();
        Intent pick = next(null);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(main.getCacheDir(), "picked.png");
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/icon_logo.png"), picked.toPath());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Wait.until(() -> "头像更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> avatar.getDrawable().getIntrinsicWidth() != placeholder);
    }

    @Test
    public void mineEntriesOpenTheirScreensThroughTheRouter() throws Exception {
        Money.login();
        start();
        main.findViewById(R.id.menu_mine).performClick();
        View mine = page(R.id.mine_toolbar);
        Wait.until(() -> !text(R.id.tv_account_balance).isEmpty());
        int[] entries = {R.id.mine_setting, R.id.llRecharge, R.id.llWithdraw, R.id.llRentalDetails,
                R.id.llSellingHouse, R.id.ll_card_info, R.id.ll_market_btn_2, R.id.ll_market_btn_4, R.id.llDevelop};
        List<Class<? extends Activity>> screens = Arrays.asList(SettingsActivity.class, RechargeActivity.class,
                WithdrawActivity.class, RentalDetailsActivity.class, MyProApplyActivity.class, CardInfoActivity.class,
                TransferActivity.class, CancelOrderActivity.class, DevelopActivity.class);
        for (int i = 0; i < entries.length; i++) {
            Thread.sleep(600);
            mine.findViewById(entries[i]).performClick();
            next(screens.get(i));
        }
    }

    private void start() {
        main = Robolectric.setupActivity(MainActivity.class);
        pager = main.findViewById(R.id.viewpager);
    }

    /** The tab's page holding the view: the embedded activity's window, a namespace of its own. */
    private View page(int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private String text(int id) {
        View page = page(id);
        return page == null ? "" : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The next screen opened (by MainActivity or one of its pages), of the given class if any. */
    private static Intent next(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (cls != null) {
            assertEquals(cls.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
