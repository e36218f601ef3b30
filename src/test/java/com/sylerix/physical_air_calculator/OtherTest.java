/*
 * Robolectric tests of the Other tab and what it opens: the language choice, the About page and
 * the back-press prompt. pickLanguage drives the language dialog, checks that the current
 * MainActivity finishes, and starts the MainActivity it asked for, so every language check runs on
 * a fresh activity. The About tests read the WebView body recorded by its shadow.
 */
package com.sylerix.physical_air_calculator;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabWidget;

import com.sylerix.physical_air_calculator.activity.AboutActivity;
import com.sylerix.physical_air_calculator.activity.MainActivity;
import com.sylerix.physical_air_calculator.application.BaseApplication;
import com.sylerix.physical_air_calculator.base.MainTab;
import com.sylerix.physical_air_calculator.conf.Constants;
import com.sylerix.physical_air_calculator.utils.Sputil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherTest {

    /** Picks a language in the dialog of the Other tab and starts the MainActivity it asks for. */
    private static MainActivity pickLanguage(MainActivity activity, int item) {
        App.click(App.tab(activity, MainTab.OTHER), R.id.rlLanguageContainer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The item is found under the dialog's content view; clicking it must close the dialog,
        // finish the current activity and request a new MainActivity.
        App.click(dialog.findViewById(android.R.id.content), item);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return App.start(next);
    }

    private static String tabTitle(MainActivity activity, int index) {
        // Reads the title view inside the indicator at the given tab index.
        return App.text(((TabWidget) activity.findViewById(android.R.id.tabs))
                .getChildTabViewAt(index), R.id.tab_title);
    }

    @Test
    public void languageSwitchRestartsMainActivityInThatLanguage() {
        MainActivity english = pickLanguage(App.launch(), R.id.tvEnglish);
        // Default false here, so true proves that English was written.
        assertTrue(Sputil.getBoolean(getApplication(), Constants.IS_ENGLISH_KEY, false));
        assertEquals("Point", tabTitle(english, 0));
        assertEquals("Compute", App.text(App.tab(english, MainTab.STATE_SEE), R.id.btnCompute));
        assertEquals("English", App.text(App.tab(english, MainTab.OTHER), R.id.tvLanguageDes));

        // A new start of the app reads the saved choice.
        ((BaseApplication) getApplication()).onCreate();
        assertEquals("About", getApplication().getResources().getString(R.string.about));

        // Switching back starts from the English activity and must give another fresh
        // MainActivity.
        MainActivity chinese = pickLanguage(english, R.id.tvChinese);
        // Default true here, so false proves the Chinese choice was written rather than missing.
        assertFalse(Sputil.getBoolean(getApplication(), Constants.IS_ENGLISH_KEY, true));
        assertEquals("状态点", tabTitle(chinese, 0));
        assertEquals("计算", App.text(App.tab(chinese, MainTab.STATE_SEE), R.id.btnCompute));
    }

    private static AboutActivity openAbout() {
        MainActivity main = App.launch();
        App.click(App.tab(main, MainTab.OTHER), R.id.rlAboutContainer);
        // The About row only records its intent in the shadow; the test starts that activity
        // itself.
        return App.start(shadowOf(main).getNextStartedActivity());
    }

    private static String body(AboutActivity about) {
        // The body is the data last passed to loadDataWithBaseURL.
        return shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutShowsTheBodyOfTheSavedLanguageAndGoesBack() {
        AboutActivity about = openAbout();
        assertEquals("关于", App.text(about.getWindow().getDecorView(), R.id.tv_title));
        // With no saved choice, the title and body load in Chinese.
        assertTrue(body(about).startsWith("<p style=\"text-indent: 2em\">示例科技公司"));
        View back = about.findViewById(R.id.btn_title_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(about.isFinishing());

        // Saving English before opening a new About page must switch the body.
        Sputil.putBoolean(getApplication(), Constants.IS_ENGLISH_KEY, true);
        assertTrue(body(openAbout()).contains("Example Tech Inc."));
    }

    @Test
    public void firstBackPressOnlyAsksForASecond() {
        MainActivity activity = App.launch();
        // A single back press only shows the prompt toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
