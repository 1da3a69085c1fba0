/*
 * Shows a modal login and registration dialog with two forms on a swipeable pager under a tab row,
 * all reading and writing one IdentityUiState held by IdentityViewModel. Typed values go straight
 * into that shared state, and both forms' buttons call the same argument-free model.submit, so in
 * this code only uiState.mode differs between them; tab clicks and page changes keep it in step.
 * Keyed effects link the flags: a mode change clears errors, new errors while processing drop the
 * spinner, and finished turning true hides the dialog through DialogState. The dialog content is
 * composed only while state.isShowing is true.
 */
package com.belrolor.talberel.ui.identity

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.rememberCoroutineScope
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.ui.tokens.IconButtonTokens
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * The model defaults to the Koin-provided IdentityViewModel, so callers normally pass only the
 * DialogState. The first two effects sit outside the isShowing check and keep running while the
 * dialog is hidden.
 */
@Composable
fun IdentityDialog(
    state: DialogState,
    modifier: Modifier = Modifier,
    model: IdentityViewModel = koinViewModel()
) {
    val uiState = model.uiState

    // Keyed on finished, so it reruns only when the flag flips. When the flag becomes true the
    // dialog hides, which flips isShowing and triggers the reset below.
    LaunchedEffect(model.uiState.finished) {
        if (model.uiState.finished) {
            state.hide()
        }
    }

    // Reset the finished flag whenever the dialog is shown or hidden
    LaunchedEffect(state.isShowing) {
        // Without this reset, finished would stay true after a successful close. The key above
        // would then not change on the next success, and that dialog would stay open.
        model.uiState.finished = false
    }

    if (state.isShowing) {
        // A dismiss (outside tap or back) only hides through DialogState and leaves fields and
        // errors in uiState as they are. Turning off the platform default width lets the content
        // size itself, limited by the horizontal padding and the Column's 700dp cap.
        BasicAlertDialog(
            onDismissRequest = state::hide,
            modifier = modifier.padding(horizontal = Dimen.padding_medium),
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {

            // Remembered inside the dialog content, so it is dropped when the dialog closes. The
            // fixed count of 2 must match the two branches of the when in the pager.
            val pagerState = rememberPagerState(
                initialPage = 0,
                pageCount = { 2 }
            )
            // Tab clicks need a coroutine because animateScrollToPage suspends. This scope belongs
            // to the dialog content and is cancelled with it.
            val coroutineScope = rememberCoroutineScope()

            // A swipe changes the page without a tab click, so the mode follows the page, and
            // each opening starts in Login mode with page 0.
            LaunchedEffect(pagerState.currentPage) {
                // After a tab click this writes the mode the click already set, so it only changes
                // something after a swipe.
                uiState.mode = if (pagerState.currentPage == 0) IdentityMode.Login else IdentityMode.Register
            }

            LaunchedEffect(uiState.mode) {
                // Errors belong to one form: switching from Login to Register, by tab or by swipe,
                // removes the messages left by the other form's submit.
                uiState.errorMessages.clear()
            }

            LaunchedEffect(uiState.errorMessages) {
                // Ends the spinner once an error is reported, which brings the submit button back
                // for a retry. It does nothing if processing was already false.
                if (uiState.errorMessages.isNotEmpty() && uiState.processing) {
                    uiState.processing = false
                }
            }

            // The height is fixed at 500dp. Taller content scrolls inside the Column instead of
            // growing the dialog.
            Box(
                modifier = modifier
                    .height(500.dp)
                    .clip(RoundedCornerShape(Dimen.corner_x_large))
                    .background(MaterialTheme.colorScheme.surface),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .widthIn(max = 700.dp)
                        .align(Alignment.TopCenter)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TabRow(
                        selectedTabIndex = pagerState.currentPage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        divider = {}
                    ) {
                        Tab(
                            selected = pagerState.currentPage == 0,
                            onClick = {
                                coroutineScope.launch {
                                    // The mode is set before the animated scroll, so it is correct
                                    // at once and not only when the page change lands.
                                    uiState.mode = IdentityMode.Login
                                    pagerState.animateScrollToPage(0)
                                }
                            },
                            text = { Text(text = "Login") }
                        )
                        Tab(
                            selected = pagerState.currentPage == 1,
                            onClick = {
                                coroutineScope.launch {
                                    uiState.mode = IdentityMode.Register
                                    pagerState.animateScrollToPage(1)
                                }
                            },
                            text = { Text(text = "Register") }
                        )
                    }
                    // The page index picks the form. Both forms get the same uiState, so a user
                    // name or password typed on one page shows up on the other.
                    HorizontalPager(
                        state = pagerState,
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        when (page) {
                            0 -> Login(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(Dimen.padding_medium),
                                state = uiState,
                                onSubmit = model::submit
                            )

                            1 -> Register(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(Dimen.padding_medium),
                                state = uiState,
                                onSubmit = model::submit
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .padding(horizontal = Dimen.padding_medium),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each message gets one line in the error colour, in list order, below the
                        // pager. An empty list shows nothing and adds no height.
                        uiState.errorMessages.forEach { errorMessage ->
                            Text(
                                text = errorMessage,
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Register has the same layout as Login plus a confirm field. Every keystroke is written to the
 * shared state, and no comparison of the two passwords happens in this composable.
 */
@Composable
private fun Register(
    modifier: Modifier = Modifier,
    state: IdentityUiState,
    onSubmit: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimen.padding_large),
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            value = state.userName,
            onValueChange = { state.userName = it },
            modifier = Modifier
                .fillMaxWidth(),
            label = { Text(text = "User name") },
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
            singleLine = true
        )
        OutlinedTextField(
            value = state.password,
            onValueChange = { state.password = it },
            modifier = Modifier
                .fillMaxWidth(),
            label = { Text(text = "Password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        // confirmPassword is shown only by this form, but it stays in uiState after switching to
        // Login.
        OutlinedTextField(
            value = state.confirmPassword,
            onValueChange = { state.confirmPassword = it },
            modifier = Modifier
                .fillMaxWidth(),
            label = { Text(text = "Confirm password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        // While processing is true the button is swapped for a spinner, so submit cannot be tapped
        // again until processing returns to false, for example after an error through the effect
        // in IdentityDialog.
        AnimatedContent(
            targetState = state.processing,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            if (it) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .width(IconButtonTokens.IconSize),
                    color = MaterialTheme.colorScheme.onBackground,
                    trackColor = MaterialTheme.colorScheme.surface,
                )
            } else {
                Button(
                    onClick = onSubmit
                ) {
                    Text(text = "Register")
                }
            }
        }
    }
}

/**
 * Login mirrors Register without the confirm field. Its button calls the same submit while page 0
 * has set uiState.mode to Login.
 */
@Composable
private fun Login(
    modifier: Modifier = Modifier,
    state: IdentityUiState,
    onSubmit: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimen.padding_large),
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            value = state.userName,
            onValueChange = { state.userName = it },
            modifier = Modifier
                .fillMaxWidth(),
            label = { Text(text = "User name") },
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
            singleLine = true
        )
        OutlinedTextField(
            value = state.password,
            onValueChange = { state.password = it },
            modifier = Modifier
                .fillMaxWidth(),
            label = { Text(text = "Password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        // This is the same spinner-or-button swap as in Register, driven by the shared processing
        // flag.
        AnimatedContent(
            targetState = state.processing,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            if (it) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .width(IconButtonTokens.IconSize),
                    color = MaterialTheme.colorScheme.onBackground,
                    trackColor = MaterialTheme.colorScheme.surface,
                )
            } else {
                Button(
                    onClick = onSubmit
                ) {
                    Text(text = "Login")
                }
            }
        }
    }
}
