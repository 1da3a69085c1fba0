/*
 * Replaces a RealmAny property of a managed MemberTransaction with a dictionary filled from the
 * captured value, ignoring the invoke argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

@Suppress("all", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class MemberTransactionMapSetter8(
    private val obj: RealmObjectReference<MemberTransaction>,
    private val key: Long,
    private val `value`: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    override fun invoke(p1: RealmAny) {
        // Puts a dictionary into the property's slot and returns its native handle. It is cleared
        // next, so no earlier entries survive the copy.
        val result = RealmInterop.realm_set_dictionary(this.obj.objectPointer, PropertyKey(this.key))
            RealmInterop.realm_dictionary_clear(result)
            val realmDictionaryOperator = realmAnyMapOperator(this.obj.mediator, this.obj.owner, result, false, false)
            // Entries are copied from the captured value cast to RealmAny, which throws
            // ClassCastException if it is not one. updatePolicy and cache control how object
            // values are imported.
            realmDictionaryOperator.putAll((this.value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
