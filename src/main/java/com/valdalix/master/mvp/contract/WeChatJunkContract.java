package com.valdalix.master.mvp.contract;

/**
 * WeChat clean: the scan reports each path it passes and the sizes it finds per category.
 */
public interface WeChatJunkContract {

    interface WeChatJunkView {

        void onScanProgress(String path, double size);

        void showJunkSize(double size);

        void showCacheSize(double size);

        void showImageSize(double size);
    }
}
