package com.velmetra.libs.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.ListFragment
import com.easy.tv.R
import com.easy.tv.WebViewActivity
import com.easy.tv.data.ApiRepository
import com.easy.tv.model.ApiBean
import com.easy.tv.util.CacheUtil
import com.velmetra.libs.probe.ProbeStatus
import com.velmetra.libs.theme.ThemeManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** First tab: the backend's API list with each API's probe status; a long press toggles the favorite. */
class HomeFragment : ListFragment() {
    /**
     * MainScope runs on the main thread, so view updates inside launch need no thread switch;
     * onDestroy cancels it.
     */
    private val scope = MainScope()
    private var items = emptyList<ApiBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThemeManager.apply(view)
        listView.setOnItemLongClickListener { _, _, position, _ ->
            scope.launch {
                // saveFavorite returns true when the API was added and false when it was removed.
                val added = ApiRepository.saveFavorite(requireContext(), items[position])
                Toast.makeText(context, if (added) R.string.favorite_added else R.string.favorite_removed, Toast.LENGTH_SHORT).show()
            }
            // Returning true consumes the long press, so no normal item click follows it.
            true
        }
        load()
    }

    private fun load() {
        // Shows the progress indicator until the fetch and any fallback are done.
        setListShown(false)
        scope.launch {
            val ctx = requireContext()
            // The fetched list is saved; when the fetch fails, the saved list is shown, if any.
            ApiRepository.fetchSites(ctx).onSuccess { ApiRepository.saveFavorites(ctx, it) }
                    .recoverCatching { ApiRepository.getFavoriteBeans(ctx) ?: throw it }
                    .onSuccess(::showRows).onFailure {
                setEmptyText(getString(R.string.load_failed_retry, it.message))
                listView.emptyView.setOnClickListener { load() }
            }
            // Runs after both the success and the failure branch, so either the rows or the empty
            // text replaces the indicator.
            setListShown(true)
        }
    }

    /** Rows of the APIs with the probe states CacheUtil holds, which the detail page may have changed. */
    private fun showRows(list: List<ApiBean>) {
        val ctx = requireContext()
        val states = CacheUtil.INSTANCE.getProbeStates(ctx)
        val labels = resources.getStringArray(R.array.probe_status)
        items = list
        // A missing state shows as UNKNOWN. The label is picked by ordinal, so probe_status must
        // list labels in ProbeStatus order; the third constant shows the third label.
        listAdapter = rowsAdapter(list.map { it.name + "  " + labels[(states[it.id]?.status ?: ProbeStatus.UNKNOWN).ordinal] })
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows on return so states changed on the detail page show; skipped before the
        // first load.
        if (items.isNotEmpty()) showRows(items)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) = openDetail(items[position])

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}

/** Opens an API in WebViewActivity with the extras it reads. */
internal fun Fragment.openDetail(bean: ApiBean) {
    // These extra keys must match the names WebViewActivity reads.
    startActivity(Intent(requireContext(), WebViewActivity::class.java)
            .putExtra("url", bean.url).putExtra("decryptUrl", bean.decryptUrl)
            .putExtra("title", bean.name).putExtra("apiId", bean.id))
}

/** A tab's list rows, each given the stored font family when it is made or bound. */
internal fun Fragment.rowsAdapter(rows: List<String>) =
    object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, rows) {
        // Themes every row view, fresh or recycled, since ArrayAdapter reuses convertView.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            super.getView(position, convertView, parent).also(ThemeManager::apply)
    }
