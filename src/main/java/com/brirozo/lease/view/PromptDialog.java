package com.brirozo.lease.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.UUID;

/**
 * Asks for the picture code before an SMS code is sent: the server draws a code for this phone
 * and purpose (type) under a fresh id; 确定 hands the typed code and that id on, a tap on the
 * picture draws a new one.
 */
public class PromptDialog extends Dialog {

    private final EditText etCode;
    private final ImageView ivCode;
    private final TextView tvPhone;
    private String uuid;
    private String phone;
    private String type;
    private OnActionListener listener;

    public interface OnActionListener {
        void onSureAction(String code, String uuid);

        void onCancelAction();
    }

    public PromptDialog(Context context, String phone, String type) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_prompt);
        setCanceledOnTouchOutside(false);
        etCode = findViewById(R.id.etPromptCode);
        ivCode = findViewById(R.id.ivPromptCode);
        tvPhone = findViewById(R.id.tvPromptPhone);
        // Uses the phone and type last drawn, so a tap repeats the same request under a new id.
        ivCode.setOnClickListener(v -> refreshPromptInfo(this.phone, this.type));
        findViewById(R.id.btnPromptSure).setOnClickListener(v -> {
            if (listener != null) {
                // Sends the id of the picture now on screen, since each refresh replaces that id.
                listener.onSureAction(etCode.getText().toString().trim(), uuid);
            }
        });
        findViewById(R.id.btnPromptCancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelAction();
            } else {
                // Without a listener, cancel just closes the dialog. With one, closing is left to
                // the listener.
                dismiss();
            }
        });
        // The first picture is drawn as soon as the dialog is built.
        refreshPromptInfo(phone, type);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void clearContent() {
        etCode.setText("");
    }

    /**
     * Draws a new picture code for the phone and type.
     */
    public void refreshPromptInfo(String phone, String type) {
        this.phone = phone;
        this.type = type;
        // A fresh id for each picture, so a code typed for an earlier picture no longer goes with
        // the current id.
        this.uuid = UUID.randomUUID().toString();
        tvPhone.setText("验证码将发送至 " + StringUtils.PhoneDesensitization(phone));
        Glide.with(getContext())
                .load(ApiConfig.ImageCodeApi + "?id=" + uuid + "&phone=" + phone + "&type=" + type)
                .into(ivCode);
    }
}
