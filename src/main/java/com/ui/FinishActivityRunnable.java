package com.ui;

class FinishActivityRunnable implements Runnable {

    final Aha host;

    FinishActivityRunnable(Aha host) {
        this.host = host;
    }

    @Override
    public void run() {
        // dismiss is called before finish is requested on the same host.
        host.dismiss();
        host.finish();
    }
}
