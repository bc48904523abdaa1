/*
 * Converts download callbacks between local interfaces and their Binder (AIDL) counterparts, in
 * both directions. The to* methods wrap a local object in a Stub so another process can call it.
 * The from* and toLocal* methods wrap a remote proxy in the local interface, catching
 * RemoteException and returning a fixed default instead (false, 0, null or an empty string).
 * Callback arguments that point back to the caller, such as the forbidden-list and disk-space
 * callbacks, are converted the opposite way as they pass through. toRemoteTaskInfo exposes a whole
 * DownloadTaskInfo piece by piece, and fromRemoteCallbacks rebuilds one on the receiving side by
 * calling every getter. Listener wrappers can defer their calls to the main thread through one
 * shared static Handler.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constant.ListenerType;
import com.ss.android.socialbase.downloader.downloader.IntCallback;
import com.ss.android.socialbase.downloader.downloader.ProgressProvider;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.zennora.allround.callback.Checker;
import com.zennora.allround.download.callback.DiskSpaceAidlCallback;
import com.zennora.allround.download.callback.DiskSpaceAidlHandler;
import com.zennora.allround.download.callback.DiskSpaceChecker;
import com.zennora.allround.download.callback.DownloadCompleteAidlHandler;
import com.zennora.allround.download.callback.DownloadCompleteHandler;
import com.zennora.allround.download.callback.DownloadEventListener;
import com.zennora.allround.download.callback.ForbiddenAidlCallback;
import com.zennora.allround.download.callback.ForbiddenAidlHandler;
import com.zennora.allround.download.callback.ForbiddenCallback;
import com.zennora.allround.download.callback.ForbiddenChecker;
import com.zennora.allround.download.callback.ForbiddenQuery;
import com.zennora.allround.callback.IntArrayJsonConvertible;
import com.zennora.allround.callback.IntPairCallback;
import com.zennora.allround.download.callback.JsonConvertible;
import com.zennora.allround.download.callback.LegacyFailureHandler;
import com.zennora.allround.download.callback.NotificationEventAidlListener;
import com.zennora.allround.download.callback.NotificationEventListener;
import com.zennora.allround.callback.RemoteBooleanProvider;
import com.zennora.allround.callback.RemoteChecker;
import com.zennora.allround.callback.RemoteIntCallback;
import com.zennora.allround.callback.RemoteIntPairCallback;
import com.zennora.allround.callback.RemoteJsonCallback;
import com.zennora.allround.callback.RemoteListener;
import com.zennora.allround.callback.RemoteMessageSender;
import com.zennora.allround.callback.RemoteProgressProvider;
import com.zennora.allround.callback.RemoteUriResolver;
import com.zennora.allround.download.callback.UriResolver;
import com.zennora.allround.download.callback.VoidCallback;
import com.zennora.allround.download.callback.WaitingCompleteListener;
import com.zennora.allround.model.DownloadInfo;
import com.zennora.allround.model.DownloadTaskInfo;
import com.zennora.allround.model.RemoteDownloadTaskInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteBridge {
    /**
     * Bound to the main Looper when the class loads and shared by every listener wrapper created
     * with postToMain. Runnables posted here run one at a time in posting order, after the posting
     * call has already returned.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns null for null input. Otherwise each getter of the returned stub reads
     * downloadTaskInfo at call time and converts the part then, so later changes to the task info
     * are seen by later remote calls. Each call builds a new wrapper. Every to* converter used
     * here returns null for a null part, so a missing part arrives as null.
     */
    public static RemoteDownloadTaskInfo toRemoteTaskInfo(final DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo == null) {
            return null;
        }
        return new RemoteDownloadTaskInfo.Stub(){

            @Override
            public DownloadInfo getInfo() throws RemoteException {
                return downloadTaskInfo.getDownloadInfo();
            }

            @Override
            public RemoteIntCallback getIntCallback() throws RemoteException {
                // The int callback is converted fresh on each call. The remote side keeps whatever
                // proxy it got first.
                return RemoteBridge.toRemoteIntCallback(downloadTaskInfo.getIntCallback());
            }

            @Override
            public RemoteListener getListener(int type) throws RemoteException {
                // Every listener type except SUB gets a wrapper that posts to the main thread. SUB
                // listener callbacks run directly on the thread that makes the remote call.
                boolean postToMain = type != ListenerType.SUB.ordinal();
                return RemoteBridge.toRemoteListener(downloadTaskInfo.getListener(ListenerTypeUtils.getListenerType(type)), postToMain);
            }

            @Override
            public int getListenerCount(int type) throws RemoteException {
                // The remote side pairs this with getListenerAt in registerCallbacks, reading
                // indices 0 up to this count minus one.
                return downloadTaskInfo.getListenerCount(ListenerTypeUtils.getListenerType(type));
            }

            @Override
            public RemoteListener getListenerAt(int type, int index) throws RemoteException {
                // Uses the same SUB rule as getListener, so indexed listeners and the single
                // listener of one type are delivered on the same kind of thread.
                boolean postToMain = type != ListenerType.SUB.ordinal();
                return RemoteBridge.toRemoteListener(downloadTaskInfo.getListenerAt(ListenerTypeUtils.getListenerType(type), index), postToMain);
            }

            @Override
            public NotificationEventAidlListener getNotifier() throws RemoteException {
                return RemoteBridge.toRemoteNotifier(downloadTaskInfo.getNotificationEventListener());
            }

            @Override
            public RemoteChecker getStatusChecker() throws RemoteException {
                return RemoteBridge.toRemoteChecker(downloadTaskInfo.getChecker());
            }

            @Override
            public RemoteBooleanProvider getBooleanProvider() throws RemoteException {
                return RemoteBridge.toRemoteBooleanProvider(downloadTaskInfo.getForbiddenQuery());
            }

            @Override
            public RemoteMessageSender getMessageSender() throws RemoteException {
                return RemoteBridge.toRemoteMessageSender(downloadTaskInfo.getFailureHandler());
            }

            @Override
            public RemoteJsonCallback getJsonCallback() throws RemoteException {
                return RemoteBridge.toRemoteJsonCallback(downloadTaskInfo.getJsonConvertible());
            }

            @Override
            public ForbiddenAidlHandler getRequestChecker() throws RemoteException {
                // The forbidden checker's callback argument is adapted inside
                // toRemoteRequestChecker, not here.
                return RemoteBridge.toRemoteRequestChecker(downloadTaskInfo.getForbiddenChecker());
            }

            @Override
            public RemoteProgressProvider getProgressProvider() throws RemoteException {
                return RemoteBridge.toRemoteProgressProvider(downloadTaskInfo.getProgressProvider());
            }

            @Override
            public DiskSpaceAidlHandler getTaskHandler() throws RemoteException {
                // Disk-space checks also carry a callback back to the caller; toRemoteTaskHandler
                // adapts it.
                return RemoteBridge.toRemoteTaskHandler(downloadTaskInfo.getDiskSpaceChecker());
            }

            @Override
            public RemoteUriResolver getUriResolver() throws RemoteException {
                return RemoteBridge.toRemoteUriResolver(downloadTaskInfo.getUriResolver());
            }

            @Override
            public DownloadCompleteAidlHandler getAction() throws RemoteException {
                // Exposed under the name getAction. fromRemoteCallbacks turns it back into a local
                // handler with toLocalAction.
                return RemoteBridge.toRemoteAction(downloadTaskInfo.getCompleteHandler());
            }
        };
    }

    /**
     * Returns null for null input. The two methods handle a failed Binder call differently:
     * handleDownloadComplete raises it as a DownloadException, while canHandleDownloadComplete
     * prints it and answers false.
     */
    public static DownloadCompleteHandler toLocalAction(final DownloadCompleteAidlHandler downloadCompleteAidlHandler) {
        if (downloadCompleteAidlHandler == null) {
            return null;
        }
        return new DownloadCompleteHandler(){

            @Override
            public void handleDownloadComplete(DownloadInfo downloadInfo) throws DownloadException {
                try {
                    downloadCompleteAidlHandler.handleDownloadComplete(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    // The RemoteException becomes the cause of a DownloadException with code 1008,
                    // so callers deal with only the download exception type.
                    throw new DownloadException(1008, remoteException);
                }
            }

            @Override
            public boolean canHandleDownloadComplete(DownloadInfo downloadInfo) {
                try {
                    return downloadCompleteAidlHandler.canHandleDownloadComplete(downloadInfo);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    // A dead or failing remote therefore counts as unable to handle the
                    // completion, and the caller takes its other path.
                    return false;
                }
            }
        };
    }

    /**
     * Returns null for null input. This is the counterpart of toLocalAction on the side that owns
     * the real handler.
     */
    public static DownloadCompleteAidlHandler toRemoteAction(final DownloadCompleteHandler downloadCompleteHandler) {
        if (downloadCompleteHandler == null) {
            return null;
        }
        return new DownloadCompleteAidlHandler.Stub(){

            @Override
            public void handleDownloadComplete(DownloadInfo downloadInfo) throws RemoteException {
                try {
                    downloadCompleteHandler.handleDownloadComplete(downloadInfo);
                    return;
                }
                catch (DownloadException downloadException) {
                    // The stub method can only declare RemoteException, so the checked
                    // DownloadException is wrapped in an unchecked IllegalArgumentException to
                    // leave the method.
                    throw new IllegalArgumentException(downloadException);
                }
            }

            @Override
            public boolean canHandleDownloadComplete(DownloadInfo downloadInfo) throws RemoteException {
                return downloadCompleteHandler.canHandleDownloadComplete(downloadInfo);
            }
        };
    }

    // When postToMain is set, every callback is posted to the main thread
    public static RemoteListener toRemoteListener(final DownloadEventListener downloadEventListener, final boolean postToMain) {
        if (downloadEventListener == null) {
            return null;
        }
        // Returns null for null input. Otherwise each event method either runs the listener at
        // once on the calling thread or posts it to mainHandler and returns before the listener
        // has run. With posting, the remote caller cannot see whether the listener failed or how
        // long it took.
        return new RemoteListener.Stub(){

            @Override
            public int getId() throws RemoteException {
                // Returns the hashCode of the wrapped local listener, not of the stub. Wrapping
                // the same listener twice therefore gives the same id. registerCallbacks keys
                // listeners by this id, so two listeners with equal hash codes replace each other
                // there.
                return downloadEventListener.hashCode();
            }

            @Override
            public void onStart(final DownloadInfo downloadInfo) throws RemoteException {
                // downloadInfo is captured as a final reference and read when the runnable runs,
                // after this method has returned.
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onStart(downloadInfo);
                        }
                    });
                    return;
                }
                // Runs the listener synchronously, so the remote call does not return until the
                // listener finishes.
                downloadEventListener.onStart(downloadInfo);
            }

            @Override
            public void onPause(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onPause(downloadInfo);
                        }
                    });
                    return;
                }
                downloadEventListener.onPause(downloadInfo);
            }

            @Override
            public void onSuccess(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onSuccess(downloadInfo);
                        }
                    });
                    return;
                }
                downloadEventListener.onSuccess(downloadInfo);
            }

            @Override
            public void onRetry(final DownloadInfo downloadInfo) throws RemoteException {
                // onRetry and the methods below follow the same post-or-call pattern as onStart;
                // only the listener method called differs.
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onRetry(downloadInfo);
                        }
                    });
                    return;
                }
                downloadEventListener.onRetry(downloadInfo);
            }

            @Override
            public void onCancel(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onCancel(downloadInfo);
                        }
                    });
                    return;
                }
                downloadEventListener.onCancel(downloadInfo);
            }

            @Override
            public void onStartWithError(final DownloadInfo downloadInfo, final DownloadException exception) throws RemoteException {
                // The exception is captured along with downloadInfo, so the posted runnable passes
                // both to the listener.
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onStartWithError(downloadInfo, exception);
                        }
                    });
                    return;
                }
                downloadEventListener.onStartWithError(downloadInfo, exception);
            }

            @Override
            public void onFirstSuccess(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onFirstSuccess(downloadInfo);
                        }
                    });
                    return;
                }
                downloadEventListener.onFirstSuccess(downloadInfo);
            }

            @Override
            public void onProgress(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onProgress(downloadInfo);
                        }
                    });
                    return;
                }
                downloadEventListener.onProgress(downloadInfo);
            }

            @Override
            public void onIntercepted(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onIntercepted(downloadInfo);
                        }
                    });
                    return;
                }
                downloadEventListener.onIntercepted(downloadInfo);
            }

            @Override
            public void onPauseWithError(final DownloadInfo downloadInfo, final DownloadException exception) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onPauseWithError(downloadInfo, exception);
                        }
                    });
                    return;
                }
                downloadEventListener.onPauseWithError(downloadInfo, exception);
            }

            @Override
            public void onSuccessWithError(final DownloadInfo downloadInfo, final DownloadException exception) throws RemoteException {
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            downloadEventListener.onSuccessWithError(downloadInfo, exception);
                        }
                    });
                    return;
                }
                downloadEventListener.onSuccessWithError(downloadInfo, exception);
            }

            @Override
            public void onWaitingDownloadComplete(final DownloadInfo downloadInfo) throws RemoteException {
                // Listeners that do not implement WaitingCompleteListener drop this event. The
                // check comes before posting, so nothing is queued for them.
                if (!(downloadEventListener instanceof WaitingCompleteListener)) {
                    return;
                }
                if (postToMain) {
                    mainHandler.post(new Runnable(){

                        @Override
                        public void run() {
                            ((WaitingCompleteListener)downloadEventListener).onWaitingDownloadComplete(downloadInfo);
                        }
                    });
                    return;
                }
                ((WaitingCompleteListener)downloadEventListener).onWaitingDownloadComplete(downloadInfo);
            }

        };
    }

    /**
     * Returns null for null input. All three methods forward their arguments and results
     * unchanged, and nothing thrown by the listener is caught here.
     */
    public static NotificationEventAidlListener toRemoteNotifier(final NotificationEventListener notificationEventListener) {
        if (notificationEventListener == null) {
            return null;
        }
        return new NotificationEventAidlListener.Stub(){

            @Override
            public void onNotificationEvent(int type, DownloadInfo downloadInfo, String firstValue, String secondValue) throws RemoteException {
                notificationEventListener.onNotificationEvent(type, downloadInfo, firstValue, secondValue);
            }

            @Override
            public boolean applyOption(boolean option) throws RemoteException {
                return notificationEventListener.applyOption(option);
            }

            @Override
            public String getChannelId() throws RemoteException {
                return notificationEventListener.getChannelId();
            }

        };
    }

    /**
     * Returns null for null input. Each answer comes straight from the local checker. The matching
     * local side, fromRemoteChecker, answers false when the call fails.
     */
    public static RemoteChecker toRemoteChecker(final Checker checker) {
        if (checker == null) {
            return null;
        }
        return new RemoteChecker.Stub(){

            @Override
            public boolean canStart(DownloadInfo downloadInfo) throws RemoteException {
                return checker.canStart(downloadInfo);
            }

            @Override
            public boolean canPause(DownloadInfo downloadInfo) throws RemoteException {
                return checker.canPause(downloadInfo);
            }

            @Override
            public boolean canSuccess(DownloadInfo downloadInfo) throws RemoteException {
                return checker.canSuccess(downloadInfo);
            }

        };
    }

    /**
     * Returns null for null input. Both int arguments pass through in the same order, and the long
     * result is returned as is.
     */
    public static RemoteProgressProvider toRemoteProgressProvider(final ProgressProvider progressProvider) {
        if (progressProvider == null) {
            return null;
        }
        return new RemoteProgressProvider.Stub(){

            @Override
            public long getProgress(int first, int second) throws RemoteException {
                return progressProvider.getProgress(first, second);
            }

        };
    }

    /**
     * Returns null for null input. The incoming ForbiddenAidlCallback is wrapped as a local
     * ForbiddenCallback, so the local checker can report back across the connection. A null
     * callback stays null.
     */
    public static ForbiddenAidlHandler toRemoteRequestChecker(final ForbiddenChecker forbiddenChecker) {
        if (forbiddenChecker == null) {
            return null;
        }
        return new ForbiddenAidlHandler.Stub(){

            @Override
            public boolean checkForbidden(ForbiddenAidlCallback forbiddenAidlCallback) throws RemoteException {
                return forbiddenChecker.checkForbidden(RemoteBridge.toLocalStringListener(forbiddenAidlCallback));
            }

        };
    }

    /**
     * Returns null for null input. Both strings and the resulting Uri pass through unchanged.
     */
    public static RemoteUriResolver toRemoteUriResolver(final UriResolver uriResolver) {
        if (uriResolver == null) {
            return null;
        }
        return new RemoteUriResolver.Stub(){

            @Override
            public Uri resolveUri(String first, String second) throws RemoteException {
                return uriResolver.resolveUri(first, second);
            }

        };
    }

    /**
     * Returns null for null input. A failed list update is printed and dropped, and a failed
     * isForbidden query answers false, so on a broken connection nothing is treated as forbidden.
     */
    public static ForbiddenCallback toLocalStringListener(final ForbiddenAidlCallback forbiddenAidlCallback) {
        if (forbiddenAidlCallback == null) {
            return null;
        }
        return new ForbiddenCallback(){

            @Override
            public void onForbiddenListUpdated(List<String> list) {
                try {
                    forbiddenAidlCallback.onForbiddenListUpdated(list);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public boolean isForbidden() {
                try {
                    return forbiddenAidlCallback.isForbidden();
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return false;
                }
            }

        };
    }

    /**
     * Mirror of toLocalStringListener, used by fromRemoteRequestChecker. The local callback then
     * receives the list updates and isForbidden queries made by the remote checker.
     */
    public static ForbiddenAidlCallback toRemoteStringListener(final ForbiddenCallback forbiddenCallback) {
        if (forbiddenCallback == null) {
            return null;
        }
        return new ForbiddenAidlCallback.Stub(){

            @Override
            public void onForbiddenListUpdated(List<String> list) throws RemoteException {
                forbiddenCallback.onForbiddenListUpdated(list);
            }

            @Override
            public boolean isForbidden() throws RemoteException {
                return forbiddenCallback.isForbidden();
            }

        };
    }

    /**
     * Returns null for null input. The two long arguments pass through, and the callback is
     * wrapped with toLocalVoidCallback so the local checker can signal the remote caller.
     */
    public static DiskSpaceAidlHandler toRemoteTaskHandler(final DiskSpaceChecker diskSpaceHandler) {
        if (diskSpaceHandler == null) {
            return null;
        }
        return new DiskSpaceAidlHandler.Stub(){

            @Override
            public boolean checkDiskSpace(long first, long second, DiskSpaceAidlCallback diskSpaceAidlCallback) throws RemoteException {
                return diskSpaceHandler.checkDiskSpace(first, second, RemoteBridge.toLocalVoidCallback(diskSpaceAidlCallback));
            }

        };
    }

    /**
     * Returns null for null input; the counterpart of toRemoteTaskHandler. The full path runs as
     * follows. A local VoidCallback is wrapped by toRemoteVoidCallback. The far side turns it back
     * into a VoidCallback with toLocalVoidCallback. When that side calls execute(),
     * onDiskSpaceChecked comes back here and runs voidCallback.execute().
     */
    public static DiskSpaceChecker fromRemoteTaskHandler(final DiskSpaceAidlHandler remoteDiskSpaceHandler) {
        if (remoteDiskSpaceHandler == null) {
            return null;
        }
        return new DiskSpaceChecker(){

            @Override
            public boolean checkDiskSpace(long first, long second, VoidCallback voidCallback) {
                try {
                    return remoteDiskSpaceHandler.checkDiskSpace(first, second, RemoteBridge.toRemoteVoidCallback(voidCallback));
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    // On failure no check took place, the answer is false, and the callback is
                    // never run.
                    return false;
                }
            }

        };
    }

    /**
     * Returns null for null input. execute() prints and swallows a failed Binder call, so the
     * caller cannot tell whether the other side was signalled.
     */
    public static VoidCallback toLocalVoidCallback(final DiskSpaceAidlCallback diskSpaceAidlCallback) {
        if (diskSpaceAidlCallback == null) {
            return null;
        }
        return new VoidCallback(){

            @Override
            public void execute() {
                try {
                    diskSpaceAidlCallback.onDiskSpaceChecked();
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

        };
    }

    /**
     * Returns null for null input. Each onDiskSpaceChecked call runs execute() once on the thread
     * that receives the call.
     */
    public static DiskSpaceAidlCallback toRemoteVoidCallback(final VoidCallback voidCallback) {
        if (voidCallback == null) {
            return null;
        }
        return new DiskSpaceAidlCallback.Stub(){

            @Override
            public void onDiskSpaceChecked() throws RemoteException {
                voidCallback.execute();
            }

        };
    }

    /**
     * Returns null for null input. The info, exception and int code are handed over unchanged. The
     * local side, fromRemoteMessageSender, drops reports whose info is null before they are sent.
     */
    public static RemoteMessageSender toRemoteMessageSender(final LegacyFailureHandler legacyFailureHandler) {
        if (legacyFailureHandler == null) {
            return null;
        }
        return new RemoteMessageSender.Stub(){

            @Override
            public void reportFailure(DownloadInfo downloadInfo, DownloadException exception, int code) throws RemoteException {
                legacyFailureHandler.reportFailure(downloadInfo, exception, code);
            }

        };
    }

    /**
     * Returns null for null input. JSON crosses the connection as text: fromJsonString parses it
     * back into a JSONObject before it is handed to the local object.
     */
    public static RemoteJsonCallback toRemoteJsonCallback(final JsonConvertible jsonConvertible) {
        if (jsonConvertible == null) {
            return null;
        }
        return new RemoteJsonCallback.Stub(){

            @Override
            public void fromJsonString(String json) throws RemoteException {
                // A null or empty string returns before parsing, so fromJson is not called.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    jsonConvertible.fromJson(new JSONObject(json));
                    return;
                }
                catch (JSONException jsonException) {
                    // Text that does not parse is printed and dropped, and fromJson is not called.
                    jsonException.printStackTrace();
                    return;
                }
            }

            @Override
            public String toJsonString() throws RemoteException {
                return jsonConvertible.toJsonString();
            }

            @Override
            public int[] getIntArray() throws RemoteException {
                // Only convertibles that also implement IntArrayJsonConvertible supply an array.
                // All others answer null.
                if (jsonConvertible instanceof IntArrayJsonConvertible) {
                    return ((IntArrayJsonConvertible)jsonConvertible).getIntArray();
                }
                return null;
            }

        };
    }

    /**
     * Returns null for null input. The long argument and the int result pass through unchanged.
     */
    public static RemoteIntCallback toRemoteIntCallback(final IntCallback intCallback) {
        if (intCallback == null) {
            return null;
        }
        return new RemoteIntCallback.Stub(){

            @Override
            public int getValue(long value) throws RemoteException {
                return intCallback.getValue(value);
            }

        };
    }

    /**
     * Returns null for null input. The boolean comes straight from the local query.
     */
    public static RemoteBooleanProvider toRemoteBooleanProvider(final ForbiddenQuery forbiddenQuery) {
        if (forbiddenQuery == null) {
            return null;
        }
        return new RemoteBooleanProvider.Stub(){

            @Override
            public boolean isForbidden() throws RemoteException {
                return forbiddenQuery.isForbidden();
            }

        };
    }

    /**
     * Rebuilds a local DownloadTaskInfo from the remote one, first the DownloadInfo and then each
     * part through its from* adapter. Every getter is a Binder call. If any of them throws
     * RemoteException, the partly built object is discarded and null is returned. Parts the remote
     * side lacks arrive as null, and the matching adapters keep them null.
     */
    public static DownloadTaskInfo fromRemoteCallbacks(RemoteDownloadTaskInfo value) {
        if (value == null) {
            return null;
        }
        try {
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(value.getInfo());
            // The setters are chained, so each one must return the same DownloadTaskInfo. The
            // completion handler is the one part adapted with toLocalAction rather than a from*
            // method.
            downloadTaskInfo.setIntCallback(RemoteBridge.fromRemoteIntCallback(value.getIntCallback())).setNotificationEventListener(RemoteBridge.fromRemoteNotifier(value.getNotifier())).setForbiddenQuery(RemoteBridge.fromRemoteBooleanProvider(value.getBooleanProvider())).setFailureHandler(RemoteBridge.fromRemoteMessageSender(value.getMessageSender())).setJsonConvertible(RemoteBridge.fromRemoteJsonCallback(value.getJsonCallback())).setForbiddenChecker(RemoteBridge.fromRemoteRequestChecker(value.getRequestChecker())).setDiskSpaceChecker(RemoteBridge.fromRemoteTaskHandler(value.getTaskHandler())).setUriResolver(RemoteBridge.fromRemoteUriResolver(value.getUriResolver())).setChecker(RemoteBridge.fromRemoteChecker(value.getStatusChecker())).setProgressProvider(RemoteBridge.fromRemoteProgressProvider(value.getProgressProvider())).setCompleteHandler(RemoteBridge.toLocalAction(value.getAction()));
            // Each type's single listener is stored under the hashCode of the RemoteListener proxy
            // object, while registerCallbacks keys its entries by the getId() value the remote
            // side reports.
            RemoteListener remoteListener = value.getListener(ListenerType.MAIN.ordinal());
            if (remoteListener != null) {
                downloadTaskInfo.setMainListener(remoteListener.hashCode(), RemoteBridge.fromRemoteListener(remoteListener));
            }
            if ((remoteListener = value.getListener(ListenerType.SUB.ordinal())) != null) {
                downloadTaskInfo.setSubListener(remoteListener.hashCode(), RemoteBridge.fromRemoteListener(remoteListener));
            }
            if ((remoteListener = value.getListener(ListenerType.NOTIFICATION.ordinal())) != null) {
                downloadTaskInfo.setNotificationListener(remoteListener.hashCode(), RemoteBridge.fromRemoteListener(remoteListener));
            }
            // Runs after the single listeners are set, and once each for MAIN, SUB and
            // NOTIFICATION. Each run makes its own series of Binder calls.
            RemoteBridge.registerCallbacks(downloadTaskInfo, value, ListenerType.MAIN);
            RemoteBridge.registerCallbacks(downloadTaskInfo, value, ListenerType.SUB);
            RemoteBridge.registerCallbacks(downloadTaskInfo, value, ListenerType.NOTIFICATION);
            return downloadTaskInfo;
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            return null;
        }
    }

    /**
     * The count is asked for again on every loop check, which means one extra Binder call each
     * time. With a count of 3, getListenerCount runs four times and getListenerAt three times, for
     * indices 0, 1 and 2. Null entries are skipped. A later entry with the same id replaces an
     * earlier one. A count of 0 still passes an empty array to setListeners.
     */
    private static void registerCallbacks(DownloadTaskInfo downloadTaskInfo, RemoteDownloadTaskInfo remoteDownloadTaskInfo, ListenerType listenerType) throws RemoteException {
        SparseArray<DownloadEventListener> sparseArray = new SparseArray<DownloadEventListener>();
        int index = 0;
        while (index < remoteDownloadTaskInfo.getListenerCount(listenerType.ordinal())) {
            RemoteListener remoteListener = remoteDownloadTaskInfo.getListenerAt(listenerType.ordinal(), index);
            if (remoteListener != null) {
                // getId is one more Binder call. On the remote side it returns the wrapped
                // listener's hashCode, so the same listener keeps the same key.
                sparseArray.put(remoteListener.getId(), RemoteBridge.fromRemoteListener(remoteListener));
            }
            ++index;
        }
        downloadTaskInfo.setListeners(sparseArray, listenerType);
    }

    /**
     * Returns null for null input. When the call fails, events are dropped, applyOption answers
     * false and getChannelId answers null.
     */
    public static NotificationEventListener fromRemoteNotifier(final NotificationEventAidlListener notifier) {
        if (notifier == null) {
            return null;
        }
        return new NotificationEventListener(){

            @Override
            public void onNotificationEvent(int type, DownloadInfo downloadInfo, String firstValue, String secondValue) {
                try {
                    notifier.onNotificationEvent(type, downloadInfo, firstValue, secondValue);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public boolean applyOption(boolean option) {
                try {
                    return notifier.applyOption(option);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return false;
                }
            }

            @Override
            public String getChannelId() {
                try {
                    return notifier.getChannelId();
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return null;
                }
            }

        };
    }

    /**
     * Returns null for null input. All three checks answer false when the call fails, so a dead
     * remote checker refuses start, pause and success alike.
     */
    public static Checker fromRemoteChecker(final RemoteChecker checker) {
        if (checker == null) {
            return null;
        }
        return new Checker(){

            @Override
            public boolean canStart(DownloadInfo downloadInfo) {
                try {
                    return checker.canStart(downloadInfo);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean canPause(DownloadInfo downloadInfo) {
                try {
                    return checker.canPause(downloadInfo);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean canSuccess(DownloadInfo downloadInfo) {
                try {
                    return checker.canSuccess(downloadInfo);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return false;
                }
            }

        };
    }

    /**
     * Returns null for null input. A failed call yields 0.
     */
    public static IntCallback fromRemoteIntCallback(final RemoteIntCallback remoteIntegerCallback) {
        if (remoteIntegerCallback == null) {
            return null;
        }
        return new IntCallback() {

            @Override
            public int getValue(long value) {
                try {
                    return remoteIntegerCallback.getValue(value);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return 0;
                }
            }

        };
    }

    /**
     * Returns null for null input. A failed call reports false, so nothing is treated as
     * forbidden.
     */
    public static ForbiddenQuery fromRemoteBooleanProvider(final RemoteBooleanProvider remoteBooleanProvider) {
        if (remoteBooleanProvider == null) {
            return null;
        }
        return new ForbiddenQuery(){

            @Override
            public boolean isForbidden() {
                try {
                    return remoteBooleanProvider.isForbidden();
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return false;
                }
            }

        };
    }

    /**
     * Returns null for null input. The wrapper always implements WaitingCompleteListener, so
     * CallbackDispatcher's status 11 check passes for every bridged listener. The remote stub then
     * decides whether its own listener takes the event. Each RemoteException is printed and
     * swallowed, so it does not reach CallbackDispatcher's catch and cut its loop short.
     */
    public static DownloadEventListener fromRemoteListener(final RemoteListener remoteListener) {
        if (remoteListener == null) {
            return null;
        }
        return new WaitingCompleteListener(){

            @Override
            public void onWaitingDownloadComplete(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onWaitingDownloadComplete(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onStart(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onPause(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onSuccess(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onRetry(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onRetry(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onCancel(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onCancel(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onFirstSuccess(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onFirstSuccess(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onProgress(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onIntercepted(DownloadInfo downloadInfo) {
                try {
                    remoteListener.onIntercepted(downloadInfo);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onStartWithError(DownloadInfo downloadInfo, DownloadException exception) {
                try {
                    remoteListener.onStartWithError(downloadInfo, exception);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onPauseWithError(DownloadInfo downloadInfo, DownloadException exception) {
                try {
                    remoteListener.onPauseWithError(downloadInfo, exception);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public void onSuccessWithError(DownloadInfo downloadInfo, DownloadException exception) {
                try {
                    remoteListener.onSuccessWithError(downloadInfo, exception);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

        };
    }

    /**
     * Returns null for null input. The local ForbiddenCallback is exposed through
     * toRemoteStringListener so the remote checker can call back into this process. A failed call
     * answers false.
     */
    public static ForbiddenChecker fromRemoteRequestChecker(final ForbiddenAidlHandler forbiddenAidlHandler) {
        if (forbiddenAidlHandler == null) {
            return null;
        }
        return new ForbiddenChecker(){

            @Override
            public boolean checkForbidden(ForbiddenCallback forbiddenCallback) {
                try {
                    return forbiddenAidlHandler.checkForbidden(RemoteBridge.toRemoteStringListener(forbiddenCallback));
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return false;
                }
            }

        };
    }

    /**
     * Returns null for null input. A failed call yields 0L.
     */
    public static ProgressProvider fromRemoteProgressProvider(final RemoteProgressProvider remoteProgressProvider) {
        if (remoteProgressProvider == null) {
            return null;
        }
        return new ProgressProvider(){

            @Override
            public long getProgress(int first, int second) {
                try {
                    return remoteProgressProvider.getProgress(first, second);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return 0L;
                }
            }

        };
    }

    /**
     * Returns null for null input. Both ints pass through to accept in the same order.
     */
    public static RemoteIntPairCallback toRemoteIntPairCallback(final IntPairCallback intPairCallback) {
        if (intPairCallback == null) {
            return null;
        }
        return new RemoteIntPairCallback.Stub(){

            @Override
            public void accept(int first, int second) throws RemoteException {
                intPairCallback.accept(first, second);
            }

        };
    }

    /**
     * Returns null for null input. A failed call is printed and swallowed, since accept returns
     * nothing.
     */
    public static IntPairCallback toLocalIntPairCallback(final RemoteIntPairCallback remoteIntPairCallback) {
        if (remoteIntPairCallback == null) {
            return null;
        }
        return new IntPairCallback(){

            @Override
            public void accept(int first, int second) {
                try {
                    remoteIntPairCallback.accept(first, second);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

        };
    }

    /**
     * Returns null for null input. A failed call yields a null Uri, the same as a resolver that
     * found nothing.
     */
    public static UriResolver fromRemoteUriResolver(final RemoteUriResolver remoteUriResolver) {
        if (remoteUriResolver == null) {
            return null;
        }
        return new UriResolver(){

            @Override
            public Uri resolveUri(String first, String second) {
                try {
                    return remoteUriResolver.resolveUri(first, second);
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return null;
                }
            }

        };
    }

    /**
     * Returns null for null input. The wrapper forwards reports to the remote sender with the code
     * unchanged.
     */
    public static LegacyFailureHandler fromRemoteMessageSender(final RemoteMessageSender remoteMessageSender) {
        if (remoteMessageSender == null) {
            return null;
        }
        return new LegacyFailureHandler(){

            @Override
            public void reportFailure(DownloadInfo downloadInfo, DownloadException exception, int code) {
                // A report with null info is dropped before any Binder call, whatever the
                // exception and code are.
                if (downloadInfo == null) {
                    return;
                }
                try {
                    remoteMessageSender.reportFailure(downloadInfo, exception, code);
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

        };
    }

    /**
     * Returns null for null input. The wrapper implements IntArrayJsonConvertible, so passing it
     * to toRemoteJsonCallback again forwards getIntArray instead of answering null. Failures
     * answer an empty string from toJsonString and null from getIntArray.
     */
    public static JsonConvertible fromRemoteJsonCallback(final RemoteJsonCallback remoteJsonCallback) {
        if (remoteJsonCallback == null) {
            return null;
        }
        return new IntArrayJsonConvertible(){

            @Override
            public void fromJson(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                try {
                    // The object crosses as its toString() text. The receiving stub parses it
                    // again and ignores it if it is empty or does not parse.
                    remoteJsonCallback.fromJsonString(jsonObject.toString());
                    return;
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return;
                }
            }

            @Override
            public String toJsonString() {
                try {
                    return remoteJsonCallback.toJsonString();
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return "";
                }
            }

            @Override
            public int[] getIntArray() {
                try {
                    return remoteJsonCallback.getIntArray();
                }
                catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return null;
                }
            }

        };
    }

}
