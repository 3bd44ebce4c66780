/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: why a download ended. INVALID: the server refused it for the login (HTTP 401 or
   an envelope with code 400004). */
package com.liulishuo.okdownload.core.cause;

public enum EndCause {
    COMPLETED, ERROR, CANCELED, INVALID
}
