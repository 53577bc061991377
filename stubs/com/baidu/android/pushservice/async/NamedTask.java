// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.async;

/** A task with a name and a priority, run by the push service's executor. */
public abstract class NamedTask implements Runnable {
    protected final String name;
    protected final short priority;

    public NamedTask(String name, short priority) {
        this.name = name;
        this.priority = priority;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
