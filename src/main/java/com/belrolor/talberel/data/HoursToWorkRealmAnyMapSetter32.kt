/*
 * Replaces a dictionary-typed RealmAny property of a managed HoursToWork with the dictionary
 * carried in value. invoke fetches the native map at the property key, empties it, then puts all
 * entries under the given update policy and cache. The suppression permits use of Realm's internal
 * API.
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
import io.realm.kotlin.types.RealmAny
import kotlin.jvm.functions.Function1

class HoursToWorkRealmAnyMapSetter32(
    private val obj: RealmObjectReference<HoursToWork>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) :
    Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val pointer: NativePointer<RealmMapT> =
            RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing first makes this a full replacement: stored {a: 1} set to {b: 2} ends as {b: 2}
        // rather than {a: 1, b: 2}.
        RealmInterop.realm_dictionary_clear(pointer)
        // value must be a RealmAny holding a dictionary; a null or other type fails the cast.
        realmAnyMapOperator(
            obj.mediator, obj.owner, pointer,
            false, false
        ).putAll(
            (this.value as RealmAny).asDictionary(), updatePolicy, cache
        )
    }
}
