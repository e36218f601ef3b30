/*
 * Robolectric tests of the unit-conversion tab, where each field has a partner field in another
 * unit. Pressing the keyboard's search action in one field writes the converted value into its
 * partner. Results are compared as text, so they also fix the formatting, such as 98.6 with
 * trailing zeros dropped and 3.048 without padding.
 */
package com.sylerix.physical_air_calculator;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.base.MainTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {
    private View tab;

    @Before
    public void launch() {
        tab = App.tab(App.launch(), MainTab.UNIT_CONVERSION);
    }

    /** Types into the field, presses the keyboard's search key and reads the partner field. */
    private String convert(int field, String value, int partner) {
        TextView view = tab.findViewById(field);
        view.setText(value);
        // Calling onEditorAction with the search action reaches the field's editor-action
        // listener, the same path the keyboard key takes.
        view.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return App.text(tab, partner);
    }

    @Test
    public void searchKeyWritesTheConvertedValueIntoThePartner() {
        // 32.808399 is 10 / 0.3048 rounded to six places, and the reverse gives 10 × 0.3048 =
        // 3.048; likewise 37 × 1.8 + 32 = 98.6 and back.
        assertEquals("32.808399", convert(R.id.etMiNum, "10", R.id.etYingChiNum));
        assertEquals("3.048", convert(R.id.etYingChiNum, "10", R.id.etMiNum));
        assertEquals("98.6", convert(R.id.etSsdNum, "37", R.id.etHsdNum));
        assertEquals("37", convert(R.id.etHsdNum, "98.6", R.id.etSsdNum));
        assertEquals("393.7", convert(R.id.etMi0SNum, "2", R.id.etYC0FNum));
        assertEquals("20.99958", convert(R.id.etG0KGNum, "3", R.id.etGL0BNum));
        assertEquals("1.00002", convert(R.id.etGL0BNum, "7", R.id.etG0KGNum));
        assertEquals("59", convert(R.id.etLfmNum, "100", R.id.etLfYinChiNum));
        assertEquals("94.781712", convert(R.id.etKjNum, "100", R.id.etYldNum));
        assertEquals("249.0889", convert(R.id.etYCSZNum, "1", R.id.etPskNum));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void badInputShowsTheToastAndConvertsZero() {
        // "1,5" does not parse, so the toast shows and zero is converted, writing 0 to the
        // partner.
        assertEquals("0", convert(R.id.etPskNum, "1,5", R.id.etYCSZNum));
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());

        // An empty field also converts as zero, so 0 × 1.8 + 32 gives 32.
        assertEquals("32", convert(R.id.etSsdNum, "", R.id.etHsdNum));

        // The clear button empties only its own field.
        App.click(tab, R.id.btnHsdNumClear);
        assertEquals("", App.text(tab, R.id.etHsdNum));
    }
}
