/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: holder of the speed model type that infoReady names (no model is kept; it is passed as null). */
package com.liulishuo.okdownload.core.listener.assist;

public class Listener4SpeedAssistExtend {

    public static class Listener4SpeedModel {
    }
}
