package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

import app.model.NodeRef;

import java.util.Arrays;

import kotlin.jvm.functions.Function2;

/**
 * Utility functions for Compose composition tree manipulation.
 */
public abstract class if_ {

  /**
   * Concatenates a string, an integer and another string.
   *
   * @param str1 Leading string.
   * @param i Integer to append.
   * @param str2 Trailing string.
   * @return The concatenated string.
   */
  public static String super__3(String str1, int i, String str2) {
    // A null leading string makes the StringBuilder constructor throw. Example: ("item", 3, "!")
    // gives "item3!".
    return new StringBuilder(str1)
      .append(i)
      .append(str2)
      .toString();
  }

  /**
   * Builds a string from three strings separated by two integers.
   *
   * @param str1 Leading string.
   * @param i First integer.
   * @param str2 Middle string.
   * @param i2 Second integer.
   * @param str3 Trailing string.
   * @return The unfinished StringBuilder.
   */
  public static StringBuilder return__3(String str1, int i, String str2, int i2, String str3) {
    // The builder is returned unfinished so the caller can append more. ("a", 1, "b", 2, "c")
    // holds "a1b2c".
    return new StringBuilder(str1)
      .append(i)
      .append(str2)
      .append(i2)
      .append(str3);
  }

  /**
   * Divides the width left beside a Placeable by the given divisor.
   *
   * @param p The Placeable to measure.
   * @param maxWidth Available width.
   * @param two Divisor.
   * @return X offset.
   */
  public static int new__2(Placeable p, int maxWidth, int two) {
    // Integer division truncates toward zero: (100 - 30) / 2 = 35, (100 - 31) / 2 = 34, and a
    // Placeable wider than maxWidth gives a negative offset, (10 - 15) / 2 = -2. A divisor of zero
    // throws ArithmeticException.
    return (maxWidth - p.getWidth()) / two;
  }

  /**
   * Divides the height left beside a Placeable by the given divisor.
   *
   * @param p The Placeable to measure.
   * @param maxHeight Available height.
   * @param two Divisor.
   * @return Y offset.
   */
  public static int private__3(Placeable p, int maxHeight, int two) {
    // Same rule as the width case: (50 - 20) / 2 = 15, and a taller Placeable yields a negative
    // offset.
    return (maxHeight - p.getHeight()) / two;
  }

  /**
   * Concatenates a string, an integer and another string.
   *
   * @param s Leading string.
   * @param i The integer.
   * @param s2 Trailing string.
   * @return The unfinished StringBuilder.
   */
  public static StringBuilder public__3(String s, int i, String s2) {
    // Left as a builder for further appends; ("n=", 4, ";") holds "n=4;".
    return new StringBuilder(s)
      .append(i)
      .append(s2);
  }

  public static String while__3(String s, int i, String s2, int i2, String s3) {
    // ("x", 1, "y", 2, "z") gives "x1y2z"; a null first string throws.
    return new StringBuilder(s)
      .append(i)
      .append(s2)
      .append(i2)
      .append(s3)
      .toString();
  }

  public static String throw__3(String s, int i, String s2, int i2) {
    // ("w", 3, "h", 9) gives "w3h9"; nothing follows the second integer.
    return new StringBuilder(s)
      .append(i)
      .append(s2)
      .append(i2)
      .toString();
  }

  /**
   * Returns an IntOffset with the given x and the original y shifted by dx.
   *
   * @param intOffset The original offset.
   * @param dx Change added to the y value.
   * @param x New x value.
   * @return New IntOffset.
   */
  public static long case__3(long intOffset, int dx, int x) {
    // Only y keeps its old value, shifted by dx; x is replaced outright. Offset (5, 10) with dx 3
    // and x 7 gives (7, 13). y + dx wraps on int overflow.
    return IntOffsetKt.IntOffset(x, (IntOffset.getY_impl(intOffset) + dx));
  }

