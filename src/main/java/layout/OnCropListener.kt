package layout

/**
 * Set on CropImageView by the crop panel, whose buttons the view updates.
 */
interface OnCropListener
