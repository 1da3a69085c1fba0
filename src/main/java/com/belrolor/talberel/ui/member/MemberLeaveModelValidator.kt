/*
 * Registers per-field checks for a leave form. For hourly leave, the start and end times must fall
 * within the member's working hours, and the end can never precede the start. Checks are stored in
 * the inherited map, keyed by the model's property references. Each closure reads the model's
 * current values when it runs, so it reflects later edits.
 */
package com.belrolor.talberel.ui.member

import com.belrolor.talberel.data.MemberLeaveType
import com.belrolor.talberel.ui.getFor
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkModel
import com.belrolor.talberel.ui.tooling.Validator

import kotlin.uuid.Uuid

class MemberLeaveModelValidator(
    private val model: MemberLeaveModel,
    private val member: MemberModel?,
    private val hoursToWorks: List<HoursToWorkModel>
) : Validator() {
    init {
        validations[model::fromDateTime] = validation {
            val hoursToWork = if (model.leaveType == MemberLeaveType.Hourly) {
                // A null member falls back to a freshly random id rather than passing null.
                hoursToWorks.getFor(model.fromDateTime.date, member?.id ?: Uuid.random())
            } else null
            // Only hourly leave is checked against working hours; daily leave, or no matching
            // hours, passes.
            if (hoursToWork != null && model.fromDateTime.time < hoursToWork.fromTime) {
                return@validation "بازه مرخصی باید با ساعت کاری مطابقت داشته باشد"
            } else {
                return@validation null
            }
        }
        validations[model::toDateTime] = validation {
            val hoursToWork = if (model.leaveType == MemberLeaveType.Hourly) {
                // Looks up working hours by the start date, not the end date.
                hoursToWorks.getFor(model.fromDateTime.date, member?.id ?: Uuid.random())
            } else null
            // Daily leave compares dates only and hourly leave compares times of day only, e.g. an
            // hourly end at 09:00 with a start at 14:00 fails whatever the dates.
            if ((model.leaveType == MemberLeaveType.Daily && model.toDateTime.date < model.fromDateTime.date)
                || (model.leaveType == MemberLeaveType.Hourly && model.toDateTime.time < model.fromDateTime.time)) {
                return@validation "تاریخ پایان نمیتواند قبل از تاریخ شروع باشد"
            } else if (hoursToWork != null && model.toDateTime.time > hoursToWork.toTime) {
                return@validation "بازه مرخصی باید با ساعت کاری مطابقت داشته باشد"
            } else {
                return@validation null
            }
        }
    }
}
