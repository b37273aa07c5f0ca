package scrolleffect

/** The title-bar scroll helper and listener of package `scroll`, under this package's name. */
open class ScrollEffectHelper : scroll.ScrollEffectHelper()

interface ScrollListener : scroll.ScrollListener
