package com.baidu.image.framework.operation;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.EventKeyedValue;
import com.baidu.image.framework.interfaces.Marker;
import com.baidu.image.framework.interfaces.NamedTask;
import com.baidu.image.framework.eventbus.EventWrapper;
import com.baidu.image.framework.utils.Logger;

public abstract class BaseOperation implements NamedTask {

    private String requesterClass;
    
    private String requesterHash;

    private String ownerKey;

    private String ownerClass;

    protected ThreadPoolManager pools;

    public BaseOperation() {
        // AppManager must be set up before any operation is constructed.
        pools = AppManager.getInstance().getStatsManager().getThreadPools();
    }

    /**
     * Final, so every operation logs its result and time cost and reaches onFinished, even when
     * doWork throws. The result stays false after a throw.
     */
    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        try {
            // The pool thread keeps this name after the task ends.
            Thread.currentThread().setName(getTag());
            result = doWork();
        } catch (Throwable e) {
            // 不应该有任何运行时异常发生，如果发生了修复bug
            Logger.errorWithStack("Runtime exception in " + getTag(), e);
        } finally {
            long finishTime = System.currentTimeMillis();
            Logger.operationLog(getTag(), "finish: " + result + " cost:" + (finishTime - startTime)
                    + "ms");
            onFinished();
        }
    }

    /**
     * Tags later postTaggedEvent calls with the requester's hashCode. Without this call the tag is
     * null.
     */
    public void bindRequester(Marker requester) {
        this.requesterClass = requester.getClass().getName();
        this.requesterHash = String.valueOf(requester.hashCode());
    }

    protected abstract boolean doWork();

    /**
     * Submits the operation to its pool; each subclass's cancel() does the submitting.
     */
    public void execute() {
        cancel();
    }

    /**
     * Operations name themselves through getTag or getName; either one gives the tag.
     */
    @Override
    public String getTag() {
        return getName();
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public void onFinished() {
    }
    
    public void postTaggedEvent(Object object) {
    	// An owner set with setOwner is a BasePresenter: it only hears postByIdentity.
    	if (ownerKey != null) {
    		postByIdentity(object);
    		return;
    	}
    	EventWrapper<Object> event = new EventWrapper<Object>(object);
    	event.setTag(requesterHash);
    	
    	AppManager.getInstance().getCacheManager().getEventPoster().post(event);
    }
    
    /**
     * The owner (a BasePresenter) gets postByIdentity's values on the main thread: they are keyed
     * with its hashCode, as BasePresenter.sendUIEvent does.
     */
    public void setOwner(Object owner) {
        this.ownerKey = owner == null ? null : String.valueOf(owner.hashCode());
    }

    /**
     * Presenters of this class get postByClass's values on the main thread.
     */
    public void setOwnerClass(Class<?> ownerClass) {
        this.ownerClass = ownerClass.getName();
    }

    public void postByClass(Object object) {
        EventKeyedValue<Object> event = new EventKeyedValue<Object>(object);
        event.setKey(ownerClass);
        FrameworkManager.getInstance().getSettings().getEventBus().post(event);
    }

    public void postByIdentity(Object object) {
        EventKeyedValue<Object> event = new EventKeyedValue<Object>(object);
        event.setKey(ownerKey);
        FrameworkManager.getInstance().getSettings().getEventBus().post(event);
    }

    /**
     * Broadcasts the value to every enabled presenter, whoever started the operation.
     */
    public void registerSubscriber(Object object) {
        FrameworkManager.getInstance().getSettings().broadcast(object);
    }

    public String getKey() {
        return getName();
    }

    /**
     * Hands a result to whoever asked: the owner when setOwner was called, else the requester bound
     * with bindRequester.
     */
    protected void postResult(Object result) {
        if (ownerKey != null) {
            postByIdentity(result);
        } else {
            postTaggedEvent(result);
        }
    }

    protected void onResponse(Object response) {
        postResult(response);
    }

    /**
     * Posts without a requester tag.
     */
    protected void postEvent(Object object) {
        AppManager.getInstance().getCacheManager().post(object);
    }
}
