package signature;

import java.security.MessageDigest;

import load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
