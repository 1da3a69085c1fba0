package com.belrolor.talberel.ui.tooling

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Interaction source that never publishes interactions,
 * and invokes [callBack] when a press is emitted.
 */
internal class MutablePreventInteractionSource(private val callBack: () -> Unit = {}) :
    MutableInteractionSource {

    // Nothing is ever emitted into this flow, so collectors never see pressed or hovered states.
    override val interactions = MutableSharedFlow<Interaction>()
    // Only a press counts, so one tap (a press, then its release or cancel) invokes callBack once.
    override suspend fun emit(interaction: Interaction) =
        if (interaction is PressInteraction.Press) callBack()
        else Unit

    // Reports success but drops the interaction and never calls callBack.
    override fun tryEmit(interaction: Interaction) = true
}
