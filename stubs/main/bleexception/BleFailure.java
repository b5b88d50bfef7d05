package bleexception;

/**
 * Stands in for the BLE library's general failure (FastBle is not served here): an operation that
 * could not be started or did not complete.
 */
public class BleFailure extends BleException {
    public BleFailure(String description) {
        super(description);
    }
}
