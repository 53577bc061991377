/*
 * A thread that runs the given resume task and implements TraceFieldInterface, keeping whatever
 * Trace is passed to _nr_setTrace in _nr_trace; manager is only stored.
 */
package com.baidu.image.framework.operation;

import com.baidu.uaq.agent.android.api.v2.TraceFieldInterface;
import com.baidu.uaq.agent.android.tracing.Trace;

class ResumeThread extends Thread implements TraceFieldInterface {

	public Trace _nr_trace;

	final PersistenceManager manager;

	ResumeThread(PersistenceManager manager, Runnable resumeTask) {
		super(resumeTask);
		this.manager = manager;
	}

	@Override
	public void _nr_setTrace(Trace trace) {
		try {
			_nr_trace = trace;
		} catch (Exception e) {
		}
	}

}
