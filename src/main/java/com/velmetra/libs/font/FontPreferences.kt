package com.velmetra.libs.font

import android.content.Context
import com.easy.tv.R

/** The font family and text scale chosen on the font settings page; every page reads them through ThemeManager. */
class FontPreferences {
    enum class FontFamily(val label: Int) {
        DEFAULT(R.string.font_family_default),
        MONOSPACE(R.string.font_family_monospace),
        BOLD_SANS(R.string.font_family_bold_sans)
    }

    companion object fontPrefs {
        private fun prefs(context: Context) = context.getSharedPreferences("font_prefs", Context.MODE_PRIVATE)

        fun getFamily(context: Context): FontFamily =
            FontFamily.valueOf(prefs(context).getString("family", null) ?: FontFamily.DEFAULT.name)

        fun getScale(context: Context): Float = prefs(context).getFloat("scale", 1.0f)

        fun saveFamily(context: Context, family: FontFamily) {
            prefs(context).edit().putString("family", family.name).apply()
        }

        /** Stores the float as given, so the font page finds its seek bar step again by exact equality. */
        fun saveScale(context: Context, scale: Float) {
            prefs(context).edit().putFloat("scale", scale).apply()
        }

        /** Back to DEFAULT and 1.0f. */
        fun reset(context: Context) {
            prefs(context).edit().clear().apply()
        }
    }
}
