/*
 * Application subclass that onCreate sets up once per process. It fills static fields (the
 * instance, the application context, a Handler on the creating thread, that thread and its id)
 * which the static getters expose to code that has no Context. It also records the screen size and
 * applies the stored language flag through UIUtils.changeAppLanguage. Activities register with
 * addThisActivity and unregister with remove, so finishProgram can finish every activity still in
 * the list.
 */
package com.sylerix.physical_air_calculator.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import com.sylerix.physical_air_calculator.conf.Constants;
import com.sylerix.physical_air_calculator.utils.Sputil;
import com.sylerix.physical_air_calculator.utils.UIUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * @description Application对象
 */
public class BaseApplication extends Application {

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    private static BaseApplication instance;

    private static Handler mHandler;
    private static Thread mMainThread;
    private static int mMainThreadId;
    private static Context mContext;
    /*屏幕宽度*/
    private int screenWidth;
    /*屏幕高度*/
    private int screenHeight;
    /*渠道Id*/
    private String channelId;
    /*记录已经打开的activity*/
    private List<Activity> exitActivity = new LinkedList<Activity>();
    /*用户ID*/
    private int userId;

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // A Handler built without arguments binds to the current thread's looper, which is the
        // main thread because onCreate runs there.
        mHandler = new Handler();
        mMainThread = Thread.currentThread();
        // myTid is the kernel thread id, not Thread.getId, so any comparison must also use
        // Process.myTid.
        mMainThreadId = android.os.Process.myTid();
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        // Width and height are read once at startup and are not updated after a later rotation.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        //从配置文件取出语言切换的配置
        boolean isEnglish = Sputil.getBoolean(this, Constants.IS_ENGLISH_KEY, false);
        //切换app语言
        UIUtils.changeAppLanguage(isEnglish);

    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Activity退出
     */
    public void remove(Activity activity) {
        // Removing an activity that is not in the list changes nothing. Because the list is a
        // List, only the first matching entry is dropped.
        if (!exitActivity.isEmpty()) {
            exitActivity.remove(activity);
        }

    }

    /**
     * Activity进入
     */
    public void addThisActivity(Activity activity) {

        // There is no duplicate check, so registering an activity twice leaves two entries.
        exitActivity.add(activity);
    }

    public void finishProgram() {
        if (!exitActivity.isEmpty()) {
            // Calls finish on each registered activity but does not clear the list. Entries leave
            // it only through remove.
            for (Activity activity : exitActivity) {
                activity.finish();
            }
        }

    }

    /*获取主线程的handler*/
    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取Context
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 获取主线程
     */
    public static Thread getMainThread() {
        return mMainThread;
    }

    /**
     * 获取线程id
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
