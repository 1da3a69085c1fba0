/*
 * Overwrites one dictionary property of a Realm object, addressed by its numeric property key,
 * with the entries of a dictionary held in a RealmAny, using Realm internals opened by the
 * file-wide suppression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class MemberMapSetter12(private val obj: RealmObjectReference<*>, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Unit {
    override fun invoke(it: RealmAny) {

        // Clears the stored dictionary and fills it with the entries of the RealmAny dictionary
        val nativeMapPointer: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Without clearing, putAll would merge and keep old keys: old {a:1, b:2} with source {b:3}
        // ends as {b:3}, not {a:1, b:3}.
        RealmInterop.realm_dictionary_clear(nativeMapPointer)
        // Entries come from the captured value, which must be a RealmAny holding a dictionary or
        // the cast or asDictionary fails; nothing is returned.
        realmAnyMapOperator(obj.mediator,obj.owner,nativeMapPointer,false,false).putAll((value as RealmAny).asDictionary(),updatePolicy,cache)

    }
}
