/*
 * Round-trip test of every animation style that AnimStyleBase.factory builds, through writeTo and
 * readFrom on plain int arrays. Opcodes 0 and 21 are checked alongside the id of every entry in
 * styleEntries.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimStyleBaseTest {
    /**
     * Every style of the factory reads back the words it writes: readFrom ends where writeTo ended,
     * and a word changed before readFrom comes back from writeTo in its own place (or as written
     * before, where the style ignores it), with every other word unchanged.
     */
    @Test
    public void eachStyleReadsBackItsWordsInPlace() {
        List<Integer> ops = new ArrayList<>(Arrays.asList(0, 21));
        for (AnimStyleBase.AnimStyleFactory.StyleEntry entry : AnimStyleBase.styleEntries) ops.add(entry.id);
        for (int op : ops) {
            // 128 words is taken as room for any one style, and writeTo of a fresh style gives the
            // baseline words.
            int[] words = new int[128];
            int end = AnimStyleBase.factory.create(op).writeTo(words, 0);
            assertEquals(op, words[0]);
            // When i equals end no word changes, which checks a plain round trip; a smaller i adds
            // 10 to one word after the opcode.
            for (int i = 1; i <= end; i++) {
                int[] in = words.clone();
                if (i < end) in[i] += 10;
                AnimStyleBase anim = AnimStyleBase.factory.create(op);
                int read = anim.readFrom(in, 0);
                int[] out = new int[128];
                String at = "opcode " + op + ", word " + i;
                // readFrom must consume exactly as many words as writeTo then produces, even with
                // one word changed.
                assertEquals(at, read, anim.writeTo(out, 0));
                for (int j = 0; j < read; j++) {
                    assertTrue(at + ": " + j, out[j] == in[j] || (j == i && out[j] == words[j]));
                }
            }
        }
    }
}
