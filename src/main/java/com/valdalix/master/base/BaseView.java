package com.valdalix.master.base;

/**
 * Marker for the screens that presenters attach to.
 */
public interface BaseView {
}