  /**
   * Sets a boxed Dp value under the given name.
   *
   * @param dp The Dp value.
   * @param properties The sequence to set the value in.
   * @param key The property name.
   * @param info The InspectorInfo whose properties are returned.
   * @return The ValueElementSequence of the InspectorInfo.
   */
  public static ValueElementSequence class__3(float dp, ValueElementSequence properties, String key, InspectorInfo info) {
    // The value goes into the passed sequence, but the sequence returned is the one from info, so
    // callers chaining on the result continue on info's properties. Boxing keeps the value typed
    // as Dp rather than a bare float.
    properties.set(key, Dp.box_impl(dp));
    return info.getProperties();
  }

  /**
   * Sets a Boolean value under the given name.
   *
   * @param value The Boolean value.
   * @param properties The sequence to set the value in.
   * @param key The property name.
   * @param info The InspectorInfo whose properties are returned.
   * @return The ValueElementSequence of the InspectorInfo.
   */
  public static ValueElementSequence const__3(boolean value, ValueElementSequence properties, String key, InspectorInfo info) {
    properties.set(key, value);
    return info.getProperties();
  }

  /**
   * Formats a string using String.format, checks the result and returns it.
   *
   * @param args The format arguments.
   * @param length The number of arguments to use.
   * @param fmt The format template string.
   * @param message Message passed along with the result to the check.
   * @return The formatted string.
   */
  public static String native__3(Object[] args, int length, String fmt, String message) {
    // Arrays.copyOf trims args to length or pads with nulls, which format prints as "null"; a
    // negative length throws. Formatting happens first, so a bad template throws before the
    // following call runs.
    String formatted = String.format(fmt, Arrays.copyOf(args, length));
    t4.if_.import__3(formatted, message);
    return formatted;
  }

  /**
   * Checks an InteractionSource, starts a replaceable group and reports whether tracing is active.
   *
   * @param marker The InteractionSource to check.
   * @param flag Message passed along with the source to the check.
   * @param value The Composer instance.
   * @param bool Group key.
   * @return true if tracing is in progress.
   */
  public static boolean extends__3(InteractionSource marker, String flag, Composer value, int bool) {
    // This call comes before the group starts, so if it throws, no group is left open.
    t4.if_.native__3(marker, flag);
    value.startReplaceableGroup(bool);
    return ComposerKt.isTraceInProgress();
  }

  /**
   * Ends the replaceable groups and node operations.
   *
   * @param composer The Composer instance.
   * @return true if tracing is in progress.
   */
  public static boolean package__3(Composer composer) {
    // The node end sits between group ends so each close matches its start in reverse order; the
    // caller must have opened three groups and one node.
    composer.endReplaceableGroup();
    composer.endNode();
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
    return ComposerKt.isTraceInProgress();
  }

  /**
   * Ends a group, starts a new one and returns the remembered value.
   *
   * @param composer The Composer instance.
   * @param key The key for startReplaceableGroup.
   * @return The remembered value.
   */
  public static Object final__3(Composer composer, int key) {
    // The remembered value is read after the new group starts, so it comes from that group's slot,
    // not the one just closed.
    composer.endReplaceableGroup();
    composer.startReplaceableGroup(key);
    return composer.rememberedValue();
  }

  /**
   * Consumes the current density from the composition.
   *
   * @param currentCompositionLocalModel Composition instance
   * @param key Group key
   * @return Current Density instance
   */
  public static Object abstract__3(Composer currentCompositionLocalModel, int key) {
    // The group opened here stays open; the caller must end it after using the density.
    currentCompositionLocalModel.startReplaceableGroup(key);
    return currentCompositionLocalModel.consume(CompositionLocalsKt.getLocalDensity());
  }

  /**
   * Creates a column policy with start alignment and the given arrangement.
   *
   * @param hAlign Alignment companion supplying the start alignment
   * @param vPolicy Vertical arrangement
   * @param composer Composition instance
   * @param key Changed flags for the measure policy
   * @param i Key of the group started afterwards
   * @return Measure policy configured for column layout
   */
  public static MeasurePolicy break__3(Alignment.Companion hAlign, Arrangement.HorizontalOrVertical vPolicy, Composer composer, int key, int i) {
    // The policy is built inside the caller's current group; the group started afterwards is left
    // open for the caller to end.
    final MeasurePolicy it = ColumnKt.columnMeasurePolicy(vPolicy,
      hAlign.getStart(),
      composer,
      key
    );
    composer.startReplaceableGroup(i);
    return it;
  }

