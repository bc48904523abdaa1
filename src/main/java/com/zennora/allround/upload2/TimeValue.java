/*
 * Wraps one private long exposed only through a getter; no member here assigns it.
 */
package com.zennora.allround.upload2;

/**
 * <p>记录时间的value</p>
 */
public class TimeValue {
    private long value;

    public long getValue(){
        return this.value;
    }
}
