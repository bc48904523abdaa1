package com.ui;

class UpdateRunnable implements Runnable {

    final AwsS updater;

    UpdateRunnable(AwsS updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        // Calls the static update with the stored instance, on whichever thread runs this.
        AwsS.update(updater);
    }
}
