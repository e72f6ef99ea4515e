package app.adapter

/** One row of an option list: the stored id and the label shown. */
data class OptionItem(val id: Int, val title: String)
