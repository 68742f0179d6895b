/*
 * Shows the privacy consent text with the policy title as a link, and waits for one of two
 * buttons. The text is built in onCreate around the app's name; a span over the title starts
 * PrivacyActivity on top while this dialog stays open. Each button dismisses and then reports
 * agree or disagree; what follows is left to the listener.
 */
package com.dravetix.navigation.map.lite.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.activity.PrivacyActivity;
import com.dravetix.navigation.map.lite.util.AppInfoHelper;

/**
 * Asks for consent to the privacy policy on first launch. The policy title in the text opens
 * PrivacyActivity. Either button closes the dialog before the listener hears of it; back and
 * outside touches do not close it.
 */
public class PrivacyDialog extends Dialog {

    public interface Listener {
        void onAgree();

        void onDisagree();
    }

    private final Activity activity;
    private Listener listener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Both switches are off, so the only ways out are the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);

        String policy = "《隐私政策》";
        String text = "欢迎使用" + AppInfoHelper.getAppName() + "！请仔细阅读" + policy
                + "，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意。";
        SpannableString content = new SpannableString(text);
        // The span covers exactly the title: it starts where indexOf finds it and ends, exclusive,
        // at start + policy.length().
        int start = text.indexOf(policy);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, PrivacyActivity.class));
            }
        }, start, start + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView contentView = findViewById(R.id.tvPrivacyContent);
        contentView.setText(content);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // title would not open the policy.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btAgree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        });
        findViewById(R.id.btDisagree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDisagree();
            }
        });
    }
}
