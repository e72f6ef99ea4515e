package app.model2

/**
 * 语言配置类
 * Language configuration data class
 */
data class LanguageConfig(
    val language: String,      // 语言代码
    val country: String,       // 国家代码
    val displayName: String    // 显示名称
)
