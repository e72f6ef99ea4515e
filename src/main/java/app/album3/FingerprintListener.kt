package app.album3

/** Told by the fingerprint offer dialog whether the user chose to unlock with a fingerprint. */
interface FingerprintListener {
    fun onFingerprintResult(enableBiometric: Boolean)
}
