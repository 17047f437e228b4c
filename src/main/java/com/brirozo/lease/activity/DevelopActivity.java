/*
 * Keeps the developer settings editable on one screen. initData fills the form from the "Develop"
 * record in MainApp's data store, and takes the root from the "app_server" preference when one is
 * set. The save handler reloads that record, overwrites its four fields from the form, stores it
 * under the same key, mirrors the root into the preference, posts a refresh event and restarts the
 * app.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Develop;
import com.brirozo.lease.utils.SPUtils;
import com.rallaria.router.RouterActivity;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.IDataStorage;

/**
 * Developer mode: the server root and the cache times are stored in "Develop" and the root in the
 * "app_server" preference; ApiConfig reads them when the app starts, so saving restarts it.
 */
@RouterActivity("develop")
public class DevelopActivity extends BaseActivity {
    @BindView(R.id.develop_toolbar)
    Toolbar developToolbar;
    @BindView(R.id.cb_develop_use)
    CheckBox cbDevelopUse;
    @BindView(R.id.et_root_url)
    EditText etRootUrl;
    @BindView(R.id.et_cache_home)
    EditText etCacheHome;
    @BindView(R.id.et_cache_res)
    EditText etCacheRes;
    @BindView(R.id.btn_develop_save)
    Button btnDevelopSave;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, developToolbar, R.color.colorWhite);
    }

    @Override
    protected void initData() {
        super.initData();
        Develop develop = MainApp.getData().load(Develop.class, "Develop");
        // The checkbox mirrors isUse; saving copies its state back, so leaving it untouched keeps
        // the stored flag.
        cbDevelopUse.setChecked(develop.isUse);
        // The root ApiConfig was built from; on a first start "Develop" still holds the formal one.
        etRootUrl.setText(SPUtils.getString("app_server", develop.rootUrl));
        // String.valueOf shows the stored seconds as plain digits; for example, 300 appears as
        // "300", the same form the save handler parses back with Integer.parseInt.
        etCacheHome.setText(String.valueOf(develop.cacheHome));
        etCacheRes.setText(String.valueOf(develop.cacheRes));
    }

    @OnClick(R.id.btn_develop_save)
    public void onBtnDevelopSaveClicked() {
        IDataStorage data = MainApp.getData();
        // The stored record is reloaded and changed in place rather than built anew, so it is
        // written back with all its stored values except those set below.
        Develop develop = data.load(Develop.class, "Develop");
        // Both cache fields are parsed before anything is stored. Input such as "", "5m" or "1.5"
        // throws NumberFormatException, shows the toast and returns with nothing written. Trimming
        // lets " 60 " parse as 60.
        try {
            develop.cacheHome = Integer.parseInt(etCacheHome.getText().toString().trim());
            develop.cacheRes = Integer.parseInt(etCacheRes.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("缓存时间请填写秒数");
            return;
        }
        develop.isUse = cbDevelopUse.isChecked();
        develop.rootUrl = etRootUrl.getText().toString().trim();
        // The record is stored before the preference is written, and both happen before the
        // restart, so the next start finds the new values in both places.
        data.storeOrUpdate(develop, "Develop");
        SPUtils.putString("app_server", develop.rootUrl);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_DEVELOP_INFO);
        showToast("已保存，应用将重新启动");
        // Restart comes last, after the toast is queued, because the new root and cache times only
        // take effect when the app starts again.
        MainApp.getApp().reStartApp();
    }
}
