/*
 * Robolectric tests of the first screen after launch: the tab titles, Chinese by default or
 * English when that choice is saved before start, and that every MainTab value shows its own
 * fragment class when selected.
 */
package com.sylerix.physical_air_calculator;

import android.widget.TabWidget;

import com.sylerix.physical_air_calculator.activity.MainActivity;
import com.sylerix.physical_air_calculator.base.MainTab;
import com.sylerix.physical_air_calculator.conf.Constants;
import com.sylerix.physical_air_calculator.fragment.BlendComputeFragment;
import com.sylerix.physical_air_calculator.fragment.OtherFragment;
import com.sylerix.physical_air_calculator.fragment.StateSeeFragment;
import com.sylerix.physical_air_calculator.fragment.UnitConversionFragment;
import com.sylerix.physical_air_calculator.utils.Sputil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static List<String> titles(MainActivity activity) {
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        List<String> titles = new ArrayList<>();
        // Collects the title of each tab indicator in index order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(App.text(tabs.getChildTabViewAt(i), R.id.tab_title));
        }
        return titles;
    }

    @Test
    public void launcherShowsFourChineseTabsEachOpeningItsFragment() {
        MainActivity activity = App.launch();

        assertEquals(Arrays.asList("状态点", "空气混合", "单位换算", "其他"), titles(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MainTab.STATE_SEE.name)
                instanceof StateSeeFragment);
        // Indexed by tab.idx, so the order must follow MainTab's idx values: state point, mixing,
        // conversion, other.
        Class<?>[] fragments = {StateSeeFragment.class, BlendComputeFragment.class,
                UnitConversionFragment.class, OtherFragment.class};
        for (MainTab tab : MainTab.values()) {
            // Each tab is selected in turn; its fragment view must be showing, and the fragment
            // found under the tab's name must have the expected class.
            assertTrue(App.tab(activity, tab).isShown());
            assertEquals(fragments[tab.idx], activity.getSupportFragmentManager()
                    .findFragmentByTag(tab.name).getClass());
        }
    }

    @Test
    public void savedEnglishGivesEnglishTabTitles() {
        // The choice is written before launch so the app reads English as it starts.
        Sputil.putBoolean(RuntimeEnvironment.getApplication(), Constants.IS_ENGLISH_KEY, true);

        assertEquals(Arrays.asList("Point", "Mixing", "Conver", "Other"), titles(App.launch()));
    }
}
