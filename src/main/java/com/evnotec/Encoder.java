/*
 * Declares start, stop and an encoding-state query for encoders.
 */
package com.evnotec;

public interface Encoder {

    void start();

    void stop();

    boolean isEncoding();
}
