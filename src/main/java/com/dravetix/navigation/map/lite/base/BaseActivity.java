/*
 * Base activity for the app's screens. It sets up window transitions, loading and alert dialogs,
 * toolbar and back-button wiring, an optional ad manager and a gray-mode content root. onCreate
 * picks the transition before the window content exists and registers the activity with
 * MyApplication. onDestroy removes that registration, closes the loading dialog and releases the
 * ad manager and disposable. Subclasses call setLayout after onCreate, so the content view exists
 * before the toolbar, back view and map-number view are looked up. The loading dialog sits in a
 * static field, so all instances of this class and its subclasses share one slot.
 */
package com.dravetix.navigation.map.lite.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.xiguakeji.bddh.R;
import io.reactivex.disposables.Disposable;
import com.yingyongduoduo.ad.AdManager;
import com.yingyongduoduo.ad.config.AppConfig;
import com.dravetix.navigation.map.lite.MyApplication;

public class BaseActivity extends AppCompatActivity implements ErrorCallback {

    /**
     * Transition codes that getTransitionType() results are compared against; transitionNone (-1)
     * turns all transition handling off.
     */
    public int transitionSlide = 1;
    public int transitionFade = 2;
    public int transitionExplode = 3;
    public int transitionNone = -1;


    /**
     * Starts as the fade code; onCreate overwrites it with getTransitionType(), so a subclass
     * override decides the value used for the window transitions and for the up-button exit.
     */
    private int transitionType = transitionFade;
    /**
     * Static, so dismissLoading called from any activity closes whichever dialog was last shown by
     * any of them.
     */
    private static ProgressDialog progressDialog;
    private Disposable disposable;
    public AdManager adManager;

    private void onNavigationClick(View v) {
        this.onBackPressed();
    }

    private void onBackClick(View v) {
        this.onBackPressed();
    }

    private void bindBackButton() {
        View backView = this.findViewById(R.id.ivBack);
        // Layouts without ivBack are left untouched.
        if (backView != null) {
            backView.setOnClickListener(v -> {
                this.onBackClick(v);
            });
        }
    }

    private boolean isGrayMode() {
        return AppConfig.isGrayMode();
    }

    public void showToast(String msg) {
        // Any loading dialog is closed before the toast, and the toast is built on the application
        // context.
        this.dismissLoading();
        Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Visibility follows AppConfig.isShowGaodeNo(). The text is replaced only when AppConfig
     * returns a non-empty number; otherwise the layout's own text stays. Layouts without
     * tvMapGaodeNo are skipped.
     */
    public void refreshGaodeNo() {
        TextView tvMapGaodeNo = this.findViewById(R.id.tvMapGaodeNo);
        if (tvMapGaodeNo != null) {
            tvMapGaodeNo.setVisibility(AppConfig.isShowGaodeNo() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(AppConfig.getGaodeNo(this))) {
                tvMapGaodeNo.setText(AppConfig.getGaodeNo(this));
            }
        }
    }

    public void setToolbarTitle(String title) {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }

    }

    /**
     * Subclasses override this to return one of the four transition codes; the base returns the
     * current field, which is fade unless changed.
     */
    public int getTransitionType() {
        return this.transitionType;
    }

    /**
     * Subclasses return true to get an AdManager created in setLayout.
     */
    public boolean isAdEnabled() {
        return false;
    }

