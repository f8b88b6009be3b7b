/*
 * Turns short argument lists into fixed runs of Compose PathBuilder commands, emitted in the order
 * written. The class holds no state, and each helper acts only on the builder it receives or
 * makes. In the notes below, uppercase letters are absolute commands and lowercase relative, as in
 * SVG path data, and the letters show which axis each argument actually drives. Z closes back to
 * the current subpath's start point.
 */
package app.vector.path;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.List;

/**
 * Reusable path-drawing building blocks for vector-icon builders.
 *
 * <p>The append/close helpers add a short, fixed sequence of
 * {@link PathBuilder} commands to an existing builder. The build helpers
 * do the same, close the path and return the builder's nodes. The create
 * helpers start a new builder with a moveTo and a few segments.</p>
 */
public abstract class PathShapes {

    /**
     * Emits H dxHorizontal v dyVertical h step1X v step1Y; from (2,2) with 10, 4, -3 and 5 the pen
     * visits (10,2), (10,6), (7,6) and (7,11).
     */
    public static void appendStairs(PathBuilder b,
            float dxHorizontal,
            float dyVertical,
            float step1X,
            float step1Y) {
        b.horizontalLineTo(dxHorizontal)
                .verticalLineToRelative(dyVertical)
                .horizontalLineToRelative(step1X)
                .verticalLineToRelative(step1Y);
    }

    /**
     * Emits V startX H step1Y v step2X h step2Y, so startX sets an absolute y and step1Y an
     * absolute x.
     */
    public static void appendCrossSteps(PathBuilder b,
            float startX,
            float step1Y,
            float step2X,
            float step2Y) {
        b.verticalLineTo(startX)
                .horizontalLineTo(step1Y)
                .verticalLineToRelative(step2X)
                .horizontalLineToRelative(step2Y);
    }

    /**
     * Emits V startX h step1Y V step2X h step2Y, alternating absolute y targets with relative x
     * moves.
     */
    public static void appendZigzag(PathBuilder b,
            float startX,
            float step1Y,
            float step2X,
            float step2Y) {
        b.verticalLineTo(startX)
                .horizontalLineToRelative(step1Y)
                .verticalLineTo(step2X)
                .horizontalLineToRelative(step2Y);
    }

    /**
     * Emits L x y L cx cy Z; the closing segment runs from (cx, cy) back to the subpath's last
     * moveTo point.
     */
    public static void appendTriangle(PathBuilder b,
            float x,
            float y,
            float cx,
            float cy) {
        b.lineTo(x, y)
                .lineTo(cx, cy)
                .close();
    }

    /**
     * Emits h dxHook l dx dy Z, then returns the builder's whole node list, including nodes added
     * before this call.
     */
    public static List<PathNode> buildHookNodes(PathBuilder b,
            float dxHook,
            float dx,
            float dy) {
        return b.horizontalLineToRelative(dxHook)
                .lineToRelative(dx, dy)
                .close()
                .getNodes();
    }

    /**
     * Emits l dx dy H topX Z and returns the whole node list.
     */
    public static List<PathNode> buildSlantNodes(PathBuilder b,
            float dx,
            float dy,
            float topX) {
        return b.lineToRelative(dx, dy)
                .horizontalLineTo(topX)
                .close()
                .getNodes();
    }

    /**
     * Emits L baseX baseY h dxArrow Z and returns the whole node list.
     */
    public static List<PathNode> buildAngleNodes(PathBuilder b,
            float baseX,
            float baseY,
            float dxArrow) {
        return b.lineTo(baseX, baseY)
                .horizontalLineToRelative(dxArrow)
                .close()
                .getNodes();
    }

    /**
     * Emits L dx dy V returnX Z, so dx and dy are absolute coordinates here and returnX is an
     * absolute y.
     */
    public static List<PathNode> buildCornerNodes(PathBuilder b,
            float dx,
            float dy,
            float returnX) {
        return b.lineTo(dx, dy)
                .verticalLineTo(returnX)
                .close()
                .getNodes();
    }

