/*
 * Gathers app and device details once in init and then returns them through getters. init must run
 * first, because getLocation and getStatus_height use the stored context. Location is either
 * looked up on demand or resolved in the background from coordinates through setLocation.
 */
package com.ixnolix.p005.app.agent.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.WindowManager;

import com.ixnolix.cnlib.common.until.sys.DeviceInfoUtil;
import com.ixnolix.cnlib.common.until.sys.LocationUtil;
import com.ixnolix.cnlib.framework.executor.JobExecutor;

/*
 * 应用缓存
 */
public class NimCache {

    /**
     * Manifest meta-data key that holds the channel name.
     */
    private final String META_DATA_KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

    private Context mContext;

    private String api_version = null;
    private String umeng_channel ;
    private String ifa;
    private String brand;
    private String os;
    private String app_id;
    private String app_version;
    private int screen_width = 0;
    private int screen_height = 0;
    private int status_height = 0;
    private String[] location;
    private boolean isLocationInit = false; //地理位置信息是否初始化过

    /*
     * 初始化全局缓存
     */
    public void init(Context context) {
        this.mContext = context;

        // If NameNotFoundException is thrown, every field after the failing call keeps its default
        // of null or 0.
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            api_version = "v2";
            // Falls back to "developer_android" when the key is missing, so the
            // "developer_default" check in UmengAgent needs that value set explicitly.
            umeng_channel = info.metaData.getString(META_DATA_KEY_UMENG_CHANNEL, "developer_android");
            ifa = DeviceInfoUtil.getUniqueDevId(mContext);
            brand = DeviceInfoUtil.getPhoneBrand();
            os = DeviceInfoUtil.getOSVersion();
            app_id = context.getPackageName();
            app_version = manager.getPackageInfo(context.getPackageName(), 16384).versionName;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            // Pixel size of the default display at the time init runs. It is not updated later.
            screen_width = display.getWidth();
            screen_height = display.getHeight();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getApi_version() {
        return api_version;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getBrand() {
        return brand;
    }

    public String getIfa() {
        return ifa;
    }

    public String[] getLocation() {
        // Looked up on the calling thread on first use. A null result is looked up again on the
        // next call.
        if (location == null) location = LocationUtil.getLocationProviceAndCity(mContext);
        return location;
    }

    public String getOs() {
        return os;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public int getStatus_height() {
        // Falls back to 38 pixels when the platform has no "status_bar_height" dimension.
        // Otherwise it returns that resource's size in pixels.
        if (status_height != 0) return status_height;
        int statusHeight = 38;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight ;
    }

    public String getUmeng_channel() {
        return umeng_channel;
    }

    public boolean isLocationInit() {
        return isLocationInit;
    }

    /**
     * The flag is set to true before the background lookup finishes. If the lookup returns null,
     * it goes back to false, so isLocationInit lets a caller try again. location is written on the
     * executor thread.
     */
    public void setLocation(final double longitude, final double latitude) {
        isLocationInit = true ;
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                location = LocationUtil.getLocationProviceAndCity(mContext, longitude, latitude);
                if (location == null) {
                    isLocationInit = false;
                }
            }
        });
    }
}
