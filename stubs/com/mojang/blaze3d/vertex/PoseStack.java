// Stand-in for Minecraft's PoseStack, not the game's code: a stack of translations and scales.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {

    private final Deque<double[]> saved = new ArrayDeque<>();
    /** Offset x, offset y, scale x, scale y. */
    private double[] pose = {0, 0, 1, 1};

    public void pushPose() {
        saved.push(pose.clone());
    }

    public void popPose() {
        pose = saved.pop();
    }

    public void translate(double x, double y, double z) {
        pose[0] += pose[2] * x;
        pose[1] += pose[3] * y;
    }

    public void scale(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    /** Host side: where a point drawn at (x, y) lands on the screen. */
    public double screenX(double x) {
        return pose[0] + pose[2] * x;
    }

    public double screenY(double y) {
        return pose[1] + pose[3] * y;
    }

    public double scaleY() {
        return pose[3];
    }
}
