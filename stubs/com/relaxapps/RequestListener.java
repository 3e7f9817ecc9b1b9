/*
 * Stand-in for the ad service's listener (the ad service is not rebuilt): told when the service
 * has finished starting.
 */
package com.relaxapps;

public interface RequestListener {
    void onDone();
}
