// Stand-in for the native junk scanner's callback adapter (com.cleaner.util, a JNI library not in the repo).
package com.cleaner.util;

import java.util.List;

/** An {@link ICallback} that ignores every call; callers override the ones they read. */
public abstract class AbsCallback implements ICallback {

    @Override
    public void onInit(int count) {
    }

    @Override
    public void scan(String path, double size, float progress) {
    }

    @Override
    public void result(double total) {
    }

    @Override
    public void result(List<AppJunkPackageSets> list) {
    }

    @Override
    public void result2(List<AppFileItem> list) {
    }
}
