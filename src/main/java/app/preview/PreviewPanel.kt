package app.preview

/** The preview panel the editor's scroll, task and action roles name is the adjust panel. */
typealias PreviewPanel = app.editor.FilterPanel
