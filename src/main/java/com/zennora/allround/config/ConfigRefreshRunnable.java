/*
 * Runnable that calls the manager's refreshAll on whichever thread runs it.
 */
package com.zennora.allround.config;

class ConfigRefreshRunnable implements Runnable {
    final AdConfigManager2 manager;

    ConfigRefreshRunnable(AdConfigManager2 manager) {

        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshAll();
    }
}
