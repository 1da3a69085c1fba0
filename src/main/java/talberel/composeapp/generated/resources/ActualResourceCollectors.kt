/*
 * Each property builds a map, on first read, from resource name to resource handle for one
 * resource kind. It creates an empty mutable map, passes it to that kind's collector functions,
 * which fill it, and returns it. Because of `by lazy` the collectors run once, and later reads get
 * the same map.
 */
package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@InternalResourceApi
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
      val target = mutableMapOf<String, DrawableResource>()
      _collectCommonMainDrawable0Resources(target)
      target
    }

@InternalResourceApi
internal val Res.allStringResources: Map<String, StringResource> by lazy {
      val target = mutableMapOf<String, StringResource>()
      // Both string collectors write into the same target map, one after the other, so the result
      // holds the entries of both.
      _collectCommonMainString0Resources(target)
			_collectCommonMainString1Resources(target)
      target
    }

@InternalResourceApi
internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
      // No collector is called here, so this map is always empty.
      val target = mutableMapOf<String, StringArrayResource>()
      
      target
    }

@InternalResourceApi
internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
      val target = mutableMapOf<String, PluralStringResource>()
      _collectCommonMainPlurals0Resources(target)
      target
    }

@InternalResourceApi
internal val Res.allFontResources: Map<String, FontResource> by lazy {
      val target = mutableMapOf<String, FontResource>()
      _collectCommonMainFont0Resources(target)
      target
    }
