package unnamed

interface ScrollbarAdapter {
    /**
     * Return the current scroll offset of the content.
     *
     * @return Scroll offset in pixels.
     */
    fun getScrollOffset(): Float

    /**
     * Total scrollable length in pixels; 0 when unknown.
     */
    fun getContentSize(): Float

    fun getViewportSize(): Float

    /**
     * Offset in pixels.
     */
    suspend fun scrollTo(scrollOffset: Float)
}
