package com.easy.tv.model

/** One configuration API of the backend's list; its sites are filled from the config when loaded. */
data class ApiBean(
    var id: Int = 0,
    var name: String = "",
    var url: String = "",
    var decryptUrl: String? = null,
    var favorite: Boolean = false,
    var sites: List<Site>? = null,
)
