package app.device.vendor

import android.content.Context
import app.navigation.NavigationHelper

/** An OAID supplier (one per vendor); the default lookup answers "unsupported" through the callback. */
interface BiddingLossTask {
    fun isSupported(): Boolean
    fun setup(callback: NavigationHelper) = callback.markUnsupported(callback)
}

/** Callback of an OAID lookup. */
interface IdentifierHandler {
    fun markUnsupported(handler: NavigationHelper)
}

class IdentifierResult : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}

/** Vendor lookups need the vendor's id service or SDK, which this build has none of: each answers "no id". */
abstract class VendorSupplier(val context: Context?) : BiddingLossTask {
    override fun isSupported() = false
}

/** kind: 1 Asus, 3 Freeme, 4 Msa, 5 Lenovo, 6 Meizu, 7 Gms, 8 Nubia, 9 Samsung, 10 Vivo; 0 Coolpad. */
class ObjectHolder(context: Context?, val kind: Int = 0) : VendorSupplier(context)
class SplashHolder(context: Context?) : VendorSupplier(context)
class HuaweiIdentifierRequest(context: Context?) : VendorSupplier(context)
class CardVariant(context: Context?) : VendorSupplier(context)
class OppoIdentifierRequest(context: Context?) : VendorSupplier(context)
class NameCardContent(context: Context?) : VendorSupplier(context)
class IdentifierRequest(context: Context?) : VendorSupplier(context)
class BannerListener(context: Context?) : VendorSupplier(context)

/** Holds the last OAID answer ("" = none) and runs the lookup. */
object UnifiedAdListener {
    @JvmField @Volatile var message: String? = null

    @JvmStatic
    fun getOaid(context: Context): String? {
        SupplierSelector.selectSupplier(context, NavigationHelper())
        return message?.takeIf { it.isNotEmpty() }
    }
}
