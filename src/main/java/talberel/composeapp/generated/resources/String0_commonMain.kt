/*
 * Declares one lazily built StringResource per text key, plus a function that copies all of them
 * into a caller's map by key. Each property pairs an id made of "string:" and its key with a
 * single ResourceItem that records a byte range, as offset and size, inside the same
 * strings.commonMain.cvr file under the MD prefix. A property's object is created on first read
 * and the same object is returned afterwards. _collectCommonMainString0Resources reads every
 * property, so calling it creates all of them and fills the map with key-to-resource pairs. The
 * declarations follow byte order and the collector follows alphabetical order, and neither order
 * depends on the other.
 */
package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every item in this file. Each entry appends values/strings.commonMain.cvr
 * to it, so changing it moves all entries at once. Being private, it is used only by these
 * declarations.
 */
private const val MD: String = "composeResources/talberel.composeapp.generated.resources/"

/**
 * Lowest offset in the set: offset 807 and size 24 cover bytes 807 through 830. The next entry
 * starts at 832, which is 807 + 24 + 1, the one-byte step that most neighbouring entries keep. by
 * lazy runs the block once, in Kotlin's default synchronized mode, and returns the cached
 * StringResource on every later read. The empty qualifier set on the only item leaves the library
 * nothing to choose between, so every lookup of aban reads this range.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.aban: StringResource by lazy { StringResource("string:aban", "aban", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 807, 24)
)) }

/**
 * The id string:add_reminder, the key add_reminder, the property name and the collector's map key
 * must all stay in step. Nothing in this file checks that they match, so renaming one means
 * renaming the others by hand. The range is 832 + 56 + 1 = 889, which is exactly where add_subtask
 * begins.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_reminder: StringResource by lazy { StringResource("string:add_reminder",
    "add_reminder", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 832, 56)
)) }

/**
 * Bytes 889 through 951, then one skipped byte, and add_task starts at 889 + 63 + 1 = 953.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_subtask: StringResource by lazy { StringResource("string:add_subtask",
    "add_subtask", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 889, 63)
)) }

/**
 * Sizes differ from entry to entry, so an offset cannot be computed from an entry's position in
 * the list. Here 953 + 48 + 1 = 1002 gives the start of add_to_colors_list, and each offset has to
 * be kept exactly as listed.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_task: StringResource by lazy { StringResource("string:add_task", "add_task",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 953, 48)
)) }

/**
 * At 86 bytes this is one of the larger ranges. 1002 + 86 + 1 = 1089 lands on after, so the chain
 * from 807 holds unbroken up to this point.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_to_colors_list: StringResource by lazy { StringResource("string:add_to_colors_list",
    "add_to_colors_list", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1002, 86)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.after: StringResource by lazy { StringResource("string:after", "after", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1089, 29)
)) }

/**
 * The range 1119 plus 35 ends at byte 1153. Under the one-byte step the next start would be 1155,
 * but app_name begins at 1182, so no entry in this set reads bytes 1154 through 1181.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.all_day: StringResource by lazy { StringResource("string:all_day", "all_day",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1119, 35)
)) }

/**
 * Resumes the one-byte step after the break above: 1182 + 32 + 1 = 1215, the start of april.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_name: StringResource by lazy { StringResource("string:app_name", "app_name",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1182, 32)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.april: StringResource by lazy { StringResource("string:april", "april", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1215, 29)
)) }

/**
 * Two-letter keys such as at are ordinary keys. The id is still "string:" followed by the key,
 * giving string:at.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.at: StringResource by lazy { StringResource("string:at", "at", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1245, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.august: StringResource by lazy { StringResource("string:august", "august",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1276, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.azar: StringResource by lazy { StringResource("string:azar", "azar", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1307, 20)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.back_button: StringResource by lazy { StringResource("string:back_button",
    "back_button", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1328, 35)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.bahman: StringResource by lazy { StringResource("string:bahman", "bahman", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1364, 26)
)) }

/**
 * 1391 + 22 + 1 = 1414 matches cancel. This entry is declared after bahman because its offset is
 * higher, not because of any naming rule.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.before: StringResource by lazy { StringResource("string:before", "before",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1391, 22)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cancel: StringResource by lazy { StringResource("string:cancel", "cancel", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1414, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.clock: StringResource by lazy { StringResource("string:clock", "clock", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1445, 25)
)) }

/**
 * Ends at 1495, and 1471 + 25 + 1 = 1497 is where color_palette starts.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.close: StringResource by lazy { StringResource("string:close", "close", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1471, 25)
)) }

/**
 * The entries follow the order of the data in the file. That puts color_palette (1497) before
 * color (1539), and custom_color (1644) before custom (1811). The collector map lists these keys
 * in the other order, which does not matter because each key is assigned on its own.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.color_palette: StringResource by lazy { StringResource("string:color_palette",
    "color_palette", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1497, 41)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.color: StringResource by lazy { StringResource("string:color", "color", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1539, 21)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.comma: StringResource by lazy { StringResource("string:comma", "comma", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1561, 17)
)) }

/**
 * Bytes 1579 through 1609. custom_color starts at 1644 rather than 1611, so no entry here covers
 * bytes 1610 through 1643.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.confirm: StringResource by lazy { StringResource("string:confirm", "confirm",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1579, 31)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.custom_color: StringResource by lazy { StringResource("string:custom_color",
    "custom_color", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1644, 48)
)) }

/**
 * The lazy block is wrapped over several lines but builds the same one-item StringResource as the
 * others. Its range links onward: 1693 + 57 + 1 = 1751 for custom_reminder, and 1751 + 59 + 1 =
 * 1811 for custom.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.custom_recurrence: StringResource by lazy {
      StringResource("string:custom_recurrence", "custom_recurrence", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1693, 57)
))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.custom_reminder: StringResource by lazy { StringResource("string:custom_reminder",
    "custom_reminder", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1751, 59)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.custom: StringResource by lazy { StringResource("string:custom", "custom", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1811, 30)
)) }

/**
 * Starts a linked run: 1842 + 41 + 1 = 1884 for days_overdue, then 1884 + 44 + 1 = 1929 for days.
 * That run is why days_left and days_overdue are declared ahead of days.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.days_left: StringResource by lazy { StringResource("string:days_left",
    "days_left", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1842, 41)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.days_overdue: StringResource by lazy { StringResource("string:days_overdue",
    "days_overdue", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1884, 44)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.days: StringResource by lazy { StringResource("string:days", "days", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1929, 20)
)) }

/**
 * day and days are separate keys with separate ranges (1950 and 1929), so neither name stands in
 * for the other.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.day: StringResource by lazy { StringResource("string:day", "day", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1950, 19)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.december: StringResource by lazy { StringResource("string:december", "december",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 1970, 32)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.delete: StringResource by lazy { StringResource("string:delete", "delete",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2003, 22)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.details: StringResource by lazy { StringResource("string:details", "details",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2026, 31)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.dey: StringResource by lazy { StringResource("string:dey", "dey", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2058, 19)
)) }

/**
 * Declared before discard because its range comes first: 2078 + 99 + 1 = 2178, which is discard's
 * offset. The collector lists discard first, which has no effect on the result.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.discard_the_changes: StringResource by lazy {
      StringResource("string:discard_the_changes", "discard_the_changes", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2078, 99)
))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.discard: StringResource by lazy { StringResource("string:discard", "discard",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2178, 35)
)) }

/**
 * Covers bytes 2214 through 2272. done starts at 2372, so no range in this set includes bytes 2273
 * through 2371.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.does_not_repeat: StringResource by lazy { StringResource("string:does_not_repeat",
    "does_not_repeat", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2214, 59)
)) }

/**
 * Starts a run with one-byte steps: 2372 + 32 + 1 = 2405 for drag, and 2405 + 28 + 1 = 2434 for
 * edit.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.done: StringResource by lazy { StringResource("string:done", "done", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2372, 32)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.drag: StringResource by lazy { StringResource("string:drag", "drag", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2405, 28)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.edit: StringResource by lazy { StringResource("string:edit", "edit", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2434, 28)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.ends: StringResource by lazy { StringResource("string:ends", "ends", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2463, 28)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.esfand: StringResource by lazy { StringResource("string:esfand", "esfand",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2492, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.every_day: StringResource by lazy { StringResource("string:every_day",
    "every_day", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2523, 33)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.every_month: StringResource by lazy { StringResource("string:every_month",
    "every_month", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2557, 35)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.every_week: StringResource by lazy { StringResource("string:every_week",
    "every_week", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2593, 38)
)) }

/**
 * Ends at 2665, while extend starts at 2713, so no entry here reads the bytes between them.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.every_year: StringResource by lazy { StringResource("string:every_year",
    "every_year", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2632, 34)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.extend: StringResource by lazy { StringResource("string:extend", "extend",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2713, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.farvardin: StringResource by lazy { StringResource("string:farvardin",
    "farvardin", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2744, 37)
)) }

/**
 * Ends at 2813, and first starts at 2913. An entry that lies inside this untouched stretch would
 * need its own offset and size, since none here can be derived from that space.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.february: StringResource by lazy { StringResource("string:february",
    "february", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2782, 32)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.first: StringResource by lazy { StringResource("string:first", "first", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2913, 29)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.fourth: StringResource by lazy { StringResource("string:fourth", "fourth",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2943, 34)
)) }

/**
 * Ordered by offset, the short form comes before the full one: 2978 + 24 + 1 = 3003, the start of
 * friday. In the collector, friday is listed first because that list is alphabetical.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.friday_short: StringResource by lazy { StringResource("string:friday_short",
    "friday_short", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 2978, 24)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.friday: StringResource by lazy { StringResource("string:friday", "friday",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3003, 26)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.hour: StringResource by lazy { StringResource("string:hour", "hour", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3030, 24)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.january: StringResource by lazy { StringResource("string:january", "january",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3055, 31)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.july: StringResource by lazy { StringResource("string:july", "july", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3087, 28)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.june: StringResource by lazy { StringResource("string:june", "june", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3116, 24)
)) }

/**
 * 3141 + 52 + 1 = 3194 reaches khordad. After khordad, which ends at 3224, the next offset is
 * 3276, so that step is broken.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.keep_editing: StringResource by lazy { StringResource("string:keep_editing",
    "keep_editing", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3141, 52)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.khordad: StringResource by lazy { StringResource("string:khordad", "khordad",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3194, 31)
)) }

/**
 * last_week comes before last for the same reason as the short day names: 3276 + 45 + 1 = 3322.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.last_week: StringResource by lazy { StringResource("string:last_week",
    "last_week", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3276, 45)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.last: StringResource by lazy { StringResource("string:last", "last", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3322, 28)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.march: StringResource by lazy { StringResource("string:march", "march", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3351, 25)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.may: StringResource by lazy { StringResource("string:may", "may", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3377, 19)
)) }

/**
 * Covers bytes 3397 through 3416. minute starts at 3498, so bytes 3417 through 3497 belong to no
 * entry in this set.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.mehr: StringResource by lazy { StringResource("string:mehr", "mehr", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3397, 20)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.minute: StringResource by lazy { StringResource("string:minute", "minute",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3498, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.monday_short: StringResource by lazy { StringResource("string:monday_short",
    "monday_short", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3529, 24)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.monday: StringResource by lazy { StringResource("string:monday", "monday",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3554, 30)
)) }

/**
 * The declaration is split across lines only because of its length. Ranges link as 3585 + 94 + 1 =
 * 3680 for monthly_on_the_day, then 3680 + 82 + 1 = 3763 for month, so the longer key comes before
 * the shorter one here.
 */
