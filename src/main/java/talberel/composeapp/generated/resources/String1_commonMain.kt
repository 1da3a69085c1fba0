/*
 * Declares lazily built StringResource handles for a set of string keys and registers them by key
 * in a map supplied by the caller. Each handle carries the id "string:" plus its key and a single
 * ResourceItem with no qualifiers. That item points at a byte offset and length inside one shared
 * strings.commonMain.cvr file under the MD prefix. _collectCommonMainString1Resources reads every
 * property, which builds each resource on first access and afterwards returns the same instance.
 */
package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below; changing it moves all lookups, since each path
 * is MD plus values/strings.commonMain.cvr.
 */
private const val MD: String = "composeResources/talberel.composeapp.generated.resources/"
@Suppress("UNUSED_VARIABLE")
val Res.string.title: StringResource by lazy {
      // by lazy builds the StringResource once, on first read, and returns that object afterwards;
      // title covers 5237 + 29 = 5266, one short of today's offset 5267.
      StringResource("string:title", "title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5237, 29)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.today: StringResource by lazy {
      // today ends where tomorrow begins: 5267 + 29 = 5296, and tomorrow starts at 5297.
      StringResource("string:today", "today", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5267, 29)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.tomorrow: StringResource by lazy {
      // Entries sit back to back with one byte between: 5297 + 28 = 5325, and transaction_code starts
      // at 5326.
      StringResource("string:tomorrow", "tomorrow", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5297, 28)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.tuesday: StringResource by lazy {
      // Offsets follow file layout, not declaration order: tuesday_short (5391 + 25 = 5416) comes
      // before tuesday at 5417.
      StringResource("string:tuesday", "tuesday", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5417, 35)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.tuesday_short: StringResource by lazy {
      // tuesday_short is declared after tuesday but sits before it in the file, directly after
      // transaction_code: 5326 + 64 = 5390, then 5391.
      StringResource("string:tuesday_short", "tuesday_short", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5391, 25)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.undo: StringResource by lazy {
      // Offsets and lengths must stay in step with the file layout when edited: tuesday ends at
      // 5417 + 35 = 5452, one before undo at 5453.
      StringResource("string:undo", "undo", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5453, 36)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.until: StringResource by lazy {
      // until ends at 5490 + 21 = 5511, right before wednesday_short at 5512.
      StringResource("string:until", "until", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5490, 21)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.wednesday: StringResource by lazy {
      // As with tuesday, the short form comes first in the file: wednesday_short covers 5512 + 27
      // = 5539 and wednesday starts at 5540.
      StringResource("string:wednesday", "wednesday", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5540, 41)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.wednesday_short: StringResource by lazy {
      StringResource("string:wednesday_short", "wednesday_short", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5512, 27)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.week: StringResource by lazy {
      // week ends at 5582 + 24 = 5606, just before what_would_you_like_to_do at 5607.
      StringResource("string:week", "week", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5582, 24)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.what_would_you_like_to_do: StringResource by lazy {
      // At 109 bytes this is the longest entry here; 5607 + 109 = 5716, and year starts at 5717.
      StringResource("string:what_would_you_like_to_do", "what_would_you_like_to_do", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5607, 109)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.year: StringResource by lazy {
      StringResource("string:year", "year", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5717, 20)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.yesterday: StringResource by lazy {
      StringResource("string:yesterday", "yesterday", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5738, 33)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.amount: StringResource by lazy {
      // Declaration order jumps back here: amount's offset 1155 is far below yesterday's 5738, so
      // the properties are not sorted by offset.
      StringResource("string:amount", "amount", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1155, 26)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.currency: StringResource by lazy {
      StringResource("string:currency", "currency", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1611, 32)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.done_at_date: StringResource by lazy {
      // done_at_date and done_at_time lie back to back: 2274 + 48 = 2322, then 2323.
      StringResource("string:done_at_date", "done_at_date", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2274, 48)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.done_at_time: StringResource by lazy {
      StringResource("string:done_at_time", "done_at_time", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2323, 48)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.exit_date: StringResource by lazy {
      StringResource("string:exit_date", "exit_date", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2667, 45)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.field_required: StringResource by lazy {
      // field_required ends at 2815 + 70 = 2885, just before first_name at 2886; required_field
      // further down has the same length at its own offset 4499.
      StringResource("string:field_required", "field_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2815, 70)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.first_name: StringResource by lazy {
      StringResource("string:first_name", "first_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2886, 26)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.last_name: StringResource by lazy {
      StringResource("string:last_name", "last_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3226, 49)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.members: StringResource by lazy {
      // members is declared first, but membership_date comes before it in the file: 3418 + 51 =
      // 3469, then members at 3470.
      StringResource("string:members", "members", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3470, 27)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.membership_date: StringResource by lazy {
      StringResource("string:membership_date", "membership_date", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3418, 51)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.page_one_data_label: StringResource by lazy {
      // page_one_data_label, page_two_data_label and paid_for_date form one run: 4227 + 47 = 4274,
      // 4275 + 55 = 4330, then 4331.
      StringResource("string:page_one_data_label", "page_one_data_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4227, 47)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.page_two_data_label: StringResource by lazy {
      StringResource("string:page_two_data_label", "page_two_data_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4275, 55)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.paid_for_date: StringResource by lazy {
      StringResource("string:paid_for_date", "paid_for_date", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4331, 49)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.required_field: StringResource by lazy {
      StringResource("string:required_field", "required_field", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4499, 70)
      ))
    }

@Suppress("UNUSED_VARIABLE")
val Res.string.transaction_code: StringResource by lazy {
      // transaction_code is declared last but sits between tomorrow and tuesday_short in the file.
      StringResource("string:transaction_code", "transaction_code", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5326, 64)
      ))
    }

/**
 * Fills the given map from key string to resource and requires opt-in to InternalResourceApi.
 * Reading each property here runs its lazy initializer. map.put replaces any entry already stored
 * under one of these keys.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each map key equals the key argument of the resource it stores, so keep both in step when
  // renaming.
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
  map.put("amount", Res.string.amount)
  map.put("currency", Res.string.currency)
  map.put("done_at_date", Res.string.done_at_date)
  map.put("done_at_time", Res.string.done_at_time)
  map.put("exit_date", Res.string.exit_date)
  map.put("field_required", Res.string.field_required)
  map.put("first_name", Res.string.first_name)
  map.put("last_name", Res.string.last_name)
  map.put("members", Res.string.members)
  map.put("membership_date", Res.string.membership_date)
  map.put("page_one_data_label", Res.string.page_one_data_label)
  map.put("page_two_data_label", Res.string.page_two_data_label)
  map.put("paid_for_date", Res.string.paid_for_date)
  map.put("required_field", Res.string.required_field)
  map.put("transaction_code", Res.string.transaction_code)
}
