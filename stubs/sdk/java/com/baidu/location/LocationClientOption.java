// Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls.
package com.baidu.location;

/**
 * 定位参数：替身用到定位间隔和是否用 GPS，其余设置只为保持调用。
 */
public class LocationClientOption {
    int mScanSpan;
    boolean mOpenGps;

    /** 定位模式 */
    public enum LocationMode {
        Hight_Accuracy
    }

    /** 定位间隔，毫秒；小于 1000 只定位一次 */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    /**
     * The mode is ignored in this stub; the Baidu SDK uses it to choose which location sources to
     * use.
     */
    public void setLocationMode(LocationMode mode) {
    }

    // 替身给出系统定位的经纬度，不做坐标系转换
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeed) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeed) {
    }

    public void setIsNeedLocationPoiList(boolean isNeed) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
