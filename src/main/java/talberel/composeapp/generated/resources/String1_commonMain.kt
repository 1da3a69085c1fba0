package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below; the .cvr file paths are built from it.
 */
private const val MD: String = "composeResources/talberel.composeapp.generated.resources/"
@Suppress("UNUSED_VARIABLE")
val Res.string.title: StringResource by lazy {
      StringResource("string:title", "title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4520, 29)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.today: StringResource by lazy {
      StringResource("string:today", "today", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4550, 29)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.tomorrow: StringResource by lazy {
      // Entries sit back to back with one byte between: 4580 + 28 = 4608, and tuesday_short starts
      // at 4609.
      StringResource("string:tomorrow", "tomorrow", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4580, 28)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.tuesday: StringResource by lazy {
      // Offsets follow file layout, not declaration order: tuesday_short (4609 + 41 = 4650) comes
      // before tuesday at 4651.
      StringResource("string:tuesday", "tuesday", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4651, 35)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.tuesday_short: StringResource by lazy {
      StringResource("string:tuesday_short", "tuesday_short", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4609, 41)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.undo: StringResource by lazy {
      StringResource("string:undo", "undo", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4687, 20)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.until: StringResource by lazy {
      StringResource("string:until", "until", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4708, 21)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.wednesday: StringResource by lazy {
      StringResource("string:wednesday", "wednesday", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4778, 41)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.wednesday_short: StringResource by lazy {
      StringResource("string:wednesday_short", "wednesday_short", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4730, 47)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.week: StringResource by lazy {
      StringResource("string:week", "week", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4820, 24)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.what_would_you_like_to_do: StringResource by lazy {
      StringResource("string:what_would_you_like_to_do", "what_would_you_like_to_do", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4845, 97)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.year: StringResource by lazy {
      StringResource("string:year", "year", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4943, 20)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.yesterday: StringResource by lazy {
      StringResource("string:yesterday", "yesterday", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4964, 33)
      ))
    }

/**
 * Registers each string under its name; the key must equal the name given to StringResource, and
 * put replaces any earlier entry with that key.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("title", Res.string.title)
  map.put("today", Res.string.today)
  map.put("tomorrow", Res.string.tomorrow)
  map.put("tuesday", Res.string.tuesday)
  map.put("tuesday_short", Res.string.tuesday_short)
  map.put("undo", Res.string.undo)
  map.put("until", Res.string.until)
  map.put("wednesday", Res.string.wednesday)
  map.put("wednesday_short", Res.string.wednesday_short)
  map.put("week", Res.string.week)
  map.put("what_would_you_like_to_do", Res.string.what_would_you_like_to_do)
  map.put("year", Res.string.year)
  map.put("yesterday", Res.string.yesterday)
}
