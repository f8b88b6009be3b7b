/*
 * Mostly further static helpers that append fixed Compose path command runs to a PathBuilder, in
 * the same roles: newPath… methods create and return a started builder, void methods extend one in
 * place, and Nodes methods close the subpath and return its node list. Three helpers are unrelated
 * to paths: one configures a chain builder with a count and a type, one appends an exception
 * message to a StringBuilder, and one joins a directory string, a File and an extension. They
 * share no state; each works only on its arguments.
 */
package app.vector.path;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import com.lorradex.wi.ChainBuilder;

import java.io.File;
import java.util.List;

/**
 * Abstract with only static members, so it is not instantiated.
 */
public abstract class PathUtils {
    /**
     * A relative line, a vertical length, then an absolute x.
     */
    public static void lineRelativeVerticalHorizontal(PathBuilder pathBuilder, float x, float y, float dy, float horizontal) {
        pathBuilder.lineToRelative(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(horizontal);
    }

    /**
     * Mixes absolute and relative targets; (5,5,-2,0) passes (5,5) and (3,5), ends at (3,0), then
     * closes.
     */
    public static List<PathNode> horizontalVerticalRelativeCloseNodes(PathBuilder b, float x1, float y1, float x2, float y2) {
        b.horizontalLineTo(x1);
        b.verticalLineTo(y1);
        b.horizontalLineToRelative(x2);
        b.verticalLineTo(y2);
        b.close();
        return b.getNodes();
    }

    /**
     * vStart and hRel are lengths; hStart and vEnd are absolute targets.
     */
    public static List<PathNode> horizontalRelativeVerticalCloseNodes(PathBuilder b, float hStart, float vStart, float hRel, float vEnd) {
        b.horizontalLineTo(hStart);
        b.verticalLineToRelative(vStart);
        b.horizontalLineToRelative(hRel);
        b.verticalLineTo(vEnd);
        b.close();
        return b.getNodes();
    }



    public static void verticalHorizontalVerticalAbsolute(PathBuilder pathBuilder, float verticalToStart, float horizontalTo, float bottomVertical) {
        pathBuilder.verticalLineTo(verticalToStart);
        pathBuilder.horizontalLineTo(horizontalTo);
        pathBuilder.verticalLineTo(bottomVertical);
    }

    /**
     * absX is used as a y target and absY as an x target.
     */
    public static void lineRelativeVerticalHorizontalAbsolute(PathBuilder pathBuilder, float relX, float relY, float absX, float absY) {
        pathBuilder.lineToRelative(relX, relY);
        pathBuilder.verticalLineTo(absX);
        pathBuilder.horizontalLineTo(absY);
    }

    /**
     * The second vertical and final horizontal are absolute, so relHorizontal only sets where that
     * second vertical runs.
     */
    public static void verticalRelativeHorizontalAbsolute(PathBuilder pathBuilder, float absVertical, float relHorizontal, float secondAbsVertical, float thirdX) {
        pathBuilder.verticalLineTo(absVertical);
        pathBuilder.horizontalLineToRelative(relHorizontal);
        pathBuilder.verticalLineTo(secondAbsVertical);
        pathBuilder.horizontalLineTo(thirdX);
    }

    public static void verticalHorizontalVerticalRelative(PathBuilder pathBuilder, float verticalStart, float horizontalStart, float verticalBottom, float horizontalRight) {
        pathBuilder.verticalLineTo(verticalStart);
        pathBuilder.horizontalLineTo(horizontalStart);
        pathBuilder.verticalLineTo(verticalBottom);
        pathBuilder.horizontalLineToRelative(horizontalRight);
    }

    /**
     * dx2 is an absolute x target, not a length.
     */
    public static PathBuilder newPathMoveLineRelativeHorizontal(float x0, float y0, float dx1, float dy1, float dx2) {
        PathBuilder b = new PathBuilder();
        b.moveTo(x0, y0);
        b.lineToRelative(dx1, dy1);
        b.horizontalLineTo(dx2);
        return b;
    }

    /**
     * horizontalToRelative is an absolute x target despite its name.
     */
    public static void horizontalLineClose(PathBuilder pathBuilder, float horizontalToRelative, float lineToX, float lineToY) {
        pathBuilder.horizontalLineTo(horizontalToRelative);
        pathBuilder.lineTo(lineToX, lineToY);
        pathBuilder.close();
    }

    /**
     * Only the first and last steps are lengths.
     */
    public static void verticalRelativeHorizontalVerticalRelative(PathBuilder pathBuilder, float verticalRelative, float horizontalTo, float verticalTo, float horizontalRelative) {
        pathBuilder.verticalLineToRelative(verticalRelative);
        pathBuilder.horizontalLineTo(horizontalTo);
        pathBuilder.verticalLineTo(verticalTo);
        pathBuilder.horizontalLineToRelative(horizontalRelative);
    }

    /**
     * y2 and x1 are lengths; y1 and x2 are absolute targets.
     */
    public static void verticalHorizontalRelativeClose(PathBuilder b, float y1, float x1, float y2, float x2) {
        b.verticalLineTo(y1);
        b.horizontalLineToRelative(x1);
        b.verticalLineToRelative(y2);
        b.horizontalLineTo(x2);
        b.close();
    }

    /**
     * dx2 is an absolute y and dy2 an absolute x.
     */
    public static void lineRelativeVerticalHorizontalClose(PathBuilder b, float dx1, float dy1, float dx2, float dy2) {
        b.lineToRelative(dx1, dy1);
        b.verticalLineTo(dx2);
        b.horizontalLineTo(dy2);
        b.close();
    }

    /**
     * Returns the builder from create() with count and type set; count and clazz are passed
     * through without checks here.
     */
    public static ChainBuilder createChain(int count, Class<?> clazz) {
       return ChainBuilder.create()
                .withCount(count)
                .withType(clazz);
    }

    /**
     * horizontalStart is a length, not an x target.
     */
    public static void verticalHorizontalRelativeLineRelative(PathBuilder pathBuilder, float verticalStart, float horizontalStart, float dx, float dy) {
        pathBuilder.verticalLineTo(verticalStart);
        pathBuilder.horizontalLineToRelative(horizontalStart);
        pathBuilder.lineToRelative(dx, dy);
    }

    /**
     * Both targets are absolute, unlike the PathSegmentsA method of this name, where the vertical
     * step is a length.
     */
    public static PathBuilder newPathMoveHorizontalVertical(float moveX, float moveY, float horizontal, float vertical) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(moveX, moveY);
        pb.horizontalLineTo(horizontal);
        pb.verticalLineTo(vertical);
        return pb;
    }

