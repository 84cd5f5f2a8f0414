/*
 * An event type whose only data is the name passed to its superclass.
 */
package com.jd.lib.enjoybuy.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class EnjoyBuyEvent extends BaseEvent {
	
	public EnjoyBuyEvent(String name){
		super(name);
	}
}
