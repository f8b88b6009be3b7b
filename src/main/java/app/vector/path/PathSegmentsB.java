/*
 * More static helpers that feed fixed command runs into a Compose PathBuilder, in the same three
 * roles: newPath… methods create the builder and place its first point, void methods extend a
 * builder passed in, and methods ending in Nodes close the subpath and return the node list. Many
 * of them mix absolute and relative steps, so the same numbers land in different places depending
 * on which helper is called. Parameter names often do not match how a value is used; the comments
 * below say which arguments are absolute targets and which are lengths.
 */
package app.vector.path;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.List;

/**
 * Abstract with only static members; it is never instantiated.
 */
public abstract class PathSegmentsB {
    /**
     * dx1 is an absolute x target and only the final step is a length; (8,0,0,2) reaches x=8,
     * closes, moves to (0,0) and ends at (2,0).
     */
    public static void horizontalCloseMoveRelative(PathBuilder pathBuilder, float dx1, float px, float py, float dx2) {
        pathBuilder.horizontalLineTo(dx1);
        pathBuilder.close();
        pathBuilder.moveTo(px, py);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * An absolute x, then a vertical length and a relative line from there.
     */
    public static void horizontalVerticalLineRelative(PathBuilder pathBuilder, float absHorizontal, float relVertical, float relX, float relY) {
        pathBuilder.horizontalLineTo(absHorizontal);
        pathBuilder.verticalLineToRelative(relVertical);
        pathBuilder.lineToRelative(relX, relY);
    }

    /**
     * Three lengths then close; from (0,0), (2,3,-2) visits (0,2), (3,2) and (3,0) before close
     * joins back to the start.
     */
    public static void relativeVHVClose(PathBuilder pathBuilder, float dy1, float dx2, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.close();
    }

    /**
     * The line target is absolute; the final step is a length from (endX, endY).
     */
    public static PathBuilder newPathMoveLineHorizontal(float startX, float startY, float endX, float endY, float horizontalOffset) {
        PathBuilder b = new PathBuilder();
        b.moveTo(startX, startY);
        b.lineTo(endX, endY);
        b.horizontalLineToRelative(horizontalOffset);
        return b;
    }

    /**
     * Ends on an absolute x, so relH only affects the intermediate corner.
     */
    public static void relativeHVAbsoluteH(PathBuilder pathBuilder, float relH, float relVShift, float absH) {
        pathBuilder.horizontalLineToRelative(relH);
        pathBuilder.verticalLineToRelative(relVShift);
        pathBuilder.horizontalLineTo(absH);
    }

    /**
     * Both steps after the move are absolute targets.
     */
    public static void closeMoveVerticalHorizontal(PathBuilder b, float x, float y, float vertical, float horizontal) {
        b.close();
        b.moveTo(x, y);
        b.verticalLineTo(vertical);
        b.horizontalLineTo(horizontal);
    }

    /**
     * No close comes before the move, so any open subpath is left open.
     */
    public static void moveHorizontalVertical(PathBuilder pb, float mx, float my, float hx, float dvDown) {
        pb.moveTo(mx, my);
        pb.horizontalLineTo(hx);
        pb.verticalLineToRelative(dvDown);
    }

    /**
     * The first step is a length while the next two are absolute targets, despite the names.
     */
    public static PathBuilder newPathMoveHorizontalVerticalAbsolute(float moveX, float moveY, float horizOffset, float vertOffset, float secondHorizontal) {
        PathBuilder b = new PathBuilder();
        b.moveTo(moveX, moveY);
        b.horizontalLineToRelative(horizOffset);
        b.verticalLineTo(vertOffset);
        b.horizontalLineTo(secondHorizontal);
        return b;
    }

    /**
     * The vertical steps on both sides of the close are lengths.
     */
    public static void verticalCloseMoveVertical(PathBuilder pathBuilder, float vertical, float offsetX, float offsetY, float verticalToRelative) {
        pathBuilder.verticalLineToRelative(vertical);
        pathBuilder.close();
        pathBuilder.moveTo(offsetX, offsetY);
        pathBuilder.verticalLineToRelative(verticalToRelative);
    }

    public static void lineRelativeHorizontalClose(PathBuilder b, float x, float y, float relative) {
        b.lineToRelative(x, y);
        b.horizontalLineToRelative(relative);
        b.close();
    }

    /**
     * vTarget is a length, not a y target; (0,0,4,1,1) passes (0,4) and ends at (1,5).
     */
    public static PathBuilder newPathMoveVerticalLineRelative(float startX, float startY, float vTarget, float relX2, float relY2) {
        PathBuilder b1 = new PathBuilder();
        b1.moveTo(startX, startY);
        b1.verticalLineToRelative(vTarget);
        b1.lineToRelative(relX2, relY2);
        return b1;
    }

    /**
     * vertical is an absolute y; the step after the move is a horizontal length.
     */
    public static void verticalCloseMoveHorizontal(PathBuilder pathBuilder, float vertical, float x, float y, float horizontalToRelative) {
        pathBuilder.verticalLineTo(vertical);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(horizontalToRelative);
    }

    /**
     * Absolute counterpart of the helper with the same name in PathSegmentsA: the argument is an x
     * target, not a length.
     */
    public static List<PathNode> horizontalCloseNodes(PathBuilder pathBuilder, float horizontalTo) {
        pathBuilder.horizontalLineTo(horizontalTo);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static PathBuilder newPathMoveVerticalLine(float x, float y, float vertical1, float x1, float y1) {
        PathBuilder b = new PathBuilder();
        b.moveTo(x, y);
        b.verticalLineToRelative(vertical1);
        b.lineTo(x1, y1);
        return b;
    }

    /**
     * verticalStart is an absolute y target.
     */
    public static PathBuilder newPathMoveVertical(float x, float y, float verticalStart) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.verticalLineTo(verticalStart);
        return builder;
    }

    public static void verticalLineRelativeClose(PathBuilder b, float vertical, float x2, float y2) {
        b.verticalLineToRelative(vertical);
        b.lineToRelative(x2, y2);
        b.close();
    }

    /**
     * Ends on an absolute y, so the relative line only sets the x at which that last vertical
     * runs.
     */
    public static void verticalLineRelativeVertical(PathBuilder b, float vertical, float lineX, float lineY, float vertical2) {
        b.verticalLineToRelative(vertical);
        b.lineToRelative(lineX, lineY);
        b.verticalLineTo(vertical2);
    }

    public static List<PathNode> relativeLineCloseNodes(PathBuilder builder, float x, float y) {
        builder.lineToRelative(x, y);
        builder.close();
        return builder.getNodes();
    }

    /**
     * A relative line, then a vertical length from its end, then close.
     */
    public static void lineRelativeVerticalClose(PathBuilder b, float x1, float y1, float dy2) {
        b.lineToRelative(x1, y1);
        b.verticalLineToRelative(dy2);
        b.close();
    }

    /**
     * vDy is an absolute y target, not an offset.
     */
    public static void moveHorizontalRelativeVertical(PathBuilder b, float moveX, float moveY, float hDx, float vDy) {
        b.moveTo(moveX, moveY);
        b.horizontalLineToRelative(hDx);
        b.verticalLineTo(vDy);
    }

    /**
     * Absolute x, then vertical and horizontal lengths.
     */
    public static PathBuilder newPathMoveHorizontalVerticalRelative(float startX, float startY, float horizontalTo, float verticalOffset, float horizontalToRelative) {
        PathBuilder b = new PathBuilder();
        b.moveTo(startX, startY);
        b.horizontalLineTo(horizontalTo);
        b.verticalLineToRelative(verticalOffset);
        b.horizontalLineToRelative(horizontalToRelative);
        return b;
    }

    /**
     * The last vertical is absolute, so the subpath's final y is aVTo whatever vTo was.
     */
    public static void relativeVHAbsoluteVClose(PathBuilder b, float vTo, float hTo, float aVTo) {
        b.verticalLineToRelative(vTo);
        b.horizontalLineToRelative(hTo);
        b.verticalLineTo(aVTo);
        b.close();
    }

    public static void lineRelativeClose(PathBuilder b, float x1, float y1, float relDx, float relDy) {
        b.lineTo(x1, y1);
        b.lineToRelative(relDx, relDy);
        b.close();
    }

    /**
     * Ends on an absolute x before close.
     */
    public static void lineRelativeAbsoluteHorizontalClose(PathBuilder b, float relXs, float relYs, float absXs) {
        b.lineToRelative(relXs, relYs);
        b.horizontalLineTo(absXs);
        b.close();
    }

    /**
     * The last argument, named x2, is an absolute y target.
     */
    public static PathBuilder newPathMoveVerticalHorizontalAbsolute(float x, float y, float vertical, float horizontal, float x2) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.verticalLineToRelative(vertical);
        pb.horizontalLineTo(horizontal);
        pb.verticalLineTo(x2);
        return pb;
    }

