package com.valdalix.master.mvp.contract;

/**
 * View of the temperature presenter.
 */
public interface TemperatureView {
}
