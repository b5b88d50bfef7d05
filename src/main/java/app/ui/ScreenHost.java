/*
 * The calls pages and screens make on their host instead of reaching into the activity. The
 * implementer turns each call into device traffic, navigation or a state query. Only the method
 * set is fixed here; what each call does and which thread it runs on depend on the implementer.
 */
package app.ui;

import app.light.LightEditFragment;

/**
 * Calls the pages and screens make on their host: device commands, light files and uploads,
 * app and firmware updates, and connection state.
 */
public interface ScreenHost {
    void checkAppUpdate();
    void onNoFirmwareUpdate();

    void setPstoffMode(int mode);
    void previewLight(int lightId, int[] words, int wordCount);
    void createLight(int lightId);
    void setPreonMode(int mode);
    void setHumMode(int mode);
    void overrideSound(boolean out, boolean enabled, int number);

    void sendBlockCrc(int crc);
    void setColor(int red, int green, int blue);
    void loadLight(int lightId);
    void removeLight(int lightId);
    void setVolume(int volume);
    void sendAction(int action);

    void writePacket(String region, byte[] data);
    /**
     * DownloadProgressCallback calls this with a downloaded image only after its MD5 has matched.
     */
    void sendFirmware(String path);
    void previewLightFile(String path, String name);
    void pushLightFile(String path, String name);
    void editLightFile(String path, String name);

    /**
     * These three return data or state from the host rather than sending commands.
     */
    byte[] getBytes();
    int[] getPixels();
    boolean isConnected();

    void setEffect(int index);
    void checkFirmwareUpdate();
    void factoryReset();
    void sendSettings();
    void openBindScreen();

    void pushLight(int lightId, LightEditFragment.AnimSource animSource);
}
