package com.zennora.allround.cache;

/**
 * Cache key of ConfigCache: a config id and a flag mask.
 */
class CacheKey {
    private final int id;
    private final long flag;

    CacheKey(int id, long flag) {
        this.id = id;
        this.flag = flag;
    }

    int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && ((CacheKey) o).id == id && ((CacheKey) o).flag == flag;
    }

    @Override
    public int hashCode() {
        return 31 * id + (int) (flag ^ (flag >>> 32));
    }
}
