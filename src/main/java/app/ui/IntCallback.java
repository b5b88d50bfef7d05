/*
 * Receives a single integer, named as a list index.
 */
package app.ui;

public interface IntCallback {
    void accept(int index);
}
