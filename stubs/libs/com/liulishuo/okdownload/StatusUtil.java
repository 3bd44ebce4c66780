/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: the state of a task's file, found by its url and file. */
package com.liulishuo.okdownload;

import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;

public class StatusUtil {

    public enum Status {
        /** Queued, not started yet. */
        PENDING,
        RUNNING,
        COMPLETED,
        /** Stopped with part of the file on disk. */
        IDLE,
        /** Nothing on disk. */
        UNKNOWN
    }

    public static Status getStatus(DownloadTask task) {
        DownloadTask live = findSameTask(task);
        if (live != null) {
            return live.isStarted() ? Status.RUNNING : Status.PENDING;
        }
        if (task.getFile().exists()) {
            return Status.COMPLETED;
        }
        return task.getPartFile().exists() ? Status.IDLE : Status.UNKNOWN;
    }

    public static boolean isCompleted(DownloadTask task) {
        return getStatus(task) == Status.COMPLETED;
    }

    /** The queued or running task with the same url and file, or null. */
    public static DownloadTask findSameTask(DownloadTask task) {
        return DownloadTask.live(task);
    }

    /** Whether the download list holds the task's url (false until the helper has been opened). */
    public static boolean hasRecord(DownloadTask task) {
        BreakpointSQLiteHelper helper = BreakpointSQLiteHelper.getInstance(null);
        return helper != null && helper.hasRecord(task.getUrl());
    }
}
