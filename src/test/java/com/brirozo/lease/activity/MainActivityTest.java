/*
 * Opens MainActivity and works its three tabs. start keeps the activity and its ViewPager. page
 * searches the pager's children for the one holding a view id, since each tab is a window of its
 * own where ids can repeat. The home and product tests wait for the server's text and images. The
 * mine tests log in or make a user, then check the figures, the avatar upload and where each entry
 * leads.
 */
package com.brirozo.lease.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.login.LoginByPwdActivity;
import com.brirozo.lease.activity.project.CancelOrderActivity;
import com.brirozo.lease.activity.project.MyProApplyActivity;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Screens;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's three tabs, as the ad screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start, which each test calls before using them.
     */
    private Activity main;
    private ViewPager pager;

    @Test
    public void homeTabShowsTheServersBannersProjectsAndNewsAndOpensATappedBanner() {
        start();
        View home = page(R.id.home_scroll);
        // Server data arrives asynchronously; one project title showing means the page has loaded.
        Wait.until(() -> texts(home).contains("滨海花园二期"));
        assertTrue(texts(home).contains("濠寓科技发布年度租金报告"));
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        // The server gives three banners.
        assertEquals(3, banner.getAdapter().getCount());
        ImageView gridPicture = ((ViewGroup) home.findViewById(R.id.home_function_grid)).getChildAt(0).findViewById(R.id.function_image);
        // The grid picture loads asynchronously; a drawable appearing shows it was fetched.
        Wait.until(() -> gridPicture.getDrawable() != null);
        tap(banner.getChildAt(0));
        // Tapping the first banner opens WebActivity at the server root plus the about-page path.
        assertEquals(TestApp.server().root() + "/page/doc?name=about", next(main, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void productTabShowsTheServersProducts() {
        start();
        tap(main.findViewById(R.id.menu_product));
        // The product tab is page 1.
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
        tap(main.findViewById(R.id.menu_mine));
        // Logged out, the mine tab starts the login screen while the pager stays on home, page 0.
        next(main, LoginActivity.class);
        assertEquals(0, pager.getCurrentItem());

        Activity login = Screens.start(LoginByPwdActivity.class, "phonenum", "13800138001");
        type(login.findViewById(R.id.etLoginPassword), "abc123");
        tap(login.findViewById(R.id.btnLoginDetermine));
        // After login the pager moves to mine, page 2, and the name shows the phone with its
        // middle four digits masked.
        Wait.until(() -> pager.getCurrentItem() == 2 && text(R.id.tv_name).equals("138****8001"));
        JSONObject center = (JSONObject) call(ApiConfig.center);
        // The shown figures must equal money and draw_money from the center API.
        assertEquals(center.getString("money"), text(R.id.tv_account_balance));
        assertEquals(center.getString("draw_money"), text(R.id.tv_withdrawable));
    }

    @Test
    public void tappedAvatarIsPickedUploadedAndShown() throws Exception {
        // A new user has no avatar, so the placeholder shows.
        Api.newUser();
        start();
        tap(main.findViewById(R.id.menu_mine));
        ImageView avatar = page(R.id.mine_toolbar).findViewById(R.id.imageView);
        // The avatar drawable (also Glide's placeholder and error image) until a picture is loaded.
        int placeholder = main.getResources().getDrawable(R.drawable.icon_avatar).getIntrinsicWidth();
        // Drawables are told apart by intrinsic width, so the picked logo must differ in width
        // from the placeholder.
        assertEquals(placeholder, avatar.getDrawable().getIntrinsicWidth());

        tap(page(R.id.mine_toolbar).findViewById(R.id.rl_avatar));
        Intent pick = next(main);
        // The avatar tap asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(main.getCacheDir(), "picked.png");
        // A PNG is copied into the cache dir so the upload has a real file to read.
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/icon_logo.png"), picked.toPath());
        // Hands the file back as the result of the pick.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("头像更新成功！");
        Wait.until(() -> avatar.getDrawable().getIntrinsicWidth() != placeholder);
    }

    @Test
    public void mineEntriesOpenTheirScreensThroughTheRouter() {
        // Logged in first so the mine entries open their screens instead of the login.
        Money.login();
        start();
        tap(main.findViewById(R.id.menu_mine));
        View mine = page(R.id.mine_toolbar);
        // The balance text fills once the center data has loaded.
        Wait.until(() -> !text(R.id.tv_account_balance).isEmpty());
        // entries and screens are parallel: the entry at index i must open the screen at index i,
        // so both keep the same order and length.
        int[] entries = {R.id.mine_setting, R.id.llRecharge, R.id.llWithdraw, R.id.llRentalDetails,
                R.id.llSellingHouse, R.id.ll_card_info, R.id.ll_market_btn_2, R.id.ll_market_btn_4, R.id.llDevelop};
        List<Class<? extends Activity>> screens = Arrays.asList(SettingsActivity.class, RechargeActivity.class,
                WithdrawActivity.class, RentalDetailsActivity.class, MyProApplyActivity.class, CardInfoActivity.class,
                TransferActivity.class, CancelOrderActivity.class, DevelopActivity.class);
        for (int i = 0; i < entries.length; i++) {
            tap(mine.findViewById(entries[i]));
            next(main, screens.get(i));
        }
    }

    @Test
    public void anUnverifiedUsersMineEntriesGoThroughTheRealNameCheck() {
        Api.newUser();
        start();
        tap(main.findViewById(R.id.menu_mine));
        // Mine has the server's center figures and then stores the user's details.
        Wait.until(() -> MainApp.getData().load(User.class, "User").userDetailInfo != null);
        tap(page(R.id.mine_toolbar).findViewById(R.id.llRecharge));
        // An unverified user is sent to the real-name check instead of recharge.
        next(main, VerifiedActivity.class);
    }

    private void start() {
        main = Screens.start(MainActivity.class);
        pager = main.findViewById(R.id.viewpager);
    }

    /** The tab's page holding the view: the embedded activity's window, a namespace of its own. */
    private View page(int id) {
        // Returns the first page containing the id, or null when none does.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private String text(int id) {
        View page = page(id);
        // With no page holding the id yet the text is empty, so waits can poll before the page
        // exists.
        return page == null ? "" : Screens.text(page.findViewById(id));
    }
}
