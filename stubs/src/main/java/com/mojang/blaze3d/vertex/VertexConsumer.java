// Stand-in for Mojang's VertexConsumer: takes one whole vertex at a time, or one built part by part and ended.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light,
        float normalX, float normalY, float normalZ);

    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_85950_(float red, float green, float blue, float alpha);

    /**
     * Here ints become floats; Mojang's VertexConsumer does the opposite, turning float colours
     * into 0–255 ints.
     */
    default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return m_85950_(red / 255f, green / 255f, blue / 255f, alpha / 255f);
    }

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_85969_(int light);

    VertexConsumer m_86008_(int overlay);

    /** The normal, turned by the pose's normal matrix. */
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    void m_5752_();
}
