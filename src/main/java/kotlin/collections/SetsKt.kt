@file:JvmMultifileClass
@file:JvmName("SetsKt")

package kotlin.collections
