package com.zennora.allround.upload2;

/**
 * <p>可以合并的</p>
 */
public interface Mergeable {

    /**
     * 返回用于合并的Key
     */
    String key();

    /**
     * 是否可以合并和合并
     */
    boolean merge(Mergeable other);
}
