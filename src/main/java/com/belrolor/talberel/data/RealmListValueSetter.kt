/*
 * Replaces one list property of a managed MemberFinanceReport with the elements of a RealmAny
 * list: invoke gets the native list for the property, clears it, then inserts every source element
 * starting at index 0.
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
 * The cache is passed to insertAll along with updatePolicy, so objects copied earlier in the same
 * operation are looked up instead of being copied again.
 */
internal class RealmListValueSetter(
                          private val obj: RealmObjectReference<MemberFinanceReport>,
                          private val key: PropertyKey,
                          private val value: Any?,
                          private val updatePolicy: UpdatePolicy,
                          private val cache: MutableMap<Any, RealmObjectReference<out BaseRealmObject>>
                          ) : Function1<RealmAny, Any> {
                            override fun invoke(realmValue: RealmAny): Any {
                              // Unmanaged lists will to be copied into this
                              val target: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, key)
                              // Clearing first makes the call a full replacement: a list holding
                              // three items, set from two elements, ends with two items, not five.
                              RealmInterop.realm_list_clear(target)
                              // The elements come from the constructor's value, which must be a
                              // RealmAny holding a list, or the cast or asList throws.
                              return realmAnyListOperator(
                                  mediator = obj.mediator,
                                  owner = obj.owner,
                                  nativePointer = target,
                                  false,
                                  false
                                ).insertAll(
                                  index = 0,
                                  elements = (value as RealmAny).asList(),
                                  updatePolicy = updatePolicy,
                                  cache = cache
                                )
                            }
                          }
