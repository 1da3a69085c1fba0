/*
 * Replaces one dictionary property of a managed MemberFinanceReport with the entries of a RealmAny
 * dictionary: invoke gets the native map for the property, clears it, then puts every source entry
 * into it.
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
 * The updatePolicy and cache are passed to putAll for any object values that need copying.
 */
internal class RealmMapValueSetter(
                        private val obj: RealmObjectReference<MemberFinanceReport>,
                        private val key: PropertyKey,
                        private val value: Any?,
                        private val updatePolicy: UpdatePolicy,
                        private val cache: MutableMap<Any, RealmObjectReference<out BaseRealmObject>>
                        ) : Function1<RealmAny, Unit> {
                          override fun invoke(realmValue: RealmAny) { // Unmanaged maps will to be copied into this
                            val target: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
                            // Clearing first means keys missing from the source do not survive: a
                            // map with keys a and b, set from one with b and c, ends with b and c.
                            RealmInterop.realm_dictionary_clear(target)
                            // The value must be a RealmAny holding a dictionary, or the cast or
                            // asDictionary throws; invoke returns nothing.
                            realmAnyMapOperator(
                                mediator = obj.mediator,
                                owner = obj.owner,
                                nativePointer = target,
                                false,
                                false
                              ).putAll(
                                from = (value as RealmAny).asDictionary(),
                                updatePolicy = updatePolicy,
                                cache = cache
                              )
                          }
                        }
