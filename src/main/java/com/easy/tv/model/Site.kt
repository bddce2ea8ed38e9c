package com.easy.tv.model

/** One entry of a config's `sites` array. */
data class Site(
    var key: String = "",
    var name: String = "",
    var api: String = "",
)
