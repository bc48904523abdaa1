package com.ui;

class NotifyListenersRunnable implements Runnable {

    final Asw host;

    NotifyListenersRunnable(Asw host) {
        this.host = host;
    }

    @Override
    public void run() {
        // A null list is skipped; listeners are called in list order on the thread running this.
        if (host.listeners != null){
            for (Asw.NetworkChangeListener listener : host.listeners) {
                listener.onNetworkChanged();
            }
        }
    }
}
