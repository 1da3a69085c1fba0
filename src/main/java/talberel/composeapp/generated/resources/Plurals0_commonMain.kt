/*
 * Declares ten lazily created plural-string handles and a collector that registers them under
 * their bare names. Every handle's single item points into the same file,
 * values/strings.commonMain.cvr. Each handle gives an offset and byte length, so it reads only its
 * own slice of that file. The slices are laid out in ascending order and do not overlap.
 */
package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem

private const val MD = "composeResources/talberel.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  // The keys here match the second constructor argument of each handle, for example "days_before".
  map.put("days_before", Res.plurals.days_before)
  map.put("every_days", Res.plurals.every_days)
  map.put("every_months", Res.plurals.every_months)
  map.put("every_weeks_on", Res.plurals.every_weeks_on)
  map.put("every_years", Res.plurals.every_years)
  map.put("for_times", Res.plurals.for_times)
  map.put("hours_before", Res.plurals.hours_before)
  map.put("minutes_before", Res.plurals.minutes_before)
  map.put("occurrence", Res.plurals.occurrence)
  map.put("weeks_before", Res.plurals.weeks_before)
}

/**
 * Offset 10 with size 75 covers bytes 10 through 84. The next entry, every_days, begins at 86, so
 * the slices never overlap. If the .cvr file is regenerated with different text, these numbers
 * must change with it.
 */
public val Res.plurals.days_before: PluralStringResource by lazy {
            PluralStringResource("plurals:days_before", "days_before", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 10, 75),
  ))
    }

public val Res.plurals.every_days: PluralStringResource by lazy {
            // Offset 86 plus size 70 ends at byte 155, one byte before every_months starts at 157.
            PluralStringResource("plurals:every_days", "every_days", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 86, 70),
  ))
    }

public val Res.plurals.every_months: PluralStringResource by lazy {
            PluralStringResource("plurals:every_months", "every_months", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 157, 72),
  ))
    }

public val Res.plurals.every_weeks_on: PluralStringResource by lazy {
            PluralStringResource("plurals:every_weeks_on", "every_weeks_on", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 230, 78),
  ))
    }

public val Res.plurals.every_years: PluralStringResource by lazy {
            PluralStringResource("plurals:every_years", "every_years", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 309, 71),
  ))
    }

public val Res.plurals.for_times: PluralStringResource by lazy {
            PluralStringResource("plurals:for_times", "for_times", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 381, 85),
  ))
    }

public val Res.plurals.hours_before: PluralStringResource by lazy {
            PluralStringResource("plurals:hours_before", "hours_before", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 467, 88),
  ))
    }

public val Res.plurals.minutes_before: PluralStringResource by lazy {
            PluralStringResource("plurals:minutes_before", "minutes_before", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 556, 98),
  ))
    }

/**
 * Offset 655 plus size 62 ends at byte 716, and weeks_before follows at 718.
 */
public val Res.plurals.occurrence: PluralStringResource by lazy {
            PluralStringResource("plurals:occurrence", "occurrence", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 655, 62),
  ))
    }

/**
 * This is the last slice: 718 plus 88 ends at byte 805.
 */
public val Res.plurals.weeks_before: PluralStringResource by lazy {
            PluralStringResource("plurals:weeks_before", "weeks_before", setOf(
    ResourceItem(emptySet(), "${MD}values/strings.commonMain.cvr", 718, 88),
  ))
    }
