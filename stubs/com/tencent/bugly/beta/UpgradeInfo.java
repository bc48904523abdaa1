package com.tencent.bugly.beta;

// Stand-in for Tencent Bugly's upgrade info: the fields the app shows; apkUrl names a local file.
public class UpgradeInfo {
    public String title;
    public String newFeature;
    public int upgradeType;
    public String apkUrl;
}
