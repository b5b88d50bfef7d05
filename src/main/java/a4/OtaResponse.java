/*
 * A read-only update-check reply. It has no constructor arguments and no setters, so nothing in
 * the class fills its fields, and the getters only read them.
 */
package a4;

/**
 * Newest device firmware on the server: version, MD5 of the image, its download address, release
 * notes and the device id it is meant for (empty for every device).
 */
public class OtaResponse {
    private int version;
    private String md5;
    private String url;
    private String content;
    private String devlist;

    public int getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getDevlist() {
        return devlist;
    }
}
