/*
 * Rewrites the encoded path and the sv query parameter of static zip requests before they are
 * sent. On each request it reads three suppliers afresh: an app id, a review-mode flag and a
 * version string. In review mode, the first matching rule in a fixed chain maps the path to a
 * review variant. Then, if the app id is non-blank and the path contains neither "/review/" nor
 * "-r.zip", a second chain swaps one path segment for the app id. The request is rebuilt only when
 * the path or sv differs from the original.
 */
package app.config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ReviewUrlInterceptor implements Interceptor {
    /**
     * The suppliers are invoked on every intercept, so a change in what they return applies to the
     * next request without a new interceptor.
     */
    public final Function0 appIdProvider;
    public final Function0 reviewModeProvider;
    public final Function0 staticVersionProvider;

    public ReviewUrlInterceptor(ConfigPropertyRef appIdProvider, ConfigPropertyRef reviewModeProvider, ConfigPropertyRef staticVersionProvider) {
        this.appIdProvider = appIdProvider;
        this.reviewModeProvider = reviewModeProvider;
        this.staticVersionProvider = staticVersionProvider;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        String encodedPath;
        String replacement;

        Function0 appIdProvider = this.appIdProvider;
        Function0 reviewModeProvider = this.reviewModeProvider;
        Function0 staticVersionProvider = this.staticVersionProvider;

        Request originalRequest = chain.request();
        
        // Each supplier must return a non-null value of the cast type; otherwise the cast or the
        // Boolean unboxing throws.
        String appId = (String) appIdProvider.invoke();
        boolean reviewMode = ((Boolean) reviewModeProvider.invoke()).booleanValue();
        CharSequence versionSequence = (CharSequence) staticVersionProvider.invoke();

        // A blank version such as "  " becomes "0", so sv is always sent with some value.
        String sv = StringsKt.isBlank(versionSequence) ? "0" : (String) versionSequence;

        encodedPath = originalRequest.url().encodedPath();
        // 审核模式下改写为审核版静态资源路径
        if (reviewMode) {
            // $1 and $2 are the two digit groups: /static/comic/12/34.zip becomes
            // /static/review/comic/12/34-r.zip.
            Pattern pattern = Pattern.compile("^/static/comic/(\\d+)/(\\d+)\\.zip$");
            if (pattern.matcher(encodedPath).matches()) {
                Pattern pattern2 = Pattern.compile("^/static/comic/(\\d+)/(\\d+)\\.zip$");
                Matcher matcher = pattern2.matcher(encodedPath);
                replacement = "/static/review/comic/$1/$2-r.zip";
                encodedPath = matcher.replaceAll(replacement);
            } else {
                // The chapter form needs its own rule because "chapter" fails the digit group
                // above: /static/comic/chapter/5/9.zip becomes
                // /static/review/comic/chapter/5/9-r.zip.
                Pattern pattern3 = Pattern.compile("^/static/comic/chapter/(\\d+)/(\\d+)\\.zip$");
                if (pattern3.matcher(encodedPath).matches()) {
                    Pattern pattern4 = Pattern.compile("^/static/comic/chapter/(\\d+)/(\\d+)\\.zip$");
                    Matcher matcher2 = pattern4.matcher(encodedPath);
                    String replacement2 = "/static/review/comic/chapter/$1/$2-r.zip";
                    encodedPath = matcher2.replaceAll(replacement2);
                } else if (Intrinsics.areEqual(encodedPath, "/static/category/list.zip")) {
                    encodedPath = "/static/review/category/list-r.zip";
                } else {
                    Pattern pattern5 = Pattern.compile("^/static/category/(\\d+)/(\\d+)\\.zip$");
                    if (pattern5.matcher(encodedPath).matches()) {
                        Pattern pattern6 = Pattern.compile("^/static/category/(\\d+)/(\\d+)\\.zip$");
                        Matcher matcher3 = pattern6.matcher(encodedPath);
                        String replacement3 = "/static/review/category/$1/$2-r.zip";
                        encodedPath = matcher3.replaceAll(replacement3);
                    } else {
                        // \w+ lets the second segment be a word:
                        // /static/ranking/comic/3/weekly.zip becomes
                        // /static/review/ranking/comic/3/weekly-r.zip.
                        Pattern pattern7 = Pattern.compile("^/static/ranking/comic/(\\d+)/(\\w+)\\.zip$");
                        if (pattern7.matcher(encodedPath).matches()) {
                            Pattern pattern8 = Pattern.compile("^/static/ranking/comic/(\\d+)/(\\w+)\\.zip$");
                            Matcher matcher4 = pattern8.matcher(encodedPath);
                            String replacement4 = "/static/review/ranking/comic/$1/$2-r.zip";
                            encodedPath = matcher4.replaceAll(replacement4);
                        } else {
                            // [^/]+ accepts any single directory, so every
                            // /static/x/index/banner.zip collapses to the one review banner path.
                            Pattern pattern9 = Pattern.compile("^/static/[^/]+/index/banner\\.zip$");
                            if (pattern9.matcher(encodedPath).matches()) {
                                encodedPath = "/static/review/index/banner.zip";
                            } else {
                                Pattern pattern10 = Pattern.compile("^/static/[^/]+/home\\.zip$");
                                if (pattern10.matcher(encodedPath).matches()) {
                                    encodedPath = "/static/review/home-r.zip";
                                } else {
                                    // This result has no "/review/" segment, but its "-r.zip"
                                    // suffix still keeps the app-id step below from touching it.
                                    Pattern pattern11 = Pattern.compile("^/static/column_index/[^/]+\\.zip$");
                                    if (pattern11.matcher(encodedPath).matches()) {
                                        encodedPath = "/static/column_index/review-r.zip";
                                    } else {
                                        Pattern pattern12 = Pattern.compile("^/static/ranking/[^/]+/reco\\.zip$");
                                        if (pattern12.matcher(encodedPath).matches()) {
                                            encodedPath = "/static/ranking/review/reco-r.zip";
                                        } else {
                                            // A path matching none of these rules stays unchanged
                                            // in review mode and can still receive the app-id
                                            // rewrite.
                                            Pattern pattern13 = Pattern.compile("^/static/recommend/[^/]+\\.zip$");
                                            if (pattern13.matcher(encodedPath).matches()) {
                                                encodedPath = "/static/review/recommend/review-r.zip";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 非审核路径按 appId 替换静态资源目录
        if (!StringsKt.isBlank(appId)
             && !StringsKt.contains(encodedPath, "/review/", false) 
             && !StringsKt.contains(encodedPath, "-r.zip", false)) {
            // Every review rewrite above contains "/review/" or "-r.zip", so this chain only sees
            // paths the review chain left alone. With appId "a7", /static/main/index/banner.zip
            // becomes /static/a7/index/banner.zip.
            Pattern pattern9 = Pattern.compile("^/static/[^/]+/index/banner\\.zip$");
            String replacement2;
            if (pattern9.matcher(encodedPath).matches()) {
                Pattern pattern11 = Pattern.compile("^/static/[^/]+/index/banner\\.zip$");
                replacement = new StringBuilder("/static/").append(appId).append("/index/banner.zip").toString();
                encodedPath = pattern11.matcher(encodedPath).replaceAll(replacement);
            } else {
                Pattern pattern12 = Pattern.compile("^/static/[^/]+/home\\.zip$");
                if (pattern12.matcher(encodedPath).matches()) {
                    Pattern pattern13 = Pattern.compile("^/static/[^/]+/home\\.zip$");
                    replacement2 = new StringBuilder("/static/").append(appId).append("/home.zip").toString();
                    encodedPath = pattern13.matcher(encodedPath).replaceAll(replacement2);
                } else {
                    Pattern pattern14 = Pattern.compile("^/static/column_index/[^/]+\\.zip$");
                    if (pattern14.matcher(encodedPath).matches()) {
                        Pattern pattern15 = Pattern.compile("^/static/column_index/[^/]+\\.zip$");
                        // Here, and in the recommend rule, the file name is replaced rather than a
                        // directory: /static/column_index/old.zip becomes
                        // /static/column_index/a7.zip.
                        replacement = new StringBuilder("/static/column_index/").append(appId).append(".zip").toString();
                        encodedPath = pattern15.matcher(encodedPath).replaceAll(replacement);
                    } else {
                        Pattern pattern16 = Pattern.compile("^/static/ranking/[^/]+/reco\\.zip$");
                        if (pattern16.matcher(encodedPath).matches()) {
                            Pattern pattern17 = Pattern.compile("^/static/ranking/[^/]+/reco\\.zip$");
                            replacement = new StringBuilder("/static/ranking/").append(appId).append("/reco.zip").toString();
                            encodedPath = pattern17.matcher(encodedPath).replaceAll(replacement);
                        } else {
                            Pattern pattern18 = Pattern.compile("^/static/recommend/[^/]+\\.zip$");
                            if (pattern18.matcher(encodedPath).matches()) {
                                Pattern pattern19 = Pattern.compile("^/static/recommend/[^/]+\\.zip$");
                                replacement2 = new StringBuilder("/static/recommend/").append(appId).append(".zip").toString();
                                encodedPath = pattern19.matcher(encodedPath).replaceAll(replacement2);
                            }
                        }
                    }
                }
            }
        }

        // 路径或 sv 参数有变化时才重建请求
        boolean hasSv = Intrinsics.areEqual(originalRequest.url().queryParameter("sv"), sv);
        // A missing sv reads as null and so forces a rebuild. setQueryParameter drops every
        // existing sv value before adding the computed one, so duplicates collapse to one. For
        // example, a home.zip request with no sv and a blank version goes out with sv=0.
        Response proceed = (Intrinsics.areEqual(encodedPath, originalRequest.url().encodedPath()) && hasSv)
                ? chain.proceed(originalRequest)
                : chain.proceed(
                originalRequest.newBuilder()
                        .url(originalRequest.url().newBuilder()
                                .encodedPath(encodedPath)
                                .setQueryParameter("sv", sv)
                                .build()
                        )
                        .build()
        );

        return proceed;
    }
}
