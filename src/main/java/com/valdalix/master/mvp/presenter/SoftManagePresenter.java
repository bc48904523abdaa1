/*
 * Exposes SoftInstallManager's installed, uninstalled, cleanable and selected software lists to a
 * view, and keeps an uninstall button in step through EventBus. addSoft, removeSoft and
 * removePackage each end by posting UnInstallButtonStateEvent. The event is enabled exactly when
 * getSoftList is non-empty.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.zentetec.common.utils.thread.ThreadPool;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.event.UnInstallButtonStateEvent;
import com.valdalix.master.bean.event.UpdateSoftListEvent;
import com.valdalix.master.bean.softwaremanagement.SoftInfo;
import com.valdalix.master.mvp.contract.SoftManageContract;
import com.zennora.allround.ha.SoftInstallManager;

import java.util.List;

public class SoftManagePresenter extends BasePresenter<SoftManageContract.View> {

    private final SoftInstallManager softInstallManager;

    public SoftManagePresenter(Context context) {
        super(context);
        // Obtained once per presenter; release later hands cleanup back to this manager.
        softInstallManager = SoftInstallManager.getInstance(context);
    }

    public List<SoftInfo> getInstalledSoft() {
        return softInstallManager.getInstalled();
    }
    public List<SoftInfo> getUninstalledSoft() {
        return softInstallManager.getUninstalled();
    }
    public List<SoftInfo> getCleanableSoft() {
        return softInstallManager.getCleanable();
    }

    /**
     * Each call adds another callback. Manager changes are moved to the UI thread and reach the
     * view only if one is still attached.
     */
    public void registerCallback() {
        softInstallManager.addCallback(new SoftInstallManager.Callback() {
            @Override
            public void onChanged() {
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        SoftManageContract.View view = SoftManagePresenter.this.getView();
                        if (view != null) {
                            view.refreshSoftList();
                        }
                    }
                });
            }
        });
    }

    /**
     * The button state is recomputed after every change, so it matches the current list size.
     */
    public void addSoft(SoftInfo softInfo) {
        softInstallManager.addSoft(softInfo);
        updateUninstallButtonState();
    }
    public void removeSoft(SoftInfo softInfo) {
        softInstallManager.removeSoft(softInfo);
        updateUninstallButtonState();
    }

    public void updateUninstallButtonState() {
        // Enabled only while the list has at least one entry: zero items posts false, three items
        // posts true.
        if (softInstallManager.getSoftList().size() == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnInstallButtonStateEvent(false));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnInstallButtonStateEvent(true));
        }
    }

    public List<SoftInfo> getSoftList() {
        return softInstallManager.getSoftList();
    }

    /**
     * The package leaves the manager and its cache before the button state and UpdateSoftListEvent
     * are posted, so event receivers see the list without it.
     */
    public void removePackage(String packageName) {
        softInstallManager.removePackage(packageName);
        softInstallManager.removeFromCache(packageName);
        updateUninstallButtonState();
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateSoftListEvent());
    }

    public void release() {
        // Delegates cleanup to the manager.
        softInstallManager.release();
    }
}
