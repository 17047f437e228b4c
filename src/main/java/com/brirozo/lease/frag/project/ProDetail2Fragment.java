/*
 * Shows one project's details. newInstance stores the project as JSON text in the arguments.
 * onCreateView parses it back, binds the views and fills each text field. A tap on the total-value
 * row opens the project's link in the app's web screen. Null or missing keys fall back to string
 * resources, so fields show defaults rather than blanks. The click handler uses only the link read
 * while filling, so a tap before that does nothing.
 */
package com.brirozo.lease.frag.project;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.utils.SourceUtil;
import com.rallaria.router.Router;

import org.json.JSONObject;

/**
 * 项目详情
 */
public class ProDetail2Fragment extends BaseFragment {
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.tv_pro_code)
    TextView tvProCode;
    @BindView(R.id.tv_pro_type)
    TextView tvProType;
    @BindView(R.id.tv_pro_address)
    TextView tvProAddress;
    @BindView(R.id.tv_total_value)
    TextView tvTotalValue;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Argument key under which the project travels as a string, since a Bundle cannot hold a
     * JSONObject directly.
     */
    private static final String INFO = "INFO";
    private JSONObject mProDetailInfo;
    private String linkUrl;
    private Unbinder mUnbinder;
    private FragmentActivity mActivity;


    public ProDetail2Fragment() {
        // Required empty public constructor
    }

    public static ProDetail2Fragment newInstance(JSONObject jsonObject) {
        ProDetail2Fragment fragment = new ProDetail2Fragment();
        Bundle bundle = new Bundle();
        // A null project is stored as an empty object so that parsing still succeeds, and every
        // field then shows its default text.
        bundle.putString(INFO, jsonObject == null ? "{}" : jsonObject.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A parse failure leaves mProDetailInfo null, and initViewAndData then returns before
        // touching any view, so the layout's own texts remain.
        if (getArguments() != null) {
            try {
                mProDetailInfo = new JSONObject(getArguments().getString(INFO));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        View view = inflater.inflate(R.layout.frag_pro_detail2, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initViewAndData();
        return view;
    }

    private void initViewAndData() {
        if (mProDetailInfo == null) {
            return;
        }

        try {
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // takes the default; a present non-string value is turned into text by getString.
            linkUrl = mProDetailInfo.isNull("link_url") ?
                    null : mProDetailInfo.getString("link_url");
            tvProName.setText(mProDetailInfo.isNull("name") ?
                    SourceUtil.getString(R.string.default_name) : mProDetailInfo.getString("name"));
            tvProCode.setText(mProDetailInfo.isNull("code") ?
                    SourceUtil.getString(R.string.default_code) : mProDetailInfo.getString("code"));
            tvProType.setText(mProDetailInfo.isNull("type") ?
                    SourceUtil.getString(R.string.default_project_type) : mProDetailInfo.getString("type"));
            tvProAddress.setText(mProDetailInfo.isNull("address") ?
                    SourceUtil.getString(R.string.default_address) : mProDetailInfo.getString("address"));
            // The fallback text goes through the same showMoney call as a real value, so both are
            // shown the same way.
            tvTotalValue.setText(showMoney(mProDetailInfo.isNull("evaluate_value") ?
                    SourceUtil.getString(R.string.default_total_value) : mProDetailInfo.getString("evaluate_value"), true));
            tvStatus.setText(mProDetailInfo.isNull("state_name") ?
                    SourceUtil.getString(R.string.issue) : mProDetailInfo.getString("state_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the view fields bound in onCreateView; each new view binds again, so this must
        // run exactly once per created view.
        mUnbinder.unbind();
    }


    @OnClick(R.id.ll_total)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(linkUrl)) {
            Router.startActivity(mActivity, "lease://web?url=" + linkUrl.replace("&", "%26"));
        }
    }
}
