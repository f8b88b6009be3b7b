/*
 * Continues the same scheme of fixed PathBuilder command runs. Methods named "start" build a new
 * builder from moveTo, void methods extend a builder passed in, and methods returning a List close
 * the path and return pathBuilder.getNodes(). Several methods here pair close with moveTo: they
 * end one subpath and place the pen for the next, so the following call's relative steps are
 * measured from that new point. Arguments follow the order of the commands that use them.
 */
package app.vector.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Reusable sequences of path commands; each method name lists its commands in order
 * ("By" = relative, "To" = absolute).
 */
public abstract class PathFragmentsB {
    /**
     * From (0,0), arguments (2, 5, 3, 1) visit (0,2), (5,2), (5,5) and (1,5). Both x values are
     * absolute and both vertical steps are relative.
     */
    public static void verticalByHorizontalToVerticalByHorizontalTo(PathBuilder pathBuilder, float dy1, float x1, float dy2, float x2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * The relative horizontal step starts from (x, y), so the last vertex is (x + dx, y) before
     * close joins it to the subpath start.
     */
    public static void lineToHorizontalByClose(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
    }

    /**
     * Close ends the current subpath first. From the new start (x1, y), the pen moves dy
     * vertically and then runs to x2: arguments (4, 1, 2, 0) reach (4,3) and (0,3).
     */
    public static void closeMoveToVerticalByHorizontalTo(PathBuilder pathBuilder, float x1, float y, float dy, float x2) {
        pathBuilder.close();
        pathBuilder.moveTo(x1, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x2);
    }

    public static void verticalByHorizontalToVerticalByHorizontalBy(PathBuilder pathBuilder, float dy1, float x, float dy2, float dx) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Starts a new subpath on an existing builder without closing the previous one. From (1,1)
     * with dy 3 and dx 2, the pen reaches (1,4) and then (3,4).
     */
    public static void moveToVerticalByHorizontalBy(PathBuilder pathBuilder, float x, float y, float dy, float dx) {
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Returns a fresh builder. With (0, 0, 4, 6, -4) the pen traces (0,4), (6,4) and (6,0), three
     * sides of a rectangle left open for the caller.
     */
    public static PathBuilder startVerticalByHorizontalByVerticalBy(float x, float y, float dy1, float dx, float dy2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        return pathBuilder;
    }

    public static void horizontalToVerticalByHorizontalBy(PathBuilder pathBuilder, float x, float dy, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * The shortest finishing fragment: one relative vertical line, then close, then the builder's
     * full node list including every earlier command.
     */
    public static List verticalByCloseNodes(PathBuilder pathBuilder, float dy) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Starts at (x1, y1), goes to (x1, y2), across to (x2, y2), then moves dy from there.
     * Arguments (1, 1, 5, 4, -2) end at (4,3).
     */
    public static PathBuilder startVerticalToHorizontalToVerticalBy(float x1, float y1, float y2, float x2, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    /**
     * From a subpath start at (0,0), arguments (2, 3, -2, -3) visit (0,2), (3,2) and (3,0), then
     * return to (0,0). The closing edge then has zero length, while other values leave a real
     * closing edge.
     */
    public static void verticalByHorizontalByVerticalByHorizontalByClose(PathBuilder pathBuilder, float dy1, float dx1, float dy2, float dx2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
    }

    public static List verticalToHorizontalToCloseNodes(PathBuilder pathBuilder, float y, float x) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Alternates relative x with absolute y. From (0,0), arguments (2, 5, 3, 1) visit (2,0),
     * (2,5), (5,5) and (5,1).
     */
    public static void horizontalByVerticalToHorizontalByVerticalTo(PathBuilder pathBuilder, float dx1, float y1, float dx2, float y2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineTo(y2);
    }

    public static List horizontalToVerticalToCloseNodes(PathBuilder pathBuilder, float x, float y) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List horizontalByVerticalToCloseNodes(PathBuilder pathBuilder, float dx, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The diagonal ends at the absolute point (x2, y3), wherever the vertical step to y2 left the
     * pen.
     */
    public static PathBuilder startVerticalToLineTo(float x1, float y1, float y2, float x2, float y3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.lineTo(x2, y3);
        return pathBuilder;
    }

    public static List verticalByHorizontalByCloseNodes(PathBuilder pathBuilder, float dy, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Draws to x1 on the current row and closes. It then moves to (x2, y) without drawing, so the
     * next call starts a new subpath there.
     */
    public static void horizontalToCloseMoveTo(PathBuilder pathBuilder, float x1, float x2, float y) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.close();
        pathBuilder.moveTo(x2, y);
    }

    /**
     * Both added vertices are absolute. After a single moveTo, the two lines and close form a
     * triangle.
     */
    public static List lineToLineToCloseNodes(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void closeMoveToLineBy(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
    }

    /**
     * The same close-and-move pattern as horizontalToCloseMoveTo, followed by the new subpath's
     * first line from (x2, y) to (x3, y).
     */
    public static void horizontalToCloseMoveToHorizontalTo(PathBuilder pathBuilder, float x1, float x2, float y, float x3) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.close();
        pathBuilder.moveTo(x2, y);
        pathBuilder.horizontalLineTo(x3);
    }

    public static void verticalToHorizontalByVerticalByHorizontalBy(PathBuilder pathBuilder, float y, float dx1, float dy, float dx2) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    public static PathBuilder startHorizontalByLineTo(float x1, float y1, float dx, float x2, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x2, y2);
        return pathBuilder;
    }

    public static void verticalByCloseMoveTo(PathBuilder pathBuilder, float dy, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
    }

    public static void closeMoveToVerticalBy(PathBuilder pathBuilder, float x, float y, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void verticalByHorizontalByCloseMoveTo(PathBuilder pathBuilder, float dy, float dx, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
    }

    /**
     * Arguments (3, 3, 2, -3) visit (3,3), (3,5) and (0,5) from any starting point, then close and
     * return the full node list.
     */
    public static List lineToVerticalByHorizontalByCloseNodes(PathBuilder pathBuilder, float x, float y, float dy, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The vertical step to y is absolute, so the earlier dy does not change where it ends. From
     * (0,0), arguments (2, 4, 6, -4) visit (0,2), (4,2), (4,6) and (0,6).
     */
    public static void verticalByHorizontalByVerticalToHorizontalBy(PathBuilder pathBuilder, float dy, float dx1, float y, float dx2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * The relative dy is measured from (x2, y2), the end of the absolute line, not from (x1, y1).
     */
    public static PathBuilder startLineToVerticalBy(float x1, float y1, float x2, float y2, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    public static void horizontalByVerticalByHorizontalBy(PathBuilder pathBuilder, float dx1, float dy, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * Returns a fresh builder. From (2,0) with y2 5, dx 3 and y3 1, the pen traces (2,5), (5,5)
     * and (5,1).
     */
    public static PathBuilder startVerticalToHorizontalByVerticalTo(float x, float y1, float y2, float dx, float y3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y3);
        return pathBuilder;
    }
}
