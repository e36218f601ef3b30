/*
 * Drives a settings screen hosted in MainActivity with a language row and an about row. initView
 * looks up the views, and initListener then registers this fragment as their click handler, so
 * initView must run first or the row fields are still null. onClick either opens a language picker
 * or starts AboutActivity. Each picker option stores the English flag, passes it to
 * UIUtils.changeAppLanguage, finishes the host activity and launches a new MainActivity.
 */
package com.sylerix.physical_air_calculator.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.activity.AboutActivity;
import com.sylerix.physical_air_calculator.activity.MainActivity;
import com.sylerix.physical_air_calculator.base.BaseFragment;
import com.sylerix.physical_air_calculator.conf.Constants;
import com.sylerix.physical_air_calculator.utils.Sputil;
import com.sylerix.physical_air_calculator.utils.UIUtils;

public class OtherFragment extends BaseFragment {

    private RelativeLayout rlLanguageContainer;
    private RelativeLayout rlAboutContainer;
    /**
     * Kept so the picker can finish the host activity; set in initView.
     */
    private MainActivity mActivity;
    private TextView tvLanguageDes;

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_other;
    }

    @Override
    public void initView(View view) {
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MainActivity.
        mActivity = (MainActivity) getActivity();
        rlLanguageContainer = (RelativeLayout) view.findViewById(R.id.rlLanguageContainer);
        rlAboutContainer = (RelativeLayout) view.findViewById(R.id.rlAboutContainer);
        tvLanguageDes = (TextView) view.findViewById(R.id.tvLanguageDes);
    }

    @Override
    public void initListener() {
        // Both rows share one listener, so onClick must tell them apart by view id.
        rlLanguageContainer.setOnClickListener(this);
        rlAboutContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views without a matching id fall through and do nothing.
        switch (v.getId()) {
            case R.id.rlLanguageContainer:
                showSelectLanguageDialog();
                break;
            case R.id.rlAboutContainer:
                Intent intent = new Intent(getActivity(),AboutActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 退出app重启dialog
     */
    private void showRestartAppDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.restart_app)
                .setMessage(R.string.change_language_need_restart_app)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * 选择语言对话框
     *
     */
    private void showSelectLanguageDialog() {
        View view = View.inflate(getActivity(), R.layout.dialog_select_language, null);
        TextView tvChinese = (TextView) view.findViewById(R.id.tvChinese);
        TextView tvEnglish = (TextView) view.findViewById(R.id.tvEnglish);

        // The picker uses a custom layout with two TextViews rather than the builder's list items.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Created up front and made final so both option listeners can dismiss this same instance.
        final AlertDialog dialog = builder.create();


        tvChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the choice as false under IS_ENGLISH_KEY before the language change is
                // applied.
                Sputil.putBoolean(getActivity(),Constants.IS_ENGLISH_KEY,false);
                UIUtils.changeAppLanguage(false);
                // Finishing the host and starting a fresh MainActivity rebuilds the screen, so its
                // views can pick up the changed language.
                mActivity.finish();

                Intent intent = new Intent(UIUtils.getContext(),MainActivity.class);
                startActivity(intent);

                // Dismissed last, after the new activity has been requested.
                dialog.dismiss();
            }
        });

        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the Chinese option, but with the flag set to true.
                Sputil.putBoolean(getActivity(),Constants.IS_ENGLISH_KEY,true);
                UIUtils.changeAppLanguage(true);
                mActivity.finish();
                Intent intent = new Intent(UIUtils.getContext(),MainActivity.class);
                startActivity(intent);

                dialog.dismiss();
            }
        });


        dialog.show();
    }
}
