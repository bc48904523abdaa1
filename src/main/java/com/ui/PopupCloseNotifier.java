package com.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pop-ups shown over other apps sign up here to be closed or finished.
 */
public class PopupCloseNotifier {

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private static final List<OnCloseListener> closeListeners = new CopyOnWriteArrayList<>();
    private static final List<OnFinishListener> finishListeners = new CopyOnWriteArrayList<>();

    public static void register(OnCloseListener listener) {
        closeListeners.add(listener);
    }

    public static void register(OnFinishListener listener) {
        finishListeners.add(listener);
    }

    public static void unregister(OnCloseListener listener) {
        closeListeners.remove(listener);
    }

    public static void unregister(OnFinishListener listener) {
        finishListeners.remove(listener);
    }
}