    /**
     * A vertical length, then an absolute line, then close.
     */
    public static void verticalLineRelativeLineClose(PathBuilder b, float vertical, float x, float y) {
        b.verticalLineToRelative(vertical);
        b.lineTo(x, y);
        b.close();
    }

    /**
     * vertical is an absolute y; the relative line and last step are measured from it.
     */
    public static void verticalLineLineRelativeVertical(PathBuilder b, float vertical, float x2, float y2, float vertical2) {
        b.verticalLineTo(vertical);
        b.lineToRelative(x2, y2);
        b.verticalLineToRelative(vertical2);
    }

    /**
     * All three steps are absolute: x and x2 are y targets and y is an x target.
     */
    public static void verticalHorizontalVerticalClose(PathBuilder b, float x, float y, float x2) {
        b.verticalLineTo(x);
        b.horizontalLineTo(y);
        b.verticalLineTo(x2);
        b.close();
    }

    /**
     * A vertical length, an absolute line, then close, returning the node list.
     */
    public static List<PathNode> verticalLineCloseNodes(PathBuilder pathBuilder, float vertical, float x2, float y2) {
        pathBuilder.verticalLineToRelative(vertical);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Two absolute targets, then a final horizontal length.
     */
    public static PathBuilder newPathMoveHorizontalVerticalRelativeH(float x, float y, float horizontal, float vertical, float horizontalToRelative) {
        PathBuilder b = new PathBuilder();
        b.moveTo(x, y);
        b.horizontalLineTo(horizontal);
        b.verticalLineTo(vertical);
        b.horizontalLineToRelative(horizontalToRelative);
        return b;
    }
}
