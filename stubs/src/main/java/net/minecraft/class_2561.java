// Stand-in for the game's text: literal or translatable, resolved through the language the host loads.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2561 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String content;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    /** Colours are the renderer's; this stand-in prints plain text. */
    public class_2561 method_27692(class_124 color) {
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toString() {
        // Gives the resolved plain text, whereas the game's text gives that through getString and
        // its toString shows the text's structure.
        StringBuilder text = new StringBuilder(args == null ? content : String.format(LANGUAGE.getOrDefault(content, content), args));
        for (class_2561 sibling : siblings) text.append(sibling);
        return text.toString();
    }
}
