package app.model

/**
 * The mosaic menu's mode; its simple name is the argument key the mode travels under
 * (see app.editor.MosaicTabs: 4 lists the texture mosaics, any other mode the fixed effects).
 */
class MosaicType