  /**
   * Creates a column policy with start alignment and the given vertical arrangement.
   *
   * @param hAlign Alignment companion supplying the start alignment
   * @param sVAlign Vertical arrangement
   * @param composer Composition instance
   * @param key Changed flags for the measure policy
   * @param i Key of the group started afterwards
   * @return Measure policy configured for column layout
   */
  public static MeasurePolicy catch__3(Alignment.Companion hAlign, Arrangement.Vertical sVAlign, Composer composer, int key, int i) {
    // Same order as the other column helper: policy first, then an open group the caller must
    // close.
    final MeasurePolicy it = ColumnKt.columnMeasurePolicy(sVAlign,
      hAlign.getStart(),
      composer,
      key
    );
    composer.startReplaceableGroup(i);
    return it;
  }

  /**
   * Creates a column policy with top arrangement and the given horizontal alignment.
   *
   * @param arrangement Arrangement supplying the top arrangement
   * @param hAlign Horizontal alignment
   * @param composer Composition instance
   * @param key Changed flags for the measure policy
   * @param i Key of the group started afterwards
   * @return Measure policy configured for column layout
   */
  public static MeasurePolicy goto__3(Arrangement arrangement, Alignment.Horizontal hAlign, Composer composer, int key, int i) {
    // Policy built before the new group starts; the caller closes that group.
    final MeasurePolicy it = ColumnKt.columnMeasurePolicy(arrangement.getTop(),
      hAlign,
      composer,
      key
    );
    composer.startReplaceableGroup(i);
    return it;
  }

  /**
   * Creates a row policy with start arrangement and the given vertical alignment.
   *
   * @param arrangement Arrangement supplying the start arrangement
   * @param vAlign Vertical alignment
   * @param composer Composition instance
   * @param key Changed flags for the measure policy
   * @param i Key of the group started afterwards
   * @return Measure policy configured for row layout
   */
  public static MeasurePolicy this__3(Arrangement arrangement, Alignment.Vertical vAlign, Composer composer, int key, int i) {
    // Policy built before the new group starts; the caller closes that group.
    final MeasurePolicy it = RowKt.rowMeasurePolicy(arrangement.getStart(),
      vAlign,
      composer,
      key
    );
    composer.startReplaceableGroup(i);
    return it;
  }

  /**
   * Calculates a hash code from a Color value and a base hash.
   *
   * @param color Color value to incorporate
   * @param hash Base hash value
   * @param multiplier Multiplier applied to the sum
   * @return Combined hash code
   */
  public static int for__3(long color, int hash, int multiplier) {
    // Same combining step as the int hash, so results wrap on overflow.
    return ((Color.hashCode_impl(color) + hash) * multiplier);
  }

  /**
   * Calculates a hash code from an int value and a base hash.
   *
   * @param value Value to incorporate
   * @param hash Base hash value
   * @param multiplier Multiplier applied to the sum
   * @return Combined hash code
   */
  public static int do__2(int value, int hash, int multiplier) {
    // Int arithmetic wraps on overflow. Value 5, hash 2, multiplier 31 gives (5 + 2) * 31 = 217.
    return ((Integer.hashCode(value) + hash) * multiplier);
  }

  /**
   * Invokes a content lambda in the composer and ends necessary groups.
   *
   * @param changed Changed state parameter
   * @param content Composable lambda to execute
   * @param composer Composer instance
   * @return true if tracing is in progress
   */
  public static boolean default__3(int changed, Function2 content, Composer composer) {
    // Content runs before any group closes, so what it emits lands inside the open node.
    content.invoke(composer, changed);
    composer.endReplaceableGroup();
    composer.endNode();
    composer.endReplaceableGroup();
    composer.endReplaceableGroup();
    return ComposerKt.isTraceInProgress();
  }

  /**
   * Calculates a hash code from a Dp value and a base hash.
   *
   * @param value Dp value to incorporate
   * @param hash Base hash value
   * @param key Multiplier applied to the sum
   * @return Combined hash code
   */
  public static int if__2(float value, int hash, int key) {
    // Same combining step, using the Dp's own hash.
    return ((Dp.hashCode_impl(value) + hash) * key);
  }

