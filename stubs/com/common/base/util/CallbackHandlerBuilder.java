// Stand-in for a handler helper of a common library (com.common.base.util), which no registry
// serves and the project does not hold under another name.
package com.common.base.util;

public class CallbackHandlerBuilder {
    private final HandlerCallback callback;

    public CallbackHandlerBuilder(HandlerCallback callback) {
        this.callback = callback;
    }

    public CallbackHandler build() {
        return new CallbackHandler(callback);
    }
}
