/*
 * An immutable pair of an int code and a Bundle payload, which may be null, posted on EventBus.
 */
package com.elretra.manager.commonmodule.event;

import android.os.Bundle;

public class EventMessage {
    private final int code;
    private final Bundle data;

    public EventMessage(int code, Bundle data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() { return code; }
    public Bundle getData() { return data; }
}
