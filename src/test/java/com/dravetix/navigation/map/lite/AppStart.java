/*
 * A Robolectric test that starts the app from the launcher intent and prints the visible texts of
 * each screen and dialog it meets. StubServer starts first. Then WelcomeActivity is built and set
 * up, and the latest dialog's btAgree button is clicked. The test waits until the welcome screen
 * has started its next activity, and builds and prints that activity from the intent.
 */
package com.dravetix.navigation.map.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.xiguakeji.bddh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The host's part of a start: the stand-in server, then the app as the launcher intent starts it,
 * consent in the privacy dialog, and each screen it reaches printed until MainActivity.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StubServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        print(screen.getLocalClassName(), screen.getWindow().getDecorView());

        // The privacy dialog is taken as the latest dialog shown, so it must be the one open after
        // setup.
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.btAgree).performClick();

        Activity welcome = screen;
        // The next activity starts only after the click has been handled, so the test waits for
        // it; getNextStartedActivity then takes that intent.
        Looping.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("WelcomeActivity finishing: " + welcome.isFinishing());
        screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        print(screen.getLocalClassName(), screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not shown is skipped together with its children, so only what is on
        // screen gets printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Toolbar) {
            // A toolbar prints only its title, and its child views are not visited.
            texts.append("\n   title: ").append(((Toolbar) view).getTitle());
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
