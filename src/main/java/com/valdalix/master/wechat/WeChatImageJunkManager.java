package com.valdalix.master.wechat;

import com.valdalix.master.utils.FileSizeUtil;
import com.zennora.allround.junk.ScanConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * WeChat's chat images (the image2 folders), grouped by the month they were saved, and the ones
 * the user selected for deletion. Read from storage when first asked for after a reset.
 */
public class WeChatImageJunkManager {

    private static final WeChatImageJunkManager INSTANCE = new WeChatImageJunkManager();

    private Map<String, List<File>> sections;
    private final Set<File> selected = new HashSet<>();

    public static WeChatImageJunkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        sections = null;
        selected.clear();
    }

    /** Month title to the images of that month, newest month first. */
    public synchronized Map<String, List<File>> getSections() {
        if (sections == null) {
            List<File> images = new ArrayList<>();
            for (Map<String, String> dir : FileSizeUtil.scanWXDir("image2")) {
                FileSizeUtil.listFiles(new File(dir.values().iterator().next()), ScanConfig.getInstance().getFilter(), images);
            }
            Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
            sections = new LinkedHashMap<>();
            for (File image : images) {
                String title = month.format(new Date(image.lastModified()));
                if (!sections.containsKey(title)) {
                    sections.put(title, new ArrayList<File>());
                }
                sections.get(title).add(image);
            }
        }
        return sections;
    }

    public synchronized boolean isSelected(File image) {
        return selected.contains(image);
    }

    public synchronized void setSelected(File image, boolean select) {
        if (select) {
            selected.add(image);
        } else {
            selected.remove(image);
        }
    }

    public synchronized double getSelectedSize() {
        double size = 0;
        for (File image : selected) {
            size += image.length();
        }
        return size;
    }

    /** The selected images, taken out of the sections and the selection. */
    public synchronized List<File> removeSelected() {
        List<File> removed = new ArrayList<>(selected);
        if (sections != null) {
            for (List<File> images : sections.values()) {
                images.removeAll(selected);
            }
        }
        selected.clear();
        return removed;
    }
}
