package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

/**
 * Stand-in for the host app's base-library setup: keeps the application for the other
 * stand-ins and starts Fresco.
 */
public final class AuraGlobalSetting {

    private static Application application;

    public static void initJdMallBaseApplication(Application app) {
        application = app;
        // SoLoader finds no native library dir here; test mode lets Fresco start without one.
        SoLoader.setInTestMode();
        Fresco.initialize(app);
    }

    public static Application getApplication() {
        return application;
    }
}
