package blemanager;

import java.util.UUID;

/**
 * Stands in for the BLE library's scan rule (FastBle is not served here). Written from its
 * callers: the service UUIDs handed to the LE scan, optional name and MAC filters (names match
 * exactly, or by containment when fuzzy), and the scan timeout in ms.
 */
public class ScanRule {
    public UUID[] serviceUuids;
    public String[] deviceNames;
    public String deviceMac;
    public boolean autoConnect;
    public boolean fuzzy;
    public long scanTimeout = 10000L;
}
