package app.cdn;

import collections.BytesKt;
import collections.EmptyLists;
import collections.ListUtils;

import com.elrovan.bridge.NativeBridge;

import app.domain.DomainManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import jvm.Intrinsics;

import okhttp3.HttpUrl;

import result.Failure;

import text.Charsets;
import text.StringUtils;

public abstract class StaticUrlResolver {
    public static final String resolveStaticUrl(String str) {
        try {
            HttpUrl targetUrl = null;
            String rawUrl;
            if (str != null) {
                rawUrl = StringUtils.trim(str).toString();
            } else {
                rawUrl = null;
            }
            String result = "";
            if (rawUrl == null) {
                rawUrl = "";
            }
            if (rawUrl.length() == 0) {
                return rawUrl;
            }
            boolean isAbsolute = StringUtils.startsWith(rawUrl, "http://", true)
                    || StringUtils.startsWith(rawUrl, "https://", true);
            if (isAbsolute && HttpUrl.Companion.parse(rawUrl) == null) {
                return "";
            }
            if (!isAbsolute && StringUtils.contains(rawUrl, "://", false)) {
                return "";
            }
            Object labelResult;
            try {
                labelResult = NativeBridge.getLabel();
            } catch (Throwable th) {
                labelResult = com.bumptech.glide.try__2.final__3(th);
            }
            String label = (String) (labelResult instanceof Failure ? null : labelResult);
            String staticBase = null;
            if (label != null) {
                staticBase = StringUtils.trim(label).toString();
                if (staticBase.length() <= 0) {
                    staticBase = null;
                }
            }
            if (staticBase == null) {
                staticBase = "https://static.cdn.example";
            }
            String cachedOssUrl = DomainManager.lock.cachedOssUrl;
            if (cachedOssUrl == null) {
                cachedOssUrl = "";
            }
            if (parseCdnUrl(cachedOssUrl) == null) {
                // Without a usable OSS domain only non-asset URLs on foreign hosts pass through.
                HttpUrl.Companion companion = HttpUrl.Companion;
                HttpUrl parsedUrl = companion.parse(rawUrl);
                if (isAbsolute && parsedUrl != null) {
                    HttpUrl reparsedUrl = companion.parse(rawUrl);
                    if (reparsedUrl != null) {
                        HttpUrl staticBaseUrl = parseCdnUrl(staticBase);
                        if (staticBaseUrl != null && Intrinsics.areEqual(reparsedUrl.scheme(), staticBaseUrl.scheme())
                                && StringUtils.equalsIgnoreCase(reparsedUrl.host(), staticBaseUrl.host())
                                && reparsedUrl.port() == staticBaseUrl.port()) {
                            return result;
                        }
                    }
                    if (!isStaticAssetPath(parsedUrl.encodedPath())) {
                        result = rawUrl;
                    }
                }
                return result;
            }
            if (!isAbsolute) {
                rawUrl = androidx.compose.material3.if_.while__3(StringUtils.trimEnd(new char[]{}, cachedOssUrl), "/",
                        StringUtils.trimStart(new char[]{}, rawUrl));
            }
            Iterable candidates = com.bumptech.glide.try__2.switch__3(new String[]{staticBase, "https://static.cdn.example"});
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
            if (StringUtils.equalsIgnoreCase(ossHost, "")) {
                signSecret = "";
            } else if (StringUtils.equalsIgnoreCase(ossHost, "")) {
                signSecret = "";
            } else {
                signSecret = "";
            }
            boolean isAbsoluteNow = StringUtils.startsWith(rawUrl, "http://", true)
                    || StringUtils.startsWith(rawUrl, "https://", true);
            HttpUrl ossBase = parseCdnUrl(cachedOssUrl);
            if (isAbsoluteNow) {
                targetUrl = HttpUrl.Companion.parse(rawUrl);
            } else if (ossBase != null) {
                HttpUrl.Companion companion = HttpUrl.Companion;
                String ossBaseText = ossBase.toString();
                targetUrl = companion.parse(StringUtils.trimEnd(new char[]{}, ossBaseText) + "/"
                        + StringUtils.trimStart(new char[]{}, rawUrl));
            }
            if (targetUrl != null) {
                ArrayList candidateUrls = new ArrayList<>();
                for (String candidate : (Iterable<String>) candidates) {
                    HttpUrl candidateUrl = parseCdnUrl(candidate);
                    if (candidateUrl != null) {
                        candidateUrls.add(candidateUrl);
                    }
                }
                ArrayList knownHosts = ListUtils.plus(ossBase != null ? com.bumptech.glide.try__2.static__3(ossBase)
                        : EmptyLists.INSTANCE, candidateUrls);
                boolean hasCredentials = targetUrl.encodedUsername().length() > 0 || targetUrl.encodedPassword().length() > 0;
                boolean matchedKnownHost = false;
                if (!knownHosts.isEmpty()) {
                    Iterator it = knownHosts.iterator();
                    while (it.hasNext()) {
                        HttpUrl knownHost = (HttpUrl) it.next();
                        if (Intrinsics.areEqual(targetUrl.scheme(), knownHost.scheme())
                                && StringUtils.equalsIgnoreCase(targetUrl.host(), knownHost.host())
                                && targetUrl.port() == knownHost.port()) {
                            matchedKnownHost = true;
                            break;
                        }
                    }
                }
                if (targetUrl.isHttps() && !hasCredentials) {
                    if (!matchedKnownHost && !isStaticAssetPath(targetUrl.encodedPath())) {
                        result = rawUrl;
                    } else if (ossBase != null) {
                        boolean isZip = StringUtils.endsWith(targetUrl.encodedPath(), ".zip", false);
                        HttpUrl.Builder builder = targetUrl.newBuilder().scheme(ossBase.scheme()).host(ossBase.host())
                                .port(ossBase.port()).removeAllQueryParameters("").removeAllQueryParameters("sign");
                        if (isZip) {
                            // ZIP archives are signed later by the protected ZIP interceptor.
                            result = builder.build().toString();
                        } else if (!StringUtils.isBlank(signSecret) && nowSeconds > 0L) {
                            String signSource = signSecret + targetUrl.encodedPath() + nowSeconds;
                            MessageDigest messageDigest = MessageDigest.getInstance("");
                            byte[] bytes = signSource.getBytes(Charsets.UTF_8);
                            byte[] digest = messageDigest.digest(bytes);
                            String sign = BytesKt.joinToString(digest, HexFormatter.INSTANCE);
                            result = builder.addQueryParameter("", String.valueOf(nowSeconds)).addQueryParameter("sign", sign)
                                    .build().toString();
                        }
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final HttpUrl parseCdnUrl(String str) {
        HttpUrl httpUrlParse = HttpUrl.Companion.parse(StringUtils.trimEnd(new char[0], StringUtils.trim(str).toString()));
        if (httpUrlParse == null || !httpUrlParse.isHttps() || httpUrlParse.encodedUsername().length() != 0 || httpUrlParse.encodedPassword().length() != 0 || !Intrinsics.areEqual(httpUrlParse.encodedPath(), "/") || httpUrlParse.encodedQuery() != null || httpUrlParse.encodedFragment() != null) {
            return null;
        }
        return httpUrlParse;
    }

    public static boolean isStaticAssetPath(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        return StringUtils.startsWith(lowerCase, "/static/", false) || StringUtils.startsWith(lowerCase, "/comics/", false) || StringUtils.startsWith(lowerCase, "/dramas/", false) || StringUtils.endsWith(lowerCase, "", false) || StringUtils.endsWith(lowerCase, "", false) || StringUtils.endsWith(lowerCase, "", false) || StringUtils.endsWith(lowerCase, "", false) || StringUtils.endsWith(lowerCase, ".zip", false);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
