/*
 * An update-check reply with private fields and getters only; nothing in the class sets the
 * fields.
 */
package app.update;

/** Newest app version on the server: version code, version name and release notes. */
public class UpdateResult {
    private int vercode;
    private String vername;
    private String content;

    public int getVercode() {
        return vercode;
    }

    public String getVername() {
        return vername;
    }

    public String getContent() {
        return content;
    }
}
