package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class LockSettings extends GeneratedMessageLite<LockSettings, LockSettingsBuilder> implements MessageLiteOrBuilder {
    public static final int ENABLE_BIOMETRIC_LOCK_FIELD_NUMBER = 1;
    private static final LockSettings DEFAULT_INSTANCE;
    public static final int LOCK_TYPE_FIELD_NUMBER = 2;
    public static final int PASSWORD_FIELD_NUMBER = 3;
    private static volatile Parser<LockSettings> PARSER;
    public static final int SECURITY_ANSWER_FIELD_NUMBER = 5;
    public static final int SECURITY_QUESTION_FIELD_NUMBER = 4;
    private boolean enableBiometricLock_;
    private int lockType_;
    private String password_;
    private String securityAnswer_;
    private String securityQuestion_;

    static {
        LockSettings lockSettings = new LockSettings();
        DEFAULT_INSTANCE = lockSettings;
        registerDefaultInstance(LockSettings.class, lockSettings);
    }

    public LockSettings() {
        this.password_ = "";
        this.securityQuestion_ = "";
        this.securityAnswer_ = "";
    }

    public static LockSettings parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (LockSettings)GeneratedMessageLite.parseFrom(LockSettings.DEFAULT_INSTANCE, inputStream);
    }

    public static LockSettings getDefault() {
        return LockSettings.DEFAULT_INSTANCE;
    }

    public static LockSettings getDefaultInstance() {
        return LockSettings.DEFAULT_INSTANCE;
    }

    public static void setEnableBiometricLock(LockSettings lockSettings, boolean enableBiometricLock) {
        lockSettings.enableBiometricLock_ = enableBiometricLock;
    }

    public static void setLockType(LockSettings lockSettings, CropMode cropMode) {
        lockSettings.getClass();
        lockSettings.lockType_ = cropMode.getNumber();
    }

    public static void setPassword(LockSettings lockSettings, String password) {
        lockSettings.getClass();
        lockSettings.password_ = password;
    }

    public static void setSecurityAnswer(LockSettings lockSettings, String securityAnswer) {
        lockSettings.getClass();
        lockSettings.securityAnswer_ = securityAnswer;
    }

    public static void setSecurityQuestion(LockSettings lockSettings, String securityQuestion) {
        lockSettings.getClass();
        lockSettings.securityQuestion_ = securityQuestion;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
            return new LockSettings();
            case NEW_BUILDER:
            {
                LockSettingsBuilder lockSettingsBuilder = new LockSettingsBuilder(getDefault());
                return lockSettingsBuilder;
            }
            case GET_DEFAULT_INSTANCE:
            return LockSettings.DEFAULT_INSTANCE;
            case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (LockSettings.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser(LockSettings.DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
            default:
            throw null;
            case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
            case BUILD_MESSAGE_INFO:
            return newMessageInfo(LockSettings.DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0007\u0002\u000C\u0003\u0208\u0004\u0208\u0005\u0208", new Object[] { "enableBiometricLock_", "lockType_", "password_", "securityQuestion_", "securityAnswer_" });
        }
    }

    public final boolean getEnableBiometricLock() {
        return this.enableBiometricLock_;
    }

    public final CropMode getLockType() {
        int i = this.lockType_;
        CropMode cropMode = i != 0 ? i != 1 ? i != 2 ? null : CropMode.PATTERN : CropMode.PIN : CropMode.NONE;
        if (cropMode == null) {
            return CropMode.UNRECOGNIZED;
        }
        return cropMode;
    }

    public final String getPassword() {
        return this.password_;
    }

    public final String getSecurityAnswer() {
        return this.securityAnswer_;
    }

    public final String getSecurityQuestion() {
        return this.securityQuestion_;
    }
}
