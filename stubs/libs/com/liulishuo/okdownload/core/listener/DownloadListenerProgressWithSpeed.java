/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: the listener the project hands to downloads. Every call comes on the main thread.
   When given a TextView (the download button) it writes the progress on it itself, "打开" when the file is done and
   "下载" after any other end. onDownloadCount() follows a completed download (the server counted it). */
package com.liulishuo.okdownload.core.listener;

import android.view.View;
import android.widget.TextView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

public class DownloadListenerProgressWithSpeed {

    private final View button;
    private long totalLength;

    public DownloadListenerProgressWithSpeed(View button) {
        this.button = button;
    }

    private void setText(String text) {
        if (button instanceof TextView) {
            ((TextView) button).setText(text);
        }
    }

    public void taskStart(DownloadTask task) {
        setText("0%");
    }

    /** fromBreakpoint: the download goes on from a part already on disk. */
    public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint,
                          Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        totalLength = info.getTotalLength();
    }

    public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
        int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
        progress(percent, taskSpeed.speed());
    }

    public void progress(int percent, String speed) {
        setText(percent + "% " + speed);
    }

    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
        setText(cause == EndCause.COMPLETED ? "打开" : "下载");
        if (cause == EndCause.COMPLETED) {
            onDownloadCount();
        }
    }

    public void onDownloadCount() {
    }
}
