/*
 * Shows the favorites' names. onViewCreated calls ApiRepository.loadFavorites and then collects
 * ApiRepository.favorites; each emitted list replaces both items and the adapter, so row n opens
 * the bean shown in row n.
 */
package com.velmetra.libs.app

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.easy.tv.R
import com.easy.tv.data.ApiRepository
import com.easy.tv.model.ApiBean
import com.velmetra.libs.theme.ThemeManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Second tab: the favorites, kept in step with ApiRepository.favorites. */
class SecondTabFragment : ListFragment() {
    private val scope = MainScope()
    private var items = emptyList<ApiBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThemeManager.apply(view)
        // This is set before any data arrives, so an empty favorites list shows the message.
        setEmptyText(getString(R.string.no_favorites))
        ApiRepository.loadFavorites(requireContext())
        scope.launch {
            ApiRepository.favorites.collect { list ->
                items = list
                listAdapter = rowsAdapter(list.map { it.name })
            }
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) = openDetail(items[position])

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling ends the favorites collect, which otherwise keeps running after the fragment
        // is destroyed.
        scope.cancel()
    }
}
