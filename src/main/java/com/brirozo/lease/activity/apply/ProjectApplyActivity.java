/*
 * Runs a three-step application form. Step one takes a contact name and phone number, prefilled
 * from the stored user's details. Step two takes either an estate (property name and area) or a
 * stock (company name and registered capital) request, together with a region picked in a dialog.
 * Step three shows a completion panel. Region names from the dialog are turned into codes by
 * scanning the bundled area.json asset. Names, codes and contact data sit in fields shared across
 * clicks, and each submission sends whatever they hold at that moment. Submissions post on an
 * AsyncTask, and a successful reply switches the screen to the completion panel.
 */
package com.brirozo.lease.activity.apply;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.brirozo.lease.widget.areaselector.SelectAreaDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("publish")
public class ProjectApplyActivity extends BaseActivity {

    /**
     * Views are assigned directly by ProjectApplyActivity_ViewBinding, so these fields cannot be
     * private and are null again after unbinding.
     */
    @BindView(R.id.loginTitleBar)
    TitleBar mTitleBar;
    /**
     * The three images mark progress: cycle2 and cycle3 start disabled in initView, Next1 enables
     * cycle2, and a successful submission enables cycle3.
     */
    @BindView(R.id.img_cycle1)
    ImageView img_cycle1;
    @BindView(R.id.img_cycle2)
    ImageView img_cycle2;
    @BindView(R.id.img_cycle3)
    ImageView img_cycle3;
    @BindView(R.id.etApplyContacts)
    EditText etApplyContacts;
    @BindView(R.id.etApplyTel)
    EditText etApplyTel;
    @BindView(R.id.etApplyProdectName)
    EditText etApplyProdectName;
    @BindView(R.id.etApplyArea)
    EditText etApplyArea;
    @BindView(R.id.etApplyCompanyName)
    EditText etApplyCompanyName;
    @BindView(R.id.etApplyCapital)
    EditText etApplyCapital;
    @BindView(R.id.btnApplyNext1)
    Button btnApplyNext1;
    @BindView(R.id.btnApplyNext2)
    Button btnApplyNext2;
    @BindView(R.id.btnApplyNext3)
    Button btnApplyNext3;
    @BindView(R.id.tvApplyStep1)
    TextView tvApplyStep1;
    @BindView(R.id.tvApplyStep2)
    TextView tvApplyStep2;
    @BindView(R.id.tvApplyStep3)
    TextView tvApplyStep3;
    @BindView(R.id.tvApplyCity1)
    TextView tvApplyCity1;
    @BindView(R.id.tvApplyCity2)
    TextView tvApplyCity2;
    @BindView(R.id.lyApplyCheckCity1)
    RelativeLayout lyApplyCheckCity1;
    @BindView(R.id.lyApplyCheckCity2)
    RelativeLayout lyApplyCheckCity2;
    @BindView(R.id.linearLayout_information)
    LinearLayout linearLayout_information;
    @BindView(R.id.activity_apply_infodetail1)
    LinearLayout activity_apply_infodetail1;
    @BindView(R.id.activity_apply_infodetail2)
    LinearLayout activity_apply_infodetail2;
    @BindView(R.id.activity_apply_complete)
    LinearLayout activity_apply_complete;


