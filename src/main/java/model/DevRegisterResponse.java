/*
 * A mutable holder with no logic; its fields start as false and 0.
 */
package model;

/** Reply to a device registration: success, or the failure code (1002, 1003). */
public class DevRegisterResponse {
    public boolean success;
    public int code;
}
