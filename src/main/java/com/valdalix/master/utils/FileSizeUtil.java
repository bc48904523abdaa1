package com.valdalix.master.utils;

import android.os.Environment;

import com.cleaner.util.AbsCallback;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.valdalix.master.wechat.WeChatCleanState;
import com.valdalix.master.wechat.WeChatImageJunkManager;
import com.zennora.allround.junk.JunkDataManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sizes and deletion of WeChat's folders on external storage (tencent/MicroMsg/&lt;account&gt;).
 */
public class FileSizeUtil {

    /** One map per WeChat account that has a folder named wxDir: account name to the folder's path. */
    public static List<Map<String, String>> scanWXDir(String wxDir) {
        List<Map<String, String>> list = new ArrayList<>();
        File[] accounts = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg").listFiles();
        if (accounts != null) {
            for (File account : accounts) {
                File dir = new File(account, wxDir);
                if (dir.isDirectory()) {
                    list.add(Collections.singletonMap(account.getName(), dir.getPath()));
                }
            }
        }
        return list;
    }

    /** Bytes of the files under path that filter accepts; each file is reported to callback. */
    public static double getFileSize(String path, FileFilter filter, AbsCallback callback) {
        double size = 0;
        for (File file : listFiles(new File(path), filter, new ArrayList<File>())) {
            size += file.length();
            callback.scan(file.getPath(), file.length(), 0);
        }
        return size;
    }

    /** Deletes the WeChat categories the user chose and the chat images selected. */
    public static void clearCache() {
        if (WeChatCleanState.getInstance().isJunkChosen()) {
            delete(JunkDataManager.getInstance().getJunk());
        }
        if (WeChatCleanState.getInstance().isCacheChosen()) {
            delete(JunkDataManager.getInstance().getCache());
        }
        clearDeepCache();
    }

    /** Deletes the selected chat images. */
    public static void clearDeepCache() {
        for (File image : WeChatImageJunkManager.getInstance().removeSelected()) {
            image.delete();
        }
    }

    /** Files under dir, depth first, that filter accepts. */
    public static List<File> listFiles(File dir, FileFilter filter, List<File> out) {
        File[] children = dir.listFiles(filter);
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    listFiles(child, filter, out);
                } else {
                    out.add(child);
                }
            }
        }
        return out;
    }

    private static void delete(List<AppJunkCategorySets> categories) {
        for (AppJunkCategorySets category : categories) {
            for (AppJunkItem item : category.getItems()) {
                FileUtils.deleteFile(item.getPath());
            }
        }
    }
}
