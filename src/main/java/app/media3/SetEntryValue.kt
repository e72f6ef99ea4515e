/*
 * Stores the question as given and stores the answer only as its hashPassword result.
 */
package app.media3

import app.async.MediaUtils
import app.settings.LockSettings

fun LockSettings.setEntryValue(item: String, value: String): LockSettings {
	return toBuilder()
		.setSecurityQuestion(item)
		.setSecurityAnswer(MediaUtils.hashPassword(value))
		.build()
}
