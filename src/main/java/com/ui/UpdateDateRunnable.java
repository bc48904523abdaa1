package com.ui;

import android.content.Context;

class UpdateDateRunnable implements Runnable {

    final LockSimpleDateView view;
    final Context context;

    UpdateDateRunnable(LockSimpleDateView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        // Uses the context captured at construction, not one read from the view.
        view.updateDate(context);
    }
}
