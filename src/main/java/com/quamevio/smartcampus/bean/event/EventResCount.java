/*
 * Event payload of a resource id with click, collect and download counts. Each count starts at -1
 * until a constructor or a setter gives it a value.
 */
package com.quamevio.smartcampus.bean.event;

public class EventResCount {
    private int id;
    private int clickCount=-1;
    private int collectCount=-1;
    private int downloadCount = -1;

    public EventResCount(int id) {
        this.id = id;
    }

    public EventResCount(int id, int clickCount) {
        this.id = id;
        this.clickCount = clickCount;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the click count, which stays -1 when the one-argument constructor was used.
     */
    public int getCount() {
        return clickCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
}
