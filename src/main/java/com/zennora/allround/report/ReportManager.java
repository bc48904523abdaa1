/*
 * Singleton that forwards device info and batches of ad event records to one Logger.UploadService
 * set through setService. Each upload method checks the service on every call. While it is null,
 * the method reports "not init" to the callback and sends nothing. Callers get the instance with
 * getInstance, set the service, and then upload.
 */
package com.zennora.allround.report;

import com.zentetec.common.service.Logger;
import com.zennora.allround.upload2.AdClickRecord;
import com.zennora.allround.upload2.AdDownloadRecord;
import com.zennora.allround.upload2.AdFillRecord;
import com.zennora.allround.upload2.AdInstallRecord;
import com.zennora.allround.upload2.AdRequestRecord;
import com.zennora.allround.upload2.AdSceneRequest;
import com.zennora.allround.upload2.AdShowRecord;
import com.zennora.allround.upload2.DeviceInfoItem;

import java.util.List;

/**
 * <p>统一管理上报</p>
 */
public class ReportManager {

    /**
     * Null until setService is called; setting it back to null makes every upload fail with "not
     * init" again.
     */
    private Logger.UploadService service;

    /**
     * The JVM initializes this holder class, and so creates the instance, only on the first
     * getInstance call.
     */
    private static class SingletonHolder{
        static ReportManager instance = new ReportManager();
    }

    public static ReportManager getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ReportManager(){

    }

    public void setService(Logger.UploadService service){
        this.service = service;
    }

    /**
     * deviceInfo 单独有接口
     */
    public void uploadDeviceInfo(DeviceInfoItem deviceInfoItem, Logger.LogCallback logCallback){
        // In the not-set branch the callback is invoked directly, so logCallback must be non-null
        // there.
        if(service != null)
            service.uploadDeviceInfo(deviceInfoItem, logCallback);
        else
            logCallback.onFailure("not init");
    }

    /**
     * The list is passed to the service unchanged, and this class does no null or empty check on
     * it. The remaining upload methods follow the same pattern.
     */
    public void uploadSceneRequests(List<AdSceneRequest> adSceneRequests, Logger.LogCallback logCallback){
        if(service != null)
            service.uploadSceneRequests(adSceneRequests, logCallback);
        else
            logCallback.onFailure("not init");
    }

    public void uploadAdRequests(List<AdRequestRecord> adRequestRecords, Logger.LogCallback logCallback){
        if(service != null)
            service.uploadAdRequests(adRequestRecords, logCallback);
        else
            logCallback.onFailure("not init");
    }

    public void uploadAdFills(List<AdFillRecord> adFillRecords, Logger.LogCallback logCallback){
        if(service != null)
            service.uploadAdFills(adFillRecords, logCallback);
        else
            logCallback.onFailure("not init");
    }

    public void uploadAdShows(List<AdShowRecord> adShowRecords, Logger.LogCallback logCallback){
        if(service != null)
            service.uploadAdShows(adShowRecords, logCallback);
        else
            logCallback.onFailure("not init");
    }

    public void uploadAdClicks(List<AdClickRecord> adClickRecords, Logger.LogCallback logCallback){
        if(service != null)
            service.uploadAdClicks(adClickRecords, logCallback);
        else
            logCallback.onFailure("not init");
    }

    public void uploadAdDownloads(List<AdDownloadRecord> adDownloadRecords, Logger.LogCallback logCallback){
        if(service != null)
            service.uploadAdDownloads(adDownloadRecords, logCallback);
        else
            logCallback.onFailure("not init");
    }

    public void uploadAdInstalls(List<AdInstallRecord> adInstallRecords, Logger.LogCallback logCallback){
        if(service != null)
            service.uploadAdInstalls(adInstallRecords, logCallback);
        else
            logCallback.onFailure("not init");
    }
}
