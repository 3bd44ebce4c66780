/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: how much of a file is on disk and how long it is (0 while unknown). */
package com.liulishuo.okdownload.core.breakpoint;

public class BreakpointInfo {

    private final long totalOffset;
    private final long totalLength;

    public BreakpointInfo(long totalOffset, long totalLength) {
        this.totalOffset = totalOffset;
        this.totalLength = totalLength;
    }

    public long getTotalOffset() {
        return totalOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
