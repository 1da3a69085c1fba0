/*
 * Lays out the home screen's body in one column: a calendar strip, a row with the holiday chip and
 * the month's holidays, and a list of members that scrolls. The calendar and the chip both work on
 * the view model's selectedDate. The calendar writes the picked date into it, and the chip toggles
 * a holiday on it. Holidays and logs come in already loaded, and this code only matches them by
 * date and by member id.
 */
package com.belrolor.talberel.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import com.belrolor.talberel.ui.components.calendarlist.CalendarListView
import com.belrolor.talberel.ui.components.dialog.DialogState
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.member.MemberModel
import com.belrolor.talberel.ui.theme.Dimen
import com.belrolor.talberel.utils.toShortString

/**
 * The calendar, the selected day's holiday chip with the month's holidays, and the day's working
 * members with their logs. A member row reports its log (null when none) and opens the dialog.
 */
@Composable
fun HomeScreenContent(
    innerPadding: PaddingValues,
    scrollState: ScrollState,
    model: HomeViewModel,
    membersDailyLog: List<MemberDailyLogModel>,
    density: Density,
    holyDays: List<HolyDayModel>,
    members: List<MemberModel>,
    hoursToWork: List<HoursToWorkModel>,
    dialogState: DialogState,
    selectedDailyLog: MemberDailyLogModel?,
    selectedMember: MemberModel?,
    onSelect: (MemberDailyLogModel?, MemberModel) -> Unit,
) = Column(
    modifier = Modifier.fillMaxSize().padding(innerPadding),
    verticalArrangement = Arrangement.spacedBy(Dimen.padding_small),
) {
    // The date is read once here, and both the chip's selected test and its click handler below
    // use this value.
    val selectedDate = model.selectedDate.value
    // The calendar gets the state object itself plus a setter that writes the picked date back
    // into it.
    CalendarListView(model.selectedDate, { model.selectedDate.value = it })
    Row(
        modifier = Modifier.padding(horizontal = Dimen.padding_medium),
        horizontalArrangement = Arrangement.spacedBy(Dimen.padding_medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chip is selected when some entry of holyDays has exactly the selected date. A click
        // only asks the model to toggle that date, so the chip changes only when the caller passes
        // in a changed holyDays.
        FilterChip(
            selected = holyDays.any { it.date == selectedDate },
            onClick = { model.toggleHolyDay(selectedDate) },
            label = { Text("تعطیل") },
        )
        // Dates appear in the order of holyDays. With no holidays, only the label prefix is shown.
        Text("تعطیلات ماه: " + holyDays.joinToString("، ") { it.date.toShortString() })
    }
    // Only this inner column scrolls, so the calendar and the holiday row stay in place above it.
    Column(modifier = Modifier.verticalScroll(scrollState)) {
        members.forEach { member ->
            // Logs come newest first, so the first one of the member is the latest.
            val log = membersDailyLog.firstOrNull { it.memberId == member.id }
            // When a member has no log, both times show a dash. A log with an entry but no exit
            // shows a dash only for the exit.
            ListItem(
                headlineContent = { Text("${member.firstName} ${member.lastName}") },
                supportingContent = {
                    Text(
                        "ورود: ${log?.enterTime?.toShortString() ?: "-"}" +
                            "    خروج: ${log?.exitTime?.toShortString() ?: "-"}"
                    )
                },
                modifier = Modifier.clickable {
                    // onSelect runs before show(), so the caller has the member and its log (null
                    // when there is none) stored before the dialog opens.
                    onSelect(log, member)
                    dialogState.show()
                },
            )
        }
    }
}
