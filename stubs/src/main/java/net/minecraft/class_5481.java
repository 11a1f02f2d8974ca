// Stand-in for Minecraft's OrderedText (intermediary class_5481): text laid out for drawing.
package net.minecraft;

public record class_5481(String string) {
}
