package com.zennora.allround.model;

import com.valdalix.master.bean.VideoNode;

/**
 * Holds the root of the short-video tree.
 */
public class ShortVideoModel {

    private final VideoNode root = new VideoNode("短视频垃圾", 0);

    public VideoNode getData() {
        return root;
    }
}
