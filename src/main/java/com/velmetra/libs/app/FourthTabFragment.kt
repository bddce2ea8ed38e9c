/*
 * Builds the tab's view in code as one centered TextView with no layout file. A click on it starts
 * SettingsActivity, and ThemeManager.apply gets the view after the text and gravity are set.
 */
package com.velmetra.libs.app

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.easy.tv.R
import com.easy.tv.SettingsActivity
import com.velmetra.libs.theme.ThemeManager

/** Fourth tab: the way into SettingsActivity. */
class FourthTabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.settings_title)
            gravity = Gravity.CENTER
            // context resolves to the TextView's context, which is inflater.context.
            setOnClickListener { startActivity(Intent(context, SettingsActivity::class.java)) }
            ThemeManager.apply(this)
        }
}
