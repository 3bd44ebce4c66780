/*
 * Carries one download update as a mutable object: the resource bean, an int progress value and a
 * canRefresh flag, each stored and returned unchanged.
 */
package com.quamevio.smartcampus.bean.event;

import com.quamevio.smartcampus.bean.data.DownloadResBean;

public class DownloadFileEvent {
    private DownloadResBean downloadResBean;
    /**
     * process has no range check here; it reads 0 until set, and canRefresh reads false.
     */
    private int process;
    private boolean canRefresh;

    public DownloadResBean getDownloadResBean() {
        return downloadResBean;
    }

    public void setDownloadResBean(DownloadResBean downloadResBean) {
        this.downloadResBean = downloadResBean;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }
}