    /**
     * Emits h topY l dx dy H bottomY Z, so topY is a relative x step and bottomY an absolute x.
     */
    public static List<PathNode> buildZigNodes(PathBuilder b,
            float topY,
            float dx,
            float dy,
            float bottomY) {
        return b.horizontalLineToRelative(topY)
                .lineToRelative(dx, dy)
                .horizontalLineTo(bottomY)
                .close()
                .getNodes();
    }

    /**
     * New builder:  {@code M startX startY l dx dy v dy} (left open).
     */
    public static PathBuilder createRelativeBuilder(float startX, float startY,
            float dxHorizontal, float dyVertical, float dxStair) {
        // dxStair is the distance of the final v command; no Z is added, so callers keep drawing
        // from the last point.
        PathBuilder b = new PathBuilder();
        b.moveTo(startX, startY)
                .lineToRelative(dxHorizontal, dyVertical)
                .verticalLineToRelative(dxStair);
        return b;
    }

    /**
     * New builder:  {@code M startX startY H x l dx dy} (left open).
     */
    public static PathBuilder createHorizontalBuilder(float startX, float startY,
            float c1Delta, float c2Delta, float curveAbove) {
        // c1Delta is the absolute H target, and c2Delta and curveAbove are the relative line
        // offsets; only straight segments are emitted.
        return new PathBuilder()
                .moveTo(startX, startY)
                .horizontalLineTo(c1Delta)
                .lineToRelative(c2Delta, curveAbove);
    }

    /**
     * New builder:  {@code M baseX baseY v dy h dx} (left open).
     */
    public static PathBuilder createVerticalBuilder(float baseX, float baseY,
            float startY, float dY) {
        // startY is the relative vertical step and dY the relative horizontal one.
        PathBuilder b = new PathBuilder();
        b.moveTo(baseX, baseY)
                .verticalLineToRelative(startY)
                .horizontalLineToRelative(dY);
        return b;
    }

    /**
     * New builder:  {@code M baseX baseY L x y H x} (left open).
     */
    public static PathBuilder createLineBuilder(float baseX, float baseY,
            float dxH, float chevronX, float toX) {
        // dxH and chevronX form the absolute L point, and toX is the absolute H target.
        PathBuilder b = new PathBuilder();
        b.moveTo(baseX, baseY)
                .lineTo(dxH, chevronX)
                .horizontalLineTo(toX);
        return b;
    }

    /**
     * Emits h dx v dy h stepX V toY Z; only the last move is absolute.
     */
    public static void appendClosedStepsToY(PathBuilder b,
            float dx,
            float dy,
            float stepX,
            float toY) {
        b.horizontalLineToRelative(dx)
                .verticalLineToRelative(dy)
                .horizontalLineToRelative(stepX)
                .verticalLineTo(toY)
                .close();
    }

    /**
     * Emits V toY L x y Z.
     */
    public static void closeViaVerticalAndLine(PathBuilder b,
            float toY,
            float x,
            float y) {
        b.verticalLineTo(toY)
                .lineTo(x, y)
                .close();
    }

    /**
     * Emits h dx v dy Z, then M nextX nextY begins a new subpath, so the next helper draws from
     * (nextX, nextY).
     */
    public static void closeCornerAndMove(PathBuilder b,
            float dx,
            float dy,
            float nextX,
            float nextY) {
        b.horizontalLineToRelative(dx)
                .verticalLineToRelative(dy)
                .close()
                .moveTo(nextX, nextY);
    }

    /**
     * Emits h dx v dy h stepX v stepY Z; with 4, 4, -4 and -4 from (0,0) it traces a 4 by 4 square
     * back to the start.
     */
    public static void appendClosedRelativeSteps(PathBuilder b,
            float dx,
            float dy,
            float stepX,
            float stepY) {
        b.horizontalLineToRelative(dx)
                .verticalLineToRelative(dy)
                .horizontalLineToRelative(stepX)
                .verticalLineToRelative(stepY)
                .close();
    }

    /**
     * Emits v dy Z M nextX nextY h dx, leaving the new subpath open after one horizontal segment.
     */
    public static void closeAndStartHorizontal(PathBuilder b,
            float dy,
            float nextX,
            float nextY,
            float dx) {
        b.verticalLineToRelative(dy)
                .close()
                .moveTo(nextX, nextY)
                .horizontalLineToRelative(dx);
    }

