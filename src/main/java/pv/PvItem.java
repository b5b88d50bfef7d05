/*
 * An immutable pair of a display name and an index, both set once in the constructor.
 */
package pv;

/**
 * One POV picture offered by the server list: its number as shown, and its running index in the
 * expanded list.
 */
public final class PvItem {
    public final String name;
    public final int index;

    public PvItem(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