    /**
     * No close before the move, so the first subpath is left open.
     */
    public static void horizontalMoveHorizontal(PathBuilder pathBuilder, float horizontal1, float x, float y, float horizontal2) {
        pathBuilder.horizontalLineTo(horizontal1);
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(horizontal2);
    }

    /**
     * Ends on an absolute y; the first two steps are relative.
     */
    public static void horizontalRelativeLineRelativeVertical(PathBuilder pb, float relH1, float relX, float relY, float absVertical) {
        pb.horizontalLineToRelative(relH1);
        pb.lineToRelative(relX, relY);
        pb.verticalLineTo(absVertical);
    }

    /**
     * Mutates sb and returns its whole content, not only the message; a null message appends the
     * text "null", as StringBuilder.append(String) does.
     */
    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static void horizontalLineHorizontal(PathBuilder pathBuilder, float horizontalToStart, float lineToX, float lineToY, float horizontalToEnd) {
        pathBuilder.horizontalLineTo(horizontalToStart);
        pathBuilder.lineTo(lineToX, lineToY);
        pathBuilder.horizontalLineTo(horizontalToEnd);
    }

    /**
     * dx1,dy1 is an absolute point, dx2 a vertical length and dy2 a horizontal length.
     */
    public static void lineVerticalRelativeHorizontalRelativeClose(PathBuilder pb, float dx1, float dy1, float dx2, float dy2) {
        pb.lineTo(dx1, dy1);
        pb.verticalLineToRelative(dx2);
        pb.horizontalLineToRelative(dy2);
        pb.close();
    }

