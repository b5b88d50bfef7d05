/*
 * Holds five public static int arrays. The arrays are not final in content, so any code can change
 * their elements, and every reader shares the same instances.
 */
package styleable;

public final class Styleables {
    public static final int[] colorStateListItemAttrs = {16843173, 16843551, 2130968616};
    public static final int[] fontFamilyAttrs = {2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945};
    public static final int[] fontFamilyFontAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968938, 2130968946, 2130968947, 2130968948, 2130969437};
    public static final int[] gradientColorAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] gradientColorItemAttrs = {16843173, 16844052};
}
