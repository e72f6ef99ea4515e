/*
 * Bundles one group row with its bucket references and child group rows.
 */
package app.model2

data class AlbumGroupContent(
    val group: AlbumGroupTable,
    val bucketRefs: List<AlbumGroupRefEntity>,
    val subGroups: List<AlbumGroupTable>
)
