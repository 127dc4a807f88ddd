package com.example.combomod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Combo progression screen showing two graphs:
 *
 * <ul>
 *   <li>Session — combo count samples. Shows the <b>current</b>
 *       session in full color in front, and the <b>previous</b> session's
 *       graph drawn in translucent grey behind for comparison.</li>
 *   <li>All Time — the all-time combo history. Supports
 *       horizontal scrolling when there are more entries than fit on the screen.</li>
 * </ul>
 *
 * The peak of the visible points is marked with a star.
 */
public class ComboHistoryScreen extends Screen {

    /**
     * Floor for the Y-axis maximum. It also keeps axisMax at 10 or more, so valueToY never divides
     * by zero.
     */
    private static final int DEFAULT_AXIS_MAX = 10;
    /** Translucent grey used to draw the previous session's graph behind the current one. */
    private static final int PREVIOUS_SESSION_COLOR = 0x77AAAAAA;

    /** Minimum horizontal spacing (in pixels) between adjacent displayed points. */
    private static final int POINT_SPACING_PX = 3;
    /**
     * Scrolling moves the window by this many data indices, not pixels.
     */
    private static final int SCROLL_STEP = 5; // indices per scroll tick over the All Time graph

    /**
     * Index of the first visible All Time entry. The upper bound is only known while drawing, so
     * drawGraph clamps it.
     */
    private int allTimeScrollOffset = 0;
    /**
     * Starts false so the first windowed render can jump to the newest entries. Each new screen
     * instance starts over.
     */
    private boolean allTimeScrollInitialized = false;

    // Bounds of the All Time graph so scrolling only triggers from inside it.
    private int allTimeGraphX, allTimeGraphY, allTimeGraphWidth, allTimeGraphHeight;

    // ---- Right-click deletion state ----
    /** Remembered point hit-targets from the last rendered frame, used for mouse clicks. */
    private final ClickableGraph sessionHit = new ClickableGraph();
    /**
     * Filled in by drawGraph on every render, so clicks always hit-test against the geometry from
     * the last frame.
     */
    private final ClickableGraph allTimeHit = new ClickableGraph();

    /** Time window (ms) within which a second right-click confirms a deletion. */
    private static final long CONFIRM_WINDOW_MS = 3000L;
    /** The point currently awaiting a second right-click confirmation, or null. */
    private ClickableGraph pendingDeleteGraph = null;
    /**
     * Absolute index into the armed graph's data list. It is -1 when nothing is armed.
     */
    private int pendingDeleteIndex = -1;
    /**
     * Wall-clock deadline in ms. It is checked on click and again on render.
     */
    private long pendingDeleteExpireAt = 0;
    private int lastMouseX = 0, lastMouseY = 0;

    public ComboHistoryScreen() {
        super(Component.literal("Combo History"));
    }

