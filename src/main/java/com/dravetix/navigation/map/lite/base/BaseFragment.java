/*
 * Base fragment that inflates a data-binding layout, then runs initViews and initData on its root.
 * It also offers loading, toast and alert helpers and activity launching. Subclasses supply the
 * layout through getLayoutId. An ad manager is created in onCreate when isAdEnabled is true and
 * released in onDestroy, where the binding is also unbound. Unlike the base activity, each
 * fragment keeps its own loading dialog and reuses it across calls.
 */
package com.dravetix.navigation.map.lite.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.yingyongduoduo.ad.AdManager;

public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment implements ErrorCallback {

    private ProgressDialog progressDialog;
    public V binding;
    public AdManager adManager;

    public <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * Same effect as onError: only the loading dialog is closed.
     */
    public void onRequestError(String msg) {
        this.dismissLoading();
    }

    @Override
    public void onError(String msg) {
        this.dismissLoading();
    }

    public void dismissLoading() {
        // The dialog is hidden but kept, so showLoadingDialog shows the same instance again next
        // time.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    protected abstract void initViews(View view);

    public void initData() {
    }

    /**
     * Subclasses return their layout id here; the default 0 is not a valid resource id.
     */
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public boolean isAdEnabled() {
        return false;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isAdEnabled()) {
            this.adManager = new AdManager();
        }

    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If no binding comes back, the superclass view is returned and initViews and initData are
        // skipped. Otherwise initViews sees the root before initData, and both run on each view
        // creation, not once per fragment.
        this.binding = DataBindingUtil.inflate(inflater, this.getLayoutId(inflater, container, savedInstanceState), container, false);
        if (this.binding == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            View view = this.binding.getRoot();
            this.initViews(view);
            this.initData();
            return view;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager if one was created, hides the loading dialog, and unbinds the
        // binding so it stops updating its views.
        if (this.adManager != null) {
            this.adManager.destroy();
        }

        this.dismissLoading();
        if (this.binding != null) {
            this.binding.unbind();
        }

    }

    protected void openActivity(Class<?> clx, Bundle extras) {
        // Always asks for scene transitions; unlike the activity version, there is no result or
        // finish-self option.
        this.launchActivity(clx, extras, true);
    }

    protected void launchActivity(Class<?> clx, Bundle extras, boolean enableAnim) {
        // Both the intent and the transition options use the host activity, so the fragment must
        // be attached.
        Intent intent = new Intent(this.getActivity(), clx);
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enableAnim) {
            this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this.getActivity()).toBundle());
        } else {
            this.startActivity(intent);
        }

    }

    public void showToast(String msg) {
        this.dismissLoading();
        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        this.showAlertDialog(true, title, msg, confirmListener, cancelListener);
    }

    protected void showAlertDialog(boolean cancelable, String title, String msg, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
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

    public void showLoading() {
        // The loading dialog can't be cancelled by the user when this call is the one that creates
        // it.
        this.showLoadingDialog(false);
    }

    /**
     * cancelable applies only when the dialog is first created. Later calls reuse it with its
     * original setting. Nothing is shown if the activity is gone or finishing.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this.getActivity());
                this.progressDialog.setCancelable(cancelable);
                this.progressDialog.setMessage("请稍候...");
            }

            // The activity is checked again because the dialog may come from an earlier call; show
            // is skipped while it is already up, so repeated calls leave one dialog on screen.
            if (!this.progressDialog.isShowing() && this.getActivity() != null && !this.getActivity().isFinishing()) {
                this.progressDialog.show();
            }
        }

    }
}
