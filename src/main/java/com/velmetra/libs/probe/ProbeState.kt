package com.velmetra.libs.probe

enum class ProbeStatus { UNKNOWN, ONLINE, OFFLINE }

/** The last probe result of one API, saved in CacheUtil's probe-state map. */
data class ProbeState(
    val status: ProbeStatus = ProbeStatus.UNKNOWN,
)
