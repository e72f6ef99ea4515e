/*
 * Builder for LockSettings: setters call copyOnWrite before delegating to LockSettings' static
 * setters. Getters read the builder's current instance directly, so they show values already set
 * on this builder before build.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LockSettingsBuilder extends GeneratedMessageLite.Builder<LockSettings, LockSettingsBuilder> implements MessageLiteOrBuilder {
    public final LockSettingsBuilder setEnableBiometricLock(boolean enableBiometricLock) {
        copyOnWrite();
        LockSettings.setEnableBiometricLock((LockSettings)this.instance, enableBiometricLock);
        return this;
    }

    /**
     * Only cropMode.getNumber() is stored. Reading it back maps 0 to NONE, 1 to PIN, 2 to PATTERN
     * and any other number to UNRECOGNIZED.
     */
    public final LockSettingsBuilder setLockType(CropMode cropMode) {
        copyOnWrite();
        LockSettings.setLockType((LockSettings)this.instance, cropMode);
        return this;
    }

    /**
     * The string goes into the instance unchanged, with no hashing or trimming applied here.
     */
    public final LockSettingsBuilder setPassword(String password) {
        copyOnWrite();
        LockSettings.setPassword((LockSettings)this.instance, password);
        return this;
    }

    public final LockSettingsBuilder setSecurityAnswer(String securityAnswer) {
        copyOnWrite();
        LockSettings.setSecurityAnswer((LockSettings)this.instance, securityAnswer);
        return this;
    }

    /**
     * The question and answer are kept as separate string fields, 4 and 5, each set independently
     * of the other.
     */
    public final LockSettingsBuilder setSecurityQuestion(String securityQuestion) {
        copyOnWrite();
        LockSettings.setSecurityQuestion((LockSettings)this.instance, securityQuestion);
        return this;
    }

    public LockSettingsBuilder(LockSettings defaultInstance) {
        super(defaultInstance);
    }

    /**
     * Getters only read, so they skip copyOnWrite. Before any setter runs they return the default
     * values: false, NONE and empty strings.
     */
    public final boolean getEnableBiometricLock() {
        return ((LockSettings)this.instance).getEnableBiometricLock();
    }

    public final CropMode getLockType() {
        return ((LockSettings)this.instance).getLockType();
    }

    public final String getPassword() {
        return ((LockSettings)this.instance).getPassword();
    }

    public final String getSecurityAnswer() {
        return ((LockSettings)this.instance).getSecurityAnswer();
    }

    public final String getSecurityQuestion() {
        return ((LockSettings)this.instance).getSecurityQuestion();
    }
}
