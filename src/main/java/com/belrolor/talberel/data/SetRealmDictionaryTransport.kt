/*
 * Replaces a dictionary property of a Realm object with the entries of the value given at
 * construction. invoke obtains the native map for the property key through realm_set_dictionary,
 * empties it, wraps it in a RealmAny map operator and copies every entry in with the stored update
 * policy and object cache. The file-wide suppression lets this code reach Realm's internal API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class SetRealmDictionaryTransport public constructor(
    private val `obj`: RealmObjectReference<*>,
    private val key: Long,
    private val `value`: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> kotlin.Unit {
  public override operator fun invoke(realmValue: RealmAny): Unit {
    val dest: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
    // Clearing first leaves only the new entries in the property rather than merging them with old
    // ones.
    RealmInterop.realm_dictionary_clear(dest)
    val newDictionary = realmAnyMapOperator(obj.mediator,
        obj.owner, dest, false, false)
    // value must be a RealmAny holding a dictionary; any other type throws on the cast.
    newDictionary.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
  }
}
