/*
 * Stores an object held in a RealmAny into one link property of a managed MemberFinanceReport. A
 * managed object must have the same owner, while an unmanaged one is first copied in through
 * copyToRealm. The resulting reference is then written by key through a temporary native
 * allocator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * The cache is handed to copyToRealm, so an unmanaged object reached twice in one import is
 * inserted only once.
 */
internal class RealmObjectValueSetter(
                          private val obj: RealmObjectReference<MemberFinanceReport>,
                          private val key: PropertyKey,
                          private val updatePolicy: UpdatePolicy,
                          private val cache: MutableMap<Any, RealmObjectReference<out BaseRealmObject>>
                          ) : Function1<RealmAny, Unit> {
                            override fun invoke(realmValue: RealmAny) {
                              var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
                              // The target is checked before any copy, so an unmanaged value is
                              // not inserted when the write cannot land.
                              obj.checkValid()
                              val mediator = obj.mediator
                              val owner = obj.owner
                              if (value != null) {
                                val managedValue = value.realmObjectReference
                                if (managedValue != null) {
                                  // Comparing owners rejects a managed object from another realm
                                  // instance or version; the error message points to findLatest.
                                  require(managedValue.owner == owner) {
                                    """Cannot import an outdated object. Use findLatest(object) to find an
                                  |up-to-date version of the object in the given context before importing
                                  |it.""".trimMargin()
                                  }
                                } else {
                                  // Convert unmanaged objects through copyToRealm as if they where part
                                  // of a list
                                  value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
                                }
                              }
                              // A null reference here produces a transport that carries no object.
                              val managedValueRef = value?.realmObjectReference
                              // The allocator owns the native memory behind the transport, so it
                              // lives only for the length of this call.
                              val data: MemTrackingAllocator = JvmMemTrackingAllocator()
                              try {
                                RealmObjectHelper.setValueTransportByKey(
                                  obj,
                                  key,
                                  data.realmObjectTransport(
                                      managedValueRef
                                    )
                                )
                              } finally {
                                // The free call runs even if the write throws, which releases the
                                // transport memory allocated above.
                                data.free()
                              }
                            }
                          }