    protected void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // Cancelable variant: the back key and outside touches dismiss the dialog.
        this.showAlertDialog(true, title, msg, confirmListener, cancelListener);
    }

    /**
     * A button is added only for a non-null listener. With both listeners null and cancelable
     * false, the dialog has no button and ignores the back key and outside touches.
     */
    protected void showAlertDialog(boolean cancelable, String title, String msg, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(cancelable);
        builder.setMessage(msg);
        if (confirmListener != null) {
            builder.setPositiveButton("确定", confirmListener);
        }

        if (cancelListener != null) {
            builder.setNegativeButton("取消", cancelListener);
        }

        builder.create().show();
    }

    /**
     * Each call closes a dialog still showing, builds a new one and stores it in the shared static
     * field.
     */
    public void showLoading() {
        this.dismissLoading();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onError(String msg) {
        this.dismissLoading();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.transitionType = this.getTransitionType();
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate. Devices below Lollipop and transitionNone skip the block entirely.
        if (this.transitionNone != this.transitionType && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition transition;
            // Any code other than the three known ones falls back to slide; for example, a
            // subclass returning 7 gets the slide transition.
            if (this.transitionType == this.transitionSlide) {
                transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
            } else if (this.transitionType == this.transitionFade) {
                transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
            } else if (this.transitionExplode == this.transitionType) {
                transition = TransitionInflater.from(this).inflateTransition(R.transition.explode);
            } else {
                transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
            }

            // One transition object serves for leaving, entering and returning to this activity.
            this.getWindow().setExitTransition(transition);
            this.getWindow().setEnterTransition(transition);
            this.getWindow().setReenterTransition(transition);
        }

        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Paired with removeActivity in onDestroy.
        MyApplication.addActivity(this);
    }

    /**
     * Called for every view this activity inflates; outside gray mode it only passes through to
     * the superclass.
     */
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (this.isGrayMode()) {
            try {
                // 将内容根布局替换为灰色布局
                if ("FrameLayout".equals(name)) {
                    int count = attrs.getAttributeCount();

                    for(int i = 0; i < count; ++i) {
                        String attrName = attrs.getAttributeName(i);
                        String attrValue = attrs.getAttributeValue(i);
                        if (attrName.equals("id")) {
                            // Inflated id attributes arrive as '@' followed by the decimal
                            // resource id, so the first character is dropped before parsing. Any
                            // value not in that form throws, is caught below, and the view is
                            // inflated normally.
                            int id = Integer.parseInt(attrValue.substring(1));
                            String idVal = this.getResources().getResourceName(id);
                            // Only the window's content frame becomes a GrayFrameLayout, so every
                            // screen's layout is placed inside it; other FrameLayouts inflate as
                            // usual.
                            if ("android:id/content".equals(idVal)) {
                                return new GrayFrameLayout(context, attrs);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return super.onCreateView(name, context, attrs);
        } else {
            return super.onCreateView(name, context, attrs);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The shared dialog slot is closed and cleared here, even if another activity opened the
        // dialog.
        this.dismissLoading();
        MyApplication.removeActivity(this);
        if (adManager != null) {
           adManager.destroy();
        }

        if (this.disposable != null) {
            this.disposable.dispose();
        }

        // Cleared after disposing, so a second onDestroy pass does nothing more to it.
        this.disposable = null;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // When transitions are active, finishAfterTransition lets the exit transition play
            // before the activity closes; otherwise it finishes at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.transitionType != this.transitionNone) {
                this.finishAfterTransition();
            } else {
                this.finish();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void onStop() {
        super.onStop();
    }

    public Bundle getIntentExtras() {
        // Null when there is no intent or the intent carries no extras.
        return this.getIntent() != null ? this.getIntent().getExtras() : null;
    }

    public <T extends View> T findViewOf(int id) {
        return this.findViewById(id);
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The slot is nulled even when nothing was showing, so the next showLoading always builds
        // a fresh dialog.
        progressDialog = null;
    }

    protected void setLayout(int id) {
        // An id of 0 skips setContentView, for subclasses that set their own content. The toolbar,
        // ivBack and tvMapGaodeNo lookups below need that content in place.
        if (id != 0) {
            this.setContentView(id);
        }

        if (this.isAdEnabled()) {
            // Created only when the subclass opts in; onDestroy destroys it only if it exists.
            this.adManager = new AdManager();
        }

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar navigation icon and ivBack both end in onBackPressed.
            toolbar.setNavigationOnClickListener(v -> {
                this.onNavigationClick(v);
            });
        }

        this.refreshGaodeNo();
        this.bindBackButton();
    }

    protected void openActivity(Class<?> clx) {
        // Animated start with no extras and no result; this activity stays on the stack.
        this.openActivityWithBundle(clx, null, false);
    }

    protected void openActivityWithBundle(Class<?> clx, Bundle extras, boolean shouldFinishSelf) {
        this.launchActivity(clx, extras, shouldFinishSelf, -1, true);
    }

    protected void openActivityForResult(Class<?> clx, Bundle extras, boolean shouldFinishSelf, int requestCode) {
        this.launchActivity(clx, extras, shouldFinishSelf, requestCode, true);
    }

    /**
     * A requestCode of -1 means a plain start; any other value starts for a result.
     * Scene-transition options are attached only on Lollipop and up, and only when enableAnim is
     * true. With shouldFinishSelf set, this activity finishes right after the start call.
     */
    protected void launchActivity(Class<?> clx, Bundle extras, boolean shouldFinishSelf, int requestCode, boolean enableAnim) {
        Intent intent = new Intent(this, clx);
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enableAnim) {
            if (requestCode == -1) {
                this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            } else {
                this.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
        } else {
            if (requestCode == -1) {
                this.startActivity(intent);
            } else {
                this.startActivityForResult(intent, requestCode);
            }
        }

        if (shouldFinishSelf) {
            this.finish();
        }

    }

    protected void launchActivityAnimated(Class<?> clx, Bundle extras, boolean shouldFinishSelf, boolean enableAnim) {
        this.launchActivity(clx, extras, shouldFinishSelf, -1, enableAnim);
    }
}
