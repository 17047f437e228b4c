/*
 * Sends listing and purchase applications through the apply screens as the logged-in test user. It
 * then opens My Applications and checks that the new entry shows what was typed. System.nanoTime()
 * is appended to each application name, so each run's entry can be told apart and myApplications
 * can wait for that exact name. pickRegion works through the region dialog's three lists in order
 * and clicks the item matching one given name in each.
 */
package com.brirozo.lease.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.apply.BuyHouseActivity;
import com.brirozo.lease.activity.apply.ProjectApplyActivity;
import com.brirozo.lease.activity.project.MyProApplyActivity;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.widget.areaselector.SelectAreaDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {

    @Before
    public void login() {
        // Each test runs as this account, logged in before it starts.
        Api.login("13800138000");
    }

    /** Opens the region picker of a form row and picks a province, a city and a county. */
    private static void pickRegion(Activity activity, int row, String... names) {
        tap(activity.findViewById(row));
        Dialog dialog = shown(SelectAreaDialog.class);
        // The lists are clicked in this order with one name each, so names needs at least three
        // entries.
        int[] lists = {R.id.lv_area_province, R.id.lv_area_city, R.id.lv_area_county};
        for (int i = 0; i < lists.length; i++) {
            ListView list = dialog.findViewById(lists[i]);
            int position = 0;
            // Finds the first position whose item equals the name.
            while (!names[i].equals(list.getItemAtPosition(position))) {
                position++;
            }
            // The position is passed both as the position and as the row id of the click.
            list.performItemClick(list.getChildAt(position), position, position);
        }
        // Confirm is tapped only after all three picks, so the form row gets the whole region.
        tap(dialog.findViewById(R.id.tv_area_confirm));
    }

    /** Sends a listing application: a company's shares, or else a property; returns its name. */
    private static String apply(boolean shares) {
        // The nanoTime suffix keeps names from clashing with entries of earlier runs on the same
        // server.
        String name = (shares ? "测试公司" : "测试小区") + System.nanoTime();
        ProjectApplyActivity apply = start(ProjectApplyActivity.class);
        type(apply.findViewById(R.id.etApplyContacts), "张三");
        type(apply.findViewById(R.id.etApplyTel), "13800138000");
        // The contact step must pass before the shares or property section is filled.
        tap(apply.findViewById(R.id.btnApplyNext1));
        if (shares) {
            // For shares the detail-2 section is opened first; the property form uses the city-1
            // row directly.
            tap(apply.findViewById(R.id.lyApplyDetail2));
            pickRegion(apply, R.id.lyApplyCheckCity2, "浙江省", "杭州市", "西湖区");
            type(apply.findViewById(R.id.etApplyCompanyName), name);
            type(apply.findViewById(R.id.etApplyCapital), "500");
            tap(apply.findViewById(R.id.btnApplyNext3));
        } else {
            pickRegion(apply, R.id.lyApplyCheckCity1, "江苏省", "南京市", "玄武区");
            assertEquals("江苏省-南京市-玄武区", text(apply.findViewById(R.id.tvApplyCity1)));
            // The form joins the names with hyphens but keeps the codes in private fields, read
            // here by reflection; both must match the picked region.
            assertEquals("320000 320100 320102", ReflectionHelpers.getField(apply, "province_code") + " "
                    + ReflectionHelpers.getField(apply, "city_code") + " " + ReflectionHelpers.getField(apply, "area_code"));
            type(apply.findViewById(R.id.etApplyProdectName), name);
            type(apply.findViewById(R.id.etApplyArea), "88");
            tap(apply.findViewById(R.id.btnApplyNext2));
        }
        // Sending is asynchronous; the completion view turning visible marks that the server
        // accepted it.
        Wait.until(() -> apply.findViewById(R.id.activity_apply_complete).getVisibility() == View.VISIBLE);
        return name;
    }

    /** My applications, once they show the named one. */
    private static String myApplications(String name) {
        MyProApplyActivity mine = start(MyProApplyActivity.class);
        // The list loads from the server, so the test waits for the name instead of reading the
        // list once.
        Wait.until(() -> texts(mine).contains(name));
        return texts(mine);
    }

    @Test
    public void aPropertyApplicationWithAPickedRegionIsListedInMyApplications() {
        String shown = myApplications(apply(false));
        // The list shows the area with its square-metre unit and the region without hyphens,
        // unlike the form's text.
        assertTrue(shown.contains("88平方米"));
        assertTrue(shown.contains("江苏省南京市玄武区"));
    }

    @Test
    public void aCompanyShareApplicationIsListedInMyApplications() {
        String shown = myApplications(apply(true));
        // The capital of 500 is listed with the 万元 unit.
        assertTrue(shown.contains("500万元"));
        assertTrue(shown.contains("浙江省杭州市西湖区"));
    }

    @Test
    public void anEmptyContactOrAWrongPhoneIsRefused() {
        ProjectApplyActivity apply = start(ProjectApplyActivity.class);
        type(apply.findViewById(R.id.etApplyTel), "1380013800");
        // A ten-digit number leaves the next button disabled.
        assertFalse(apply.findViewById(R.id.btnApplyNext1).isEnabled());
        type(apply.findViewById(R.id.etApplyTel), "23800138000");
        // Eleven digits that start with 2 are refused by a toast while typing, with no tap needed.
        assertEquals("手机号输入有误，请重新输入", toast());
        type(apply.findViewById(R.id.etApplyContacts), "");
        type(apply.findViewById(R.id.etApplyTel), "13800138000");
        tap(apply.findViewById(R.id.btnApplyNext1));
        // With an empty contact the tap is refused by a toast, and the details section stays
        // hidden, so the form has not moved on.
        assertEquals("请输入联系人", toast());
        assertEquals(View.GONE, apply.findViewById(R.id.activity_apply_infodetail1).getVisibility());
    }

    @Test
    public void aBuyHouseApplicationIsListedInMyApplications() {
        // The nanoTime suffix makes the name unique, so the later search finds this application
        // only.
        String name = "认购" + System.nanoTime();
        BuyHouseActivity buy = start(BuyHouseActivity.class);
        type(buy.findViewById(R.id.etBuyContacts), "张三");
        type(buy.findViewById(R.id.etBuyTel), "13800138000");
        type(buy.findViewById(R.id.etBuyProjectName), name);
        type(buy.findViewById(R.id.etBuyArea), "20");
        tap(buy.findViewById(R.id.btnBuySubmit));
        // The completion view turning visible marks that the submission was accepted.
        Wait.until(() -> buy.findViewById(R.id.lyBuyComplete).getVisibility() == View.VISIBLE);
        assertTrue(myApplications(name).contains("20平方米"));
    }
}
