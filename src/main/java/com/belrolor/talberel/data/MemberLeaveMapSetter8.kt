/*
 * Builds a callable that turns one property of a stored object into a fresh Realm dictionary and
 * fills it from the captured RealmAny dictionary, handing the update policy and object cache on to
 * the map operator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Replaces the property with the given key by a dictionary holding the entries of the RealmAny value.
class MemberLeaveMapSetter8(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: PropertyKey,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectInternal, RealmObjectInternal>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        // realm_set_dictionary makes the property hold a dictionary collection and returns a
        // native pointer to it, used only within this call.
        val pointer: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
        // Clearing before putAll leaves the dictionary holding only the new entries.
        RealmInterop.realm_dictionary_clear(pointer)
        // putAll copies every entry of the captured value's dictionary through an operator bound
        // to this object's mediator and owner realm.
        realmAnyMapOperator(obj.mediator, obj.owner, pointer, false, false)
            .putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
