/*
 * Holds a fixed table of twelve effect tags, each with an id, a display string resource and a
 * lowercase name, and answers lookups on it by linear scan. The ids are not contiguous: 6, 9 and
 * 10 are absent, and 7 and 8 come after 14 in the list. sendSingle and sendPair put a command
 * (and, for sendPair, a value) at the start of a ParamCodec's int array. They then shorten its
 * byte array to the length returned by JNIProxy.f6.
 */
package app.ui;

import com.light.lightapk.JNIProxy;
import com.ztcx.saberx.R;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class EffectTags {
    public static final EffectTags instance;
    public static final ArrayList<EffectTag> tags;

    public static final class EffectTag {
        public final int id;
        public final String name;
        public final int stringRes;

        public EffectTag(int id, int stringRes, String name) {
            this.id = id;
            this.stringRes = stringRes;
            this.name = name;
        }
    }

    /**
     * Compares names ignoring case, so "Clash" and "CLASH" both give 12; a name not in the table
     * gives -1.
     */
    public final int getIdByName(String name) {
        Iterator<EffectTag> it = tags.iterator();
        while (true) {
            if (it.hasNext()) {
                EffectTag next = it.next();
                if (StringsKt.equals(name, next.name, true)) {
                    return next.id;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns null for an id not in the table, e.g. 6.
     */
    public final String getNameById(int id) {
        Iterator<EffectTag> it = tags.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            EffectTag next = it.next();
            if (next.id == id) {
                return next.name;
            }
        }
    }

    /**
     * Returns -1 when no tag has this id, which is not a usable string resource.
     */
    public final int getStringResById(int id) {
        Iterator<EffectTag> it = tags.iterator();
        while (true) {
            if (!it.hasNext()) {
                return -1;
            }
            EffectTag next = it.next();
            if (next.id == id) {
                return next.stringRes;
            }
        }
    }

    public final void sendSingle(ParamCodec codec, int command) {
        Intrinsics.checkNotNullParameter(codec, "cb");
        int[] ints = codec.getInts();
        byte[] bytes = codec.getBytes();
        // Only ints[0] is written; any other slots keep whatever the codec already held.
        ints[0] = command;
        // The native encoder returns the number of bytes it wrote
        codec.setBytes(ArraysKt.copyOfRange(bytes, 0, JNIProxy.f6(ints, bytes)));
    }

    public final void sendPair(ParamCodec codec, int command, int value) {
        Intrinsics.checkNotNullParameter(codec, "cb");
        int[] ints = codec.getInts();
        byte[] bytes = codec.getBytes();
        // The int array needs room for at least two values, or this throws.
        ints[0] = command;
        ints[1] = value;
        codec.setBytes(ArraysKt.copyOfRange(bytes, 0, JNIProxy.f6(ints, bytes)));
    }

    static {
        instance = new EffectTags();
        ArrayList<EffectTag> newArrayList = CollectionsKt.arrayListOf(new EffectTag[]{new EffectTag(1, R.string.effect_tag_hum, "hum"), new EffectTag(2, R.string.effect_tag_out, "out"), new EffectTag(3, R.string.effect_tag_in, "in"), new EffectTag(4, R.string.effect_tag_lock, "lock"), new EffectTag(5, R.string.effect_tag_drag, "drag"), new EffectTag(11, R.string.effect_tag_blast, "blast"), new EffectTag(12, R.string.effect_tag_clash, "clash"), new EffectTag(13, R.string.effect_tag_force, "force"), new EffectTag(14, R.string.effect_tag_stab, "stab"), new EffectTag(7, R.string.effect_tag_preon, "preon"), new EffectTag(8, R.string.effect_tag_pstoff, "pstoff"), new EffectTag(15, R.string.effect_tag_swing, "swing")});
        Intrinsics.checkNotNullParameter("", "key");
        tags = newArrayList;
    }
}
