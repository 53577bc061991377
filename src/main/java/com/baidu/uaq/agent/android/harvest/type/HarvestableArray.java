package com.baidu.uaq.agent.android.harvest.type;

/**
 * A harvestable whose JSON form is an array.
 */
public abstract class HarvestableArray extends Harvestable {
}
