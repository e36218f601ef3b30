/*
 * Small view and number helpers that reach resources through the application Context from
 * BaseApplication. changeAppLanguage rewrites the locale of those shared Resources in place, so
 * later getString calls resolve in the chosen language. dp2px and changeDrawableTopSize scale
 * sizes by the display density of the same resources, and the double2Str overloads turn computed
 * doubles into display text.
 */
package com.sylerix.physical_air_calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylerix.physical_air_calculator.application.BaseApplication;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

/**
 * 界面相关的工具类
 */
public class UIUtils {

    /**
     * 获取应用的Context
     */
    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 切换app语言：true为英文，false为中文
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(boolean isEnglish) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // Only the locale changes; every other value of the current configuration is passed back
        // as it was.
        config.locale = isEnglish ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 设置TextView顶部图片的大小，单位dp
     */
    public static void changeDrawableTopSize(TextView textView, int size) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // Index 1 is the top drawable in left, top, right, bottom order, so a top drawable must
        // already be set. setCompoundDrawables uses the bounds as given, which is why they are set
        // first.
        drawables[1].setBounds(0, 0, dp2px(size), dp2px(size));
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 点击按钮清空输入框
     */
    public static void relationEditTextClear(final EditText editText, Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * 去掉浮点误差和末尾的0，如 98.60000000000001 为 "98.6"
     */
    public static String double2Str(double value) {
        // Rounding to 12 significant digits removes binary noise: 98.60000000000001 becomes
        // 98.6000000000, stripTrailingZeros gives 98.6, and toPlainString keeps 1000.0 as "1000"
        // rather than "1E+3".
        return BigDecimal.valueOf(value).round(new MathContext(12)).stripTrailingZeros().toPlainString();
    }

    /**
     * 保留digits位小数，如 (65.0, 1) 为 "65.0"
     */
    public static String double2Str(double value, int digits) {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale. Formatter
        // rounds half-up to digits places and pads with zeros, so (65.0, 1) gives "65.0".
        return String.format(Locale.ENGLISH, "%." + digits + "f", value);
    }

    /**
     * 隐藏软键盘
     */
    public static void hintSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra condition, using the token of the window the
        // view is attached to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 25 dp at density 1.5 is 37.5 +
        // 0.5 = 38.0, giving 38.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 以base为底value的对数
     */
    public static double log(double value, double base) {
        // Change of base: log(8, 2) is ln 8 / ln 2 = 3. Base 1 divides by ln 1 = 0, giving an
        // infinity or NaN.
        return Math.log(value) / Math.log(base);
    }
}
