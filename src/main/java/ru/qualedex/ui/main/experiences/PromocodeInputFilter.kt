/*
 * Rewrites each piece of text entered into the field before it is inserted, and the returned
 * string always replaces that input.
 */
package ru.qualedex.ui.main.experiences

import android.text.InputFilter
import android.text.Spanned
import java.util.Locale

// Lowercases the typed promo code and strips spaces from it
class PromocodeInputFilter internal constructor() : InputFilter.AllCaps() {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val filter = source.toString()
        // Case mapping follows the device's default locale.
        val noCaps = filter.lowercase(Locale.getDefault())
        // Only plain spaces are removed, so tabs and other whitespace remain; for example, "Ab C1"
        // becomes "abc1".
        return noCaps.replace(" ", "")
    }
}
