/*
 * Lists the four main-screen tabs, each pairing its position, label, icon selector and the
 * fragment class shown for it.
 */
package com.sylerix.physical_air_calculator.base;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.fragment.BlendComputeFragment;
import com.sylerix.physical_air_calculator.fragment.OtherFragment;
import com.sylerix.physical_air_calculator.fragment.StateSeeFragment;
import com.sylerix.physical_air_calculator.fragment.UnitConversionFragment;
import com.sylerix.physical_air_calculator.utils.UIUtils;

/**
 * 主界面标签枚举类
 */
public enum MainTab {

    /**
     * Labels come from UIUtils.getString when the enum class is first loaded, so they are resolved
     * once and do not follow later resource or locale changes.
     */
    STATE_SEE(0,UIUtils.getString(R.string.state_see),R.drawable.selector_maintab_icon_state_see,StateSeeFragment.class),
    BLEND_COMPUTE(1,UIUtils.getString(R.string.blend_compute),R.drawable.selector_maintab_icon_blend_compute,BlendComputeFragment.class),
    UNIT_CONVERSION(2,UIUtils.getString(R.string.unit_conversion),R.drawable.selector_maintab_icon_unit_conversion,UnitConversionFragment.class),
    OTHER(3,UIUtils.getString(R.string.other),R.drawable.selector_maintab_icon_other,OtherFragment.class);

    /**
     * Matches declaration order, so for each constant idx equals ordinal(): 0 for STATE_SEE up to
     * 3 for OTHER.
     */
    public int idx;                 // 顺序
    public String name;             // 名称
    public int icon;                // 按钮的图标
    public Class<?> clz;            // 对应的fragment

    MainTab(int idx, String name, int icon, Class<?> clz){
        this.idx = idx;
        this.name = name;
        this.icon = icon;
        this.clz = clz;
    }
}
