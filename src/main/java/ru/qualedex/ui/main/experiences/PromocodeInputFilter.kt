package ru.qualedex.ui.main.experiences

import android.text.InputFilter
import android.text.Spanned
import java.util.Locale

class PromocodeInputFilter : InputFilter.AllCaps() {
    // Promo codes are typed in lower case with all spaces removed
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence {
        // Returns a new plain string on every call, so the inserted text is always replaced and
        // its spans dropped.
        return source.toString().lowercase(Locale.getDefault()).replace(" ", "")
    }
}
