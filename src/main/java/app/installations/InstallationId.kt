/*
 * Holds an installation id and an auth token, either possibly null, with toString printing both
 * values.
 */
package app.installations

data class InstallationId(val fid: String?, val authToken: String?) {

    override fun toString(): String {
        return StringBuilder().apply {
            append("FirebaseInstallationId(fid=")
            append(fid)
            append(", authToken=")
            append(authToken)
            append(')')
        }.toString()
    }
}
