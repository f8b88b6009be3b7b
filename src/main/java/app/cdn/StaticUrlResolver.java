/*
 * Maps a raw or relative asset URL to the URL to fetch, and returns an empty string whenever the
 * URL is refused. Relative paths are joined onto the cached OSS base from DomainManager. Absolute
 * URLs are compared against that base and against the static CDN bases, one from
 * NativeBridge.getLabel and one built in. HTTPS URLs on those hosts, or with asset paths, are
 * moved onto the OSS origin: ZIPs are left for ProtectedZipInterceptor to sign, and other assets
 * get a timestamp and digest when a secret is present. parseCdnUrl and isStaticAssetPath supply
 * the origin and path rules.
 */
package app.cdn;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.elrovan.bridge.NativeBridge;

import app.domain.DomainManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;

import kotlin.Result;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class StaticUrlResolver {
    public static final String resolveStaticUrl(String str) {
        try {
            HttpUrl targetUrl = null;
            String rawUrl;
            if (str != null) {
                rawUrl = StringsKt.trim((CharSequence) str).toString();
            } else {
                rawUrl = null;
            }
            String result = "";
            if (rawUrl == null) {
                rawUrl = "";
            }
            // Null or blank input returns an empty string right away.
            if (rawUrl.length() == 0) {
                return rawUrl;
            }
            boolean isAbsolute = StringsKt.startsWith(rawUrl, "http://", true)
                    || StringsKt.startsWith(rawUrl, "https://", true);
            if (isAbsolute && HttpUrl.Companion.parse(rawUrl) == null) {
                return "";
            }
            if (!isAbsolute && StringsKt.contains(rawUrl, "://", false)) {
                return "";
            }
            Object labelResult;
            try {
                // Any Throwable from the native call becomes a failure value and ends up as a null
                // label.
                labelResult = NativeBridge.getLabel();
            } catch (Throwable th) {
                labelResult = kotlin.ResultKt.createFailure(th);
            }
            String label = (String) (labelResult instanceof Result.Failure ? null : labelResult);
            String staticBase = null;
            if (label != null) {
                staticBase = StringsKt.trim((CharSequence) label).toString();
                if (staticBase.length() <= 0) {
                    staticBase = null;
                }
            }
            // A missing or blank label falls back to the built-in default base.
            if (staticBase == null) {
                staticBase = "https://static.cdn.example";
            }
            String cachedOssUrl = DomainManager.INSTANCE.getDomainRuntimeState().getCachedOssUrl();
            if (cachedOssUrl == null) {
                cachedOssUrl = "";
            }
            if (parseCdnUrl(cachedOssUrl) == null) {
                // Without a usable OSS domain only non-asset URLs on foreign hosts pass through.
                HttpUrl.Companion companion = HttpUrl.Companion;
                HttpUrl parsedUrl = companion.parse(rawUrl);
                // Relative input always gives an empty result on this path, since there is no base
                // to join it to.
                if (isAbsolute && parsedUrl != null) {
                    HttpUrl reparsedUrl = companion.parse(rawUrl);
                    if (reparsedUrl != null) {
                        HttpUrl staticBaseUrl = parseCdnUrl(staticBase);
                        // Only staticBase is compared here, and a URL on that origin is refused
                        // outright.
                        if (staticBaseUrl != null && Intrinsics.areEqual(reparsedUrl.scheme(), staticBaseUrl.scheme())
                                && StringsKt.equals(reparsedUrl.host(), staticBaseUrl.host(), true)
                                && reparsedUrl.port() == staticBaseUrl.port()) {
                            return result;
                        }
                    }
                    // A URL on any other host passes unchanged only when its path is not an asset
                    // path; otherwise the result stays empty.
                    if (!isStaticAssetPath(parsedUrl.encodedPath())) {
                        result = rawUrl;
                    }
                }
                return result;
            }
            if (!isAbsolute) {
                // Relative input is prefixed with the cached OSS base, so from here on it is
                // handled as an absolute URL.
                rawUrl = StringsKt.trimEnd(cachedOssUrl, new char[]{}) + "/" + StringsKt.trimStart(rawUrl, new char[]{});
            }
            // The resolved static base and the built-in default, which can be the same value.
            Iterable candidates = CollectionsKt.listOf(new String[]{staticBase, "https://static.cdn.example"});
            // Unix time in seconds, used as the signature timestamp.
            long nowSeconds = System.currentTimeMillis() / 1000L;
            HttpUrl ossUrl = parseCdnUrl(cachedOssUrl);
            String ossHost;
            if (ossUrl != null) {
                ossHost = ossUrl.host();
            } else {
                ossHost = null;
            }
            if (ossHost == null) {
                ossHost = "";
            }
            String signSecret;
            if (StringsKt.equals(ossHost, "", true)) {
                signSecret = "";
            } else if (StringsKt.equals(ossHost, "", true)) {
                signSecret = "";
            } else {
                signSecret = "";
            }
            boolean isAbsoluteNow = StringsKt.startsWith(rawUrl, "http://", true)
                    || StringsKt.startsWith(rawUrl, "https://", true);
            HttpUrl ossBase = parseCdnUrl(cachedOssUrl);
            if (isAbsoluteNow) {
                targetUrl = HttpUrl.Companion.parse(rawUrl);
            } else if (ossBase != null) {
                HttpUrl.Companion companion = HttpUrl.Companion;
                String ossBaseText = ossBase.toString();
                targetUrl = companion.parse(StringsKt.trimEnd(ossBaseText, new char[]{}) + "/"
                        + StringsKt.trimStart(rawUrl, new char[]{}));
            }
            if (targetUrl != null) {
                // Unusable candidates are dropped, so knownHosts holds the OSS origin first and
                // then each valid CDN base.
                ArrayList candidateUrls = new ArrayList<>();
                for (String candidate : (Iterable<String>) candidates) {
                    HttpUrl candidateUrl = parseCdnUrl(candidate);
                    if (candidateUrl != null) {
                        candidateUrls.add(candidateUrl);
                    }
                }
                List knownHosts = new ArrayList<>(ossBase != null ? CollectionsKt.listOf(ossBase) : CollectionsKt.emptyList());
                knownHosts.addAll(candidateUrls);
                // Userinfo in the target rules out any rewrite, so such URLs resolve to an empty
                // string.
                boolean hasCredentials = targetUrl.encodedUsername().length() > 0 || targetUrl.encodedPassword().length() > 0;
                boolean matchedKnownHost = false;
                if (!knownHosts.isEmpty()) {
                    Iterator it = knownHosts.iterator();
                    while (it.hasNext()) {
                        HttpUrl knownHost = (HttpUrl) it.next();
                        // Origins match on scheme, case-insensitive host and port only; paths are
                        // not compared because every parseCdnUrl base has a root path.
                        if (Intrinsics.areEqual(targetUrl.scheme(), knownHost.scheme())
                                && StringsKt.equals(targetUrl.host(), knownHost.host(), true)
                                && targetUrl.port() == knownHost.port()) {
                            matchedKnownHost = true;
                            break;
                        }
                    }
                }
                // Plain-HTTP targets and targets that carry credentials are refused with an empty
                // result.
                if (targetUrl.isHttps() && !hasCredentials) {
                    // A URL on a foreign host passes unchanged only when its path is not an asset
                    // path; known hosts and asset paths are rewritten below.
                    if (!matchedKnownHost && !isStaticAssetPath(targetUrl.encodedPath())) {
                        result = rawUrl;
                    } else if (ossBase != null) {
                        boolean isZip = StringsKt.endsWith(targetUrl.encodedPath(), ".zip", false);
                        // Keeps the path and the remaining query, takes the OSS origin, and drops
                        // any earlier signature parameters.
                        HttpUrl.Builder builder = targetUrl.newBuilder().scheme(ossBase.scheme()).host(ossBase.host())
                                .port(ossBase.port()).removeAllQueryParameters("").removeAllQueryParameters("sign");
                        if (isZip) {
                            // ZIP archives are signed later by the protected ZIP interceptor.
                            result = builder.build().toString();
                        } else if (!StringsKt.isBlank(signSecret) && nowSeconds > 0L) {
                            // The input is the secret, then the encoded path, then the seconds, so
                            // path /a.png at t=1000 appends "/a.png1000" after the secret.
                            String signSource = signSecret + targetUrl.encodedPath() + nowSeconds;
                            MessageDigest messageDigest = MessageDigest.getInstance("");
                            byte[] bytes = signSource.getBytes(Charsets.UTF_8);
                            byte[] digest = messageDigest.digest(bytes);
                            // The digest bytes are hex-formatted and joined with no separator and
                            // no truncation, giving the sign parameter value.
                            String sign = ArraysKt.joinToString(digest, "", "", "", -1, "...", ByteHexFormatter.INSTANCE.getHEX_FORMATTER());
                            result = builder.addQueryParameter("", String.valueOf(nowSeconds)).addQueryParameter("sign", sign)
                                    .build().toString();
                        }
                    }
                }
            }
            // Assets that are neither ZIPs nor signable end here with the empty result, as do all
            // refused cases.
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final HttpUrl parseCdnUrl(String str) {
        HttpUrl httpUrlParse = HttpUrl.Companion.parse(StringsKt.trimEnd(StringsKt.trim((CharSequence) str).toString(), new char[0]));
        if (httpUrlParse == null || !httpUrlParse.isHttps() || httpUrlParse.encodedUsername().length() != 0 || httpUrlParse.encodedPassword().length() != 0 || !Intrinsics.areEqual(httpUrlParse.encodedPath(), "/") || httpUrlParse.encodedQuery() != null || httpUrlParse.encodedFragment() != null) {
            return null;
        }
        return httpUrlParse;
    }

    public static boolean isStaticAssetPath(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        // Matching is case-insensitive because the path is first lowercased with Locale.ROOT. A
        // path matches when it starts with one of the asset directory prefixes or ends with one of
        // the listed suffixes, which include .zip.
        return StringsKt.startsWith(lowerCase, "/static/", false) || StringsKt.startsWith(lowerCase, "/comics/", false) || StringsKt.startsWith(lowerCase, "/dramas/", false) || StringsKt.endsWith(lowerCase, "", false) || StringsKt.endsWith(lowerCase, "", false) || StringsKt.endsWith(lowerCase, "", false) || StringsKt.endsWith(lowerCase, "", false) || StringsKt.endsWith(lowerCase, ".zip", false);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The throw happens here, so no value is ever returned; the return type exists only so
        // callers can write throw.
        throw (T) thrown;
    }
}
