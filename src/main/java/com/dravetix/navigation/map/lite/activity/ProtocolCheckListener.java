package com.dravetix.navigation.map.lite.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.CompoundButton;

/**
 * Enables the confirm button only while the agreement checkbox is checked.
 */
public class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final Button button;

    /**
     * The activity is the screen that holds the checkbox; only the button is acted on.
     */
    public ProtocolCheckListener(Activity activity, Button button) {
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.setEnabled(isChecked);
    }
}
