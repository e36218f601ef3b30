/*
 * Robolectric tests of the state-point tab, which takes altitude, dry bulb and one chosen measure
 * and fills a column of result labels. compute types the three inputs and presses Compute, and
 * pick switches the chosen measure through its popup. The results row of the chosen measure is
 * hidden, so each pick must hide its own row and bring back the one it replaced.
 */
package com.sylerix.physical_air_calculator;

import android.view.View;
import android.widget.PopupWindow;

import com.sylerix.physical_air_calculator.base.MainTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class StateSeeTest {
    private View tab;

    @Before
    public void launch() {
        tab = App.tab(App.launch(), MainTab.STATE_SEE);
    }

    private void compute(String altitude, String dryBulb, String optional) {
        App.type(tab, R.id.etAltitudeNum, altitude);
        App.type(tab, R.id.etDryBulbNum, dryBulb);
        App.type(tab, R.id.etOptionalNum, optional);
        App.click(tab, R.id.btnCompute);
    }

    private void pick(int item) {
        App.click(tab, R.id.tvOptional);
        PopupWindow popup = shadowOf(getApplication()).getLatestPopupWindow();
        App.click(popup.getContentView(), item);
        // Choosing an item must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    private String label(int id) {
        return App.text(tab, id);
    }

    @Test
    public void rhModeComputesTheStatePoint() {
        // RH is the default input, so its results row starts hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.llRHContainer).getVisibility());

        // Altitude 0 must give the barometric reading 101.325; the other labels pin the outputs
        // for 20 at 50% RH.
        compute("0", "20", "50");

        // Altitude and dry bulb echo back with one decimal.
        assertEquals("0.0", label(R.id.tvAltitude));
        assertEquals("20.0", label(R.id.tvDryBulb));
        assertEquals("101.325", label(R.id.tvBarometric));
        assertEquals("1.21", label(R.id.tvDensity));
        assertEquals("7.2627", label(R.id.tvMoistureContent));
        assertEquals("38.62", label(R.id.tvEnthalpy));
        assertEquals("1169", label(R.id.tvBH));
        assertEquals("9.3", label(R.id.tvDewPoint));
        assertEquals("13.5", label(R.id.tvWetBulb));
        assertEquals("11567", label(R.id.tvPPM));
    }

    @Test
    public void eachPickedMeasureSetsItsRowAndComputesFromIt() {
        compute("0", "20", "50");
        // After the switch, the moisture-content row hides, the RH row returns, the field empties
        // and results reset to 0.0.
        pick(R.id.tvMoistureContentPop);
        assertEquals("含湿量", label(R.id.tvOptional));
        assertEquals("g/kg", label(R.id.tvOptionalUnit));
        assertEquals("", label(R.id.etOptionalNum));
        assertEquals("0.0", label(R.id.tvDryBulb));
        assertEquals(View.GONE, tab.findViewById(R.id.llMoistureContentContainer).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llRHContainer).getVisibility());
        // A nonzero altitude, 500, goes through the same computation with moisture content 10 as
        // input.
        compute("500", "25", "10");
        assertEquals("46.9%", label(R.id.tvRH));
        assertEquals("13.1", label(R.id.tvDewPoint));

        pick(R.id.tvDewPointPop);
        assertEquals("露点温度", label(R.id.tvOptional));
        assertEquals(View.GONE, tab.findViewById(R.id.llDewPointContainer).getVisibility());
        compute("0", "30", "15");
        assertEquals("39.2%", label(R.id.tvRH));
        assertEquals("10.6507", label(R.id.tvMoistureContent));

        pick(R.id.tvWetBulbPop);
        assertEquals("湿球温度", label(R.id.tvOptional));
        assertEquals("℃", label(R.id.tvOptionalUnit));
        assertEquals(View.GONE, tab.findViewById(R.id.llWetBulbContainer).getVisibility());
        compute("0", "30", "22");
        assertEquals("50.5%", label(R.id.tvRH));
        assertEquals("18.6", label(R.id.tvDewPoint));

        pick(R.id.tvRHPop);
        assertEquals("%RH", label(R.id.tvOptionalUnit));
        assertEquals(View.GONE, tab.findViewById(R.id.llRHContainer).getVisibility());
    }

    @Test
    public void badInputShowsItsToastAndKeepsTheResults() {
        // Non-numeric text shows the number toast before anything is computed, so the dry bulb
        // label stays empty.
        compute("0", "abc", "50");
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", label(R.id.tvDryBulb));

        compute("0", "20", "50");
        // 20000 is over the 10000 limit, so the toast shows and the earlier results stay.
        compute("20000", "25", "60");
        assertEquals("海拔高度应在0~10000米之间", ShadowToast.getTextOfLatestToast());
        assertEquals("20.0", label(R.id.tvDryBulb));

        // Each clear button empties only its own field.
        App.click(tab, R.id.btnAltitudeClear);
        App.click(tab, R.id.btnDryBulbClear);
        App.click(tab, R.id.btnOptionalClear);
        assertEquals("", label(R.id.etAltitudeNum) + label(R.id.etDryBulbNum) + label(R.id.etOptionalNum));
    }
}
