/*
 * Binds a managed MemberFinanceReport reference and a property key into a function that writes a
 * RealmValue into that property, and behaves the same as PrimitiveValueSetter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belrolor.talberel.data

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

internal class PrimitiveValueSetterTwo(
                      private val obj: RealmObjectReference<MemberFinanceReport>,
                      private val key: PropertyKey
                      ) : Function1<RealmValue, Unit> {
                        /**
                         * The RealmValue reaches the native object unchanged, and the target
                         * object and key are set once, when the setter is built.
                         */
                        override fun invoke(realmValue: RealmValue) {
                          RealmObjectHelper.setValueTransportByKey(
                            obj, key, realmValue
                          )
                        }
                      }
