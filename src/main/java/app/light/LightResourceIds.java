/*
 * Holds two public constant arrays of three integer ids each.
 */
package app.light;

public final class LightResourceIds {
    public static final int[] firstIds = {2130968652, 2130968653, 2130968654};
    public static final int[] secondIds = {2130968875, 2130968876, 2130969189};
}
