package com.zennora.allround.model;

/**
 * The statistics store a StatsPresenter keeps.
 */
public class StatsModel {
}