  /**
   * Sets measure policy and density on the composers.
   *
   * @param companion ComposeUiNode companion supplying the setters
   * @param composer Composer receiving the measure policy
   * @param rememberedMeasurePolicy Measure policy to set
   * @param densityComposer Composer receiving the density
   * @param restartGroup Density instance to set
   * @return Layout direction setter function
   */
  public static Function2 static__3(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy rememberedMeasurePolicy, Composer densityComposer, Density restartGroup) {
    // Measure policy and density may go to different composers; the layout direction setter is
    // only returned, not applied.
    Updater.set_impl_2(composer, rememberedMeasurePolicy, companion.getSetMeasurePolicy());
    Updater.set_impl_2(densityComposer, restartGroup, companion.getSetDensity());
    return companion.getSetLayoutDirection();
  }

  /**
   * Sets ViewConfiguration on a composer.
   *
   * @param updater ComposeUiNode companion supplying the setter
   * @param target Target composer
   * @param config ViewConfiguration to set
   * @param composer Composer for enableReusing()
   * @param updaterComposer Composer wrapped in the SkippableUpdater
   * @return SkippableUpdater instance
   */
  public static SkippableUpdater else__3(ComposeUiNode.Companion updater, Composer target, ViewConfiguration config, Composer composer, Composer updaterComposer) {
    // Reusing is enabled only after the view configuration is set; the returned updater wraps
    // updaterComposer, not target.
    Updater.set_impl_2(target, config, updater.getSetViewConfiguration());
    composer.enableReusing();
    return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(updaterComposer));
  }

  /**
   * Throws a ClassCastException for any non-null node.
   *
   * @param node Node instance to check
   */
  public static void throws__3(NodeRef node) {
    // A null node returns quietly; any non-null node throws a ClassCastException with no message,
    // whatever its runtime type.
    if (node != null) {
      throw new ClassCastException();
    }
  }

  /**
   * Invokes a content lambda and ends the replaceable group and node operations.
   *
   * @param end Changed state parameter
   * @param endNode Composable lambda to execute
   * @param endReplaceableGroup Composer instance
   */
  public static void switch__3(int end, Function2 endNode, Composer endReplaceableGroup) {
    // Same closing order as the content helper that reports tracing: content first, then one
    // group, the node, and two outer groups.
    endNode.invoke(endReplaceableGroup, end);
    endReplaceableGroup.endReplaceableGroup();
    endReplaceableGroup.endNode();
    endReplaceableGroup.endReplaceableGroup();
    endReplaceableGroup.endReplaceableGroup();
  }

  /**
   * Checks the WindowInsets companion, starts a replaceable group and reports whether tracing is active.
   *
   * @param companion WindowInsets companion instance
   * @param label Message passed along with the companion to the check
   * @param composer Composer instance
   * @param name Group key
   * @return true if trace is in progress
   */
  public static boolean finally__3(WindowInsets.Companion companion, String label, Composer composer, int name) {
    // Called before the group starts, so a throw here leaves no group open.
    t4.if_.native__3(companion, label);
    composer.startReplaceableGroup(name);
    return ComposerKt.isTraceInProgress();
  }

  /**
   * Calculates a hash code from a TextStyle value and a base hash.
   *
   * @param style TextStyle to incorporate
   * @param hash Base hash value
   * @param multiplier Multiplier applied to the sum
   * @return Combined hash code
   */
  public static int try__3(TextStyle style, int hash, int multiplier) {
    // A null style throws NullPointerException before any arithmetic.
    return ((style.hashCode() + hash) * multiplier);
  }

  /**
   * Appends a string and a character to a string builder.
   *
   * @param base Base string builder
   * @param suffix String to append
   * @param c Character to append
   * @return The resulting string
   */
  public static String import__3(StringBuilder base, String suffix, char c) {
    // The passed builder is modified in place and keeps the appended text after the call.
    return base.append(suffix)
      .append(c)
      .toString();
  }
}
