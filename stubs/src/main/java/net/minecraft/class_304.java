// Stand-in for the game's key binding: presses of its key queue up until the mod uses them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> REGISTERED = new ArrayList<>();

    private final int keyCode;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** Presses the key with this GLFW code: every registered binding on it queues a press. */
    public static void press(int keyCode) {
        for (class_304 binding : REGISTERED) if (binding.keyCode == keyCode) binding.presses++;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
