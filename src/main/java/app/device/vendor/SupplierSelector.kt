/*
 * Picks a device-specific supplier object from the manufacturer, brand and system properties,
 * caches it in a volatile companion field and passes the caller's callback to it through setup.
 * Detection is one ordered if/else chain in which the first matching branch wins, and a few
 * branches also ask isSupported and switch to another class when it returns false. When no branch
 * matches, or the chosen object reports unsupported, two ObjectHolder variants and then a
 * NavigationHelper are tried in turn. The instance part is separate: a small value whose kind
 * decides how toString renders it.
 */
package app.device.vendor

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.navigation.NavigationHelper

class SupplierSelector {
    /**
     * Set to 0 by the no-argument and Int constructors and to 1 by the String constructor; only 1
     * changes what toString returns.
     */
    @JvmField
    var kind: Int

    @JvmField
    var name: String? = null

    constructor() {
        kind = 0
    }

    /**
     * The Int is discarded, so this builds the same object as the no-argument constructor, with
     * kind 0.
     */
    constructor(ignored: Int) : this()

    constructor(name: String?) {
        kind = 1
        this.name = name
    }

    override fun toString(): String {
        return when (kind) {
            // For example, kind 1 with name "abc" gives "<abc>", and a null name gives "<null>".
            1 -> "<$name>"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Once this is non-null, selectSupplier skips detection entirely and reuses the stored
         * object.
         */
        @Volatile private var cachedSupplier: BiddingLossTask? = null

        /**
         * Reads a system property by reflection on SystemProperties.get(name, def); any failure,
         * such as a missing class or method, returns def.
         */
        private fun sysProp(name: String, def: String): String = runCatching {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java).invoke(null, name, def) as String
        }.getOrDefault(def)

        /**
         * The first call detects the vendor and caches the result in cachedSupplier. Later calls
         * reuse the cached supplier and skip both detection and support checks.
         */
        @JvmStatic
        fun selectSupplier(context: Context?, callback: NavigationHelper) {
            // Null and Application contexts pass through unchanged; any other context is replaced
            // by its application context, so the statically cached supplier holds the application
            // context rather than a shorter-lived one.
            val appContext = if (context != null && context !is Application) {
                context.applicationContext
            } else context

            var supplier = cachedSupplier

            if (supplier == null) {
                // Branches are tested in order and the first match wins; for example, a device
                // with brand REDMI lands in the Xiaomi branch before Samsung or any later check
                // runs.
                val manufacturer = android.os.Build.MANUFACTURER
                val brand = android.os.Build.BRAND

                // 1. 联想 / 摩托罗拉 (Lenovo / Zuk / Motorola)
                if (manufacturer.equals("LENOVO", true) || brand.equals("LENOVO", true) || brand.equals("ZUK", true) ||
                    manufacturer.equals("MOTOLORA", true) || brand.equals("MOTOLORA", true)) {
                    supplier = ObjectHolder(appContext, 5)
                }
                // 2. 魅族 / Flyme (Meizu)
                else if (manufacturer.equals("MEIZU", true) || brand.equals("MEIZU", true) || android.os.Build.DISPLAY.uppercase().contains("FLYME")) {
                    supplier = ObjectHolder(appContext, 6)
                }
                // 3. 努比亚 (Nubia)
                else if (manufacturer.equals("NUBIA", true) || brand.equals("NUBIA", true)) {
                    supplier = ObjectHolder(appContext, 8)
                }
                // 4. 小米 (Xiaomi / MIUI / BlackShark)
                else if (manufacturer.equals("XIAOMI", true) || brand.equals("XIAOMI", true) || brand.equals("REDMI", true) || 
                         emptyProp("ro.miui.ui.version.name") == false ||
                         manufacturer.equals("BLACKSHARK", true) || brand.equals("BLACKSHARK", true)) {
                    supplier = SplashHolder(appContext)
                }
                // 5. 三星 (Samsung)
                else if (manufacturer.equals("SAMSUNG", true) || brand.equals("SAMSUNG", true)) {
                    supplier = ObjectHolder(appContext, 9)
                }
                // 6. vivo
                else if (manufacturer.equals("VIVO", true) || brand.equals("VIVO", true) || 
                         !emptyProp("ro.vivo.os.version")) {
                    supplier = ObjectHolder(appContext, 10)
                }
                // 7. 华硕 (Asus)
                else if (manufacturer.equals("ASUS", true) || brand.equals("ASUS", true)) {
                    supplier = ObjectHolder(appContext, 1)
                }
                else {
                    // 8. 荣耀 (Honor)，不支持时继续按华为处理
                    if (brand.equals("HONOR", true)) {
                        // For brand HONOR, HuaweiIdentifierRequest is tried first; if it reports
                        // unsupported, supplier stays null and the Huawei test below, which also
                        // matches brand HONOR, picks CardVariant.
                        val honorSup = HuaweiIdentifierRequest(appContext)
                        if (honorSup.isSupported()) supplier = honorSup
                    }
                    if (supplier == null) {
                        // 9. 华为 (Huawei)
                        if (manufacturer.equals("HUAWEI", true) || brand.equals("HUAWEI", true) || 
                            brand.equals("HONOR", true) || !emptyProp("ro.build.version.emui")) {
                            supplier = CardVariant(appContext)
                        }
                        // 10. OPPO / OnePlus / Realme
                        else if (manufacturer.equals("OPPO", true) || brand.equals("OPPO", true) || 
                                 brand.equals("REALME", true) || !emptyProp("ro.build.version.opporom") ||
                                 manufacturer.equals("ONEPLUS", true) || brand.equals("ONEPLUS", true)) {
                            val oppoSup = OppoIdentifierRequest(appContext)
                            supplier = oppoSup
                            // For example, manufacturer OnePlus enters this branch; if
                            // OppoIdentifierRequest is unsupported, NameCardContent replaces it
                            // with no further support check here.
                            if (!oppoSup.isSupported()) {
                                supplier = NameCardContent(appContext)
                            }
                        }
                        else {
                            // 11. 酷派 (Coolpad)：检查设备标识服务是否安装
                            var coolpadInstalled = true
                            // getPackageInfo throws when the package is absent, and a null
                            // appContext makes the !! throw; the catch handles both, and either
                            // way counts as not installed.
                            try {
                                appContext!!.packageManager.getPackageInfo("com.coolpad.deviceidsupport", 0)
                            } catch (e: Exception) {
                                coolpadInstalled = false
                            }
                            if (coolpadInstalled) {
                                supplier = ObjectHolder(appContext)
                            }
                            // 12. PRIZE
                            else if (sysProp("ro.odm.manufacturer", "").equals("PRIZE", true)) {
                                supplier = IdentifierRequest(appContext)
                            }
                            // 13. Freeme
                            else if (!emptyProp("ro.build.freeme.label")) {
                                supplier = ObjectHolder(appContext, 3)
                            }
                            // 14. ro.build.uiversion
                            else if (!emptyProp("ro.build.uiversion")) {
                                supplier = BannerListener(appContext)
                            }
                        }
                    }
                }

                // This is cached even when null or unsupported, but the fallback block below
                // overwrites it, so after this call the cache always holds the final non-null
                // choice.
                cachedSupplier = supplier
                // 未识别或不支持时依次尝试通用实现
                if (supplier == null || !supplier.isSupported()) {
                    // Fallback order: ObjectHolder with 7, then ObjectHolder with 4, each kept
                    // only if isSupported returns true; NavigationHelper(23) is taken without a
                    // check and ends the chain.
                    supplier = ObjectHolder(appContext, 7)
                    if (!supplier.isSupported()) {
                        supplier = ObjectHolder(appContext, 4)
                        if (!supplier.isSupported()) {
                            supplier = NavigationHelper(23)
                        }
                    }
                    cachedSupplier = supplier
                }
            }
            // Every path reaches this point with a non-null supplier, whether it came from the
            // cache or was just chosen.
            supplier.setup(callback)
        }

        /**
         * Returns true when the property is absent, is empty, or could not be read, because
         * sysProp then returns the empty default.
         */
        private fun emptyProp(name: String): Boolean {
            return TextUtils.isEmpty(sysProp(name, ""))
        }
    }
}
