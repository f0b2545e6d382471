// Stand-in for Minecraft 1.12.2's GlStateManager: keeps the modelview matrix stack (readable like GL's); other state calls do nothing.
package net.minecraft.client.renderer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager
{
    private static final Deque<Matrix4f> STACK = new ArrayDeque<>();
    private static Matrix4f modelview = new Matrix4f();

    public static void func_179094_E()
    {
        STACK.push(new Matrix4f(modelview));
    }

    public static void func_179121_F()
    {
        // Popping an empty stack leaves the matrix unchanged and raises nothing, where GL records
        // a stack underflow error.
        if(!STACK.isEmpty())
            modelview = STACK.pop();
    }

    public static void func_179114_b(float angle, float x, float y, float z)
    {
        Vector3f axis = new Vector3f(x, y, z);
        if(axis.lengthSquared() > 0)
            modelview.rotate((float) Math.toRadians(angle), axis.normalize());
    }

    public static void func_179137_b(double x, double y, double z)
    {
        modelview.translate((float) x, (float) y, (float) z);
    }

    public static void func_179109_b(float x, float y, float z)
    {
        modelview.translate(x, y, z);
    }

    public static void func_179139_a(double x, double y, double z)
    {
        modelview.scale((float) x, (float) y, (float) z);
    }

    public static void func_179152_a(float x, float y, float z)
    {
        modelview.scale(x, y, z);
    }

    /** glGetFloat: 2982 (GL_MODELVIEW_MATRIX) gives the current matrix, column by column. */
    public static void func_179111_a(int pname, FloatBuffer params)
    {
        // Any other name writes nothing to the buffer, whereas GL would fill it.
        if(pname == 2982)
            params.put(modelview.get(new float[16]));
    }

    public static void func_179140_f() {}

    public static void func_179145_e() {}

    public static void func_179090_x() {}

    public static void func_179098_w() {}

    public static void func_179147_l() {}

    public static void func_179084_k() {}

    public static void func_179118_c() {}

    public static void func_179141_d() {}

    public static void func_179112_b(int srcFactor, int dstFactor) {}

    public static void func_179103_j(int mode) {}
}
