/*
 * Minimal BaseFragment that shows the string passed under the "name" argument in the tvTitle view
 * of fragment_default and handles no clicks.
 */
package com.sylerix.physical_air_calculator.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.R;

/**
 * 通用Fragment，显示参数 name 的文本
 */
public class DefauleFragment extends BaseFragment {

    TextView mTvTitle;
    private String mText;

    public DefauleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read here, before super.onCreate and well before initView, so mText is
        // ready when the cached view is first built; without arguments it stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mText = bundle.getString("name");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_default;
    }

    @Override
    public void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvTitle.setText(mText);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
