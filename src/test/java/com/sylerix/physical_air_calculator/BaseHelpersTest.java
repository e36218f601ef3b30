/*
 * Robolectric tests of the helpers shared by activities and fragments, checked through the UI they
 * produce: toasts, the progress dialog, the notice dialog, the title bar, the named default
 * fragment and the application's list of live activities. Toasts and dialogs are read through
 * Robolectric's latest-toast and latest-dialog shadows, so each assertion checks whatever the step
 * just before it showed, and the order of steps within a test matters.
 */
package com.sylerix.physical_air_calculator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.activity.AboutActivity;
import com.sylerix.physical_air_calculator.activity.MainActivity;
import com.sylerix.physical_air_calculator.application.BaseApplication;
import com.sylerix.physical_air_calculator.base.BaseFragment;
import com.sylerix.physical_air_calculator.base.DefauleFragment;
import com.sylerix.physical_air_calculator.base.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {

    /**
     * Reads the content text of the dialog shown last, so it must come straight after the step
     * that shows the dialog under test.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    @Test
    public void activityDialogsAndToasts() {
        AboutActivity about = App.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));

        about.setTitleRightText("Save");
        about.setTitleRightImageHint(true);
        View bar = about.findViewById(R.id.common_title_layout);
        // The title bar is measured and laid out at a fixed 320 by 96 pixels so view positions are
        // real. The right text must then start past the midpoint, 160.
        bar.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 320, 96);
        assertTrue(about.findViewById(R.id.tv_title_right).getLeft() > 160);

        // Resource id 0 must show no toast at all; the latest toast is still null because nothing
        // else toasted in this test.
        about.showToast(0);
        assertNull(ShadowToast.getLatestToast());
        // With no saved language choice, the string resolves in Chinese.
        about.showToast(R.string.about);
        assertEquals("关于", ShadowToast.getTextOfLatestToast());
        about.showToast("done");
        assertEquals("done", ShadowToast.getTextOfLatestToast());

        about.showProgress("saving", true);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(about.isProgressShowing());
        assertEquals("saving", dialogText());
        // The no-argument overload must reuse the same dialog object and reset its text to the
        // default loading message.
        about.showProgress();
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals("加载中…", dialogText());
        about.cancelProgress();
        assertFalse(about.isProgressShowing());

        about.showTishiDialog("note");
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The negative button carries the coral color, and clicking it dismisses the dialog once
        // the looper has idled.
        assertEquals(about.getResources().getColor(R.color.coral),
                notice.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void fragmentDialogAndToast() {
        MainActivity activity = App.launch();
        // The state-point fragment exists right after launch, so its helpers can be called without
        // selecting a tab.
        BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainTab.STATE_SEE.name);

        fragment.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        fragment.showProgress("wait", false);
        assertTrue(fragment.isProgressShowing());
        assertEquals("wait", dialogText());
        fragment.cancelProgress();
        assertFalse(fragment.isProgressShowing());
    }

    @Test
    public void defauleFragmentShowsItsName() {
        MainActivity activity = App.launch();
        // A bare DefauleFragment shows its "name" argument in the title; commitNow attaches it
        // synchronously, so its view exists for the read.
        Fragment fragment = new DefauleFragment();
        Bundle arguments = new Bundle();
        arguments.putString("name", "hello");
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment).commitNow();

        assertEquals("hello", App.text(fragment.getView(), R.id.tvTitle));
    }

    @Test
    public void applicationListsLiveActivitiesAndFinishesThem() throws Exception {
        // Building both activities must register each with the application in creation order.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        BaseApplication application = BaseApplication.getInstance();
        // exitActivity is private, so reflection fetches the list itself. The same list object is
        // checked again after destroy, which shows that removal happens in place.
        Field field = BaseApplication.class.getDeclaredField("exitActivity");
        field.setAccessible(true);
        List<?> live = (List<?>) field.get(application);
        assertEquals(Arrays.asList(main.get(), about.get()), live);

        about.destroy();
        assertEquals(Arrays.asList(main.get()), live);

        // finishProgram must call finish on the activity still in the list.
        application.finishProgram();
        assertTrue(main.get().isFinishing());
    }
}
