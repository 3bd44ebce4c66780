/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: the service screens bind to for downloads. enqueue() puts the task on the download
   list and starts it; the listener calls let a screen take over or drop the callbacks of a running task. */
package com.liulishuo.okdownload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;

public class DownloadService extends Service {

    private final DwonloadBinder binder = new DwonloadBinder();

    public class DwonloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BreakpointSQLiteHelper.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void enqueue(DownloadTask task, DownloadListenerProgressWithSpeed listener) {
        BreakpointSQLiteHelper.getInstance(this).insertDownloadRecord(task);
        task.enqueue(listener);
    }

    public void removeTaskListener(DownloadTask task) {
        if (task != null) {
            task.replaceListener(null);
        }
    }

    public void replaceTaskListener(DownloadTask task, DownloadListenerProgressWithSpeed listener) {
        task.replaceListener(listener);
    }
}
