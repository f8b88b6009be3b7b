/*
 * Appends short, fixed runs of Compose PathBuilder commands, so a vector path can be written as a
 * chain of calls instead of one command per line. Methods whose names start with "start" create a
 * fresh builder and begin it with moveTo. The void methods continue a builder passed in by the
 * caller, from its current point. The ones returning a List end with close and return
 * pathBuilder.getNodes(). Arguments are consumed in the order the commands use them, so each
 * relative step is measured from the point the previous command left, even if that command came
 * from an earlier call.
 */
package app.vector.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Reusable sequences of path commands; each method name lists its commands in order
 * ("By" = relative, "To" = absolute).
 */
public abstract class PathFragmentsA {
    /**
     * From current point (3,5), arguments (4, 10, 2, 12) go horizontally to (7,5), then vertically
     * to (7,10), then straight to (2,12), and close returns to the subpath's start.
     */
    public static void horizontalByVerticalToLineToClose(PathBuilder pathBuilder, float dx, float y1, float x, float y2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.lineTo(x, y2);
        pathBuilder.close();
    }

    /**
     * Mixes absolute and relative steps: from (1,1), arguments (6, 2, -3, 0) visit (1,6), (3,6),
     * (3,3) and (0,3). The final x is absolute, so dx does not change where the path ends.
     */
    public static void verticalToHorizontalByVerticalByHorizontalTo(PathBuilder pathBuilder, float y, float dx, float dy, float x) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * Returns a new builder whose first command is moveTo, so the relative steps are measured from
     * (x, y). With (2, 2, 3, 1, 4) the pen goes to (5,3) and then (9,3), and the caller keeps
     * adding commands to the returned builder.
     */
    public static PathBuilder startLineByHorizontalBy(float x, float y, float dx1, float dy, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx1, dy);
        pathBuilder.horizontalLineToRelative(dx2);
        return pathBuilder;
    }

    /**
     * Uses only relative steps, so the shape is the same wherever the current point is: from
     * (0,0), arguments (5, 2, 1, -5) reach (0,5), (2,6) and (2,1).
     */
    public static void verticalByLineByVerticalBy(PathBuilder pathBuilder, float dy1, float dx, float dy2, float dy3) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineToRelative(dx, dy2);
        pathBuilder.verticalLineToRelative(dy3);
    }

    public static void horizontalByLineToHorizontalTo(PathBuilder pathBuilder, float dx, float x1, float y, float x2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x1, y);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * From (2,2), arguments (3, 4, 9, 0) visit (2,5), (6,5), (6,9) and (0,9). Close then adds the
     * edge from (0,9) back to the subpath start.
     */
    public static void verticalByHorizontalByVerticalToHorizontalToClose(PathBuilder pathBuilder, float dy, float dx, float y, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    public static void horizontalByLineToVerticalTo(PathBuilder pathBuilder, float dx, float x, float y1, float y2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y1);
        pathBuilder.verticalLineTo(y2);
    }

    /**
     * The returned list holds the nodes the builder has after closing, including commands added
     * before this call, so this belongs at the end of a path.
     */
    public static List horizontalByLineToCloseNodes(PathBuilder pathBuilder, float dx, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List verticalByLineByCloseNodes(PathBuilder pathBuilder, float dy1, float dx, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineToRelative(dx, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void verticalByHorizontalToVerticalBy(PathBuilder pathBuilder, float dy1, float x, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy2);
    }

    /**
     * The vertical step to y1 keeps the current x. The diagonal then ends at (x, y2) before
     * closing, wherever the pen was.
     */
    public static List verticalToLineToCloseNodes(PathBuilder pathBuilder, float y1, float x, float y2) {
        pathBuilder.verticalLineTo(y1);
        pathBuilder.lineTo(x, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void verticalByHorizontalToVerticalToHorizontalTo(PathBuilder pathBuilder, float dy, float x1, float y, float x2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x2);
    }

    public static List verticalToHorizontalByVerticalByHorizontalToCloseNodes(PathBuilder pathBuilder, float y, float dx, float dy, float x) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Ends with an absolute vertical line, so the last vertex has height y whatever dy1 and dy2
     * were. From (0,0), arguments (2, 3, 1, 8) give (0,2), (3,3) and (3,8).
     */
    public static List verticalByLineByVerticalToCloseNodes(PathBuilder pathBuilder, float dy1, float dx, float dy2, float y) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineToRelative(dx, dy2);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The fresh builder starts with moveTo(x, y1). The diagonal is relative to that point, and the
     * last step fixes the height at y2.
     */
    public static PathBuilder startLineByVerticalTo(float x, float y1, float dx, float dy, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y1);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(y2);
        return pathBuilder;
    }

    public static void lineByVerticalToClose(PathBuilder pathBuilder, float dx, float dy, float y) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
    }

    public static void horizontalByLineToHorizontalByClose(PathBuilder pathBuilder, float dx1, float x, float y, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
    }

    /**
     * Close ends the current subpath before the move, so moveTo opens a separate subpath at (x1,
     * y). The line to x2 stays at height y.
     */
    public static void closeMoveToHorizontalTo(PathBuilder pathBuilder, float x1, float y, float x2) {
        pathBuilder.close();
        pathBuilder.moveTo(x1, y);
        pathBuilder.horizontalLineTo(x2);
    }

    public static void horizontalByVerticalToHorizontalToClose(PathBuilder pathBuilder, float dx, float y, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    public static void horizontalByVerticalByLineBy(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineToRelative(dx2, dy2);
    }

    /**
     * Ends with moveTo, which only sets the start point for the next fragment's relative commands.
     * Nothing is drawn from (x, y2) until later calls add commands.
     */
    public static void verticalToCloseMoveTo(PathBuilder pathBuilder, float y1, float x, float y2) {
        pathBuilder.verticalLineTo(y1);
        pathBuilder.close();
        pathBuilder.moveTo(x, y2);
    }

    /**
     * dx2 and dy1 together form the diagonal. From (0,0), arguments (2, 3, 4, -1) reach (2,0),
     * (5,4) and (5,3).
     */
    public static void horizontalByLineByVerticalBy(PathBuilder pathBuilder, float dx1, float dx2, float dy1, float dy2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineToRelative(dx2, dy1);
        pathBuilder.verticalLineToRelative(dy2);
    }

    public static void horizontalByLineByClose(PathBuilder pathBuilder, float dx1, float dx2, float dy) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineToRelative(dx2, dy);
        pathBuilder.close();
    }

    /**
     * Every step is absolute: from (1,1), arguments (5, 7, 0) go to (5,1), (5,7) and (0,7),
     * whatever the earlier path was.
     */
    public static void horizontalToVerticalToHorizontalTo(PathBuilder pathBuilder, float x1, float y, float x2) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x2);
    }

    public static void horizontalByVerticalByLineToClose(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    public static void horizontalToVerticalByHorizontalToClose(PathBuilder pathBuilder, float x1, float dy, float x2) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.close();
    }

    public static void lineByVerticalToHorizontalBy(PathBuilder pathBuilder, float dx1, float dy, float y, float dx2) {
        pathBuilder.lineToRelative(dx1, dy);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    public static void lineToVerticalToClose(PathBuilder pathBuilder, float x, float y1, float y2) {
        pathBuilder.lineTo(x, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
    }

    /**
     * The new subpath first runs vertically from (x, y1) to (x, y2), then moves dx along that row.
     */
    public static void closeMoveToVerticalToHorizontalBy(PathBuilder pathBuilder, float x, float y1, float y2, float dx) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * From (1,1), arguments (4, 3, 0) visit (1,4), (4,4) and (4,0), then close, and the node list
     * is returned like the other List-returning methods.
     */
    public static List verticalToHorizontalByVerticalToCloseNodes(PathBuilder pathBuilder, float y1, float dx, float y2) {
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }
}
