/*
 * Adds a signature and identity headers to an OkHttp request, or throws IOException when no
 * signature can be produced. signRequest checks the caller's flags and the identity fields, then
 * serializes the body to bytes. It passes the URL, method, body bytes and device id to the signer
 * adapter. The signature's prefix is mapped to a version tag, and seven headers are written onto a
 * new request built from the original.
 */
package app.signing;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public abstract class RequestSigner {
    private static final String HEADER_FEATURES = "X-Koharu";

    private static final String HEADER_IDENTITY = "X-Hiyori";

    private static final String HEADER_PACKAGE = "X-Package";

    private static final String HEADER_PLATFORM = "X-Platform";

    private static final String HEADER_DEVICE_ID = "X-Device-ID";

    private static final String HEADER_APP_VERSION = "X-App-Version";

    private static final String HEADER_APP_VERSION_CODE = "X-App-VersionCode";

    public static Request signRequest(
            Request request,
            RequestIdentity identity,
            boolean isUsable,
            boolean needsSign,
            SignRequestAdapter signer
    ) throws IOException {

        // Both flags must be true; every missing-input case here and below throws the same
        // message.
        if (!isUsable || !needsSign) {
            throw new IOException("Koharu signature unavailable for protected request");
        }

        String packageName = identity.packageName;
        String deviceId = identity.deviceId;
        String appVersion = identity.appVersion;
        int appVersionCode = identity.appVersionCode;

        if (StringsKt.isBlank(packageName)
                || StringsKt.isBlank(deviceId)
                || StringsKt.isBlank(appVersion)
                || appVersionCode <= 0) {
            throw new IOException("Koharu signature unavailable for protected request");
        }

        // The body is serialized into an okio Buffer and read out as bytes for the signer; a
        // request with no body passes a null payload.
        RequestBody body = request.body();
        byte[] payload = null;
        if (body != null) {
            Buffer buffer = new Buffer();
            try {
                body.writeTo(buffer);
                payload = buffer.readByteArray();
            } catch (Throwable e) {
                // closeFinally closes the buffer, adding any close error as suppressed, before the
                // original error is rethrown.
                CloseableKt.closeFinally(buffer, e);
                throw e;
            }
            CloseableKt.closeFinally(buffer, null);
        }

        String signature = (String) signer.invoke(
                request.url().toString(),
                request.method(),
                payload,
                deviceId
        );

        if (signature == null || StringsKt.isBlank(signature)) {
            throw new IOException("Koharu signature unavailable for protected request");
        }

        String koharuHeader;
        // Only two prefixes are accepted, matched case-sensitively: bK_ maps to BK and bH_ to BH,
        // and anything else is rejected.
        if (StringsKt.startsWith(signature, "bK_", false)) {
            koharuHeader = "BK";
        } else if (StringsKt.startsWith(signature, "bH_", false)) {
            koharuHeader = "BH";
        } else {
            throw new IOException("Unsupported Koharu signature version");
        }

        // header replaces any existing value of the same name, so identity headers already on the
        // request are overwritten.
        return request.newBuilder()
                .header(HEADER_IDENTITY, signature)
                .header(HEADER_FEATURES, koharuHeader)
                .header(HEADER_PACKAGE, packageName)
                .header(HEADER_PLATFORM, "android")
                .header(HEADER_DEVICE_ID, deviceId)
                .header(HEADER_APP_VERSION, appVersion)
                .header(HEADER_APP_VERSION_CODE, String.valueOf(appVersionCode))
                .build();
    }
}
