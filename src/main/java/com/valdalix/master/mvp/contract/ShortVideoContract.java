package com.valdalix.master.mvp.contract;

import com.cleaner.util.AppFileItem;

import java.util.List;

/**
 * Short-video clean: the scan reports each path it passes, then the cache files and then the junk
 * files it found.
 */
public interface ShortVideoContract {

    interface ShortVideoView {

        void onScanProgress(String path, double size);

        void showVideoList(List<AppFileItem> files);

        void refreshVideoList(List<AppFileItem> files);
    }
}
