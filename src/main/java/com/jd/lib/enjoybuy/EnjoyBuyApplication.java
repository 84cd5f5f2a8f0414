/*
 * Application subclass that installs MultiDex as soon as the base context is attached, then runs
 * two library initialisations in onCreate, once per process.
 */
package com.jd.lib.enjoybuy;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class EnjoyBuyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);

    }



}
