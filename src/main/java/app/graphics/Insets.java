/*
 * Immutable four-sided integer inset value with value equality; of reuses the shared ZERO instance
 * when all four sides are 0.
 */
package app.graphics;

import androidx.annotation.NonNull;

public final class Insets {
    public static final Insets ZERO = new Insets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @NonNull
    public static Insets of(int left, int top, int right, int bottom) {
        // Insets built with the public constructor are never the ZERO instance, even when all
        // sides are 0, so equals rather than == is needed to test for zero.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? ZERO : new Insets(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && Insets.class == obj.getClass()) {
            Insets insets = (Insets) obj;
            return this.bottom == insets.bottom && this.left == insets.left && this.right == insets.right && this.top == insets.top;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the sides in the order left, top, right, bottom with multiplier 31; for example 1,
        // 2, 3, 4 gives ((1*31+2)*31+3)*31+4 = 31810, and large values wrap around on int
        // overflow.
        return ((((this.left * 31 + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }
}
