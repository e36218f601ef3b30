package com.sylerix.physical_air_calculator;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's TabHost shadow so that the real TabHost adds its indicators. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