    /**
     * Contact fields are copied from the step-one inputs only when Next1 passes its check, and
     * stay null until then.
     */
    String contact_name;
    String contact_phone;
    /**
     * Region names and codes are written only by the area dialog's confirm callback; any code the
     * lookup cannot find keeps its previous value, which is null if no earlier pick succeeded.
     */
    String province_name;
    String province_code;
    String city_name;
    String city_code;
    String area_name;
    String area_code;
    /**
     * Estate area text taken from etApplyArea when Next2 is pressed.
     */
    String area;
    /**
     * Holds the property name for an estate request or the company name for a stock request,
     * whichever submit button was pressed last.
     */
    String property_name;//资产名称
    String registered_capital;//注册资本


    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply;
    }

    /**
     * Redirects logged-out users, styles the screen, sets the progress markers and prefills phone
     * and contact name from the stored user's detail JSON.
     */
    @Override
    protected void initView() {
        super.initView();
        //判断登录状态
        if (!LoginUtil.isLogin()) {
            Router.startActivity(this, "lease://login");
            finish();
        }
        MyStatusBarUtil.setStatusBarColor(this, R.color.white);
        initTitleBar(this, mTitleBar);

        img_cycle2.setEnabled(false);
        img_cycle3.setEnabled(false);
        // The watcher is attached before the prefill below, so a stored valid 11-digit phone
        // enables Next1 as soon as it is set.
        etApplyTel.addTextChangedListener(watcher1);

        User user = MainApp.getData().load(User.class, "User");
        // A missing stored user, malformed JSON or a missing key lands in the empty catch, and
        // both fields are left as the layout defines them.
        try {
            JSONObject jsonObject = new JSONObject(user.userDetailInfo);
            // The stored JSON can hold the literal text "null" for an absent value; it is shown as
            // an empty field instead.
            etApplyTel.setText(StringUtils.equals(jsonObject.getString("phone"), "null") ? "" : jsonObject.getString("phone"));
            etApplyContacts.setText(StringUtils.equals(jsonObject.getString("real_name"), "null") ? "" :jsonObject.getString("real_name"));
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Enables Next1 only for an 11-character number that passes checkMobile. For example, 10
     * digits disables the button. An 11-digit number that fails the check shows a toast and leaves
     * the button's state unchanged.
     */
    TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() == 11){
                if (StringUtils.checkMobile(editable.toString())) {
                    btnApplyNext1.setEnabled(true);
                } else {
                    showToast("手机号输入有误，请重新输入");
                }
            } else {
                btnApplyNext1.setEnabled(false);
            }
        }
    };

    /**
     * One handler serves the three step buttons, the two region pickers and the two detail tabs,
     * dispatching on the clicked view's id.
     */
    @OnClick({R.id.btnApplyNext1,R.id.btnApplyNext2,R.id.btnApplyNext3
            ,R.id.lyApplyCheckCity1,R.id.lyApplyCheckCity2
            ,R.id.lyApplyDetail1,R.id.lyApplyDetail2})
    void click(View v) {

        switch (v.getId()) {
            case R.id.btnApplyNext1:
                // Only the contact name is checked here, because Next1 can only be enabled once
                // the watcher has accepted the phone.
                if (etApplyContacts.getText().toString().length() > 0) {
                    activity_apply_infodetail1.setVisibility(View.VISIBLE);
                    linearLayout_information.setVisibility(View.GONE);
                    img_cycle2.setEnabled(true);
                    tvApplyStep2.setTextColor(Color.BLACK);

                    contact_name = etApplyContacts.getText().toString();
                    contact_phone = etApplyTel.getText().toString();

                } else {
                    showToast("请输入联系人");
                }
                break;
            case R.id.btnApplyNext2:
                // The city label is filled only by the area dialog, so this check also requires a
                // region to have been picked before the estate request is sent.
                if (tvApplyCity1.getText().toString().length() > 0 && etApplyProdectName.getText().toString().length() > 0
                        && etApplyArea.getText().toString().length() > 0) {

                    property_name = etApplyProdectName.getText().toString();
                    area = etApplyArea.getText().toString();
                    // Region codes come from the shared fields, so they are null if the area
                    // lookup never found a match.
                    saveEstate(contact_name,contact_phone,province_code,province_name,city_code,city_name,
                            area_code,area_name,property_name,area);

                } else {
                    showToast("请完善您的申请信息");
                }
                break;
            case R.id.btnApplyNext3:
                // Same checks as the estate step, but using the stock panel's inputs; the company
                // name is stored in property_name.
                if (tvApplyCity2.getText().toString().length() > 0 && etApplyCompanyName.getText().toString().length() > 0
                        && etApplyCapital.getText().toString().length() > 0) {

                    property_name = etApplyCompanyName.getText().toString();
                    registered_capital = etApplyCapital.getText().toString();
                    saveStock(contact_name,contact_phone,province_code,province_name,city_code,city_name,
                            area_code,area_name,property_name,registered_capital);

                } else {
                    showToast("请完善您的申请信息");
                }
                break;
            case R.id.lyApplyCheckCity1:
            // Both pickers open the same dialog and write both city labels, so the estate and
            // stock panels always share one region.
            case R.id.lyApplyCheckCity2:
                SelectAreaDialog dialog = new SelectAreaDialog(this);
                dialog.setOnConfirmListener((province, city, county) -> {
                    tvApplyCity1.setText(province + "-" + city + "-" + county);
                    tvApplyCity2.setText(province + "-" + city + "-" + county);
                    province_name = province;
                    city_name = city;
                    area_name = county;

                    // The lookup returns only the codes it matched, possibly none.
                    JSONObject jsonObject = getAreaCode(province,city,county);

                    // Each getString throws on a missing key and skips the rest. For example, if
                    // the province matches but the city does not, only province_code is updated;
                    // city_code and area_code keep their old values.
                    try {
                        province_code = jsonObject.getString("provinceCode");
                        city_code = jsonObject.getString("cityCode");
                        area_code = jsonObject.getString("countyCode");
                    } catch (JSONException e) {
                        Log.e("JSONException","SelectAreaDialog " + e.getMessage());
                    }

                });
                dialog.show();
                break;
            // The two detail tabs switch between the estate and stock panels.
            case R.id.lyApplyDetail1:
                activity_apply_infodetail1.setVisibility(View.VISIBLE);
                activity_apply_infodetail2.setVisibility(View.GONE);
                break;
            case R.id.lyApplyDetail2:
                activity_apply_infodetail1.setVisibility(View.GONE);
                activity_apply_infodetail2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Packs the estate fields into form parameters and posts them off the UI thread; null values
     * are put into the map unchanged.
     */
    private void saveEstate(String contact_name, String contact_phone, String province_code, String province_name,
                            String city_code, String city_name, String area_code, String area_name,
                            String property_name, String area) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contact_name",contact_name);
        params.put("contact_phone",contact_phone);
        params.put("province_code",province_code);
        params.put("province_name",province_name);
        params.put("city_code",city_code);
        params.put("city_name",city_name);
        params.put("area_code",area_code);
        params.put("area_name",area_name);
        params.put("property_name",property_name);
        params.put("area",area);
        new saveEstateTask().execute(params);
    }

    /**
     * Posts the estate form in the background. The reply array is read as [0] a Boolean success
     * flag and [1] a message shown on failure.
     */
    private class saveEstateTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ProjectApplyActivity.this, ApiConfig.saveEstate, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] o) {
            // request failed with an exception
            if (o == null) {
                return;
            }
            // On success, both detail panels are hidden behind the completion panel and step three
            // is marked as reached.
            if ((Boolean) o[0]) {
                img_cycle3.setEnabled(true);
                activity_apply_complete.setVisibility(View.VISIBLE);
                activity_apply_infodetail1.setVisibility(View.GONE);
                activity_apply_infodetail2.setVisibility(View.GONE);
                tvApplyStep3.setTextColor(Color.BLACK);
            } else {
                showToastLong(o[1].toString());
            }
        }
    }

    /**
     * Same parameters as saveEstate, except registered_capital replaces area; the stock task posts
     * them to the stock endpoint.
     */
    private void saveStock(String contact_name, String contact_phone, String province_code, String province_name,
                           String city_code, String city_name, String area_code, String area_name,
                           String property_name, String registered_capital) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contact_name",contact_name);
        params.put("contact_phone",contact_phone);
        params.put("province_code",province_code);
        params.put("province_name",province_name);
        params.put("city_code",city_code);
        params.put("city_name",city_name);
        params.put("area_code",area_code);
        params.put("area_name",area_name);
        params.put("property_name",property_name);
        params.put("registered_capital",registered_capital);
        new ProjectApplyActivity.saveStockTask().execute(params);

    }

    /**
     * Mirrors saveEstateTask, including its null-on-exception result and success handling, for the
     * stock endpoint.
     */
    private class saveStockTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ProjectApplyActivity.this, ApiConfig.saveStock, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] o) {
            // request failed with an exception
            if (o == null) {
                return;
            }
            if ((Boolean) o[0]) {

                img_cycle3.setEnabled(true);
                activity_apply_complete.setVisibility(View.VISIBLE);
                activity_apply_infodetail1.setVisibility(View.GONE);
                activity_apply_infodetail2.setVisibility(View.GONE);
                tvApplyStep3.setTextColor(Color.BLACK);
            } else {
                showToastLong(o[1].toString());
            }
        }
    }


    /**
     * Finds the codes for a province/city/county name triple. The whole area.json asset is read
     * into a string and parsed as an array of provinces; each has province and provinceCode plus a
     * cities array of {city, cityCode, counties[{county, countyCode}]}. Names must match exactly.
     * Each level adds its code as soon as it matches, so a miss deeper down leaves a partial
     * result. A later duplicate match overwrites an earlier one.
     */
    public JSONObject getAreaCode(String province_name,String city_name,String county_name) {
        JSONObject jsonObject_result = new JSONObject();

        StringBuilder builder = new StringBuilder();
        //将文件转换成输入流
        try {
            //获取输入流
            InputStream inputStream = getResources().getAssets().open("area.json");
            //创建一个Reader
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            //包装成reader
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // Lines are joined without separators; this is harmless because JSON treats line
            // breaks between tokens as whitespace.
            String line = "";
            //逐行读取
            while ((line = bufferedReader.readLine()) != null) {
                //逐行添加
                builder.append(line);
            }
            //关流
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
            JSONArray jsonArray = new JSONArray(builder.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is converted to text and parsed again into a fresh JSONObject
                // before its fields are read.
                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                if (StringUtils.equals(jsonObject.getString("province"),province_name)){//省一致
                    jsonObject_result.put("provinceCode",jsonObject.getString("provinceCode"));//省code
                    JSONArray jsonCities = new JSONArray(jsonObject.get("cities").toString());
                    for (int k = 0; k < jsonCities.length(); k++) {
                        JSONObject jsonObjectCities = new JSONObject(jsonCities.get(k).toString());
                        if (StringUtils.equals(jsonObjectCities.getString("city"),city_name)){//市一致
                            jsonObject_result.put("cityCode",jsonObjectCities.getString("cityCode"));//市code
                            JSONArray jsonCounties = new JSONArray(jsonObjectCities.get("counties").toString());
                            for (int x = 0; x < jsonCounties.length(); x++) {
                                JSONObject jsonObjectCou = new JSONObject(jsonCounties.get(x).toString());
                                if (StringUtils.equals(jsonObjectCou.getString("county"),county_name)){//县一致
                                    jsonObject_result.put("countyCode",jsonObjectCou.getString("countyCode"));//县code
                                    Log.i("json_result",jsonObject_result.toString());
                                }
                            }
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null: a failed or unmatched lookup returns an empty or partial object.
        return jsonObject_result;
    }
}
