package com.baidu.uaq.agent.android.harvest.crash;

import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;

/**
 * A crash kept by a CrashStore until it is sent.
 */
public class Crash extends HarvestableArray {
}
