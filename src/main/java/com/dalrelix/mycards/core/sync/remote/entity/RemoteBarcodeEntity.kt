/*
 * Holds one barcode record in nullable, mutable fields and turns it into a map keyed by property
 * name.
 */
package com.dalrelix.mycards.core.sync.remote.entity

import n7.f_2
import n7.i

@i
data class RemoteBarcodeEntity(
    var id: String? = null,
    var uid: String? = null,
    var type: String? = null,
    var code: String? = null,
    var name: String? = null,
    var color: Int? = null,
    var modified: Long? = null,
    var created: Long? = null
) {
    @f_2
    fun toRemoteMap(): Map<String, Any?> {
        // The id is left out; the other seven fields go in, nulls included.
        return mapOf(
            "uid" to uid,
            "type" to type,
            "code" to code,
            "name" to name,
            "color" to color,
            "modified" to modified,
            "created" to created
        )
    }
}
