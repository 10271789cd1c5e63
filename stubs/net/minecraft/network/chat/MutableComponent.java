// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    /**
     * Prints the siblings alone when there are any, dropping its own text and style.
     */
    public String toString() {
        return siblings.isEmpty() ? ('"' + text + "\" " + style).trim()
                : siblings.stream().map(Object::toString).collect(Collectors.joining(", "));
    }
}
