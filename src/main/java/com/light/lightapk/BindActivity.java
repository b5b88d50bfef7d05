/*
 * The bind screen. It takes over the shared BLE manager's callback while open and forwards every
 * event to the previous callback first. onCreate saves the old callback in main, installs itself,
 * restarts the scan with no rule and clears the list. onDestroy stops the scan and restores main,
 * so the two must stay paired. Scan results land in devices with duplicates removed by address.
 * Connect, disconnect, status, MAC and device-info events refresh the state line, while the others
 * only pass through.
 */
package com.light.lightapk;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import java.util.ArrayList;
import java.util.List;

import app.light.BindActivityClickListener;
import app.light.DeviceListAdapter;
import app.light.TypedWrapper;
import app.ui.BleConnectionManager;
import app.ui.ConfirmDialog;
import app.ui.DeviceInfo;
import model.DeviceModel;

/**
 * The bind screen: scans for devices while it is open and lists them; a tap binds a device or
 * forgets the bound one (TypedWrapper, DeviceClickListener). It takes the BLE callback while open
 * and passes every event on to the main screen.
 */
public class BindActivity extends FragmentActivity implements BleConnectionManager.BleCallback {
    /** 0 nothing bound, 1 binding, 2 connected: what updateUi last showed. */
    public static int STATE;
    public BleConnectionManager mBleManager;
    /**
     * Given to the adapter in onCreate. updateUi calls notifyDataSetChanged after each change.
     */
    public final List<bledata.BluetoothDevice> devices = new ArrayList<>();
    public AnimationDrawable aniSearch;
    /**
     * The waiting dialog. endBinding dismisses it and clears the reference, so a second end does
     * nothing more to it.
     */
    public ConfirmDialog bindDialog;
    /**
     * Cleared by resetBinding and endBinding; updateUi shows the binding text while it is true.
     */
    public boolean bound;
    public DeviceListAdapter adapter;
    /**
     * The callback installed before this screen opened. Every override here calls it, and
     * onDestroy puts it back.
     */
    public BleConnectionManager.BleCallback main;
    public TextView bindState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        mBleManager = BleConnectionManager.Companion.getInstance();
        // The old callback must be read before it is replaced. In the other order, main would be
        // this activity and every forward would call itself until the stack overflows.
        main = mBleManager.callback;
        mBleManager.callback = this;
        bindState = findViewById(R.id.bind_state);
        findViewById(R.id.back).setOnClickListener(new BindActivityClickListener(this, 0));
        findViewById(R.id.unbind).setOnClickListener(new BindActivityClickListener(this, 1));
        aniSearch = new AnimationDrawable();
        // Two 300 ms frames alternate without stopping, because the animation is not one-shot: a
        // 600 ms blink.
        aniSearch.addFrame(getDrawable(R.drawable.icon_bond), 300);
        aniSearch.addFrame(getDrawable(R.drawable.icon_transparent), 300);
        aniSearch.setOneShot(false);
        ((ImageView) findViewById(R.id.search)).setImageDrawable(aniSearch);
        adapter = new DeviceListAdapter();
        adapter.setNewInstance(devices);
        adapter.setOnItemClickListener(new TypedWrapper(this));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Any running scan is stopped and the rule cleared first, so the new scan runs with no
        // rule.
        mBleManager.stopScan();
        mBleManager.setScanRule(null);
        mBleManager.startScan(false);
        // resetBinding needs adapter, aniSearch and bindState, so it runs last.
        resetBinding();
    }

    @Override
    protected void onDestroy() {
        mBleManager.stopScan();
        // Restored before super.onDestroy, so later events reach the main screen rather than this
        // finished activity.
        mBleManager.callback = main;
        super.onDestroy();
    }

    /** Forgets the device being bound and lists the scan afresh. */
    public final void resetBinding() {
        bound = false;
        devices.clear();
        aniSearch.start();
        updateUi();
    }

    /** Shows the devices found and the bound device's state. */
    public final void updateUi() {
        adapter.notifyDataSetChanged();
        DeviceModel device = mBleManager.deviceModel;
        DeviceInfo info = device.deviceInfo;
        // A connection takes precedence: with deviceConnected and bound both true, STATE becomes 2
        // and the device details show.
        if (mBleManager.deviceConnected) {
            STATE = 2;
            // device_state is filled with the device id, the version text from
            // MainActivity.versionText and the battery level.
            bindState.setText(getString(R.string.device_state, info.deviceId, MainActivity.versionText(info.devVersion), device.batteryInfo.batteryLevel));
        } else if (bound) {
            STATE = 1;
            bindState.setText(R.string.device_binding);
        } else {
            STATE = 0;
            bindState.setText(R.string.device_unconnected);
        }
    }

    /** A device found by the scan. */
    @Override
    public void onConnectResult(boolean success, bledata.BluetoothDevice device) {
        // Forwarded first, so the main screen gets the event even when the code below returns
        // early for a known device.
        main.onConnectResult(success, device);
        // A failed connection (GattConnectCallback.onConnectFail) ends a bind in progress.
        if (!success) {
            endBinding();
        }
        // With a null device, nothing is added to the list.
        if (device != null) {
            // A linear search by address string. A device already listed is ignored and the UI is
            // not refreshed, so a second result for the same address returns here.
            for (bledata.BluetoothDevice known : devices) {
                if (known.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            devices.add(device);
            updateUi();
        }
    }

    /** Device info: the bound device answers. */
    @Override
    public void onDeviceInfoReceived() {
        // Forwarded before the dialog closes and the state line is redrawn.
        main.onDeviceInfoReceived();
        endBinding();
    }

    /** The bind is over (the device answered, or it could not be connected): the waiting dialog goes. */
    private void endBinding() {
        bound = false;
        if (bindDialog != null) {
            bindDialog.dismiss();
            bindDialog = null;
        }
        updateUi();
    }

    @Override
    public void onConnected() {
        main.onConnected();
        // updateUi reads deviceConnected again, so the state line follows the connection.
        updateUi();
    }

    @Override
    public void onDisconnected() {
        main.onDisconnected();
        updateUi();
    }

    @Override
    public void onStatusReceived() {
        main.onStatusReceived();
        updateUi();
    }

    @Override
    public void onMacReceived(String mac) {
        main.onMacReceived(mac);
        updateUi();
    }

    @Override
    public void onBlockCrcResult(boolean success) {
        // This and the remaining events only pass through; the bind screen shows nothing for them.
        main.onBlockCrcResult(success);
    }

    @Override
    public void onScanStarted(boolean success) {
        main.onScanStarted(success);
    }

    @Override
    public void onConnecting() {
        main.onConnecting();
    }

    @Override
    public void onLightPushed(int[] data) {
        main.onLightPushed(data);
    }

    @Override
    public void onSettingsReceived() {
        main.onSettingsReceived();
    }

    @Override
    public void onLightDataReceived(int[] data) {
        main.onLightDataReceived(data);
    }

    @Override
    public void onOtaResult(int value) {
        main.onOtaResult(value);
    }

    @Override
    public void onErrorCode(int code) {
        main.onErrorCode(code);
    }

    @Override
    public void onBladeStateReceived() {
        main.onBladeStateReceived();
    }

    @Override
    public void onScanFinished(boolean forConnect) {
        main.onScanFinished(forConnect);
    }
}
