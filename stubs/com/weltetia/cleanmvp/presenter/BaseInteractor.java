package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the host app's MVP model base: results go out as events on the default EventBus.
 */
public class BaseInteractor {

    public void postEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}
