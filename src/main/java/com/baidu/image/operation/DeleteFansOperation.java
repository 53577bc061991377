/*
 * Sends a delete-fans request through a new ProtocolWrapper and stores the cast response as this
 * operation's result. The request can also travel inside a Bundle: saveToBundle writes it under
 * the "request" key, and restoreFromBundle reads it back before handing the rest of the bundle to
 * the superclass.
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.framework.task.BundleOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.deletefans.DeleteFansRequest;
import com.baidu.image.protocol.deletefans.DeleteFansResponse;

public class DeleteFansOperation extends BundleOperation {

    private DeleteFansRequest request;

    public DeleteFansOperation(DeleteFansRequest request) {
        this.request = request;
    }

    /**
     * This constructor does not assign request itself; restoreFromBundle reads it from the
     * "request" key.
     */
    public DeleteFansOperation(Bundle bundle) {
        super(bundle);
    }

    @Override
    public String getName() {
        return "DeleteFansOperation";
    }

    @Override
    protected boolean doWork() {
        ProtocolWrapper wrapper = new ProtocolWrapper();
        // The cast throws ClassCastException if send returns anything other than a
        // DeleteFansResponse.
        DeleteFansResponse response = (DeleteFansResponse) wrapper.send(request, getSendOption());
        setResult(response);
        return false;
    }

    @Override
    protected void saveToBundle(Bundle bundle) {
        bundle.putParcelable("request", request);
        super.saveToBundle(bundle);
    }

    @Override
    protected void restoreFromBundle(Bundle bundle) {
        // The bundle needs the app's class loader so that getParcelable can unmarshal
        // DeleteFansRequest.
        bundle.setClassLoader(getClass().getClassLoader());
        request = bundle.getParcelable("request");
        super.restoreFromBundle(bundle);
    }
}
