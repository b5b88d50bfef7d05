package app.ui;

import app.light.LightEditFragment;

/**
 * Calls the editor makes on its host: state setters, file operations keyed by region, item-list
 * control and connection state.
 */
public interface ColorEditorHost {
    void clear();
    void disconnect();

    void setFrames(int value);
    void setPixelData(int page, int[] indices, int value);
    void setBrightness(int brightness);
    void setDelay(int delay);
    void setMode(int mode);
    void overrideSound(boolean out, boolean enabled, int number);

    void setIndex(int index);
    void setColor(int red, int green, int blue);
    void setCount(int count);
    void setSpeed(int speed);
    void setSize(int length);
    void setPage(int page);

    void writeFile(String region, byte[] data);
    void sendFirmware(String path);
    void saveFile(String region, String key);
    void renameFile(String region, String key);
    void copyFile(String region, String key);

    byte[] getBytes();
    int[] getPixels();
    boolean isConnected();

    void remove(int index);
    void save();
    void stop();
    void start();
    void reset();

    void selectItem(int itemIndex, LightEditFragment.AnimSource animSource);
}
