package com.valdalix.master.mvp.contract;

/**
 * View of the main screen as its presenters see it.
 */
public interface HomeContract {
}
