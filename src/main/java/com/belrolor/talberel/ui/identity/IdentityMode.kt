/*
 * A closed set of two modes, so a `when` over it needs no else branch.
 */
package com.belrolor.talberel.ui.identity

sealed interface IdentityMode {
    data object Login : IdentityMode
    data object Register : IdentityMode
}