    /**
     * dx1,dy1 is an absolute point and dx2 an absolute x.
     */
    public static void lineHorizontalClose(PathBuilder b, float dx1, float dy1, float dx2) {
        b.lineTo(dx1, dy1);
        b.horizontalLineTo(dx2);
        b.close();
    }

    /**
     * Both verticals are absolute targets, unlike the relative steps of
     * PathSegmentsB.verticalCloseMoveVertical.
     */
    public static void verticalCloseMoveVertical(PathBuilder pathBuilder, float vertical, float offsetX, float offsetY, float verticalToStart) {
        pathBuilder.verticalLineTo(vertical);
        pathBuilder.close();
        pathBuilder.moveTo(offsetX, offsetY);
        pathBuilder.verticalLineTo(verticalToStart);
    }

    /**
     * d1 is a length; leadX and endY are absolute targets.
     */
    public static void verticalRelativeHorizontalVertical(PathBuilder b, float d1, float leadX, float endY) {
        b.verticalLineToRelative(d1);
        b.horizontalLineTo(leadX);
        b.verticalLineTo(endY);
    }

    public static void horizontalVerticalLineRelativeClose(PathBuilder b, float horizontal, float vertical, float relLineX, float relLineY) {
        b.horizontalLineToRelative(horizontal);
        b.verticalLineToRelative(vertical);
        b.lineToRelative(relLineX, relLineY);
        b.close();
    }

    /**
     * Ends on an absolute y before close, so verticalRel only sets where the relative line starts.
     */
    public static void verticalLineRelativeVerticalClose(PathBuilder b, float verticalRel, float lineRelX, float lineRelY, float verticalAbs) {
        b.verticalLineToRelative(verticalRel);
        b.lineToRelative(lineRelX, lineRelY);
        b.verticalLineTo(verticalAbs);
        b.close();
    }

    /**
     * The last argument, named as relative, is used as an absolute x target.
     */
    public static PathBuilder newPathMoveHorizontalVerticalHorizontal(float x, float y, float horizontal, float vertical, float horizontalToRelative) {
        PathBuilder circlePathBuilder = new PathBuilder();
        circlePathBuilder.moveTo(x, y);
        circlePathBuilder.horizontalLineTo(horizontal);
        circlePathBuilder.verticalLineTo(vertical);
        circlePathBuilder.horizontalLineTo(horizontalToRelative);
        return circlePathBuilder;
    }

    /**
     * A line to an absolute point, then an absolute y and x, then close.
     */
    public static void lineVerticalHorizontalClose(PathBuilder pb, float startX, float startY, float vDy, float hDx) {
        pb.lineTo(startX, startY);
        pb.verticalLineTo(vDy);
        pb.horizontalLineTo(hDx);
        pb.close();
    }

    /**
     * horizontalLeft and horizontalClose are x targets and verticalRight is a y target.
     */
    public static void horizontalVerticalHorizontalClose(PathBuilder pathBuilder, float horizontalLeft, float verticalRight, float horizontalClose) {
        pathBuilder.horizontalLineTo(horizontalLeft);
        pathBuilder.verticalLineTo(verticalRight);
        pathBuilder.horizontalLineTo(horizontalClose);
        pathBuilder.close();
    }

    /**
     * Parts are joined with nothing between them: "a/" plus a File "b" plus ".svg" gives
     * "a/b.svg"; the File is added through its string form, and a null dir throws when the
     * StringBuilder is created.
     */
    public static String concatPathParts(String dir, File file, String ext) {
        String fullPath = new StringBuilder(dir).append(file).append(ext).toString();
        return fullPath;
    }

    /**
     * Only the first step is a length; verticalBack is an absolute y before close.
     */
    public static void horizontalRelativeVerticalHorizontalVerticalClose(PathBuilder pathBuilder, float horizontal1, float vertical, float horizontal2, float verticalBack) {
        pathBuilder.horizontalLineToRelative(horizontal1);
        pathBuilder.verticalLineTo(vertical);
        pathBuilder.horizontalLineTo(horizontal2);
        pathBuilder.verticalLineTo(verticalBack);
        pathBuilder.close();
    }
}
