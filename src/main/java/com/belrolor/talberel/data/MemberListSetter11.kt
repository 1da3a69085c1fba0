/*
 * Overwrites one list property of a Realm object, addressed by its numeric property key, with the
 * elements of a list held in a RealmAny, through Realm's internal interop calls that the file-wide
 * suppression makes reachable.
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

class MemberListSetter11(private val obj: RealmObjectReference<*>, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Any? {
    override fun invoke(it: RealmAny): Any? {

        // Replaces the stored list with the elements of the RealmAny list
        val nativeListPointer: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Clearing first makes the insert at index 0 leave exactly the source elements: an old
        // list [a, b] with source [c] ends as [c], not [c, a, b].
        RealmInterop.realm_list_clear(nativeListPointer)
        // Elements come from the value captured at construction, which must be a RealmAny holding
        // a list or the cast or asList fails; the result of insertAll is returned to the caller.
        return realmAnyListOperator(obj.mediator,obj.owner,nativeListPointer,false,false).insertAll(0,(value as RealmAny).asList(),updatePolicy,cache)

    }
}
