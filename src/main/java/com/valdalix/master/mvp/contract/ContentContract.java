package com.valdalix.master.mvp.contract;

/**
 * View of the main screen's content tabs.
 */
public interface ContentContract {
}
