/*
 * Makes a RealmAny property of a managed HoursToWork object hold a new native list copied from the
 * list inside value. invoke creates that list on the object, empties it, wraps it in an operator
 * bound to the object's mediator and owner, and inserts every element in one call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
* Replaces the list stored in the property with the given key by the list held in [value].
*/
class HoursToWorkRealmAnyListSetter7(
    private val obj: RealmObjectReference<HoursToWork>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        val newListPtr: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Clearing first means inserting at index 0 yields exactly the elements of value; for
        // example, three elements land at positions 0 to 2.
        RealmInterop.realm_list_clear(newListPtr)
        val list =
            realmAnyListOperator(
                obj.mediator,
                obj.owner,
                newListPtr,
                false,
                false,
            )
        // A null or non-RealmAny value makes this cast throw after the list has already been
        // replaced and cleared.
        return list.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
