/*
 * Keeps singleton ComposableLambda instances, created once when the class is initialized, each
 * wrapping one content object from another class. Composables elsewhere can then reuse the same
 * instance instead of building a new lambda on each composition. Every instance is built with
 * tracking off (the false argument) and a fixed integer key.
 */
package app.comic.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract and holding only static fields, so it acts purely as a holder and is not instantiated.
 */
public abstract class ComicComposables {
    /**
     * Five instances take their content from ZipUtils fields and two from ErrorChapterContent
     * fields; the other seven wrap an INSTANCE singleton.
     */
    public static final ComposableLambda bindPromptLambda = ComposableLambdaKt.composableLambdaInstance(-407038039, false, ZipUtils.bindPromptContent);
    public static final ComposableLambda bottomBarLambda = ComposableLambdaKt.composableLambdaInstance(-1334843519, false, LoginContinuation.INSTANCE);
    public static final ComposableLambda chapterItemLambda = ComposableLambdaKt.composableLambdaInstance(555250473, false, ErrorChapterContent.chapterItemContent);
    public static final ComposableLambda deviceHintLambda = ComposableLambdaKt.composableLambdaInstance(-722349264, false, DeviceHintContent.INSTANCE);
    public static final ComposableLambda downloadDialogLambda = ComposableLambdaKt.composableLambdaInstance(1836349955, false, ChangePasswordContinuation.INSTANCE);
    public static final ComposableLambda emptyListLambda = ComposableLambdaKt.composableLambdaInstance(-415037013, false, ZipUtils.emptyListContent);
    public static final ComposableLambda emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-1506984799, false, ZipUtils.emptyStateContent);
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(-23515672, false, ErrorChapterContent.errorContent);
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(334195670, false, BindAccountContinuation.INSTANCE);
    public static final ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(-349452509, false, ZipUtils.loadingContent);
    public static final ComposableLambda loginDialogLambda = ComposableLambdaKt.composableLambdaInstance(1493466146, false, ForgotPasswordContinuation.INSTANCE);
    public static final ComposableLambda loginErrorLambda = ComposableLambdaKt.composableLambdaInstance(415151456, false, LoginErrorContent.INSTANCE);
    public static final ComposableLambda loginLoadingLambda = ComposableLambdaKt.composableLambdaInstance(-1509590347, false, LoginLoadingContent.INSTANCE);
    /**
     * To change what a slot renders, change its content argument; the field name alone does not
     * decide it.
     */
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(153872776, false, ZipUtils.previewContent);
}
