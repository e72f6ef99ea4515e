package app.mosaic

/**
 * Set on MosaicView by its panel, which the view updates (undo button) after each stroke or clear.
 */
interface MosaicActionListener
