package bleexception;

/**
 * Stands in for the BLE library's error type (FastBle is not served here). Written from its
 * callers, which only log it.
 */
public class BleException {
    /**
     * FastBle's BleException also keeps an error code.
     */
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + description + "}";
    }
}