@OptIn(InternalResourceApi::class)
internal val
        Res.string.monthly_on_the_day_of_week: StringResource by lazy {
      StringResource("string:monthly_on_the_day_of_week", "monthly_on_the_day_of_week", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3585, 94)
))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.monthly_on_the_day: StringResource by lazy {
      StringResource("string:monthly_on_the_day", "monthly_on_the_day", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3680, 82)
))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.month: StringResource by lazy { StringResource("string:month", "month", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3763, 21)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.mordad: StringResource by lazy { StringResource("string:mordad", "mordad",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3785, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.more_colors: StringResource by lazy { StringResource("string:more_colors",
    "more_colors", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3816, 55)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.never: StringResource by lazy { StringResource("string:never", "never", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3872, 25)
)) }

/**
 * 3898 + 37 + 1 = 3936 is next's offset, which is why next_week is declared before next.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.next_week: StringResource by lazy { StringResource("string:next_week",
    "next_week", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3898, 37)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.next: StringResource by lazy { StringResource("string:next", "next", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3936, 24)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.november: StringResource by lazy { StringResource("string:november",
    "november", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3961, 32)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.october: StringResource by lazy { StringResource("string:october", "october",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 3994, 31)
)) }

/**
 * Four entries sharing the on prefix link in byte order: 4026 + 39 + 1 = 4066, 4066 + 54 + 1 =
 * 4121, 4121 + 42 + 1 = 4164, and then on ends where ordibehesht starts, at 4164 + 18 + 1 = 4183.
 * That order is on_days, on_the_day_of_week, on_the_day, on, which is not alphabetical.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.on_days: StringResource by lazy { StringResource("string:on_days", "on_days",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4026, 39)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.on_the_day_of_week: StringResource by lazy {
      StringResource("string:on_the_day_of_week", "on_the_day_of_week", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4066, 54)
))
}

@OptIn(InternalResourceApi::class)
internal val Res.string.on_the_day: StringResource by lazy { StringResource("string:on_the_day",
    "on_the_day", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4121, 42)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.on: StringResource by lazy { StringResource("string:on", "on", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4164, 18)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.ordibehesht: StringResource by lazy { StringResource("string:ordibehesht",
    "ordibehesht", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4183, 43)
)) }

/**
 * Follows a stretch no entry reads: ordibehesht ends at 4225 and this range starts at 4381.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recurrence: StringResource by lazy { StringResource("string:recurrence",
    "recurrence", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4381, 34)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.reminder: StringResource by lazy { StringResource("string:reminder",
    "reminder", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4416, 32)
)) }

/**
 * Ends at 4497. saturday_short starts at 4570, so the one-byte step does not hold between them.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.repeats_every: StringResource by lazy { StringResource("string:repeats_every",
    "repeats_every", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4449, 49)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.saturday_short: StringResource by lazy { StringResource("string:saturday_short",
    "saturday_short", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4570, 26)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.saturday: StringResource by lazy { StringResource("string:saturday",
    "saturday", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4597, 28)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.second: StringResource by lazy { StringResource("string:second", "second",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4626, 30)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_time: StringResource by lazy { StringResource("string:select_time",
    "select_time", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4657, 47)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.september: StringResource by lazy { StringResource("string:september",
    "september", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4705, 37)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.shahrivar: StringResource by lazy { StringResource("string:shahrivar",
    "shahrivar", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4743, 33)
)) }

/**
 * The key keeps its capital T. String map keys compare case-sensitively, so a lookup with
 * subtask_deleted would not find this entry. Ranges link as 4777 + 67 + 1 = 4845 for
 * subTask_updated, then 4845 + 75 + 1 = 4921 for sunday_short.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.subTask_deleted: StringResource by lazy { StringResource("string:subTask_deleted",
    "subTask_deleted", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4777, 67)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.subTask_updated: StringResource by lazy { StringResource("string:subTask_updated",
    "subTask_updated", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4845, 75)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.sunday_short: StringResource by lazy { StringResource("string:sunday_short",
    "sunday_short", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4921, 24)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.sunday: StringResource by lazy { StringResource("string:sunday", "sunday",
    setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4946, 30)
)) }

/**
 * At 141 bytes this is the longest value in the set. It spans 4977 through 5117, and third starts
 * at 5119, keeping the plus-one step.
 */
@OptIn(InternalResourceApi::class)
internal val
        Res.string.the_end_time_must_be_after_the_start_time: StringResource
    by lazy { StringResource("string:the_end_time_must_be_after_the_start_time",
    "the_end_time_must_be_after_the_start_time", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 4977, 141)
)) }

