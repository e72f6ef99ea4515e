package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LockSettingsBuilder extends GeneratedMessageLite.Builder<LockSettings, LockSettingsBuilder> implements MessageLiteOrBuilder {
    public final void setEnableBiometricLock(boolean enableBiometricLock) {
        // The copy is made before the write, so messages built earlier keep their old values.
        copyOnWrite();
        LockSettings.setEnableBiometricLock((LockSettings)this.instance, enableBiometricLock);
    }

    /**
     * Only the number of cropMode is stored; reading it back gives NONE, PIN or PATTERN for 0, 1,
     * 2 and UNRECOGNIZED otherwise.
     */
    public final void setLockType(CropMode cropMode) {
        copyOnWrite();
        LockSettings.setLockType((LockSettings)this.instance, cropMode);
    }

    public final void setPassword(String password) {
        copyOnWrite();
        LockSettings.setPassword((LockSettings)this.instance, password);
    }

    public final void setSecurityAnswer(String securityAnswer) {
        copyOnWrite();
        LockSettings.setSecurityAnswer((LockSettings)this.instance, securityAnswer);
    }

    public final void setSecurityQuestion(String securityQuestion) {
        copyOnWrite();
        LockSettings.setSecurityQuestion((LockSettings)this.instance, securityQuestion);
    }

    public LockSettingsBuilder(LockSettings defaultInstance) {
        super(defaultInstance);
    }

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
