/*
 * Static helpers that append fixed runs of Compose path commands to a PathBuilder, so outlines can
 * be built from short calls. Methods named newPath… create a builder, place the first point with
 * moveTo, add a few steps and return the builder. The void helpers extend a builder the caller
 * already holds. Methods ending in Nodes add their last steps, close the subpath and return the
 * builder's node list. A path therefore starts with a newPath method, grows through void helpers
 * on that same builder, and ends with a Nodes method; because relative steps are offsets from
 * wherever the last step left the pen, call order fixes the shape.
 */
package app.vector.path;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.List;

/**
 * Declared abstract and holds only static methods, so it is used without instances.
 */
public abstract class PathSegmentsA {
    /**
     * Close ends the current subpath and moveTo gives the next one an absolute origin, so the
     * offset that follows does not depend on where close left the pen; (1,1,4,2) ends at (4,3).
     */
    public static void closeMoveThenHV(PathBuilder pathBuilder, float x, float y, float horizontal, float vertical) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(horizontal);
        pathBuilder.verticalLineToRelative(vertical);
    }

    /**
     * An absolute line, then two offsets; (0,0,5,3) passes (0,5) and ends at (3,5).
     */
    public static void lineVerticalHorizontalRelative(PathBuilder pathBuilder, float x, float y, float verticalToRelative, float horizontalToRelative) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(verticalToRelative);
        pathBuilder.horizontalLineToRelative(horizontalToRelative);
    }

    /**
     * The horizontal step is a length, not an x target; call this last for the path, since it
     * closes the subpath and returns the node list.
     */
    public static List<PathNode> horizontalCloseNodes(PathBuilder pathBuilder, float horizontalToRelative) {
        pathBuilder.horizontalLineToRelative(horizontalToRelative);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static PathBuilder newPathMoveVertical(float x, float y, float verticalToRelative) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.verticalLineToRelative(verticalToRelative);
        return pb;
    }

    /**
     * x is an absolute target and the vertical step is an offset; from (0,0) the arguments (6,2)
     * end at (6,2).
     */
    public static PathBuilder newPathMoveHorizontalVertical(float x, float y, float horizontal, float vertical) {
        PathBuilder circlePathBuilder = new PathBuilder();
        circlePathBuilder.moveTo(x, y);
        circlePathBuilder.horizontalLineTo(horizontal);
        circlePathBuilder.verticalLineToRelative(vertical);
        return circlePathBuilder;
    }

    /**
     * Unlike horizontalCloseNodes, this step is an absolute y target.
     */
    public static List<PathNode> verticalCloseNodes(PathBuilder pathBuilder, float y) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Same as closeMoveThenHV, except the horizontal step is an offset from x, so (1,1,4,2) ends
     * at (5,3) rather than (4,3).
     */
    public static void closeMoveRelativeHV(PathBuilder pathBuilder, float x, float y, float horizontal, float vertical) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(horizontal);
        pathBuilder.verticalLineToRelative(vertical);
    }

    /**
     * The third argument is a length: (2,3,5) leaves the pen at (7,3).
     */
    public static PathBuilder newPathMoveHorizontal(float x, float y, float x2) {
        PathBuilder b = new PathBuilder();
        b.moveTo(x, y);
        b.horizontalLineToRelative(x2);
        return b;
    }

    public static List<PathNode> relativeHVCloseNodes(PathBuilder b, float x2, float x3) {
        b.horizontalLineToRelative(x2);
        b.verticalLineToRelative(x3);
        b.close();
        return b.getNodes();
    }

    /**
     * All four steps are offsets, so x and y are lengths here, not coordinates; from (0,0),
     * (1,2,3,4) passes (1,0), (1,2) and (4,2), and ends at (4,6).
     */
    public static void alternateRelativeHV(PathBuilder pathBuilder, float x, float y, float horizontal, float vertical) {
        pathBuilder.horizontalLineToRelative(x);
        pathBuilder.verticalLineToRelative(y);
        pathBuilder.horizontalLineToRelative(horizontal);
        pathBuilder.verticalLineToRelative(vertical);
    }

    /**
     * The second target is absolute, so where the subpath ends before close does not depend on the
     * first offset.
     */
    public static List<PathNode> relativeLineAbsoluteCloseNodes(PathBuilder b, float x2, float y2, float x3, float y3) {
        b.lineToRelative(x2, y2);
        b.lineTo(x3, y3);
        b.close();
        return b.getNodes();
    }

    /**
     * moveTo after close gives the following subpath an absolute start.
     */
    public static void lineRelativeCloseMove(PathBuilder pathBuilder, float x, float y, float x2, float y2) {
        pathBuilder.lineToRelative(x, y);
        pathBuilder.close();
        pathBuilder.moveTo(x2, y2);
    }

    public static PathBuilder newPathMoveLineRelative(float x, float y, float x2, float y2) {
        PathBuilder b = new PathBuilder();
        b.moveTo(x, y);
        b.lineToRelative(x2, y2);
        return b;
    }

    /**
     * Smooth cubic step: its first control point mirrors the previous curve's second one, dx1,dy1
     * is the other control point and dx2,dy2 the end, both as offsets.
     */
    public static List<PathNode> reflectiveCurveCloseNodes(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static PathBuilder newPathMoveTo(float x, float y) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        return pathBuilder;
    }

    /**
     * The second move is relative to (x,y), so (1,1,2,3) starts drawing at (3,4).
     */
    public static PathBuilder newPathMoveToRelative(float x, float y, float x3, float y3) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x, y);
        pb.moveToRelative(x3, y3);
        return pb;
    }

    public static List<PathNode> relativeLinesCloseNodes(PathBuilder builder, float x, float y, float relOffset, float relWidth) {
        builder.lineToRelative(x, y);
        builder.lineToRelative(relOffset, relWidth);
        builder.close();
        return builder.getNodes();
    }

    /**
     * verticalTo is an absolute y; the two steps after it are offsets.
     */
    public static PathBuilder newPathMoveVerticalHorizontal(float x, float y, float verticalTo, float horizontalToRelative, float verticalToRelative) {
        PathBuilder b = new PathBuilder();
        b.moveTo(x, y);
        b.verticalLineTo(verticalTo);
        b.horizontalLineToRelative(horizontalToRelative);
        b.verticalLineToRelative(verticalToRelative);
        return b;
    }

    /**
     * Vertical-first form of alternateRelativeHV; all four arguments are lengths.
     */
    public static void alternateRelativeVH(PathBuilder b, float vertical, float horizontal, float vertical2, float horizontal2) {
        b.verticalLineToRelative(vertical);
        b.horizontalLineToRelative(horizontal);
        b.verticalLineToRelative(vertical2);
        b.horizontalLineToRelative(horizontal2);
    }

    /**
     * The horizontal step before close and the one after the move are both lengths.
     */
    public static void horizontalCloseMoveHorizontal(PathBuilder pathBuilder, float horizontal1Rel, float moveX, float moveY, float horizontal2) {
        pathBuilder.horizontalLineToRelative(horizontal1Rel);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(horizontal2);
    }

    public static void closeMoveHorizontal(PathBuilder pathBuilder, float startX, float startY, float relWidth) {
        pathBuilder.close();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineToRelative(relWidth);
    }

    public static void relativeLinesClose(PathBuilder b, float x1, float y1, float x2, float y2) {
        b.lineToRelative(x1, y1);
        b.lineToRelative(x2, y2);
        b.close();
    }

    /**
     * Absolute line to (x,y), then two offsets from that point before close.
     */
    public static List<PathNode> lineHorizontalVerticalCloseNodes(PathBuilder b, float x, float y, float horizontal, float vertical) {
        b.lineTo(x, y);
        b.horizontalLineToRelative(horizontal);
        b.verticalLineToRelative(vertical);
        b.close();
        return b.getNodes();
    }

    /**
     * dx1 is used as a vertical length, dy1 as a horizontal length and y2 as an absolute y; from
     * (0,0), (2,3,10) passes (0,2) and (3,2) and ends at (3,10).
     */
    public static void relativeVHAbsoluteV(PathBuilder pathBuilder, float dx1, float dy1, float y2) {
        pathBuilder.verticalLineToRelative(dx1);
        pathBuilder.horizontalLineToRelative(dy1);
        pathBuilder.verticalLineTo(y2);
    }

    public static void lineVerticalRelativeClose(PathBuilder b, float x1, float y1, float x2) {
        b.lineTo(x1, y1);
        b.verticalLineToRelative(x2);
        b.close();
    }

    /**
     * dx1 is an absolute y target; dy1 and dx2 are horizontal and vertical lengths.
     */
    public static void verticalAbsoluteHV(PathBuilder pathBuilder, float dx1, float dy1, float dx2) {
        pathBuilder.verticalLineTo(dx1);
        pathBuilder.horizontalLineToRelative(dy1);
        pathBuilder.verticalLineToRelative(dx2);
    }

    public static void relativeLineAbsoluteClose(PathBuilder b, float x1, float y1, float x2, float y2) {
        b.lineToRelative(x1, y1);
        b.lineTo(x2, y2);
        b.close();
    }

    /**
     * Both points are absolute, so the new subpath's segment is fixed regardless of prior steps.
     */
    public static void closeMoveLine(PathBuilder b, float x1, float y1, float x2, float y2) {
        b.close();
        b.moveTo(x1, y1);
        b.lineTo(x2, y2);
    }

    /**
     * Builds and closes a whole subpath in one call; from (0,0), (4,2,-4) visits (4,0), (4,2) and
     * (0,2), and close joins back to (0,0), giving a 4 by 2 rectangle.
     */
    public static List<PathNode> newPathRelativeHVHCloseNodes(float x_abs, float y_abs, float dx1, float dy, float dx2) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x_abs, y_abs);
        pb.horizontalLineToRelative(dx1);
        pb.verticalLineToRelative(dy);
        pb.horizontalLineToRelative(dx2);
        pb.close();
        return pb.getNodes();
    }

    /**
     * Absolute horizontal counterpart of newPathMoveHorizontal: (2,3,5) ends at (5,3), not (7,3).
     */
    public static PathBuilder newPathMoveHorizontalAbs(float x0, float y0, float targetX) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(x0, y0);
        pb.horizontalLineTo(targetX);
        return pb;
    }
}
