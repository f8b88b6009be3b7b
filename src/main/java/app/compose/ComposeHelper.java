/*
 * Static helpers for building strings from a prefix or an existing StringBuilder, for small float
 * and hash arithmetic, and for fixed sequences of Composer group, node and remembered-value calls.
 * The Composer helpers open or close groups as side effects, so the caller must pair them with
 * matching start or end calls in nesting order. Several return ComposerKt.isTraceInProgress() so
 * the caller can decide, right after the step, whether to emit trace events.
 */
package app.compose;

import android.net.Uri;
import android.text.TextUtils;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import app.util.Checks;

import com.lorradex.nw.SplashHolder;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public abstract class ComposeHelper {

    /**
     * append(Object) writes uri.toString(), or the text null when uri is null; a null prefix makes
     * the StringBuilder constructor throw.
     */
    public static String concatUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    /**
     * Both groups stay open after the read. rememberedValue returns the stored slot value, or
     * Composer.Empty when nothing has been remembered there yet.
     */
    public static Object rememberedValueAt(Composer composerImpl, int groupId, int slot) {
        composerImpl.startReplaceableGroup(groupId);
        composerImpl.startReplaceableGroup(slot);
        return composerImpl.rememberedValue();
    }

    public static String concatThree(String prefix, String part1, String part2) {
        return new StringBuilder(prefix).append(part1).append(part2).toString();
    }

    /**
     * Mutates sb and returns its whole contents, not just the appended part: sb holding "w=", with
     * 1.5f and ';', yields "w=1.5;". The other StringBuilder append helpers below follow the same
     * rule.
     */
    public static String appendFloatChar(StringBuilder sb, float value, char delimiter) {
        sb.append(value);
        sb.append(delimiter);
        return sb.toString();
    }

    public static String appendIntChar(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Closes in a fixed order: two replaceable groups, then the current node, then two more
     * groups. The caller's opens must nest as the exact reverse of this.
     */
    public static boolean endComposeGroups(Composer composerImpl) {
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        composerImpl.endNode();
        composerImpl.endReplaceableGroup();
        composerImpl.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Int arithmetic wraps on overflow. Value 1.0f hashes to 1065353216, and with seed 0 and
     * multiplier 31 the result is -1333788672.
     */
    public static int hashFloatCombine(float value, int seed, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }

    /** 从尾部倒数获取列表元素，index 为 1 时取最后一个 */
    public static Object getFromEnd(List<?> list, int index) {
        // Index 0 reads position list.size(), and any index above the size gives a negative
        // position. Both throw, and so does any index on an empty list.
        return list.get(list.size() - index);
    }

    /**
     * The group opened with groupId is left open for the caller to end; extra is used only in the
     * parameter check.
     */
    public static boolean startModifierGroup(Modifier modifier, String extra, Composer composerImpl, int groupId) {
        Checks.checkNotNullParameter(modifier, extra);
        composerImpl.startReplaceableGroup(groupId);
        return ComposerKt.isTraceInProgress();
    }

    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** 检查 Splash 信息的类型是否等于给定值 */
    public static boolean hasMatchingType(SplashHolder splashState, String checkType) {
        // TextUtils.equals treats two nulls as equal, so a null type matches a null checkType.
        return TextUtils.equals(splashState.getInfo().getType(), checkType);
    }

    /**
     * Every call stores a new canceller in the current slot, replacing whatever was remembered
     * there, and returns that same instance.
     */
    public static CompositionScopedCoroutineScopeCanceller rememberCanceller(CoroutineScope scope, Composer composerImpl) {
        CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(scope);
        composerImpl.updateRememberedValue(canceller);
        return canceller;
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * The third argument multiplies rather than bounds, and nothing is clamped. Elapsed 150,
     * windowStart 100, windowEnd 0.01 and startValue 0.2 give 50 x 0.01 + 0.2 = 0.7.
     */
    public static float lerpAffine(float elapsed, float windowStart, float windowEnd, float startValue) {
        return (elapsed - windowStart) * windowEnd + startValue;
    }

    public static String appendBoolChar(StringBuilder sb, boolean flag, char delimiter) {
        sb.append(flag);
        sb.append(delimiter);
        return sb.toString();
    }

    /**
     * Returns the builder itself, so the caller can keep appending before converting.
     */
    public static StringBuilder concatThreeBuilder(String prefix, String part1, String part2) {
        StringBuilder prefixedInput = new StringBuilder(prefix);
        prefixedInput.append(part1);
        prefixedInput.append(part2);
        return prefixedInput;
    }

    /**
     * The alignment is always the companion's TopStart, and group goes to
     * rememberBoxMeasurePolicy. The group opened with slot after the policy is obtained is left
     * open.
     */
    public static MeasurePolicy rememberBoxPolicy(Alignment.Companion alignmentCompanion, boolean propagateMinConstraints, Composer composerImpl, int group, int slot) {
        Alignment topStart = alignmentCompanion.getTopStart();
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(topStart, propagateMinConstraints, composerImpl, group);
        composerImpl.startReplaceableGroup(slot);
        return policy;
    }

    /**
     * Example: (10 - 4) / 2 + 1 = 4. Float division by a zero startValue gives infinity or NaN
     * rather than an exception.
     */
    public static float divideAndOffset(float windowStart, float windowEnd, float startValue, float endValue) {
        return (windowStart - windowEnd) / startValue + endValue;
    }

    public static float scaleAndOffset(float windowStart, float windowEnd, float startValue, float endValue) {
        return (windowStart * windowEnd + startValue) * endValue;
    }

    public static Function2 updateNodeState(ComposeUiNode.Companion composeUiNodeCompanion, Composer composerImpl, MeasurePolicy policy, Composer composer, CompositionLocalMap compositionLocalMap) {
        // Sets the measure policy through composerImpl and the resolved composition locals through
        // composer, then hands back the composite-key-hash setter for the caller to apply.
        Updater.set_impl_2(composerImpl, policy, composeUiNodeCompanion.getSetMeasurePolicy());
        Updater.set_impl_2(composer, compositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
        return composeUiNodeCompanion.getSetCompositeKeyHash();
    }

    /**
     * Stores group, boxed, in the current slot, then schedules animationPipeline to run on the
     * current node with children as its value.
     */
    public static void updateAndApply(int group, Composer composerImpl, int children, Function2 animationPipeline) {
        composerImpl.updateRememberedValue(group);
        composerImpl.apply(children, animationPipeline);
    }

    /**
     * The lambda runs before the group opens, and the group is left open.
     */
    public static void invokeWithUpdater(int animationKey, Function3 version, SkippableUpdater animatable, Composer composerImpl, int group) {
        version.invoke(animatable, composerImpl, animationKey);
        composerImpl.startReplaceableGroup(group);
    }

    public static String appendLongChar(StringBuilder sb, long value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** 调用 Composable lambda 并返回 ComposerKt.isTraceInProgress() */
    public static boolean invokeComposable(int groupId, Function2 composableLambda, Composer composerImpl) {
        composableLambda.invoke(composerImpl, groupId);
        return ComposerKt.isTraceInProgress();
    }

    public static String concatIntChar(String prefix, int value, char suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendLongString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static boolean startTransitionGroup(Transition.Segment segment, String string, Composer composerImpl, int groupId) {
        Checks.checkNotNullParameter(segment, string);
        composerImpl.startReplaceableGroup(groupId);
        return ComposerKt.isTraceInProgress();
    }

    /**
     * key feeds only the parameter check, while value becomes the inspector name; the caller adds
     * entries to the returned properties sequence.
     */
    public static ValueElementSequence setInspectorName(InspectorInfo inspectorInfo, String key, String value) {
        Checks.checkNotNullParameter(inspectorInfo, key);
        inspectorInfo.setName(value);
        return inspectorInfo.getProperties();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
