/*
 * Writes one scalar property of a managed HoursToWork by property key. The Function1 entry point
 * unwraps the incoming RealmValue to its realm_value_t, and the operator overload wraps it again
 * and passes it to setValueTransportByKey.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t
import kotlin.jvm.functions.Function1

class HoursToWorkScalarSetter33(
    private val obj: RealmObjectReference<HoursToWork>,
    private val key: Long
) :
    Function1<RealmValue, Unit> {
    override fun invoke(o: RealmValue) = invoke(o.value)

    operator fun invoke(realmValue: realm_value_t) {
        RealmObjectHelper.setValueTransportByKey(
            obj, PropertyKey(key),
            RealmValue(realmValue)
        )
    }
}
