/*
 * Base activity for the app's screens. On create it registers itself with BaseApplication and
 * looks up an optional common title bar; on destroy it closes any progress dialog and unregisters.
 * Subclasses then call the title setters to fill the bar, plus the toast helpers and the
 * showProgress overloads. Every showProgress overload ends in one String-based method that builds
 * the dialog once and reuses it. The activity is the click listener for each title-bar view it
 * wires, but its own onClick handles only the left button, and on MainActivity a back press must
 * be repeated within two seconds to exit.
 */
package com.sylerix.physical_air_calculator.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.activity.MainActivity;
import com.sylerix.physical_air_calculator.application.BaseApplication;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the toast context; showToast(String) does
     * nothing while it is still null.
     */
    private Context cContext;

    // 标题栏相关控件
    public LinearLayout mTopContainerLayout;
    private RelativeLayout mTopLayout;
    private TextView mTitleText, mTitleLeftText, mTvDialogContent;
    protected TextView mTitleRightText;
    private ImageView mTitleLeftImage, mTitleRightImage;
    private Button mBack;
    private ImageView mSearch;

    protected ImageView titleImg;
    private RelativeLayout searchLayout;
    private ImageView logo;
    private ImageView processTime;
    private Dialog progressDialog;//加载dialog

    /**
     * Time of the last back press on MainActivity that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long mPreTimeMillis;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cContext = this;
        // Paired with remove(this) in onDestroy, so the activity is registered with
        // BaseApplication only between the two calls.
        BaseApplication.getInstance().addThisActivity(this);

        // findViewById only finds views already in the content view, so the title-bar fields are
        // filled only if the layout holding them is set by the time this runs; otherwise they stay
        // null.
        initCommonView();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy keeps it from outliving the window it was
        // shown on.
        cancelProgress();
        super.onDestroy();
        BaseApplication.getInstance().remove(this);

    }

    public RelativeLayout getmTopLayout() {
        return mTopLayout;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput(){
        // Acts only when the window's soft input mode is left unspecified; with an explicit mode
        // set for the window the keyboard is left alone.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 获取焦点的控件
            View currentFocus = getCurrentFocus();
            // Hiding needs the focused view's window token, so nothing happens when no view has
            // focus.
            if (inputMethodManager != null && inputMethodManager.isActive() && currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 初始化公共视图对象
    private void initCommonView(){
        mTopContainerLayout = findViewById(R.id.ll_container);
        mTopLayout = findViewById(R.id.common_title_layout);
        // The title-bar children are looked up only when the common title layout exists, so the
        // title setters below may only be used on screens whose layout includes
        // common_title_layout.
        if (mTopLayout != null) {
            mTitleText =  findViewById(R.id.tv_title);
            mBack = findViewById(R.id.btn_title_left);
            mTitleLeftText =  findViewById(R.id.tv_title_left);
            mTitleRightText = findViewById(R.id.tv_title_right);
            mTitleRightImage = findViewById(R.id.iv_title_right);
            mTitleLeftImage = findViewById(R.id.iv_title_left);
        }
    }

    /**
     * Toast显示
     *
     * @param resId
     * */
    private Toast toast;
    public void showToast(int resId){
        // 0 is never a valid resource id, so it is treated as no message and nothing is shown.
        if (resId != 0) {
            // Cancelling the previous toast first makes a fast series of calls replace the message
            // instead of queueing one toast after another.
            cancelToast();
            toast = Toast.makeText(cContext, resId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void showToast(String str){
        if (cContext != null) {
            cancelToast();
            toast = Toast.makeText(cContext, str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }


    /**
     * 加载进度条
     */
    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showProgress(int messageId, boolean cancelable) {
        showProgress(getString(messageId), cancelable);
    }

    /**
     * The first call builds the dialog from common_dialog_layout and keeps it and its text view in
     * fields. Later calls reuse both, only updating the message and cancelability, and dismiss a
     * showing dialog before showing it again.
     */
    public void showProgress(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.DialogStyle);
            progressDialog.setContentView(R.layout.common_dialog_layout);
            mTvDialogContent = (TextView) progressDialog.findViewById(R.id.tv_dialog_content);
            mTvDialogContent.setText(message);
            Window dialogWindow = progressDialog.getWindow();
            // FLAG_NOT_FOCUSABLE leaves input focus, and with it the soft keyboard, on the
            // activity window behind the dialog.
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

            // Showing a dialog on a finishing activity can fail because its window is going away,
            // so the re-show is skipped then.
            if (!this.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * The call chain runs showProgress() to showProgress(true) to
     * showProgress(R.string.dialog_message_load, true), then through getString into
     * showProgress(String, boolean), so the default is a cancelable dialog with the standard
     * loading text.
     */
    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(int messageId) {
        showProgress(getString(messageId), true);
    }

    public void showProgress(boolean cancelable) {
        showProgress(R.string.dialog_message_load, cancelable);
    }

    /**
     * The dialog is closed but kept in the field, so the next showProgress reuses it instead of
     * building a new one.
     */
    public void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    // 设置左键
    public void setLeftButton() {
        // Routing the tap to this activity sends it to onClick, which hides the keyboard and
        // finishes the screen.
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
        mTitleText.setVisibility(View.VISIBLE);
    }

    public void setTitleText(int id) {
        setTitleText(getString(id));
    }

    public void setTitleRightText(String title) {
        mTitleRightText.setText(title);
        // The tap goes to onClick, which ignores this id, so a subclass must override onClick to
        // react to it.
        mTitleRightText.setOnClickListener(this);
        mTitleRightText.setVisibility(View.VISIBLE);
    }

    public void setTitleRightText(int id) {
        setTitleRightText(getString(id));
    }

    public void setTitleLeftText(String title) {
        mTitleLeftText.setText(title);
        mTitleLeftText.setOnClickListener(this);
        mTitleLeftText.setVisibility(View.VISIBLE);
    }

    public void setTitleLeftText(int id) {
        setTitleLeftText(getString(id));
    }

    public void setTitleRightImage(int resId) {
        mTitleRightImage.setBackgroundResource(resId);
        mTitleRightImage.setVisibility(View.VISIBLE);
        mTitleRightImage.setOnClickListener(this);
    }

    public void setTitleRightImageHint(boolean gone){
        // true hides the right image with GONE so it takes no space; false shows it again.
        if(gone){
            mTitleRightImage.setVisibility(View.GONE);
        }else{
            mTitleRightImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleLeftImage(int resId) {
        mTitleLeftImage.setBackgroundResource(resId);
        mTitleLeftImage.setVisibility(View.VISIBLE);
        mTitleLeftImage.setOnClickListener(this);
    }

    public void hintTopLayout() {
        // Hides the whole container, title bar included, and does nothing when the layout has no
        // ll_container.
        if (mTopContainerLayout != null) {
            mTopContainerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled here; subclasses override this to react to the
        // other title views wired to this listener.
        switch (v.getId()) {
            case R.id.btn_title_left:
                // The keyboard is hidden before finish so it does not stay on screen after the
                // activity closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                View curView = getCurrentFocus();
                if(curView!=null && isOpen){
                    imm.hideSoftInputFromWindow(curView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;

        }
    }


    /**
     * 提示
     */
    public void showTishiDialog(String message){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // AlertDialog creates its buttons during show(), so the negative button can only be
        // fetched and recoloured after the show call.
        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getResources().getColor(R.color.coral));
    }

    @Override
    public void onBackPressed() {
        // Only MainActivity gets the double-press exit; every other activity goes straight to the
        // default back handling.
        if (this instanceof MainActivity) {
            // Say a press at time T shows the hint and stores T. A second press before T+2000 ms
            // finishes and exits the process, while one after that only shows the hint again and
            // stores the new time.
            if (System.currentTimeMillis() - mPreTimeMillis > 2000) {
                Toast.makeText(this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
                mPreTimeMillis = System.currentTimeMillis();
                return;
            } else {
                finish();
                // System.exit ends the whole process, so the super call below is not reached on
                // this path.
                System.exit(0);
            }
        }
        super.onBackPressed();
    }

}
