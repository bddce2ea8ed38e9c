package com.velmetra.libs.theme

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.easy.tv.R
import com.velmetra.libs.font.FontPreferences
import com.velmetra.libs.font.FontPreferences.FontFamily

/** What every page takes from the stored preferences: the theme, the font scale and the font family. */
object ThemeManager {
    /** One theme per font family, so BaseActivity sees a family chosen on another page. */
    enum class Theme { DEFAULT, MONOSPACE, BOLD_SANS }

    fun getTheme(context: Context): Theme = Theme.valueOf(FontPreferences.getFamily(context).name)

    fun getFontScale(context: Context): Float = FontPreferences.getScale(context)

    /** Sets the stored font family on every TextView of the tree under [root], each keeping its own style (bold stays bold). */
    fun apply(root: View) {
        val typeface = when (FontPreferences.getFamily(root.context)) {
            FontFamily.DEFAULT -> Typeface.DEFAULT
            FontFamily.MONOSPACE -> Typeface.MONOSPACE
            FontFamily.BOLD_SANS -> Typeface.DEFAULT_BOLD
        }
        applyTypeface(root, typeface)
    }

    private fun applyTypeface(view: View, typeface: Typeface) {
        if (view is TextView) {
            // The text's own style is taken before the first family replaces it, so BOLD_SANS does not stick.
            val style = view.getTag(R.id.own_text_style) as Int?
                    ?: (view.typeface?.style ?: Typeface.NORMAL).also { view.setTag(R.id.own_text_style, it) }
            view.setTypeface(typeface, style)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) applyTypeface(view.getChildAt(i), typeface)
        }
    }
}
