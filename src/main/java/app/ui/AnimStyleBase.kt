/*
 * Holds the fields every animation style shares and stores a style as a run of ints: opcode, mode,
 * delay and duration. Subclasses call super and append their own fields at the returned index.
 * readFrom skips the opcode slot because the caller reads it first and passes it to create, which
 * picks the subclass. bindViews fills the shared delay and duration inputs, and readFromView
 * parses them back. The companion maps opcodes to classes and string resources and holds the
 * defaultDuration and deviceVersion values that subclasses read.
 */
package app.ui

import android.view.View
import android.widget.EditText
import com.ztcx.saberx.R

//每种风格的数据都以IntArray读写
open class AnimStyleBase {
    var mode: Int = 0
    var delay: Int = 0
    /**
     * Takes defaultDuration at construction, so changing that value affects only styles created
     * afterwards.
     */
    var duration: Int = defaultDuration
    var extra: Any? = null
    /**
     * Returns the index after the last int written: starting at idx 0 it fills slots 0 to 3 and
     * returns 4. The buffer must have room for these slots plus any subclass fields.
     */
    open fun writeTo(buf: IntArray, idx: Int): Int {
        var i = idx
        buf[i++] = opcode
        buf[i++] = mode
        buf[i++] = (delay)
        buf[i++] = (duration)
        return i
    }

    /**
     * Mirrors writeTo slot for slot and returns the index after the base fields, so subclass reads
     * continue from there.
     */
    open fun readFrom(buf: IntArray, idx: Int): Int {
        var i = idx + 1 //跳过opCode
        mode = buf[i++]
        delay = buf[i++]
        duration = buf[i++]
        return i
    }

    open val opcode: Int
        get() = 0xff

    open val layoutRes: Int
        get() = R.layout.anim_style_base_edit

    open fun bindViews(view: View) {
        view.findViewById<View>(R.id.base_delay).bindNumberField(R.string.tag_animation_delay, arrayOf(0, 30000, 20, delay), null)
        view.findViewById<View>(R.id.base_duration).bindNumberField(R.string.tag_animation_duration, arrayOf(0, 30000, 20, duration), view.context.getString(R.string.duration_infinate))
    }

    open fun readFromView(view: View) {
        val delayInput = (view.findViewById<View>(R.id.base_delay)).findViewById<EditText>(R.id.integer)
        // An empty or non-numeric entry leaves -1, so a blank delay field stores -1, and the same
        // holds for duration below.
        var intValue = -1
        try {
            intValue = Integer.parseInt(delayInput.text.toString())
        } catch (ignore: Exception){ }
        delay = intValue
        val durationInput = (view.findViewById<View>(R.id.base_duration)).findViewById<EditText>(R.id.integer)
        intValue = -1
        try {
            intValue = Integer.parseInt(durationInput.text.toString())
        } catch (ignore: Exception){ }
        duration = intValue
    }

    open fun getCategory(): Int {
        return 1
    }

    override fun toString(): String {
        // Gives twelve values, each followed by a comma: opcode, mode, delay as two low-first
        // bytes, duration as four low-first bytes, then four zeros. Example: delay 300 becomes
        // 44,1 and duration -1 becomes 255,255,255,255. Delay bits above the second byte are
        // dropped.
        return opcode.toString() + "," + mode + "," + (delay and 0xff) + "," + (delay shr 8 and 0xff) + "," + (duration and 0xff) + "," + (duration shr 8 and 0xff) + "," + (duration shr 16 and 0xff) + "," + (duration shr 24 and 0xff) + "," + 0 + "," + 0 + "," + 0 + "," + 0 + ","
    }

