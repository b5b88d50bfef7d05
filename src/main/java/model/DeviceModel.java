/*
 * Groups the device info, battery, settings and blade state into one object that is created
 * together with all four parts.
 */
package model;

import app.ui.BatteryInfo;
import app.ui.BladeState;
import app.ui.DeviceInfo;
import app.ui.SaberSettings;

/**
 * The state of the connected device, one shared instance: BleConnectionManager fills it from the
 * device's replies (DeviceDataTask) and the pages read it.
 */
public final class DeviceModel {
    /**
     * The fields are final, so the parts are never replaced and a reference taken to one stays the
     * model's own part.
     */
    public final DeviceInfo deviceInfo = new DeviceInfo();
    public final BatteryInfo batteryInfo = new BatteryInfo();
    public final SaberSettings saberSettings = new SaberSettings();
    public final BladeState bladeState = new BladeState();

    /**
     * The argument is the default-argument mask the manager passes; every part starts at its
     * defaults.
     */
    public DeviceModel(int defaults) {
    }
}
