/*
 * Builds the bottom-tab home screen: one FragmentTabHost tab for each MainTab constant, each with
 * an inflated indicator showing that constant's icon and name and hosting its fragment class. The
 * indicator TextViews are stored in mTabs by position, so onResume can relabel them in English or
 * Chinese from the stored language flag each time the screen comes back to the foreground. The
 * title bar provided by BaseActivity is hidden on this screen.
 */
package com.sylerix.physical_air_calculator.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.base.BaseActivity;
import com.sylerix.physical_air_calculator.base.MainTab;
import com.sylerix.physical_air_calculator.conf.Constants;
import com.sylerix.physical_air_calculator.utils.Sputil;
import com.sylerix.physical_air_calculator.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 软件主页面
 */
public class MainActivity extends BaseActivity {
	FragmentTabHost mTabHost;
	/* 底部标签的标题 */
	Map<Integer, TextView> mTabs = new HashMap<Integer, TextView>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);

		hintTopLayout();
		
		mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		// setup must run before initTabSpec calls addTab, since the host needs the fragment
		// manager and the container id first.
		mTabHost.setup(MainActivity.this, getSupportFragmentManager(), R.id.tab_content);
		//不显示分割线
		mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		initTabSpec();
		
		initListener();
	}

	/**
	 * 设置Tab属性
	 */
	private void initTabSpec() {
		// The array index i becomes the mTabs key, so the declaration order of MainTab decides
		// which label onResume gives each tab. onResume reads keys 0 to 3, so it needs at least
		// four constants to avoid a null from mTabs.get.
		MainTab[] mainTabs = MainTab.values();
		for (int i = 0; i < mainTabs.length; i++) {
			MainTab mainTab = mainTabs[i];
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mainTab.name);
			/* 指示器 */
			View indicatorView = View.inflate(MainActivity.this, R.layout.tab_indicator, null);
			TextView tabTitle = (TextView) indicatorView.findViewById(R.id.tab_title);
			mTabs.put(i, tabTitle);
			/* 设置指示器的图片资源 */
			Drawable drawable = UIUtils.getResources().getDrawable(mainTab.icon);
			tabTitle.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			/* 设置指示器的图片大小 */
			UIUtils.changeDrawableTopSize(tabTitle, 20);
			tabTitle.setText(mainTab.name);
			tabSpec.setIndicator(indicatorView);
			/* 指定 Fragment */
			Bundle bundle = new Bundle();
			// Hands the tab name to the fragment as its "name" argument.
			bundle.putString("name", mainTab.name);
			mTabHost.addTab(tabSpec, mainTab.clz, bundle);
		}
	}

	private void initListener() {
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
			
			}
		});
	}
	
	@Override
	protected void onResume() {
		// Read on every resume so that a language switch made elsewhere appears on return. It
		// replaces the names set in initTabSpec.
		boolean isEnglish = Sputil.getBoolean(this, Constants.IS_ENGLISH_KEY, false);
		if (isEnglish) {
			mTabs.get(0).setText("Point");
			mTabs.get(1).setText("Mixing");
			mTabs.get(2).setText("Conver");
			mTabs.get(3).setText("Other");
		}else {
			mTabs.get(0).setText(R.string.state_see);
			mTabs.get(1).setText(R.string.blend_compute);
			mTabs.get(2).setText(R.string.unit_conversion);
			mTabs.get(3).setText(R.string.other);
		}
		super.onResume();
	}
	
	/**
	 * 隐藏titleLayout
	 */
	@Override
	public void hintTopLayout() {
		// mTopContainerLayout comes from BaseActivity. The null check covers a layout that does
		// not provide it.
		if (mTopContainerLayout != null) {
			mTopContainerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	} 
	
	/**
	 * Returns the live map rather than a copy, so callers relabel the actual tab views.
	 */
	public Map<Integer, TextView> getTabs() {
		return mTabs;
	}
}
