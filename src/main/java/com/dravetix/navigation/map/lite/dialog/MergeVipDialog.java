/*
 * Collects the other account's user name and password and sends them, with the current user's
 * parameters, to the merge endpoint. The request runs on a fresh thread; its result is stored and
 * then handed back to the UI thread, where the dialog either closes and calls the listener or
 * shows the message. The activity serves both as the dialog's context and as the way back onto the
 * UI thread.
 */
package com.dravetix.navigation.map.lite.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.net.net.ApiClient;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.common.vo.LoginVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.ResultVO;
import com.dravetix.navigation.map.lite.pay.PayRequester;

import java.util.Map;

/**
 * Asks the server to move the membership of another account (user name and password typed here)
 * to the logged-in user. On success the new login data is stored, the dialog closes and the
 * listener hears of it; a refusal shows the server's message and the dialog stays.
 */
public class MergeVipDialog extends Dialog {

    public interface OnMergeSuccessListener {
        void onMergeSuccess();
    }

    private final Activity activity;
    private OnMergeSuccessListener listener;

    public MergeVipDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Returns the dialog so the listener can be set in the same chain as show.
     */
    public MergeVipDialog setOnMergeSuccessListener(OnMergeSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_merge_vip);
        EditText userName = findViewById(R.id.etMergeUserName);
        EditText password = findViewById(R.id.etMergePassword);
        // The fields are read when the button is tapped, so each tap sends what is typed at that
        // moment.
        findViewById(R.id.btMerge).setOnClickListener(v -> merge(userName.getText().toString(), password.getText().toString()));
    }

    private void merge(String userName, String password) {
        // ApiClient.get returns its answer directly rather than through a callback, hence the
        // worker thread.
        new Thread(() -> {
            Map<String, String> params = PayRequester.userParams();
            params.put("userName", userName);
            params.put("password", password);
            ResultVO<LoginVO> result = ApiClient.get("pay/merge", params, LoginVO.class);
            boolean merged = result.isSuccess() && result.getData() != null;
            if (merged) {
                // Login data is stored on the worker thread before the UI post, so the listener
                // already sees the new data.
                CacheUtils.setLoginData(result.getData());
            }
            activity.runOnUiThread(() -> {
                if (merged) {
                    dismiss();
                    if (listener != null) {
                        listener.onMergeSuccess();
                    }
                } else {
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }
}
