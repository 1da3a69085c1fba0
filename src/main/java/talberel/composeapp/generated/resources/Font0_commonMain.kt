/*
 * Declares three lazily created font handles, each with one .ttf item under MD plus font/. The
 * collector adds them to a caller-supplied map under their bare names.
 */
package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD = "composeResources/talberel.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("iransans", Res.font.iransans)
  map.put("iransans_light", Res.font.iransans_light)
  map.put("notosans", Res.font.notosans)
}

public val Res.font.iransans: FontResource by lazy {
            // An empty qualifier set and -1/-1 make this single item the whole font file, with no
            // variants.
            FontResource("font:iransans", setOf(
    ResourceItem(emptySet(), "${MD}font/iransans.ttf", -1, -1),
  ), )
    }

public val Res.font.iransans_light: FontResource by lazy {
            FontResource("font:iransans_light", setOf(
    ResourceItem(emptySet(), "${MD}font/iransans_light.ttf", -1, -1),
  ), )
    }

public val Res.font.notosans: FontResource by lazy {
            FontResource("font:notosans", setOf(
    ResourceItem(emptySet(), "${MD}font/notosans.ttf", -1, -1),
  ), )
    }
