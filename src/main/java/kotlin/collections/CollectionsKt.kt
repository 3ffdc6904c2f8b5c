@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections
