@file:JvmMultifileClass
@file:JvmName("FilesKt")

package kotlin.io

import java.io.File

/**
 * Resolves the relative "image_cache" path against [file]; a rooted path is returned unchanged.
 */
fun c(file: File): File {
    var cache = File("image_cache")
    val path = cache.path
    val separatorChar = File.separatorChar
    // "image_cache" has no separator and no trailing ':', so rootLength is 0 and the path is
    // always resolved against file.
    val first = path.indexOf(separatorChar, 0)
    // Length of the root part of the path, 0 when the path is relative
    val rootLength = if (first == 0) {
        if (path.length > 1 && path[1] == separatorChar) {
            val second = path.indexOf(separatorChar, 2)
            if (second >= 0) {
                // For "//host/share/x" with '/': second is 6 and third is 12, so the root is
                // "//host/share/", length 13.
                val third = path.indexOf(separatorChar, second + 1)
                if (third >= 0) third + 1 else path.length
            } else {
                1
            }
        } else {
            1
        }
    } else if (first > 0 && path[first - 1] == ':') {
        first + 1
    } else if (first == -1 && path.endsWith(':')) {
        path.length
    } else {
        0
    }
    if (rootLength <= 0) {
        val base = file.toString()
        // A separator is added only when base lacks one, so "/data" gives "/data/image_cache". An
        // empty base leaves "image_cache".
        cache = if (base.isNotEmpty() && !base.endsWith(separatorChar)) File(base + separatorChar + cache)
        else File(base + cache)
    }
    return cache
}
