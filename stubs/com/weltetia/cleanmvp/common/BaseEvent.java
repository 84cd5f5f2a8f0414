package com.weltetia.cleanmvp.common;

import android.os.Bundle;

/**
 * Stand-in for the host app's MVP event: a type string with an optional bundle, posted on
 * EventBus.
 */
public class BaseEvent {

    private final String type;
    private Bundle bundle;

    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
