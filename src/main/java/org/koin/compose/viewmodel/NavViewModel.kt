/*
 * Resolves a ViewModel of the reified type T inside a composable by passing its class, the owner's
 * ViewModelStore, the key, extras, qualifier, Koin scope and parameters straight to
 * resolveViewModel.
 */
package org.koin.compose.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Defaults are evaluated in parameter order, so extras are built from whichever owner was chosen.
 * With no LocalViewModelStoreOwner, checkNotNull throws IllegalStateException. parameters is
 * noinline so the lambda can be handed on as a value.
 */
@OptIn(KoinInternalApi::class)
@Composable
@Deprecated("koinViewModel() can be used instead of koinNavViewModel(), as it's embedding nav backstack arguments")
inline fun <reified T : ViewModel> koinNavViewModel(
    qualifier: Qualifier? = null,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
    key: String? = null,
    extras: CreationExtras = defaultExtras(viewModelStoreOwner),
    scope: Scope = currentKoinScope(),
    noinline parameters: ParametersDefinition? = null,
): T = resolveViewModel(T::class, viewModelStoreOwner.viewModelStore, key, extras, qualifier, scope, parameters)
