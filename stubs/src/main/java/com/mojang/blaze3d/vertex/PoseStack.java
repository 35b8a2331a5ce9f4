// Stand-in for Mojang's PoseStack: a stack of pose matrices on JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void m_85836_() { poses.push(new Matrix4f(poses.peek())); }
    public void m_85849_() { poses.pop(); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { poses.peek().translate(x, y, z); }
    public void m_252781_(Quaternionf rotation) { poses.peek().rotate(rotation); }
    public void m_85841_(float x, float y, float z) { poses.peek().scale(x, y, z); }

    public Pose m_85850_() {
        return new Pose(poses.peek());
    }

    public record Pose(Matrix4f m_252922_) {
        /** The matrix normals turn by: the pose's rotation part. */
        public Matrix3f m_252943_() {
            // The normal matrix is derived on each call as the inverse transpose; Mojang's
            // PoseStack keeps a normal matrix alongside the pose instead.
            return new Matrix3f(m_252922_).invert().transpose();
        }
    }
}