    @Override
    protected void init() {
        // Passes this screen along so the config screen has a screen to refer back to.
        addRenderableWidget(
                Button.builder(Component.literal("Settings"),
                                b -> minecraft.setScreen(new ComboConfigScreen(this)))
                        .bounds(width - 70, 8, 60, 16)
                        .build()
        );
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Pressing the open-history key again closes the screen.
        if (ComboModClient.openHistoryKey != null && ComboModClient.openHistoryKey.matches(keyCode, scanCode)) {
            // Returns true so the key press is not also handled by the base screen.
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Uses the whole All Time panel, including the label column, as stored by the last render.
        // Before the first render these bounds are all zero.
        boolean overAllTime = mouseX >= allTimeGraphX && mouseX <= allTimeGraphX + allTimeGraphWidth
                && mouseY >= allTimeGraphY && mouseY <= allTimeGraphY + allTimeGraphHeight;
        if (overAllTime) {
            // Wheel up (positive) moves the window toward older entries (lower indices). Wheel
            // down moves it toward newer ones.
            if (verticalAmount > 0) {
                allTimeScrollOffset -= SCROLL_STEP;
            } else if (verticalAmount < 0) {
                allTimeScrollOffset += SCROLL_STEP;
            }
            // Lower bound only; the upper bound is clamped inside drawGraph with the actual data size.
            if (allTimeScrollOffset < 0) allTimeScrollOffset = 0;
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Button 1 is the right mouse button. The graphs never overlap vertically, so at most one
        // of the two checks can consume the click.
        if (button == 1) { // right-click to delete a data item
            if (handleRightClick(sessionHit, mouseX, mouseY, /*isAllTime*/ false)) return true;
            if (handleRightClick(allTimeHit, mouseX, mouseY, /*isAllTime*/ true)) return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Handles a right-click within a graph's plot area.
     * First click on a point arms it (shows the "right-click again" ring);
     * a second right-click on the same point within {@link #CONFIRM_WINDOW_MS}
     * actually deletes it from the history.
     *
     * @return true if the click was consumed (it landed on a deletable point).
     */
    private boolean handleRightClick(ClickableGraph g, double mouseX, double mouseY, boolean isAllTime) {
        // Empty before the first render, or when the graph showed "No data yet".
        if (g.px.length == 0) return false;
        if (mouseX < g.plotX || mouseX > g.plotX + g.plotWidth
                || mouseY < g.plotY || mouseY > g.plotY + g.plotHeight) {
            return false;
        }
        // Find the nearest point hit-target in mouse X.
        int nearest = -1, nearestDist = Integer.MAX_VALUE;
        for (int i = 0; i < g.px.length; i++) {
            int dist = (int) Math.abs(g.px[i] - mouseX);
            if (dist < nearestDist) { nearestDist = dist; nearest = i; }
        }
        if (nearest < 0) return false;
        int absoluteIndex = g.absoluteIndex[nearest];
        // -1 marks a downsampled point with no single data entry behind it. Such clicks are not
        // consumed and fall through to super.
        if (absoluteIndex < 0) return false;

        long now = System.currentTimeMillis();
        // Confirmation needs the same graph, the same absolute index and a time within the window.
        // A click on any other point re-arms that point instead.
        boolean isConfirmClick = pendingDeleteGraph == g
                && pendingDeleteIndex == absoluteIndex
                && now <= pendingDeleteExpireAt;

        if (isConfirmClick) {
            // Removing an entry shifts later indices. The pending state is cleared so no stale
            // index can be confirmed, and the hit-targets stay stale until the next render
            // rebuilds them.
            if (isAllTime) ComboHistoryManager.removeAllTimeEntryAt(absoluteIndex);
            else ComboHistoryManager.removeSessionEntryAt(absoluteIndex);
            pendingDeleteGraph = null;
            pendingDeleteIndex = -1;
        } else {
            // Only one point is armed at a time across both graphs, so arming here replaces any
            // earlier pending point.
            pendingDeleteGraph = g;
            pendingDeleteIndex = absoluteIndex;
            pendingDeleteExpireAt = now + CONFIRM_WINDOW_MS;
        }
        // Consumed even when only arming, so the base screen never sees the click.
        return true;
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first, so the graphs paint over anything that overlaps them.
        super.render(context, mouseX, mouseY, delta);
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        // Expire any pending right-click confirmation whose window has passed.
        if (pendingDeleteGraph != null && System.currentTimeMillis() > pendingDeleteExpireAt) {
            pendingDeleteGraph = null;
            pendingDeleteIndex = -1;
        }

        int centerX = width / 2;
        // Width available for graphs; capped at 420.
        int graphWidth = Math.min(420, width - 60);
        int graphHeight = 90;
        int graphX = centerX - graphWidth / 2;

        drawCentered(context, title.getString(), centerX, 12, 0xFFFFFFFF);

        // ---- Session graph ----
        int sessionGraphY = 40;
        // The Session graph is never scrolled, has no all-time star, and shows the previous
        // session behind it.
        drawGraph(context, "Session",
                ComboHistoryManager.getSessionHistory(),
                ComboHistoryManager.getPreviousSessionHistory(),
                graphX, sessionGraphY, graphWidth, graphHeight,
                ComboConfig.getSessionLineColor(),
                mouseX, mouseY, false, false, sessionHit);

        // ---- All Time graph ----
        int allTimeGraphY = sessionGraphY + graphHeight + 40;
        // Saved for mouseScrolled, which runs between frames and has no layout of its own.
        allTimeGraphX = graphX;
        this.allTimeGraphY = allTimeGraphY;
        allTimeGraphWidth = graphWidth;
        allTimeGraphHeight = graphHeight;
        drawGraph(context, "All Time",
                ComboHistoryManager.getAllTimeHistory(),
                null,
                graphX, allTimeGraphY, graphWidth, graphHeight,
                ComboConfig.getAllTimeLineColor(),
                mouseX, mouseY, true, true, allTimeHit);

        // Two-line hint, each line centered under the All Time graph so nothing runs off-screen.
        String hint1 = "ESC - close  |  Right-click a point to delete it";
        String hint2 = "Scroll wheel over All Time to browse";
        int hint1Width = font.width(hint1);
        int hint2Width = font.width(hint2);
        context.drawString(font, hint1, centerX - hint1Width / 2, allTimeGraphY + graphHeight + 16, 0x88FFFFFF, true);
        context.drawString(font, hint2, centerX - hint2Width / 2, allTimeGraphY + graphHeight + 27, 0x88FFFFFF, true);
    }

    private void drawCentered(GuiGraphics context, String text, int centerX, int y, int color) {
        int w = font.width(text);
        context.drawString(font, text, centerX - w / 2, y, color, true);
    }

    private void drawGraph(GuiGraphics context, String label, List<Integer> data,
                           List<Integer> backgroundData,
                           int x, int y, int width, int height, int lineColor,
                           int mouseX, int mouseY, boolean scrollable, boolean showAllTimeBestStar,
                           ClickableGraph hitTarget) {

        // Panel label.
        context.drawString(font, label, x, y - 12, 0xFFFFFFFF, true);

        // Axis max follows the larger of the primary data, the background data,
        // and the fixed default (so the graph never looks empty).
        int dataMax = 0;
        // Starts at 0, so negative values never raise the axis.
        for (int v : data) if (v > dataMax) dataMax = v;
        if (backgroundData != null) {
            for (int v : backgroundData) if (v > dataMax) dataMax = v;
        }
        int axisMax = Math.max(DEFAULT_AXIS_MAX, dataMax);

        // ---- Y-axis: labels on a left-hand column, grid lines extend into the plot ----
        // Reserve a label column wide enough for the largest value's digit count.
        String widestLabel = String.valueOf(axisMax);
        // The +6 leaves room for the 4 px right gap used when labels are drawn.
        int labelColumnWidth = font.width(widestLabel) + 6;
        int plotX = x + labelColumnWidth;
        int plotWidth = width - labelColumnWidth;
        int padding = 4; // inner padding inside the plot area
        int plotInnerWidth = plotWidth - padding * 2;
        int plotInnerHeight = height - padding * 2;

        // Plot background (framed).
        context.fill(plotX, y, plotX + plotWidth, y + height, 0x55000000);
        context.renderOutline(plotX, y, plotWidth, height, 0x66FFFFFF);

        // Grid lines at every integer level from 1 to axisMax, labeled along the left edge.
        int lastLabelY = Integer.MIN_VALUE;
        int minLabelGap = font.lineHeight + 1; // avoid overlapping labels on crowded axes
        // Draws one grid line per integer level, so the number of fills per frame grows with
        // axisMax.
        for (int level = 1; level <= axisMax; level++) {
            int ly = valueToY(level, axisMax, y, padding, plotInnerHeight);
            context.fill(plotX, ly, plotX + plotWidth, ly + 1, 0x22FFFFFF);
            // ly falls as level rises. A label is skipped when it is too close to the last one
            // drawn, but the top level is always labeled even if it overlaps.
            if (Math.abs(ly - lastLabelY) >= minLabelGap || level == axisMax) {
                String levelText = String.valueOf(level);
                int textWidth = font.width(levelText);
                context.drawString(font, levelText, x + labelColumnWidth - textWidth - 4,
                        ly - font.lineHeight / 2, 0x99FFFFFF, true);
                lastLabelY = ly;
            }
        }

        // ---- X-axis spacing: derive the on-screen point count from a fixed pixel gap ----
        // maxDisplayPoints = how many points fit at POINT_SPACING_PX apart across the plot width.
        int maxDisplayPoints = Math.max(2, plotInnerWidth / POINT_SPACING_PX);

        // ---- Background (previous session) data, drawn translucent so the current session
        //      reads clearly in front of it ----
        if (backgroundData != null && !backgroundData.isEmpty()) {
            // The previous session is only downsampled, never windowed. It always spans the full
            // width, so its X positions line up with the current session by fraction of length,
            // not by sample index.
            List<Integer> bgPoints = downsample(backgroundData,
                    Math.min(maxDisplayPoints, backgroundData.size()));
            int bgN = bgPoints.size();
            int prevBgX = 0, prevBgY = 0;
            for (int i = 0; i < bgN; i++) {
                int value = bgPoints.get(i);
                // A single point is centered. Otherwise i = 0 sits on the left inner edge and i =
                // bgN - 1 on the right. The long cast keeps the product from overflowing.
                int bx = plotX + padding + (bgN == 1 ? plotInnerWidth / 2
                        : (int) ((long) plotInnerWidth * i / (bgN - 1)));
                int by = valueToY(value, axisMax, y, padding, plotInnerHeight);
                if (i > 0) drawLine(context, prevBgX, prevBgY, bx, by, PREVIOUS_SESSION_COLOR);
                prevBgX = bx;
                prevBgY = by;
            }
        }

        // The background is already drawn, so an empty current session still shows the previous
        // one.
        if (data.isEmpty()) {
            String empty = "No data yet";
            int w = font.width(empty);
            context.drawString(font, empty, plotX + plotWidth / 2 - w / 2,
                    y + height / 2 - 4, 0x88FFFFFF, true);
            // An empty px array makes handleRightClick ignore this graph. The plot bounds are left
            // as they were.
            hitTarget.px = new int[0];
            return;
        }

        // ---- Horizontal scroll window for the All Time graph ----
        List<Integer> points;
        int windowStart = 0;
        // Only the scrollable graph windows. The Session graph is always downsampled to fit.
        boolean windowedBranch = scrollable && data.size() > maxDisplayPoints;
        if (windowedBranch) {
            int windowSize = maxDisplayPoints;
            // This is at least 1, since the branch only runs when data is longer than the window.
            int maxOffset = data.size() - windowSize;
            // The first time the graph is windowed, anchor it to the most recent data
            // (right end), so newer points are visible without scrolling.
            if (!allTimeScrollInitialized) {
                allTimeScrollOffset = maxOffset;
                allTimeScrollInitialized = true;
            }
            // Clamp to the valid range.
            allTimeScrollOffset = Math.max(0, Math.min(allTimeScrollOffset, maxOffset));
            windowStart = allTimeScrollOffset;
            // A view of data, not a copy. For example, size 300, window 130 and offset 170 show
            // entries 171-300.
            points = data.subList(windowStart, windowStart + windowSize);
            // Scroll position indicator (e.g. "1-10 / 30").
            String posLabel = (windowStart + 1) + "-" + (windowStart + windowSize) + " / " + data.size();
            int posWidth = font.width(posLabel);
            context.drawString(font, posLabel, x + width - posWidth, y - 12, 0x88FFFFFF, true);
        } else {
            // Downsample so every point on screen is at least POINT_SPACING_PX apart.
            points = downsample(data, Math.min(maxDisplayPoints, data.size()));
        }
        int n = points.size();
        // The hit-targets are 1:1 with real data entries only when not downsampled (or windowed,
        // which is sliced directly from the data list).
        boolean exactMapping = windowedBranch || points.size() == data.size();

        // Compute all point positions and find the best (peak) point in this visible window.
        int[] px = new int[n];
        int[] py = new int[n];
        int[] absoluteIndex = new int[n];
        int bestIndex = 0;
        for (int i = 0; i < n; i++) {
            int value = points.get(i);
            px[i] = plotX + padding + (n == 1 ? plotInnerWidth / 2
                    : (int) ((long) plotInnerWidth * i / (n - 1)));
            py[i] = valueToY(value, axisMax, y, padding, plotInnerHeight);
            // Windowed points map to windowStart + i. Exact points map to i. Downsampled points
            // get -1, so they cannot be deleted.
            absoluteIndex[i] = windowedBranch ? (windowStart + i) : (exactMapping ? i : -1);
            // Strict > keeps the first of several equal peaks.
            if (value > points.get(bestIndex)) bestIndex = i;
        }

        // Remember the plot geometry for right-click hit-testing on the next click.
        hitTarget.plotX = plotX;
        hitTarget.plotY = y;
        hitTarget.plotWidth = plotWidth;
        hitTarget.plotHeight = height;
        hitTarget.px = px;
        hitTarget.py = py;
        hitTarget.absoluteIndex = absoluteIndex;

        // If a deletion is currently armed on this graph, ring that exact point on screen.
        if (pendingDeleteGraph == hitTarget) {
            for (int i = 0; i < n; i++) {
                if (absoluteIndex[i] == pendingDeleteIndex) {
                    drawConfirmRing(context, px[i], py[i]);
                    String warn = "Right-click again to delete";
                    int warnWidth = font.width(warn);
                    context.drawString(font, warn, px[i] - warnWidth / 2, py[i] - 14,
                            0xFFFF5555, true);
                    break;
                }
            }
        }

        // Connect consecutive points with line segments.
        for (int i = 1; i < n; i++) {
            // Lines are drawn after the ring and warning, so they paint over them.
            drawLine(context, px[i - 1], py[i - 1], px[i], py[i], lineColor);
        }

        // Small dots on every point so individual samples stay readable.
        for (int i = 0; i < n; i++) {
            // 2x2 dot covering px-1..px and py-1..py.
            context.fill(px[i] - 1, py[i] - 1, px[i] + 1, py[i] + 1, lineColor);
        }

        // ---- Star decorations ----
        // Best point within this visible window.
        drawStar(context, px[bestIndex], py[bestIndex], ComboConfig.getOnScreenStarColor());
        // All-time best: the first occurrence of the global maximum of `data`, if it is visible.
        Integer globalBestLocalIndex = null;
        if (showAllTimeBestStar) {
            if (windowedBranch) {
                // indexOf finds the first occurrence of the global maximum. It is -1 if that
                // maximum is 0 and absent (all values negative), and then no star is drawn.
                int globalBestDataIndex = data.indexOf(dataMaxOf(data));
                if (globalBestDataIndex >= windowStart && globalBestDataIndex < windowStart + n) {
                    globalBestLocalIndex = globalBestDataIndex - windowStart;
                }
            } else if (points.get(bestIndex) == dataMaxOf(data)) {
                // bestIndex is already the global max in the un-scrolled case.
                globalBestLocalIndex = bestIndex;
            }
        }
        if (globalBestLocalIndex != null) {
            // Drawn after the window-best star, so it takes precedence when both mark the same
            // point.
            drawStar(context, px[globalBestLocalIndex], py[globalBestLocalIndex],
                    ComboConfig.getAllTimeStarColor());
        }

        // ---- Tooltip: find point nearest the mouse cursor horizontally ----
        boolean hovering = mouseX >= plotX && mouseX <= plotX + plotWidth
                && mouseY >= y && mouseY <= y + height;
        if (hovering) {
            // n is at least 1 here, so starting at index 0 is always valid.
            int nearest = 0, nearestDist = Integer.MAX_VALUE;
            for (int i = 0; i < n; i++) {
                int dist = Math.abs(px[i] - mouseX);
                if (dist < nearestDist) { nearestDist = dist; nearest = i; }
            }
            // Ring the hovered point and show its value.
            context.fill(px[nearest] - 2, py[nearest] - 2, px[nearest] + 3, py[nearest] + 3, 0xFFFFFFFF);
            context.fill(px[nearest] - 1, py[nearest] - 1, px[nearest] + 2, py[nearest] + 2, lineColor);
            // Shows the displayed sample's value, which for a downsampled point is one picked
            // source entry.
            context.renderTooltip(font, Component.literal("Combo: " + points.get(nearest)), mouseX, mouseY);
        }
    }

    /** Maps an integer combo value to a Y pixel position along a fixed-height axis. */
    private static int valueToY(int value, int axisMax, int graphY, int padding, int plotInnerHeight) {
        // value = axisMax maps to the top inner edge and 0 to the bottom. For example, inner
        // height 82, axisMax 10 and value 5 give graphY + 4 + 82 - 41 = graphY + 45.
        return graphY + padding + plotInnerHeight - (int) ((long) plotInnerHeight * value / axisMax);
    }

    /** Returns the highest value in {@code data} (0 if empty). */
    private static int dataMaxOf(List<Integer> data) {
        // Starting at 0 means an all-negative list also yields 0.
        int max = 0;
        for (int v : data) if (v > max) max = v;
        return max;
    }

    /**
     * Reduces a large data set to {@code count} evenly-spaced representative points,
     * preserving the first and last samples. Used when the visible window would otherwise
     * contain more samples than {@code count}, so adjacent points stay at least
     * {@link #POINT_SPACING_PX} apart horizontally.
     */
    private List<Integer> downsample(List<Integer> data, int count) {
        // Returns the caller's list itself, not a copy.
        if (data.size() <= count) return data;
        List<Integer> result = new ArrayList<>(count);
        int size = data.size();
        for (int i = 0; i < count; i++) {
            // The (count - 1) denominator keeps the LAST source index reachable so the final
            // (most recent) sample is always represented.
            int index = (int) ((long) i * (size - 1) / (count - 1));
            result.add(data.get(index));
        }
        return result;
    }

    /** Bresenham line drawing so graph lines look clean. */
    private static void drawLine(GuiGraphics context, int x0, int y0, int x1, int y1, int color) {
        // dy is kept negative so err = dx + dy tracks both axes in the standard form. Both
        // endpoints are filled.
        int dx = Math.abs(x1 - x0);
        int sx = x0 < x1 ? 1 : -1;
        int dy = -Math.abs(y1 - y0);
        int sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        int x = x0, y = y0;
        while (true) {
            context.fill(x, y, x + 1, y + 1, color);
            if (x == x1 && y == y1) break;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x += sx; }
            if (e2 <= dx) { err += dx; y += sy; }
        }
    }

    private static void drawStar(GuiGraphics context, int centerX, int centerY, int color) {
        // 7x7 pixel star bitmap: a plus with a small diagonal center
        int[][] offsets = {
                {0,-3}, {0,-2}, {0,-1}, {0,0}, {0,1}, {0,2}, {0,3},
                {-3,0}, {-2,0}, {-1,0}, {1,0}, {2,0}, {3,0},
                {-1,-1}, {1,-1}, {-1,1}, {1,1}
        };
        for (int[] o : offsets) {
            // 17 single-pixel fills reaching 3 px from the center in each axis.
            int px = centerX + o[0];
            int py = centerY + o[1];
            context.fill(px, py, px + 1, py + 1, color);
        }
    }

    /** Per-graph hit-target geometry from the last render, used to map mouse clicks to data indices. */
    private static final class ClickableGraph {
        /**
         * Plot rectangle of the last render. px, py and absoluteIndex are parallel arrays, one
         * entry per displayed point.
         */
        int plotX, plotY, plotWidth, plotHeight;
        int[] px = new int[0];
        int[] py = new int[0];
        int[] absoluteIndex = new int[0];
    }

    /** Draws a small red square ring around the target point for the right-click confirmation. */
    private static void drawConfirmRing(GuiGraphics context, int cx, int cy) {
        int color = 0xFFFF4040;
        // 9x9 square outline centered on the point: top, bottom, left, right edges.
        context.fill(cx - 4, cy - 4, cx + 5, cy - 3, color);
        context.fill(cx - 4, cy + 4, cx + 5, cy + 5, color);
        context.fill(cx - 4, cy - 4, cx - 3, cy + 5, color);
        context.fill(cx + 4, cy - 4, cx + 5, cy + 5, color);
    }

}
