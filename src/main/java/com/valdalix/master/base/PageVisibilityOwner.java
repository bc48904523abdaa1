package com.valdalix.master.base;

/**
 * Marker for pages whose visibility a PageVisibilityHelper follows.
 */
public interface PageVisibilityOwner {
}
