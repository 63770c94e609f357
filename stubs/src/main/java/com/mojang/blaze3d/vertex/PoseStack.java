// Stand-in for Minecraft's PoseStack: a stack of transformation matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    /**
     * Pose matrices only; Minecraft's poses also carry normal matrices.
     */
    private final Deque<Matrix4f> poses = new ArrayDeque<>(List.of(new Matrix4f()));

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void mulPose(Quaternionfc rotation) {
        poses.peek().rotate(rotation);
    }
}
