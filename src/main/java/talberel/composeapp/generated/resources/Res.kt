/*
 * Resolves paths against one fixed resource root. Callers can read a file's bytes with the suspend
 * call or get a platform-dependent URI for it. The nested objects act as namespaces that resource
 * extension properties attach to.
 */
package talberel.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public object Res {
  /**
   * The path is joined to the root by plain string concatenation, so it must be relative and have
   * no leading slash.
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/talberel.composeapp.generated.resources/" + path)

  /**
   * Gets the platform-dependent URI for a file in composeResources/.
   */
  public fun getUri(path: String): String =
      getResourceUri("composeResources/talberel.composeapp.generated.resources/" + path)

  public object drawable

  public object font

  public object string

  public object plurals

  /**
   * Nothing in the collectors fills the string-array map, and that map stays empty.
   */
  public object array
}
