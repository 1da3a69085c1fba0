/*
 * Makes a RealmAny property of a managed HoursToWork object hold a new native dictionary copied
 * from the dictionary inside value. invoke creates that dictionary on the object, empties it,
 * wraps it in an operator bound to the object's mediator and owner, and puts all entries in one
 * call.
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

/**
* Replaces the dictionary stored in the property with the given key by the dictionary held in [value].
*/
class HoursToWorkRealmAnyMapSetter36(
    private val obj: RealmObjectReference<HoursToWork>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val newDictionaryPtr: NativePointer<RealmMapT> =
            RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Emptying first leaves only value's entries, so a source with keys a and b yields a
        // dictionary with exactly a and b.
        RealmInterop.realm_dictionary_clear(newDictionaryPtr)

        val dictionary =
            realmAnyMapOperator(
                obj.mediator,
                obj.owner,
                newDictionaryPtr,
                false,
                false,
            )
        // A null or non-RealmAny value makes this cast throw after the dictionary has already been
        // replaced and cleared; updatePolicy and cache are passed on for any objects among the
        // entries.
        dictionary.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
