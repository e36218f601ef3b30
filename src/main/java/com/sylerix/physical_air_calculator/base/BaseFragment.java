/*
 * Abstract base for fragments that inflate their layout once, cache it and return the same root
 * view on every later onCreateView. Subclasses supply the layout id, and initView and initListener
 * then run in that order, on the first inflation only. The class also offers a progress dialog
 * built once on the hosting activity and reused by every showProgress overload. That dialog is
 * closed in onDestroy, and a long toast is shown on the application context.
 */
package com.sylerix.physical_air_calculator.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.utils.UIUtils;

/**
 * 主界面四个fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    private View view;// 缓存的根布局
    private TextView mTvDialogContent;// 加载条
    private Dialog progressDialog;// 加载进度条
    private Context cContext;// 上下文参数

    /**
     * 加载布局 返回布局文件的id
     */
    public abstract int getResLayoutId();

    /**
     * 初始化View 参数View 初始化视图控件
     *
     * @param view
     */
    public abstract void initView(View view);

    /**
     * 初始化事件监听
     */
    public abstract void initListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hosting activity is captured here because the progress dialog is built on it, so
        // showProgress must not run before onCreate.
        cContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root is cached, initView and initListener run once per fragment instance
        // even if the view is requested again.
        if (view == null) {
            view = inflater.inflate(getResLayoutId(), container, false);
            initView(view);
            initListener();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        cancelProgress();
        super.onDestroy();
    }


    /**
     * Toast显示
     * @param title
     */
    public void showToast(String title) {
        try {
            // Uses the context from UIUtils rather than the activity, and any exception is only
            // printed, so a failed toast does not reach the caller.
            Toast.makeText(UIUtils.getContext(), title, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载进度条
     */
    public void showProgress(int messageId, boolean cancelable) {
        showProgress(getString(messageId), cancelable);
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    public void showProgress(String message, boolean cancelable) {
        // Same scheme as the activity version: the first call builds and shows the dialog, and
        // later calls update the text and cancelability and show it again.
        if (progressDialog == null) {
            progressDialog = new Dialog(cContext, R.style.DialogStyle);
            progressDialog.setContentView(R.layout.common_dialog_layout);
            mTvDialogContent = (TextView) progressDialog.findViewById(R.id.tv_dialog_content);
            mTvDialogContent.setText(message);
            Window dialogWindow = progressDialog.getWindow();
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mTvDialogContent.setText(message);
            progressDialog.setCancelable(cancelable);

            // After the dismiss above this check is always true, so the dialog is re-shown on
            // every call.
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
    }

    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(int messageId) {
        showProgress(getString(messageId), true);
    }

    public void showProgress(boolean cancelable) {
        showProgress(R.string.dialog_message_load, cancelable);
    }

    public Dialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Replaces the dialog that isProgressShowing, cancelProgress and the reuse branch of
     * showProgress work on.
     */
    public void setProgressDialog(Dialog progressDialog) {
        this.progressDialog = progressDialog;
    }

}
