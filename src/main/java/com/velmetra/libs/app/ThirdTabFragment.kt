package com.velmetra.libs.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.ListFragment
import com.easy.tv.R
import com.easy.tv.data.ApiRepository
import com.velmetra.libs.theme.ThemeManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Third tab: the sites of the favorites, each with the API it belongs to. */
class ThirdTabFragment : ListFragment() {
    private val scope = MainScope()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThemeManager.apply(view)
        scope.launch {
            ApiRepository.getSitesStore().sites.collect { byApi ->
                val names = ApiRepository.favorites.value.associate { it.id to it.name }
                val rows = byApi.flatMap { (apiId, sites) -> sites.map { getString(R.string.site_row, it.name, names[apiId]) } }
                listAdapter = rowsAdapter(rows)
            }
        }
    }

    // The pager creates this tab at start; reload when it is shown, so favorites changed since then count.
    override fun onResume() {
        super.onResume()
        ApiRepository.refreshFavorites(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
