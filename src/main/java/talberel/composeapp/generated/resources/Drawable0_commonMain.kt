package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The same prefix appears in Res.readBytes and Res.getUri, so item paths and paths passed to those
 * calls resolve under one root.
 */
private const val MD = "composeResources/talberel.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Map keys are bare names such as "clock", without the "drawable:" prefix that the handle id
  // carries.
  map.put("clock", Res.drawable.clock)
  map.put("extend", Res.drawable.extend)
  map.put("highlighter", Res.drawable.highlighter)
  map.put("ic_launcher", Res.drawable.ic_launcher)
  map.put("ic_launcher_background", Res.drawable.ic_launcher_background)
  map.put("ic_launcher_foreground", Res.drawable.ic_launcher_foreground)
  map.put("repeat", Res.drawable.repeat)
}

/**
 * The item has an empty qualifier set, so it is the only variant. Offset and size of -1 mean the
 * whole file is the resource, unlike the plural items, which give byte ranges.
 */
public val Res.drawable.clock: DrawableResource by lazy {
            DrawableResource(
  "drawable:clock",
  setOf(
    ResourceItem(emptySet(), "${MD}drawable/clock.xml", -1, -1),
  )
)
    }

public val Res.drawable.extend: DrawableResource by lazy {
            DrawableResource(
  "drawable:extend",
  setOf(
    ResourceItem(emptySet(), "${MD}drawable/extend.xml", -1, -1),
  )
)
    }

public val Res.drawable.highlighter: DrawableResource by lazy {
            DrawableResource(
  "drawable:highlighter",
  setOf(
    ResourceItem(emptySet(), "${MD}drawable/highlighter.xml", -1, -1),
  )
)
    }

/**
 * This is the one drawable here that points to a .ico file rather than an .xml file.
 */
public val Res.drawable.ic_launcher: DrawableResource by lazy {
            DrawableResource(
  "drawable:ic_launcher",
  setOf(
    ResourceItem(emptySet(), "${MD}drawable/ic_launcher.ico", -1, -1),
  )
)
    }

public val Res.drawable.ic_launcher_background: DrawableResource by lazy {
            DrawableResource(
  "drawable:ic_launcher_background",
  setOf(
    ResourceItem(emptySet(), "${MD}drawable/ic_launcher_background.xml", -1, -1),
  )
)
    }

public val Res.drawable.ic_launcher_foreground: DrawableResource by lazy {
            DrawableResource(
  "drawable:ic_launcher_foreground",
  setOf(
    ResourceItem(emptySet(), "${MD}drawable/ic_launcher_foreground.xml", -1, -1),
  )
)
    }

public val Res.drawable.repeat: DrawableResource by lazy {
            DrawableResource(
  "drawable:repeat",
  setOf(
    ResourceItem(emptySet(), "${MD}drawable/repeat.xml", -1, -1),
  )
)
    }
