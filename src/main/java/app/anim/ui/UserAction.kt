/*
 * A plain mutable record of one rule, with every field an Int starting at 0. Its only logic is
 * copyFrom and validate. hasSecondKey is global, shared by every instance and screen.
 */
package app.anim.ui

import android.content.Context
import com.ztcx.saberx.R

/**
 * One user action rule: on [event] (with its parameters) in the given key, blade-direction and
 * lock states, the device runs [action]. [type] is the page (power state) the rule belongs to.
 * UserActionDialogListener packs it into 8 bytes: the states take 2 bits each and every other
 * value one byte.
 */
class UserAction {
    var type = 0
    var action = 0
    var event = 0
    var blDir = 0
    var k1State = 0
    var k2State = 0
    var lockState = 0
    var param1 = 0
    var param2 = 0
    var param3 = 0

    /**
     * Overwrites all ten fields in place, so lists and view tags that hold this object see the new
     * values.
     */
    fun copyFrom(other: UserAction) {
        type = other.type
        action = other.action
        event = other.event
        blDir = other.blDir
        k1State = other.k1State
        k2State = other.k2State
        lockState = other.lockState
        param1 = other.param1
        param2 = other.param2
        param3 = other.param3
    }

    /**
     * Null when the rule can be sent, otherwise the message to show. The value compared by
     * events 2 to 4 (param3) goes out as one byte.
     */
    fun validate(context: Context): String? {
        // Event 3 with param3 300 fails. Event 3 with 255, or event 5 with 300, passes.
        if (event in 2..4 && param3 > 255) {
            return context.getString(R.string.user_custom_value_invalid)
        }
        return null
    }

    companion object {
        /** Set from the device's feature flags (bit 3): the device has a second key (K2). */
        @JvmField
        var hasSecondKey = false
    }
}
