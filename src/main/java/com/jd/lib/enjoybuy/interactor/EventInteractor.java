package com.jd.lib.enjoybuy.interactor;

import com.jd.lib.enjoybuy.event.EnjoyBuyEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;

/**
 * Base interactor that posts events identified by their type.
 */
public class EventInteractor extends BaseInteractor {

    /**
     * Clearing data
     */
    public void clearState(int clearState) {

    }
    
    public void cancleIO() {
    }
    
    /**
     * Posts an event that carries only its type and no bundle. Listeners tell success from failure
     * by the type string alone.
     */
    public final void postEventType(String eventType) {
        postEvent(new EnjoyBuyEvent(eventType));
    }
}
