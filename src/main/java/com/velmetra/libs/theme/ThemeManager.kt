package com.velmetra.libs.theme

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velmetra.libs.font.FontPreferences
import com.velmetra.libs.font.FontPreferences.FontFamily

/** What every page takes from the stored preferences: the theme, the font scale and the font family. */
object ThemeManager {
    enum class Theme { DEFAULT }

    fun getTheme(context: Context): Theme = Theme.DEFAULT

    fun getFontScale(context: Context): Float = FontPreferences.getScale(context)

    /** Sets the stored font family on every TextView of the tree under [root]. */
    fun apply(root: View) {
        val typeface = when (FontPreferences.getFamily(root.context)) {
            FontFamily.DEFAULT -> Typeface.DEFAULT
            FontFamily.MONOSPACE -> Typeface.MONOSPACE
            FontFamily.BOLD_SANS -> Typeface.DEFAULT_BOLD
        }
        applyTypeface(root, typeface)
    }

    private fun applyTypeface(view: View, typeface: Typeface) {
        if (view is TextView) view.typeface = typeface
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) applyTypeface(view.getChildAt(i), typeface)
        }
    }
}
