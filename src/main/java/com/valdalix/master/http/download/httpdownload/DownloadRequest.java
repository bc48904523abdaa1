package com.valdalix.master.http.download.httpdownload;

/**
 * What to download and where to save it.
 */
public class DownloadRequest {

    private String url;
    private String savePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
