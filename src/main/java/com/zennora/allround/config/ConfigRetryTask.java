/*
 * Delayed task that fetches the config for one key through the manager and passes it to
 * handleResult with saving on. It needs the manager's shared refreshLock and returns at once when
 * another holder has it; exceptions are ignored and the lock is always released.
 */
package com.zennora.allround.config;

import com.zentetec.common.util.DelayedTask;

class ConfigRetryTask extends DelayedTask {
    final String key;
    final int maxRetries;
    final AdConfigManager2 manager;
    int attempts = 0;

    ConfigRetryTask(AdConfigManager2 manager, int delayMillis, String key, int maxAttempts) {
        super(delayMillis);
        this.manager = manager;
        this.key = key;
        this.maxRetries = maxAttempts;
    }

    @Override
    public void run() {
        if(!AdConfigManager2.refreshLock.tryLock()) return;
        try {
            String config = manager.fetch(key);
            // A null result with retries left only counts the attempt; once attempts reach
            // maxRetries, the null goes to handleResult, which ignores empty input.
            if (null == config && attempts < maxRetries) {
                attempts++;
                return;
            }
            manager.handleResult(config, true);
        } catch (Exception e) {
        }finally {
            AdConfigManager2.refreshLock.unlock();
        }
    }
}
