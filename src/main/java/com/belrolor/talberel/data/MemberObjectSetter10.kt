/*
 * Sets one object-link property of a Realm object, addressed by its numeric key, to the Realm
 * object held in a RealmAny, via Realm's internal object helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class MemberObjectSetter10(private val obj: RealmObjectReference<*>, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Unit {
    override fun invoke(value: RealmAny) {

        // Asking for BaseRealmObject accepts any object type held by the RealmAny; updatePolicy
        // and cache pass unchanged to setObjectByKey.
        RealmObjectHelper.setObjectByKey(obj, PropertyKey(key), value.asRealmObject(BaseRealmObject::class), updatePolicy, cache)

    }
}
