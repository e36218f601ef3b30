package com.sylerix.physical_air_calculator;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's TabSpec shadow so that the real TabSpec keeps its indicator. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