    companion object AnimStyleFactory {
        class StyleEntry(@JvmField val id: Int, val cls: Class<*>, @JvmField val tagTxtId:Int, @JvmField val faqResId:Int)

        @JvmField val factory = this

        /**
         * Lookup is by id, not by position, so list order matters only to code that iterates the
         * list.
         */
        @JvmField val styleEntries: MutableList<StyleEntry> = mutableListOf(
            StyleEntry(1, BlinkBrightnessStyle::class.java ,R.string.anim_tag_brightness_blink,R.string.anim_faq_brightness_blink),
            StyleEntry(2, BlinkColorEdit::class.java,R.string.anim_tag_color_blink,R.string.anim_faq_color_blink),
            StyleEntry(3, FadeTwoColorStyle::class.java ,R.string.anim_tag_2colors_fade,R.string.anim_faq_2colors_fade),
            StyleEntry(4, FadeColorStyle::class.java ,R.string.anim_tag_colors_fade,R.string.anim_faq_colors_fade),
            StyleEntry(5, BreathEdit::class.java ,R.string.anim_tag_breath,R.string.anim_faq_breath),
            StyleEntry(6, TwoColorGradientStyle::class.java ,R.string.anim_tag_2colors_gradient,R.string.anim_faq_2colors_gradient),
            StyleEntry(7, GradientColorStyle::class.java ,R.string.anim_tag_colors_gradient,R.string.anim_faq_colors_gradient),
            StyleEntry(8, TransitionStyle::class.java ,R.string.anim_tag_transition,R.string.anim_faq_transition),
            StyleEntry(9, RandomPosEdit::class.java ,R.string.anim_tag_random_position,R.string.anim_faq_random_position),
            StyleEntry(10, FireStyle::class.java ,R.string.anim_tag_fire,R.string.anim_faq_fire),
            StyleEntry(11, FireJumpStyle::class.java ,R.string.anim_tag_fire_jump,R.string.anim_faq_fire_jump),
            StyleEntry(12, CandyAnimStyleEditor::class.java ,R.string.anim_tag_candy,R.string.anim_faq_candy),
            StyleEntry(16, FireRainbowStyle::class.java ,R.string.anim_tag_fire_rainbow,R.string.anim_faq_fire_rainbow),
            StyleEntry(17, StackEmitEdit::class.java ,R.string.anim_tag_stack_emit,R.string.anim_faq_stack_emit),
            StyleEntry(18, SwingBrightnessStyle::class.java ,R.string.anim_tag_swing_brightness,R.string.anim_faq_swing_brightness),
            StyleEntry(19, SwingLengthStyle::class.java ,R.string.anim_tag_swing_length,R.string.anim_faq_swing_length),
            StyleEntry(20, RotateLengthStyle::class.java ,R.string.anim_tag_rotate_length,R.string.anim_faq_rotate_length),
            StyleEntry(21, AnimHeader::class.java ,R.string.anim_tag_sparkle,R.string.anim_faq_sparkle),
            StyleEntry(28, BlendColorStyle::class.java ,R.string.anim_tag_blend_color,R.string.anim_faq_blend_color),
            StyleEntry(22, WaveStyleEditor::class.java ,R.string.anim_tag_wave,R.string.anim_faq_wave),
            StyleEntry(23, WaveRandomStyleEditor::class.java ,R.string.anim_tag_wave_random,R.string.anim_faq_wave_random),
            StyleEntry(26, HumpFlickerEdit::class.java ,R.string.anim_tag_hump_flicker,R.string.anim_faq_hump_flicker),
            StyleEntry(25, BlocksEdit::class.java ,R.string.anim_tag_blocks,R.string.anim_faq_blocks)
        )

        /**
         * Opcodes 21 and 0 both build AnimHeader directly, with argument 0 or 1, before the table
         * is consulted. Other opcodes get a new instance of the first matching entry's class
         * through its no-argument constructor, and unknown opcodes give null.
         */
        fun create(op:Int): AnimStyleBase? {
            if (op == 21) {
                return AnimHeader(0)
            } else if(op == 0){
                return AnimHeader(1)
            } else {
                for (entry in styleEntries) {
                    if (entry.id == op) {
                        return entry.cls.newInstance() as AnimStyleBase
                    }
                }
            }
            return null
        }
        /**
         * Returns the first matching entry's tag string, or the generic object tag when the opcode
         * isn't in the table.
         */
        fun getTagResId(op: Int):Int {
            styleEntries.forEach {
                if (it.id == op) {
                    return it.tagTxtId
                }
            }
            return R.string.anim_tag_object
       }
        @JvmField var defaultDuration: Int = -1
        /**
         * -1 means no device version is known, and PovContinuousStyle skips its device query in
         * that case.
         */
        @JvmField var deviceVersion:Int = -1
    }
}
