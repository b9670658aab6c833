package app.itemdesc

import html.BlockSpan

/** A description's section: it starts on a new paragraph. */
class ImageRequests : BlockSpan()
