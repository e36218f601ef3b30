/*
 * Shows a fixed about page as HTML in a WebView, choosing a Chinese or an English body from the
 * language flag stored through Sputil under Constants.IS_ENGLISH_KEY. onCreate picks the body
 * first, and only then does initView rewrite that body's paragraph tags to add a two-em text
 * indent and load it. The flag is read only when the activity is created, so a language switch
 * shows here only after the page is opened again.
 */
package com.sylerix.physical_air_calculator.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sylerix.physical_air_calculator.R;
import com.sylerix.physical_air_calculator.base.BaseActivity;
import com.sylerix.physical_air_calculator.conf.Constants;
import com.sylerix.physical_air_calculator.utils.Sputil;

/**
 * @description 关于页面
 */
public class AboutActivity extends BaseActivity {

    private WebView webView;
    /**
     * Chinese HTML body: its paragraphs open with a bare <p>, so initView gives every one of them
     * the indent style.
     */
    private String bodyChinese="<p>示例科技公司是一家专业从事各种蜂窝除湿转轮生产与销售的中外合资公司。制作本软件的目的旨在便于暖通空调行业技术和销售人员计算与选型时提供空气参数查询，空气混合计算及行业常用单位换算等。<br></p><p><font color=\"#ff0000\">由于空气本身特性，本软件在干球温度为-20~60摄氏度时最为准确，当干球温度超过100摄氏度时并不适用。请在本软件规定的范围内使用。\n" +
            "</font></p><p>如您想了解转轮除湿的工作原理您可浏览：\n" +
            "</p><p><a href=\"http://video.example/principle\" target=\"_blank\">http://video.example/principle\n" +
            "</a></p><p>如您需要除湿转轮的选型软件敬请访问我们的官网下载安装使用：\n" +
            "</p><p><a href=\"http://www.vendor.example\" target=\"_blank\">http://www.vendor.example\n" +
            "</a></p><p>您用的好请别忘了给我点个赞哦！您的认可是我们前进的动力，我们的进步一定会为您创造更大的价值。\n" +
            "</p><p>如果您有任何问题和建议，也请您告诉我们：\n" +
            "</p><p><a href=\"http://\" target=\"_blank\">E-mail:info@vendor.example\n" +
            "</a></p><p>欢迎关注我们的微信公众号：vendor</p>";

    /**
     * English HTML body: each paragraph is written as "<p>" followed by a newline and spaces,
     * which the bare "<p>" replacement in initView still matches.
     */
    private String bodyEnglish="<p>\n" +
            "    Example Tech Inc. is a professional company who focuses on all kinds of honeycomb adsorbtion wheels.This APP is created for techicans and sales who is working in AHU or HVAC industry,you can use this APP to find other parameters by any two parameters of air,and it can calculate mixed air automaticlly for you,also it can help you convert some frequently-used units.\n" +
            "</p>\n" +
            "<p>\n" +
            "    <span style=\"color: rgb(255, 0, 0);\">For the air itself&#39;s characteristic we should keep the dry bulb in -20 to 60 degree C,and the limite is below 99 degree C.</span>\n" +
            "</p>\n" +
            "<p>\n" +
            "    If you want to know about the Principle of Desiccant Rotor please vist:\n" +
            "</p>\n" +
            "<p>\n" +
            "    <a href=\"http://video.example/principle\" target=\"_self\">http://video.example/principle</a>\n" +
            "</p>\n" +
            "<p>\n" +
            "    If you need a Moisture Remove Calculate (MRC) software please visit our website to download:\n" +
            "</p>\n" +
            "<p>\n" +
            "    <a href=\"http://www.vendor.example.\" target=\"_self\">http://www.vendor.example.</a>&nbsp;\n" +
            "</p>\n" +
            "<p>\n" +
            "    If you feel the APP is helpful for you please kindly give me a Thumb up.&nbsp;\n" +
            "</p>\n" +
            "<p>\n" +
            "    Any question or suggestion please text to me by:\n" +
            "</p>\n" +
            "<p>\n" +
            "    <a href=\"http://E-mail：info@vendor.example.\" target=\"_self\">E-mail：info@vendor.example.</a>\n" +
            "</p>";
    /**
     * Holds the selected body. It is set in onCreate and rewritten by initView, so it must be
     * assigned before initView runs.
     */
    private String body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
        // Defaults to false, so with no stored choice the Chinese body is shown.
        boolean isEnglish = Sputil.getBoolean(this, Constants.IS_ENGLISH_KEY, false);
        if (isEnglish){
            body = bodyEnglish;
        }else {
            body = bodyChinese;
        }

        initView();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setLeftButton();
        setTitleText(R.string.about);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //将Body的全角空格替换为样式缩进代码
        if (body != null && !"".equals(body)) {
            // Handles paragraphs that begin with two full-width spaces (U+3000), swapping the
            // spaces for a CSS indent so the text is not indented twice. This must run before the
            // general replacement below, which would otherwise rewrite the "<p>" and leave the
            // spaces behind. Neither built-in body contains these spaces.
            body = body.replace("<p>\u3000\u3000", "<p style=\"text-indent: 2em\">");
            // replaceAll treats "<p>" as a regex, but it has no special characters, so it matches
            // literally. Tags that already carry attributes, including the ones produced by the
            // previous line, are left alone. For example, "<p>Hi</p>" becomes "<p
            // style=\"text-indent: 2em\">Hi</p>".
            body = body.replaceAll("<p>", "<p style=\"text-indent: 2em\">");
        }
        // The body is passed as a string with no base URL and is declared UTF-8, so the Chinese
        // text is decoded correctly.
        webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {

    }

    /**
     * The page has no click handling of its own and passes every click to BaseActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
