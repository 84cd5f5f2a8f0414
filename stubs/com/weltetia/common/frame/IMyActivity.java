package com.weltetia.common.frame;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Stand-in for the host app's activity contract: an activity that owns the HttpGroup its
 * requests run in.
 */
public interface IMyActivity {

    HttpGroup getHttpGroupaAsynPool();
}
