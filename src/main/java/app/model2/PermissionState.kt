package app.model2

/**
 * Media read permission: Full for all photos and videos, Partial when only the user's selection
 * is readable (Android 14 READ_MEDIA_VISUAL_USER_SELECTED), Denied for none.
 */
enum class PermissionState {
    Full,
    Partial,
    Denied
}
