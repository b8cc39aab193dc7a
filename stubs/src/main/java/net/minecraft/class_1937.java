// Stand-in for the game's client world: the non-air blocks of one dimension, each a full cube.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1937 {
    public static final String field_25180 = "the_nether";

    public String dimension = "overworld";
    public final Map<class_2338, BlockState> blocks = new LinkedHashMap<>();

    public boolean method_8608() {
        return true;
    }

    public String method_27983() {
        return dimension;
    }

    public BlockState method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, new BlockState(class_2246.AIR, 0));
    }

    public void set(class_2338 pos, BlockState state) {
        if (state.method_27852(class_2246.AIR)) blocks.remove(pos);
        else blocks.put(pos, state);
        // Prints every block change, which the game's world does not do.
        System.out.println("block " + pos + ": " + state);
    }

    /** The first block on the ray from start to end, with the face the ray entered, or a miss. */
    public class_3965 method_17742(class_3959 ray) {
        // Ignores the ray's shape and fluid settings, which the game's raycast uses.
        class_243 delta = ray.end.method_1019(ray.start.method_1021(-1));
        double[] start = {ray.start.x(), ray.start.y(), ray.start.z()};
        double[] step = {delta.x(), delta.y(), delta.z()};
        class_3965 nearest = new class_3965(class_239.class_240.MISS, ray.end, null, null);
        double nearestAt = 1;
        for (class_2338 pos : blocks.keySet()) {
            int[] low = {pos.x(), pos.y(), pos.z()};
            double enter = 0, exit = 1;
            int axis = -1;
            for (int a = 0; a < 3; a++) {
                if (step[a] == 0) {
                    if (start[a] < low[a] || start[a] > low[a] + 1) exit = -1;
                    continue;
                }
                double near = ((step[a] > 0 ? low[a] : low[a] + 1) - start[a]) / step[a];
                double far = ((step[a] > 0 ? low[a] + 1 : low[a]) - start[a]) / step[a];
                if (near > enter) {
                    enter = near;
                    axis = a;
                }
                exit = Math.min(exit, far);
            }
            if (axis < 0 || enter > exit || enter > nearestAt) continue;
            nearestAt = enter;
            nearest = new class_3965(class_239.class_240.field_1332, ray.start.method_1019(delta.method_1021(enter)),
                    pos, Direction.of(axis, step[axis] > 0 ? -1 : 1));
        }
        return nearest;
    }
}
