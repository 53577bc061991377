/*
 * Storage contract for crashes: add, list, count, remove individually, or clear all.
 */
package com.baidu.uaq.agent.android.crashes;

import com.baidu.uaq.agent.android.harvest.crash.Crash;

import java.util.List;

public interface CrashStore {
    void addCrash(Crash crash);

    List getCrashes();

    int getCrashCount();

    void removeCrash(Crash crash);

    void clear();
}
