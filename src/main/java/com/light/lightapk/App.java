/*
 * Application.onCreate runs before any activity is created, so these three static holders are
 * ready for the first screen. Each one receives the Application object itself.
 */
package com.light.lightapk;

import android.app.Application;

import blemanager.BleManager;

import app.light.CustomIdStore;
import global.AppContext;

/**
 * The application: keeps the context for the network layer and the custom-id store, and starts
 * the BLE layer.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        CustomIdStore.INSTANCE.setContext(this);
        BleManager.Holder.instance.init(this);
    }
}
