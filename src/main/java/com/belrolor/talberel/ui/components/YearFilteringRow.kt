/*
 * Shows a horizontal row of 50 year chips counting back from the current year, and reports the
 * first day of the chosen year to the caller as a LocalDate. Tapping a chip changes a remembered
 * index. An effect keyed on that index converts the year and calls the callback, including once on
 * first composition for the current year.
 */
package com.belrolor.talberel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.getYear
import com.belrolor.talberel.utils.jalaliToGregorian
import com.belrolor.talberel.utils.now
import kotlinx.datetime.LocalDate

@Composable
fun YearFilteringRow(
    onSelectedYearChanged: (date: LocalDate) -> Unit
) {
    // The year is re-read from now() on each recomposition; both the labels and the conversion use
    // year minus index.
    val year = now().date.getYear()
    // This is held with remember, not rememberSaveable, so the selection resets to 0 when the
    // composition is recreated.
    var selectedIndex by remember { mutableStateOf(0) }
    val listState = rememberLazyListState()

    // Index 0 is the current Jalali year, each following index goes one year back
    LaunchedEffect(selectedIndex){
        // For example, with year 1403 and selectedIndex 2, jalaliToGregorian receives (1401, 1,
        // 1).
        val date = jalaliToGregorian(year - selectedIndex, 1, 1)
        onSelectedYearChanged(LocalDate(date.year, date.month, date.day))
    }

    LazyRow(
        state = listState
    ) {
        // Indexes 0 to 49 cover the current year and the 49 years before it.
        items(50) { index ->
            Box(
                modifier = Modifier
                    .padding(horizontal = Dimen.padding_medium)
                    .border(
                        width = 1.dp,
                        shape = RoundedCornerShape(Dimen.corner_large),
                        color = MaterialTheme.colorScheme.tertiary
                    )
                    .clip(
                        RoundedCornerShape(Dimen.corner_large)
                    )
                    .clickable {
                        // Changing the index restarts the LaunchedEffect above, which sends the
                        // new date.
                        selectedIndex = index
                    }
                    .run {
                        // The background comes after clip, so the fill follows the rounded shape.
                        // It comes before the inner padding, so it also covers that padding.
                        if (selectedIndex == index) {
                            background(MaterialTheme.colorScheme.tertiary)
                        } else {
                            this
                        }
                    }
                    .padding(all = Dimen.padding_small),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = (year - index).toString(),
                    color = if (selectedIndex == index) {
                        MaterialTheme.colorScheme.onTertiary
                    } else {
                        MaterialTheme.colorScheme.onBackground
                    },
                )
            }
        }
    }
}
