package com.zennora.allround.config;

class ConfigRefreshRunnable implements Runnable {
    final AdConfigManager manager;

    ConfigRefreshRunnable(AdConfigManager manager) {

        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshAll();
    }
}