/**
 * 5119 + 29 + 1 = 5149 begins thursday_short.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.third: StringResource by lazy { StringResource("string:third", "third", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 5119, 29)
)) }

/**
 * 5149 + 26 + 1 = 5176 for thursday, then 5176 + 40 + 1 = 5217, where tir takes the final range.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.thursday_short: StringResource by lazy { StringResource("string:thursday_short",
    "thursday_short", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 5149, 26)
)) }

@OptIn(InternalResourceApi::class)
internal val Res.string.thursday: StringResource by lazy { StringResource("string:thursday",
    "thursday", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 5176, 40)
)) }

/**
 * tir is the last range in the set, ending at 5217 + 19 - 1 = 5235. The first range starts at 807,
 * so no entry here addresses the bytes before that.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.tir: StringResource by lazy { StringResource("string:tir", "tir", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 5217, 19)
)) }

@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Entries here are alphabetical, unlike the byte order of the declarations above. Each
  // assignment stands alone, so reordering these lines has no effect. A key written twice would
  // simply keep the later value.
  map["aban"] = Res.string.aban
  map["add_reminder"] = Res.string.add_reminder
  map["add_subtask"] = Res.string.add_subtask
  map["add_task"] = Res.string.add_task
  map["add_to_colors_list"] = Res.string.add_to_colors_list
  map["after"] = Res.string.after
  map["all_day"] = Res.string.all_day
  map["app_name"] = Res.string.app_name
  map["april"] = Res.string.april
  map["at"] = Res.string.at
  map["august"] = Res.string.august
  map["azar"] = Res.string.azar
  map["back_button"] = Res.string.back_button
  map["bahman"] = Res.string.bahman
  map["before"] = Res.string.before
  map["cancel"] = Res.string.cancel
  map["clock"] = Res.string.clock
  map["close"] = Res.string.close
  map["color"] = Res.string.color
  map["color_palette"] = Res.string.color_palette
  map["comma"] = Res.string.comma
  map["confirm"] = Res.string.confirm
  map["custom"] = Res.string.custom
  map["custom_color"] = Res.string.custom_color
  map["custom_recurrence"] = Res.string.custom_recurrence
  map["custom_reminder"] = Res.string.custom_reminder
  // day comes before days here, the reverse of their declaration order. Each key still maps to its
  // own property.
  map["day"] = Res.string.day
  map["days"] = Res.string.days
  map["days_left"] = Res.string.days_left
  map["days_overdue"] = Res.string.days_overdue
  map["december"] = Res.string.december
  map["delete"] = Res.string.delete
  map["details"] = Res.string.details
  map["dey"] = Res.string.dey
  map["discard"] = Res.string.discard
  map["discard_the_changes"] = Res.string.discard_the_changes
  map["does_not_repeat"] = Res.string.does_not_repeat
  map["done"] = Res.string.done
  map["drag"] = Res.string.drag
  map["edit"] = Res.string.edit
  map["ends"] = Res.string.ends
  map["esfand"] = Res.string.esfand
  map["every_day"] = Res.string.every_day
  map["every_month"] = Res.string.every_month
  map["every_week"] = Res.string.every_week
  map["every_year"] = Res.string.every_year
  map["extend"] = Res.string.extend
  map["farvardin"] = Res.string.farvardin
  map["february"] = Res.string.february
  map["first"] = Res.string.first
  map["fourth"] = Res.string.fourth
  // friday is listed before friday_short. The pairing between key and property comes from the name
  // on each line, not from the position.
  map["friday"] = Res.string.friday
  map["friday_short"] = Res.string.friday_short
  map["hour"] = Res.string.hour
  map["january"] = Res.string.january
  map["july"] = Res.string.july
  map["june"] = Res.string.june
  map["keep_editing"] = Res.string.keep_editing
  map["khordad"] = Res.string.khordad
  map["last"] = Res.string.last
  map["last_week"] = Res.string.last_week
  map["march"] = Res.string.march
  map["may"] = Res.string.may
  map["mehr"] = Res.string.mehr
  map["minute"] = Res.string.minute
  map["monday"] = Res.string.monday
  map["monday_short"] = Res.string.monday_short
  map["month"] = Res.string.month
  map["monthly_on_the_day"] = Res.string.monthly_on_the_day
  // Wrapped only for length. The key text has to match the property's key argument exactly, so a
  // lookup by key finds the same object as a direct property read.
  map["monthly_on_the_day_of_week"] =
      Res.string.monthly_on_the_day_of_week
  map["mordad"] = Res.string.mordad
  map["more_colors"] = Res.string.more_colors
  map["never"] = Res.string.never
  map["next"] = Res.string.next
  map["next_week"] = Res.string.next_week
  map["november"] = Res.string.november
  map["october"] = Res.string.october
  map["on"] = Res.string.on
  map["on_days"] = Res.string.on_days
  map["on_the_day"] = Res.string.on_the_day
  map["on_the_day_of_week"] = Res.string.on_the_day_of_week
  map["ordibehesht"] = Res.string.ordibehesht
  map["recurrence"] = Res.string.recurrence
  map["reminder"] = Res.string.reminder
  map["repeats_every"] = Res.string.repeats_every
  map["saturday"] = Res.string.saturday
  map["saturday_short"] = Res.string.saturday_short
  map["second"] = Res.string.second
  map["select_time"] = Res.string.select_time
  map["september"] = Res.string.september
  map["shahrivar"] = Res.string.shahrivar
  // Both subTask keys are entered with their capital T, matching the key arguments in their
  // declarations.
  map["subTask_deleted"] = Res.string.subTask_deleted
  map["subTask_updated"] = Res.string.subTask_updated
  map["sunday"] = Res.string.sunday
  map["sunday_short"] = Res.string.sunday_short
  // The longest key in the set, wrapped over two lines. It still maps to the single cached
  // instance behind the property.
  map["the_end_time_must_be_after_the_start_time"] =
      Res.string.the_end_time_must_be_after_the_start_time
  map["third"] = Res.string.third
  map["thursday"] = Res.string.thursday
  map["thursday_short"] = Res.string.thursday_short
  // Last assignment, and tir is also last in byte order. Once this line runs, the map holds every
  // key declared in this file.
  map["tir"] = Res.string.tir
}
