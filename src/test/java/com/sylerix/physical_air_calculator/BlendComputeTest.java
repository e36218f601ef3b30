/*
 * Robolectric tests of the air-mixing tab, where two air streams with dry bulbs fixed at 20 and 30
 * are mixed and the result labels are read back. compute fills every input and presses Compute,
 * while pick uses the popup to choose which measure the two optional fields hold. Each test chains
 * these calls, and later steps check what earlier ones left in the labels.
 */
package com.sylerix.physical_air_calculator;

import android.view.View;

import com.sylerix.physical_air_calculator.base.MainTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlendComputeTest {
    private View tab;

    @Before
    public void launch() {
        tab = App.tab(App.launch(), MainTab.BLEND_COMPUTE);
    }

    private void compute(String altitude, String volumeOne, String volumeTwo, String one, String two) {
        App.type(tab, R.id.etAltitudeNum, altitude);
        App.type(tab, R.id.etDryBulbNumOne, "20");
        App.type(tab, R.id.etDryBulbNumTwo, "30");
        App.type(tab, R.id.etAirVolumeNumOne, volumeOne);
        App.type(tab, R.id.etAirVolumeNumTwo, volumeTwo);
        App.type(tab, R.id.etOptionalNumOne, one);
        App.type(tab, R.id.etOptionalNumTwo, two);
        App.click(tab, R.id.btnCompute);
    }

    private void compute(String one, String two) {
        // Default case: altitude 0 and airflows of 1000 and 3000, so the second stream weighs
        // three times the first.
        compute("0", "1000", "3000", one, two);
    }

    private void pick(int item) {
        App.click(tab, R.id.tvOptional);
        // The popup's content view comes from the application shadow because the popup is not
        // inside the tab's view tree.
        App.click(shadowOf(getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    private String label(int id) {
        return App.text(tab, id);
    }

    @Test
    public void rhModeMixesTwoStreams() {
        compute("50", "60");

        // 27.50 matches the airflow-weighted mean (20×1000 + 30×3000) / 4000 = 27.5, and the
        // summed airflow shows as 4000.
        assertEquals("27.50", label(R.id.tvDryBulb));
        assertEquals("101.325", label(R.id.tvBarometric));
        assertEquals("1.18", label(R.id.tvDensity));
        assertEquals("13.8418", label(R.id.tvMoistureContent));
        assertEquals("59.2%", label(R.id.tvRH));
        assertEquals("63.08", label(R.id.tvEnthalpy));
        assertEquals("19.1", label(R.id.tvDewPoint));
        assertEquals("4000", label(R.id.tvAirVolume));
        assertEquals("20.9", label(R.id.tvWetBulb));
    }

    @Test
    public void eachPickedMeasureClearsAndComputesFromIt() {
        compute("50", "60");
        // Picking a measure relabels the optional row, empties both optional fields and resets the
        // results, so the dry bulb reads 0.00 until the next compute.
        pick(R.id.tvMoistureContentPop);
        assertEquals("含湿量", label(R.id.tvOptional));
        assertEquals("g/kg", label(R.id.tvOptionalUnit));
        assertEquals("", label(R.id.etOptionalNumOne) + label(R.id.etOptionalNumTwo));
        assertEquals("0.00", label(R.id.tvDryBulb));
        compute("8", "12");
        // The same weighting applies to the chosen measure: (8×1000 + 12×3000) / 4000 = 11.
        assertEquals("11.0000", label(R.id.tvMoistureContent));
        assertEquals("47.0%", label(R.id.tvRH));
        assertEquals("15.5", label(R.id.tvDewPoint));

        pick(R.id.tvDewPointPop);
        assertEquals("℃", label(R.id.tvOptionalUnit));
        compute("10", "20");
        assertEquals("12.9309", label(R.id.tvMoistureContent));
        assertEquals("55.3%", label(R.id.tvRH));

        pick(R.id.tvWetBulbPop);
        assertEquals("湿球温度", label(R.id.tvOptional));
        compute("15", "24");
        assertEquals("14.4857", label(R.id.tvMoistureContent));
        assertEquals("61.9%", label(R.id.tvRH));
        assertEquals("19.8", label(R.id.tvDewPoint));

        pick(R.id.tvRHPop);
        assertEquals("%RH", label(R.id.tvOptionalUnit));
    }

    @Test
    public void badInputShowsItsToastAndKeepsTheResults() {
        // An empty optional field gives the number toast before anything is computed, so the
        // labels stay blank.
        compute("50", "");
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", label(R.id.tvDryBulb));

        // A valid run fills the labels first; each later out-of-range input must show its own
        // toast and leave those labels as they were.
        compute("50", "60");
        // Altitude 10001 is one past the 0 to 10000 range.
        compute("10001", "1000", "3000", "50", "60");
        assertEquals("海拔高度应在0~10000米之间", ShadowToast.getTextOfLatestToast());
        assertEquals("27.50", label(R.id.tvDryBulb));
        // RH 150 is over 100.
        compute("150", "10");
        assertEquals("相对湿度应在0~100%之间", ShadowToast.getTextOfLatestToast());
        assertEquals("59.2%", label(R.id.tvRH));
        pick(R.id.tvMoistureContentPop);
        compute("8", "12");
        compute("8", "2001");
        assertEquals("含湿量应在0~2000 g/kg之间", ShadowToast.getTextOfLatestToast());
        assertEquals("11.0000", label(R.id.tvMoistureContent));

        // Two zero airflows pass validation, and the test fixes the dry bulb output for that case
        // as NaN.
        compute("0", "0", "0", "8", "12");
        assertEquals("NaN", label(R.id.tvDryBulb));

        // The clear button empties only its own airflow field.
        App.click(tab, R.id.btnAirVolumeNumTwoClear);
        assertEquals("", label(R.id.etAirVolumeNumTwo));
    }
}
