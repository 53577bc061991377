/*
 * Times nested code sections on each thread. Each begin-style call pushes a Section named from the
 * stack trace, holding the current wall-clock time, onto that thread's deque. Each end-style call
 * pops the newest Section and logs its cost. Ends are not matched by name, so an unbalanced pair
 * charges its time to whichever section is on top. mark measures from the top section, and log
 * measures from the shared startTime.
 */
package com.baidu.image.framework.statistics.trace;

import com.baidu.image.framework.utils.Logger;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 耗时追踪：begin/end成对包住一段代码，按调用方法名输出耗时，mark输出段内到某一步的耗时。
 * 每个线程各有一个段栈。
 */
public class PerfTracer {

    private static final String TAG = "PerfTracer";

    /**
     * initialValue gives each thread its own empty deque the first time that thread uses it.
     */
    private static final ThreadLocal<Deque<Section>> SECTIONS = new ThreadLocal<Deque<Section>>() {
        @Override
        protected Deque<Section> initialValue() {
            return new ArrayDeque<Section>();
        }
    };

    /**
     * Shared by all threads and volatile, so a reset made on one thread is seen by the others; it
     * is first set when the class loads.
     */
    private static volatile long startTime = System.currentTimeMillis();

    private static class Section {
        final String name;
        final long begin;

        Section(String name, long begin) {
            this.name = name;
            this.begin = begin;
        }
    }

    /**
     * 重新开始计时，清空当前线程未结束的段。
     */
    public static void init() {
        // Clears only the calling thread's stack; sections open on other threads stay open.
        SECTIONS.get().clear();
        startTime = System.currentTimeMillis();
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void begin() {
        push(callerName());
    }

    public static void begin(Object owner) {
        // Uses the owner's simple class name instead of the frame's class: an owner of class
        // HomeFragment calling from onResume gives HomeFragment.onResume. Via enter, the method is
        // still the one that called enter.
        push(owner.getClass().getSimpleName() + "." + callerMethod());
    }

    public static void enter(Object owner) {
        begin(owner);
    }

    public static void end() {
        pop();
    }

    /**
     * owner is ignored; this pops the top section whatever its name.
     */
    public static void end(Object owner) {
        pop();
    }

    public static void exit(Object owner) {
        pop();
    }

    public static void markStart() {
        push(callerName());
    }

    public static void markEnd() {
        pop();
    }

    public static void traceStart() {
        push(callerName());
    }

    public static void traceEnd() {
        pop();
    }

    public static void traceItemClick() {
        mark("itemClick");
    }

    /**
     * 输出当前段开始到这一步的耗时。
     */
    public static void mark(String step) {
        // peek reads the newest section without removing it, so marks do not close the section.
        Section section = SECTIONS.get().peek();
        long now = System.currentTimeMillis();
        if (section != null) {
            Logger.debug(TAG, section.name + " -> " + step + " " + (now - section.begin) + "ms");
        } else {
            Logger.debug(TAG, step + " " + (now - startTime) + "ms");
        }
    }

    /**
     * 输出调用方法名，标记执行到此处
     */
    public static void record() {
        log(callerName());
    }

    public static void trace(String msg) {
        log(msg);
    }

    public static void log(String msg) {
        Logger.debug(TAG, "[" + (System.currentTimeMillis() - startTime) + "ms]" + msg);
    }

    private static void push(String name) {
        SECTIONS.get().push(new Section(name, System.currentTimeMillis()));
    }

    private static void pop() {
        // poll returns null on an empty deque, so an extra end logs nothing instead of throwing.
        Section section = SECTIONS.get().poll();
        if (section != null) {
            Logger.debug(TAG, section.name + " cost " + (System.currentTimeMillis() - section.begin) + "ms");
        }
    }

    private static String callerName() {
        StackTraceElement caller = caller();
        if (caller == null) {
            return "unknown";
        }
        String className = caller.getClassName();
        // Keeps the text after the last dot, so a.b.Outer$Inner with method run becomes
        // Outer$Inner.run.
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }

    private static String callerMethod() {
        StackTraceElement caller = caller();
        return caller == null ? "unknown" : caller.getMethodName();
    }

    private static StackTraceElement caller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        boolean inTracer = false;
        // Frames above the first PerfTracer frame, such as Thread.getStackTrace, are passed over;
        // the first frame after the PerfTracer frames is the caller.
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (className.equals(PerfTracer.class.getName())) {
                inTracer = true;
            } else if (inTracer) {
                return element;
            }
        }
        // Reached only when no PerfTracer frame is found or nothing follows it.
        return null;
    }
}
