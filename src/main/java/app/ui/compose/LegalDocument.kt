package app.ui.compose

/** The legal documents: [key] travels in the intent, [assetPath] is the bundled copy, [route] the online page. */
enum class LegalDocument(@JvmField val key: String, val title: String, val assetPath: String, val route: String) {
    AGREEMENT("agreement", "用户协议", "legal/user_agreement.html", "/legal/agreement"),
    PRIVACY("privacy", "隐私政策", "legal/privacy_policy.html", "/legal/privacy"),
}
