/*
 * Adds more fixed runs of Compose PathBuilder commands for vector paths. Builders either come from
 * the caller and are extended from their current point, or are created here and started with
 * moveTo. One start method here also closes and returns getNodes() itself, so it yields a finished
 * single-subpath node list without the caller holding the builder. Methods returning a List close
 * before reading the nodes, and arguments are consumed in command order.
 */
package app.vector.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Reusable sequences of path commands; each method name lists its commands in order
 * ("By" = relative, "To" = absolute).
 */
public abstract class PathFragmentsC {
    /**
     * From (0,0), arguments (3, 2, 1, 1) visit (3,0), (3,2) and (4,3). The diagonal is relative to
     * the point set by the vertical step.
     */
    public static void horizontalByVerticalToLineBy(PathBuilder pathBuilder, float dx1, float y, float dx2, float dy) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(y);
        pathBuilder.lineToRelative(dx2, dy);
    }

    /**
     * Closes the current subpath, then opens one at (x, y1) with a vertical line to y2. The x of
     * the new subpath stays the same.
     */
    public static void closeMoveToVerticalTo(PathBuilder pathBuilder, float x, float y1, float y2) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y1);
        pathBuilder.verticalLineTo(y2);
    }

    /**
     * The last horizontal line is absolute. From (0,0), arguments (2, 1, 3, 0) go to (2,0), (3,3)
     * and (0,3), and close adds the edge back to the subpath start.
     */
    public static void horizontalByLineByHorizontalToClose(PathBuilder pathBuilder, float dx1, float dx2, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineToRelative(dx2, dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    public static void horizontalToVerticalByHorizontalToVerticalTo(PathBuilder pathBuilder, float x1, float dy, float x2, float y) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineTo(y);
    }

    public static void verticalByHorizontalByVerticalByHorizontalTo(PathBuilder pathBuilder, float dy1, float dx, float dy2, float x) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * From (5,5), arguments (1, 2, 2, 3) go to (1,5), (3,7) and (6,7).
     */
    public static void horizontalToLineByHorizontalBy(PathBuilder pathBuilder, float x, float dx1, float dy, float dx2) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineToRelative(dx1, dy);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    public static void horizontalToVerticalToHorizontalByVerticalBy(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * Builds a whole closed subpath in one call: moveTo(x1, y), a move of dx, a move of dy, a line
     * to x2, then close. Arguments (0, 0, 4, 4, 0) give a 4 by 4 square. The builder is local, so
     * the node list is the only result.
     */
    public static List startHorizontalByVerticalByHorizontalToCloseNodes(float x1, float y, float dx, float dy, float x2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Returns the builder after close rather than its nodes, so the caller can keep adding
     * commands to the same builder.
     */
    public static PathBuilder startHorizontalByVerticalByHorizontalByClose(float x, float y, float dx1, float dy, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
        return pathBuilder;
    }

    /**
     * Draws the same path as startHorizontalByVerticalByHorizontalToCloseNodes but without close,
     * so the shape stays open and the builder is returned.
     */
    public static PathBuilder startHorizontalByVerticalByHorizontalTo(float x1, float y, float dx, float dy, float x2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x2);
        return pathBuilder;
    }

    /**
     * The relative dx runs from (x, y), the end of the absolute line. dy only moves the point
     * where that line starts.
     */
    public static void verticalByLineToHorizontalBy(PathBuilder pathBuilder, float dy, float x, float y, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void lineByHorizontalToVerticalTo(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
    }

    /**
     * Arguments (4, 1, 3) reach (4,1) and then (4,4) before close.
     */
    public static List lineToVerticalByCloseNodes(PathBuilder pathBuilder, float x, float y, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List horizontalByVerticalByHorizontalByCloseNodes(PathBuilder pathBuilder, float dx1, float dy, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Returns a fresh builder. Arguments (1, 1, 3, 2, 0) trace (1,4), (3,4) and (3,0).
     */
    public static PathBuilder startVerticalByHorizontalByVerticalTo(float x, float y1, float dy, float dx, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
        return pathBuilder;
    }

    /**
     * Does not close the earlier subpath, it only moves the pen. The new subpath runs vertically
     * to y2 and then dx along that row.
     */
    public static void moveToVerticalToHorizontalBy(PathBuilder pathBuilder, float x, float y1, float y2, float dx) {
        pathBuilder.moveTo(x, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static PathBuilder startLineToVerticalTo(float x1, float y1, float x2, float y2, float y3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.verticalLineTo(y3);
        return pathBuilder;
    }

    /**
     * After the line to (x1, y1), the pen goes to (x2, y1) and then (x2, y2). Together with the
     * subpath start, close can form a four-sided shape.
     */
    public static List lineToHorizontalToVerticalToCloseNodes(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.lineTo(x1, y1);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void verticalByHorizontalByLineBy(PathBuilder pathBuilder, float dy1, float dx1, float dx2, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineToRelative(dx2, dy2);
    }

    public static void moveToVerticalToHorizontalTo(PathBuilder pathBuilder, float x1, float y1, float y2, float x2) {
        pathBuilder.moveTo(x1, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * From (0,0), arguments (2, 5, 0) visit (0,2), (5,2) and (5,0), then close back to the start.
     */
    public static void verticalByHorizontalToVerticalToClose(PathBuilder pathBuilder, float dy, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
    }

    public static void lineByHorizontalToVerticalBy(PathBuilder pathBuilder, float dx, float dy1, float x, float dy2) {
        pathBuilder.lineToRelative(dx, dy1);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy2);
    }

    /**
     * Both horizontal lines are absolute, so only the vertical step depends on dy. Arguments (0,
     * 1, 4, 2, 0) trace (4,1), (4,3) and (0,3).
     */
    public static PathBuilder startHorizontalToVerticalByHorizontalTo(float x1, float y, float x2, float dy, float x3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x3);
        return pathBuilder;
    }

    public static PathBuilder startVerticalToLineBy(float x, float y1, float y2, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    /**
     * Every step is relative: from (0,0), arguments (2, 1, 1, 3) give (0,2), (1,3) and (4,3).
     */
    public static void verticalByLineByHorizontalBy(PathBuilder pathBuilder, float dy1, float dx1, float dy2, float dx2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineToRelative(dx1, dy2);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * The absolute lineTo ends the outline at (x, y) wherever the relative steps led. After close,
     * the full node list is returned.
     */
    public static List horizontalByVerticalByLineToCloseNodes(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List horizontalByVerticalByHorizontalToCloseNodes(PathBuilder pathBuilder, float dx, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Starts at (x1, y1) and runs along that row to x2, then diagonally to the absolute point (x3,
     * y2).
     */
    public static PathBuilder startHorizontalToLineTo(float x1, float y1, float x2, float x3, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.lineTo(x3, y2);
        return pathBuilder;
    }

    public static void horizontalToVerticalToHorizontalBy(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * From (1,1), arguments (3, 4, 0) visit (4,1), (4,4) and (0,4). Unlike
     * horizontalByVerticalToHorizontalToClose, the path is left open.
     */
    public static void horizontalByVerticalToHorizontalTo(PathBuilder pathBuilder, float dx, float y, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
    }
}