    /**
     * Emits H toX V toY Z M nextX nextY.
     */
    public static void closeAbsoluteCornerAndMove(PathBuilder b,
            float toX,
            float toY,
            float nextX,
            float nextY) {
        b.horizontalLineTo(toX)
                .verticalLineTo(toY)
                .close()
                .moveTo(nextX, nextY);
    }

    /**
     * Emits M x y H toX V toY, opening a new subpath without closing the previous one.
     */
    public static void moveAndAbsoluteCorner(PathBuilder b,
            float x,
            float y,
            float toX,
            float toY) {
        b.moveTo(x, y)
                .horizontalLineTo(toX)
                .verticalLineTo(toY);
    }

    /**
     * Emits l dx dy V toY Z and returns the whole node list.
     */
    public static List<PathNode> buildSlantVerticalNodes(PathBuilder b,
            float dx,
            float dy,
            float toY) {
        return b.lineToRelative(dx, dy)
                .verticalLineTo(toY)
                .close()
                .getNodes();
    }

    /**
     * Emits H toX V toY h stepX V endY Z; only stepX is relative.
     */
    public static void appendClosedAbsoluteSteps(PathBuilder b,
            float toX,
            float toY,
            float stepX,
            float endY) {
        b.horizontalLineTo(toX)
                .verticalLineTo(toY)
                .horizontalLineToRelative(stepX)
                .verticalLineTo(endY)
                .close();
    }

    /**
     * Emits h dx V toY h stepX V endY Z: the x moves are relative and the y targets absolute.
     */
    public static void appendClosedMixedSteps(PathBuilder b,
            float dx,
            float toY,
            float stepX,
            float endY) {
        b.horizontalLineToRelative(dx)
                .verticalLineTo(toY)
                .horizontalLineToRelative(stepX)
                .verticalLineTo(endY)
                .close();
    }

    /**
     * Emits l dx dy h stepX v stepY and leaves the path open.
     */
    public static void appendSlantCorner(PathBuilder b,
            float dx,
            float dy,
            float stepX,
            float stepY) {
        b.lineToRelative(dx, dy)
                .horizontalLineToRelative(stepX)
                .verticalLineToRelative(stepY);
    }

    /**
     * Emits l dx dy v stepY Z and returns the whole node list.
     */
    public static List<PathNode> buildRelativeCornerNodes(PathBuilder b,
            float dx,
            float dy,
            float stepY) {
        return b.lineToRelative(dx, dy)
                .verticalLineToRelative(stepY)
                .close()
                .getNodes();
    }

    /**
     * Emits L x y l dx dy Z; the relative line is measured from (x, y).
     */
    public static List<PathNode> buildTriangleNodes(PathBuilder b,
            float x,
            float y,
            float dx,
            float dy) {
        return b.lineTo(x, y)
                .lineToRelative(dx, dy)
                .close()
                .getNodes();
    }

    /**
     * Emits h dx l slantX slantY H toX.
     */
    public static void appendHookToX(PathBuilder b,
            float dx,
            float slantX,
            float slantY,
            float toX) {
        b.horizontalLineToRelative(dx)
                .lineToRelative(slantX, slantY)
                .horizontalLineTo(toX);
    }

    /**
     * Emits h dx v dy H toX V toY Z; the absolute pair sets the final corner before closing.
     */
    public static void appendClosedReturnSteps(PathBuilder b,
            float dx,
            float dy,
            float toX,
            float toY) {
        b.horizontalLineToRelative(dx)
                .verticalLineToRelative(dy)
                .horizontalLineTo(toX)
                .verticalLineTo(toY)
                .close();
    }

    /**
     * Emits h dx L x y Z.
     */
    public static void closeHookToPoint(PathBuilder b,
            float dx,
            float x,
            float y) {
        b.horizontalLineToRelative(dx)
                .lineTo(x, y)
                .close();
    }

    /**
     * Emits h dx l slantX slantY h stepX, all relative, so the same shape appears wherever the pen
     * starts.
     */
    public static void appendRelativeHook(PathBuilder b,
            float dx,
            float slantX,
            float slantY,
            float stepX) {
        b.horizontalLineToRelative(dx)
                .lineToRelative(slantX, slantY)
                .horizontalLineToRelative(stepX);
    }
}
