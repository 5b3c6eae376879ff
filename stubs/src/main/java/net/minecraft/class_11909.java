// Stand-in for the game's client (not served by any registry here): a mouse click at screen coordinates.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
