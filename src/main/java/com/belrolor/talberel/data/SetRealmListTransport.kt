/*
 * Replaces a list property of a Realm object with the elements of the value given at construction.
 * invoke obtains the native list for the property key through realm_set_list, empties it, wraps it
 * in a RealmAny list operator and inserts every element, passing the stored update policy and
 * object cache through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class SetRealmListTransport public constructor(
    private val `obj`: RealmObjectReference<*>,
    private val key: Long,
    private val `value`: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any? {
  public override operator fun invoke(realmValue: RealmAny): Any? {
    val dest: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
    // Clearing before inserting makes the list hold only the new elements.
    RealmInterop.realm_list_clear(dest)
    val newList = realmAnyListOperator(obj.mediator,
        obj.owner, dest, false, false)
    // Inserting at index 0 into the empty list keeps the source order, and insertAll's result is
    // returned to the caller.
    return newList.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
  }
}
